package de.jalratro.command;

import com.mojang.brigadier.CommandDispatcher;

import de.jalratro.AllItemsMod;
import de.jalratro.GameState;
import de.jalratro.gui.OverviewMenu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;

/**
 * /allitems overview | skip | reset | pause | resume. Handlers return 1 when something happened and
 * 0 when the request was refused.
 */
public final class AllItemsCommand {
    private AllItemsCommand() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Reset-Bestätigung: Name des Absenders -> Zeit der ersten Anfrage (ms)
        Map<String, Long> resetRequests = new HashMap<>();
        // Only the overview is open to everyone; the rest needs permission level 2.
        Predicate<CommandSourceStack> op = src -> src.hasPermission(2);
        dispatcher.register(Commands.literal("allitems")
                .then(Commands.literal("overview")
                        .executes(ctx -> overview(ctx.getSource())))
                .then(Commands.literal("skip").requires(op)
                        .executes(ctx -> skip(ctx.getSource())))
                .then(Commands.literal("reset").requires(op)
                        .executes(ctx -> reset(ctx.getSource(), resetRequests)))
                .then(Commands.literal("pause").requires(op)
                        .executes(ctx -> pause(ctx.getSource(), true)))
                .then(Commands.literal("resume").requires(op)
                        .executes(ctx -> pause(ctx.getSource(), false))));
    }

    private static int overview(CommandSourceStack src) {
        ServerPlayer p = src.getPlayer();
        if (p == null) {
            src.sendFailure(Component.translatable("allitems.player_only"));
            return 0;
        }
        List<String> done = AllItemsMod.state().doneList();
        p.openMenu(new SimpleMenuProvider((id, inv, player) -> new OverviewMenu(id, inv, done),
                Component.translatable("allitems.overview.title")));
        return 1;
    }

    private static int skip(CommandSourceStack src) {
        GameState s = AllItemsMod.state();
        // Nach einem Hardcore-Tod ist Überspringen gesperrt.
        if (s.isLocked()) {
            src.sendFailure(Component.translatable("allitems.skip.disabled"));
            return 0;
        }
        // skip() returns false when one or no item is left.
        if (!s.skip()) {
            src.sendFailure(Component.translatable("allitems.skip.none"));
            return 0;
        }
        return 1;
    }

    /**
     * The same call again from the same source name within 10 000 ms resets; a first call, or one
     * after more than 10 s, only asks for confirmation.
     */
    private static int reset(CommandSourceStack src, Map<String, Long> requests) {
        long now = System.currentTimeMillis();
        Long last = requests.get(src.getTextName());
        if (last == null || now - last > 10_000) {
            requests.put(src.getTextName(), now);
            src.sendSuccess(() -> Component.translatable("allitems.reset.confirm"), false);
        } else {
            requests.remove(src.getTextName());
            AllItemsMod.state().reset();
        }
        return 1;
    }

    private static int pause(CommandSourceStack src, boolean paused) {
        AllItemsMod.state().setPaused(paused);
        src.sendSuccess(() -> Component.translatable(paused ? "allitems.timer.paused" : "allitems.timer.resumed"), false);
        return 1;
    }
}
