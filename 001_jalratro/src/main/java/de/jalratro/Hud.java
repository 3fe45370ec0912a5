/*
 * Keeps two boss bars per player, keyed by UUID: bar 0 shows the current item and the done/total
 * progress, and bar 1 shows the elapsed time, coloured by status and play time. add creates or
 * reuses a player's pair, shows it and renders it at once. refreshAll re-renders every online
 * player from the plugin's GameState, but update skips anyone without bars, so only players passed
 * to add are affected. remove hides a pair and drops it from the map.
 */
package de.jalratro;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;

/** Verwaltet pro Spieler zwei Bossbars: Fortschritt des aktuellen Items und Spielzeit. */
public final class Hud {

    private final AllItemsPlugin plugin;
    /** [0] = Item-/Fortschritts-Leiste, [1] = Timer-/Status-Leiste */
    private final Map<UUID, BossBar[]> bars = new HashMap<>();

    public Hud(AllItemsPlugin plugin) {
        this.plugin = plugin;
    }

    /** Zeigt dem Spieler seine Leisten; vorhandene Leisten werden wiederverwendet. */
    public void add(Player p) {
        // computeIfAbsent makes repeated add calls reuse the same pair instead of stacking new
        // bars; the timer bar starts full because update only changes its name and colour.
        BossBar[] pair = bars.computeIfAbsent(p.getUniqueId(), id -> new BossBar[]{
                BossBar.bossBar(Component.empty(), 0f, BossBar.Color.GREEN, BossBar.Overlay.PROGRESS),
                BossBar.bossBar(Component.empty(), 1f, BossBar.Color.GREEN, BossBar.Overlay.PROGRESS)
        });
        p.showBossBar(pair[0]);
        p.showBossBar(pair[1]);
        // Renders right away so the bars are not blank until the next refreshAll.
        update(p);
    }

    public void remove(Player p) {
        // A player who was never added yields null, so there is nothing to hide.
        BossBar[] pair = bars.remove(p.getUniqueId());
        if (pair != null) {
            p.hideBossBar(pair[0]);
            p.hideBossBar(pair[1]);
        }
    }

    public void removeAll() {
        // Only players online now are reached, so map entries of players who already left stay in
        // place.
        for (Player p : Bukkit.getOnlinePlayers()) {
            remove(p);
        }
    }

    public void refreshAll() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            update(p);
        }
    }

    private void update(Player p) {
        BossBar[] pair = bars.get(p.getUniqueId());
        if (pair == null) return;
        GameState s = plugin.state();

        // --- Fortschritts-Leiste ---
        Material cur = s.current();
        // A null current item shows the done text on a full bar instead of an item line.
        if (cur == null) {
            pair[0].name(Messages.get(p, "hud.done"));
            pair[0].progress(1f);
        } else {
            Component line = Component.empty();
            if (plugin.getConfig().getBoolean("icons", true)) {
                line = line.append(ItemPool.icon(cur)).append(Component.text(" "));
            }
            line = line.append(ItemPool.name(cur).color(NamedTextColor.WHITE))
                    .append(Component.text("   " + s.doneCount() + " / " + s.total(), NamedTextColor.GRAY));
            pair[0].name(line);
            // Guards against a zero total and caps the ratio at 1, e.g. 3 done of 12 gives 0.25.
            pair[0].progress(s.total() == 0 ? 0f : Math.min(1f, (float) s.doneCount() / s.total()));
        }
        pair[0].color(BossBar.Color.GREEN);

        // --- Timer-Leiste, färbt sich mit der Spielzeit ---
        long ticks = s.ticks();
        // Integer division at 20 ticks per second, e.g. 90000 ticks is 4500 s, which is hour 1 and
        // therefore yellow.
        long hours = ticks / 20 / 3600;

        NamedTextColor color;
        BossBar.Color barColor;
        // The status checks come before the hour thresholds, so failed, finished and paused
        // override the time colour, and failed wins over finished.
        if (s.isFailed()) {
            color = NamedTextColor.DARK_RED;
            barColor = BossBar.Color.RED;
        } else if (s.isFinished()) {
            color = NamedTextColor.AQUA;
            barColor = BossBar.Color.BLUE;
        } else if (s.isPaused()) {
            color = NamedTextColor.GRAY;
            barColor = BossBar.Color.WHITE;
        } else if (hours < 1) {
            color = NamedTextColor.GREEN;
            barColor = BossBar.Color.GREEN;
        } else if (hours < 3) {
            color = NamedTextColor.YELLOW;
            barColor = BossBar.Color.YELLOW;
        } else if (hours < 6) {
            color = NamedTextColor.GOLD;
            barColor = BossBar.Color.YELLOW;
        } else if (hours < 12) {
            color = NamedTextColor.RED;
            barColor = BossBar.Color.RED;
        } else if (hours < 24) {
            color = NamedTextColor.DARK_RED;
            barColor = BossBar.Color.RED;
        } else {
            color = NamedTextColor.DARK_PURPLE;
            barColor = BossBar.Color.PURPLE;
        }

        Component timer = Component.text(GameState.formatTime(ticks), color);
        if (s.isFailed()) {
            timer = timer.append(Component.text("  ")).append(Messages.get(p, "hud.failed"));
        } else if (s.isFinished()) {
            timer = timer.append(Component.text("  ")).append(Messages.get(p, "hud.completed"));
        } else if (s.isPaused()) {
            timer = timer.append(Component.text("  ")).append(Messages.get(p, "hud.paused"));
        }
        // The hardcore tag is added independently of the status suffix, so both can appear
        // together.
        if (s.isHardcore()) {
            timer = timer.append(Component.text("  ")).append(Messages.get(p, "hud.hardcore"));
        }
        pair[1].name(timer);
        pair[1].color(barColor);
    }
}
