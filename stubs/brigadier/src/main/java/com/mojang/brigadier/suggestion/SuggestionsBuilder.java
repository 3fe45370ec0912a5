// Stand-in for Brigadier: gathers completions for the word being typed.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.remaining = input.substring(start);
    }

    public String getRemaining() { return remaining; }
    public String getRemainingLowerCase() { return remaining.toLowerCase(); }

    /**
     * Unlike Brigadier, this keeps a suggestion equal to the typed text and never sorts; only
     * repeats are dropped.
     */
    public SuggestionsBuilder suggest(String text) {
        if (result.stream().noneMatch(s -> s.getText().equals(text))) result.add(new Suggestion(text));
        return this;
    }

    public Suggestions build() { return new Suggestions(new ArrayList<>(result)); }
    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
