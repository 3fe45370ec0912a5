/*
 * Runs before each command is performed. While a game state exists and is locked, any command from
 * a player whose root command is not on the allow list gets a failure message and is cancelled.
 * Sources without a player, such as the server console, are never blocked. With require = 0, Mixin
 * does not fail if this injection point is not found.
 */
package de.jalratro.mixin;

import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.context.ParsedCommandNode;

import de.jalratro.AllItemsMod;
import de.jalratro.GameState;

import java.util.List;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** While the game is locked, players may only run the allowed commands. */
@Mixin(Commands.class)
public abstract class CommandsMixin {
    private static final Set<String> ALLOWED = Set.of(
            "allitems", "pos", "msg", "tell", "w", "tm", "teammsg", "me", "help", "list");

    @Inject(method = "performCommand", at = @At("HEAD"), cancellable = true, require = 0)
    private void allitems$blockCheats(ParseResults<CommandSourceStack> parse, String command, CallbackInfo ci) {
        GameState state = AllItemsMod.state();
        if (state == null || !state.isLocked()) return;
        CommandSourceStack source = parse.getContext().getSource();
        ServerPlayer player = source.getPlayer();
        if (player == null) return;
        List<ParsedCommandNode<CommandSourceStack>> nodes = parse.getContext().getNodes();
        // Only the first parsed node is checked, so "msg someone hi" passes. A command with no
        // parsed nodes is blocked.
        if (!nodes.isEmpty() && ALLOWED.contains(nodes.get(0).getNode().getName())) return;
        source.sendFailure(Component.translatable("allitems.cheats_disabled"));
        ci.cancel();
    }
}
