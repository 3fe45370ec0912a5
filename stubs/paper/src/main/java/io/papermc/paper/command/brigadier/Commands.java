// Stand-in for Paper's API: Brigadier trees into one dispatcher
package io.papermc.paper.command.brigadier;

import com.mojang.brigadier.*;
import com.mojang.brigadier.builder.*;

public final class Commands {
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, com.mojang.brigadier.arguments.ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /**
     * Drops the description and returns nothing, unlike Paper, which returns the labels
     * registered.
     */
    public void register(com.mojang.brigadier.tree.LiteralCommandNode<CommandSourceStack> node, String description) { dispatcher.getRoot().addChild(node); }
}
