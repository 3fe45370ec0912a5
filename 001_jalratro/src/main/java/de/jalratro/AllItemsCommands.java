/*
 * Builds the Brigadier trees for /allitems and /pos during Paper's command lifecycle event and
 * routes each branch to a private handler. The handlers work on the plugin's shared GameState and
 * PosStore. Skip, reset, pause, resume and hardcore require the allitems.admin permission, while
 * overview and the pos commands are open to every sender. Each handler returns 1 when it acts and
 * 0 when it refuses, and it tells the sender why through a localized Messages text. Reset needs a
 * second call within ten seconds, tracked in memory per sender name.
 */
package de.jalratro;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class AllItemsCommands {
    private final AllItemsPlugin plugin;
    /** Two-step confirmation for reset: sender name -> first request time (ms). */
    private final Map<String, Long> resetRequests = new HashMap<>();

    public AllItemsCommands(final AllItemsPlugin plugin) {
        this.plugin = plugin;
    }

    public void register(final Commands registrar) {
        // The predicate is attached with requires, so senders without the permission cannot run
        // the admin branches.
        final Predicate<CommandSourceStack> admin = src -> src.getSender().hasPermission("allitems.admin");

        registrar.register(Commands.literal("allitems")
                .then(Commands.literal("overview")
                        .executes(ctx -> overview(ctx.getSource().getSender())))
                .then(Commands.literal("skip").requires(admin)
                        .executes(ctx -> skip(ctx.getSource().getSender())))
                .then(Commands.literal("reset").requires(admin)
                        .executes(ctx -> reset(ctx.getSource().getSender())))
                .then(Commands.literal("pause").requires(admin)
                        .executes(ctx -> pause(ctx.getSource().getSender(), true)))
                .then(Commands.literal("resume").requires(admin)
                        .executes(ctx -> pause(ctx.getSource().getSender(), false)))
                .then(Commands.literal("hardcore").requires(admin)
                        .then(Commands.argument("enabled", BoolArgumentType.bool())
                                .executes(ctx -> hardcore(ctx.getSource().getSender(),
                                        BoolArgumentType.getBool(ctx, "enabled")))))
                .build(), "All Items challenge");

        registrar.register(Commands.literal("pos")
                .then(Commands.literal("set")
                        .then(Commands.argument("name", StringArgumentType.word())
                                .executes(ctx -> setPos(ctx.getSource().getSender(),
                                        StringArgumentType.getString(ctx, "name")))))
                .then(Commands.argument("name", StringArgumentType.word())
                        .suggests((ctx, builder) -> {
                            // Every stored name that starts with the lowercased text typed so far
                            // is suggested. With nothing typed, every name matches.
                            final String typed = builder.getRemainingLowerCase();
                            for (final String n : plugin.positions().names()) {
                                if (n.startsWith(typed)) builder.suggest(n);
                            }
                            return builder.buildFuture();
                        })
                        .executes(ctx -> showPos(ctx.getSource().getSender(),
                                StringArgumentType.getString(ctx, "name"))))
                .build(), "Save and show positions");
    }

    // ---- allitems ----

    private int overview(final CommandSender sender) {
        if (sender instanceof final Player p) {
            // doneList returns a copy, so the GUI sees the found items as they were when it
            // opened.
            new OverviewGui(p, plugin.state().doneList()).open();
            return 1;
        }
        sender.sendMessage(Messages.get(sender, "player.only"));
        return 0;
    }

    private int skip(final CommandSender sender) {
        final GameState s = plugin.state();
        // A run becomes locked after a death in hardcore, and from then on skipping is refused
        // before GameState is asked.
        if (s.isLocked()) {
            sender.sendMessage(Messages.get(sender, "skip.disabled"));
            return 0;
        }
        // skip() returns false when one item or none is left in the queue.
        if (!s.skip()) {
            sender.sendMessage(Messages.get(sender, "skip.none"));
            return 0;
        }
        return 1;
    }

    private int reset(final CommandSender sender) {
        final long now = System.currentTimeMillis();
        final Long last = resetRequests.get(sender.getName());
        // If the first request comes at 0 ms, a second at 8000 ms gives 8000 − 0 ≤ 10000 and the
        // reset runs. A second at 12000 ms is too late, so it stores 12000 and asks for
        // confirmation again.
        if (last == null || now - last > 10_000) {
            resetRequests.put(sender.getName(), now);
            sender.sendMessage(Messages.get(sender, "reset.confirm"));
        } else {
            // The entry is removed on confirmation, so a third call starts a new two-step cycle.
            // Entries that are never confirmed stay in the map.
            resetRequests.remove(sender.getName());
            // reset() sends its own message to every online player, so no reply is sent here.
            plugin.state().reset();
        }
        return 1;
    }

    private int pause(final CommandSender sender, final boolean paused) {
        // Pause and resume share this handler, and the flag selects both the new state and the
        // message key.
        plugin.state().setPaused(paused);
        sender.sendMessage(Messages.get(sender, paused ? "timer.paused" : "timer.resumed"));
        return 1;
    }

    private int hardcore(final CommandSender sender, final boolean on) {
        // setHardcore refuses while the run is locked and leaves the flag unchanged.
        if (!plugin.state().setHardcore(on)) {
            sender.sendMessage(Messages.get(sender, "hardcore.locked"));
            return 0;
        }
        sender.sendMessage(Messages.get(sender, on ? "hardcore.on" : "hardcore.off"));
        return 1;
    }

    // ---- pos ----

    private int setPos(final CommandSender sender, final String name) {
        if (sender instanceof final Player p) {
            final PosStore.Entry e = new PosStore.Entry();
            // Block coordinates are whole numbers, so x = 10.7 is stored as 10 and x = −0.3 as −1.
            e.x = p.getLocation().getBlockX();
            e.y = p.getLocation().getBlockY();
            e.z = p.getLocation().getBlockZ();
            // Environments other than the three named ones are recorded as the overworld.
            e.dim = switch (p.getWorld().getEnvironment()) {
                case NORMAL -> "overworld";
                case NETHER -> "nether";
                case THE_END -> "end";
                default -> "overworld";
            };
            plugin.positions().set(name, e);
            p.sendMessage(Messages.get(p, "pos.saved", Messages.s("name", name),
                    Messages.s("coords", coords(e)), Messages.c("dim", dimName(p, e.dim))));
            return 1;
        }
        sender.sendMessage(Messages.get(sender, "player.only"));
        return 0;
    }

    private int showPos(final CommandSender sender, final String name) {
        // An unknown name gives null and is reported back to the sender with the name it typed.
        final PosStore.Entry e = plugin.positions().get(name);
        if (e == null) {
            sender.sendMessage(Messages.get(sender, "pos.unknown", Messages.s("name", name)));
            return 0;
        }
        sender.sendMessage(Messages.get(sender, "pos.at", Messages.s("name", name),
                Messages.s("coords", coords(e)), Messages.c("dim", dimName(sender, e.dim))));
        return 1;
    }

    private static String coords(final PosStore.Entry e) {
        // The result is space-separated, for example "12 64 -30".
        return e.x + " " + e.y + " " + e.z;
    }

    private static Component dimName(final CommandSender s, final String key) {
        // The dimension key becomes a message key, so "end" is shown through "pos.end". Each value
        // that setPos writes needs a matching entry in Messages.
        return Messages.get(s, "pos." + key);
    }
}
