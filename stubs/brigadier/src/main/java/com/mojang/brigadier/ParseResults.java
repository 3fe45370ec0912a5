// Stand-in for Brigadier: what a parse matched, and the words it could not.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class ParseResults<S> {
    private final CommandContextBuilder<S> context;
    private final String input;
    /**
     * Brigadier keeps a reader and an exception per node, while this stub keeps the unparsed words
     * as one string and a single error.
     */
    final String remaining;
    final CommandSyntaxException error;

    ParseResults(CommandContextBuilder<S> context, String input, String remaining, CommandSyntaxException error) {
        this.context = context;
        this.input = input;
        this.remaining = remaining;
        this.error = error;
    }

    public CommandContextBuilder<S> getContext() { return context; }
    public String getInput() { return input; }
}
