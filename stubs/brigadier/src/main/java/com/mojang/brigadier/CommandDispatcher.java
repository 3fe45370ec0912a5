// Stand-in for Brigadier: holds the command tree, parses, runs and completes command lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedCommandNode;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new LiteralCommandNode<>("", null, s -> true);

    public CommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Follows the tree word by word; literals are tried before arguments, hidden nodes not at all. */
    public ParseResults<S> parse(String input, S source) {
        CommandContextBuilder<S> ctx = new CommandContextBuilder<>(source);
        // Words are split at single spaces, so each argument covers exactly one word, whereas
        // Brigadier's reader lets an argument consume any length of text.
        String[] words = input.split(" ", -1);
        CommandSyntaxException error = null;
        CommandNode<S> node = root;
        int i = 0;
        for (; i < words.length && !input.isEmpty(); i++) {
            List<CommandNode<S>> children = new ArrayList<>(node.getChildren());
            children.sort((a, b) -> Boolean.compare(!(a instanceof LiteralCommandNode), !(b instanceof LiteralCommandNode)));
            CommandNode<S> next = null;
            // The first usable child that parses is taken and never revisited, whereas Brigadier
            // tries every relevant child and keeps the best parse.
            for (CommandNode<S> child : children) {
                if (!child.canUse(source)) continue;
                try {
                    child.parse(words[i], ctx);
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    if (!(child instanceof LiteralCommandNode)) error = e;
                }
            }
            if (next == null) break;
            ctx.withNode(next);
            node = next;
        }
        return new ParseResults<>(ctx, input, String.join(" ", List.of(words).subList(i, words.length)), error);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (!parse.remaining.isEmpty()) {
            throw parse.error != null ? parse.error : new CommandSyntaxException("Unknown or incomplete command: " + parse.remaining);
        }
        Command<S> command = parse.getContext().getCommand();
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + parse.getInput());
        // Only the command of the last matched node runs, and redirects and forks are not
        // followed.
        return command.run(parse.getContext().build(parse.getInput()));
    }

    /** Suggests the children of the node that the line up to its last space leads to. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getInput();
        int start = input.lastIndexOf(' ') + 1;
        ParseResults<S> head = parse(start == 0 ? "" : input.substring(0, start - 1), parse.getContext().getSource());
        SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
        if (!head.remaining.isEmpty()) return builder.buildFuture();
        List<ParsedCommandNode<S>> nodes = head.getContext().getNodes();
        CommandNode<S> node = nodes.isEmpty() ? root : nodes.get(nodes.size() - 1).getNode();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(head.getContext().getSource())) continue;
            try {
                child.listSuggestions(head.getContext().build(input), builder);
            } catch (CommandSyntaxException ignored) {
            }
        }
        return builder.buildFuture();
    }
}
