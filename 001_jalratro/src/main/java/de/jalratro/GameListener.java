/*
 * Passes Bukkit player events to the plugin. Join and quit add or remove the player's HUD, and
 * deaths go to GameState, which may lock a hardcore run. While the run is locked, respawning
 * players are switched to spectator, and commands outside a small allow-list are cancelled with a
 * message.
 */
package de.jalratro;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public final class GameListener implements Listener {
    /** Commands that may still be used while the run is locked. */
    private static final Set<String> ALLOWED = Set.of(
            "allitems", "pos", "msg", "tell", "w", "tm", "teammsg", "me", "help", "list");

    private final AllItemsPlugin plugin;

    public GameListener(final AllItemsPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(final PlayerJoinEvent e) {
        // Each joining player gets the HUD, and quit removes it again.
        plugin.hud().add(e.getPlayer());
    }

    @EventHandler
    public void onQuit(final PlayerQuitEvent e) {
        plugin.hud().remove(e.getPlayer());
    }

    @EventHandler
    public void onDeath(final PlayerDeathEvent e) {
        plugin.state().onDeath(e.getPlayer());
    }

    @EventHandler
    public void onRespawn(final PlayerRespawnEvent e) {
        if (!plugin.state().isLocked()) return;
        final var p = e.getPlayer();
        // The spectator switch is scheduled for the next tick rather than applied inside the
        // event. Players in spectator count toward the failure check in GameState.tick.
        Bukkit.getScheduler().runTask(plugin, () -> p.setGameMode(GameMode.SPECTATOR));
    }

    /** While the run is locked, blocks every command not in the allowed list. */
    @EventHandler
    public void onCommand(final PlayerCommandPreprocessEvent e) {
        if (!plugin.state().isLocked()) return;
        final String msg = e.getMessage();
        // A message of only "/" has no label to check.
        if (msg.length() < 2) return;
        // "/Minecraft:Give @s dirt" becomes "minecraft:give" and then "give" after the namespace
        // is stripped. That label is not allowed, so the command is cancelled, while "/tell x hi"
        // passes.
        String label = msg.substring(1).split(" ")[0].toLowerCase();
        final int colon = label.indexOf(':');
        if (colon >= 0) label = label.substring(colon + 1); // strip "minecraft:" namespace
        if (ALLOWED.contains(label)) return;
        e.setCancelled(true);
        e.getPlayer().sendMessage(Messages.get(e.getPlayer(), "cheats"));
    }
}
