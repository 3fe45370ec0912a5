// Stand-in for Brigadier: a fixed word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override
    public String getName() { return literal; }

    /**
     * The context is ignored here, while Brigadier records the matched node in it.
     */
    @Override
    public void parse(String word, CommandContextBuilder<S> context) throws CommandSyntaxException {
        if (!word.equals(literal)) throw new CommandSyntaxException("Expected literal " + literal);
    }

    /**
     * Returns nothing, unlike Brigadier, which returns a future of the suggestions.
     */
    @Override
    public void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        if (literal.toLowerCase().startsWith(builder.getRemainingLowerCase())) builder.suggest(literal);
    }
}
