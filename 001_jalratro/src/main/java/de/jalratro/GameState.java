/*
 * Holds and persists a whole challenge run: a shuffled queue of item ids still to find, the list
 * already found, a tick timer and status flags, written to disk as JSON by Gson. The plugin's
 * scheduler calls tick every server tick. Each call advances the timer, scans inventories every
 * fifth tick to complete the head of the queue, detects failure of a locked run, refreshes the HUD
 * and autosaves. Commands and listeners change the same Data object through skip, reset,
 * setPaused, setHardcore and onDeath, which save right away. In hardcore the first death locks the
 * run, and a run kept in hardcore to the end earns an extra advancement and a celebration.
 */
package de.jalratro;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementProgress;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** All mutable run state; persisted to state.json in the plugin data folder. */
public final class GameState {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Field names are the JSON keys. Because Gson builds Data through its no-argument constructor,
     * keys missing from an older file keep these initial values.
     */
    private static final class Data {
        List<String> queue = new ArrayList<>();
        List<String> done = new ArrayList<>();
        long ticks;
        boolean paused;
        boolean finished;
        boolean failed;
        boolean locked;
        boolean hardcore;
        /** Stays true only while hardcore is enabled for the whole unfinished run. */
        boolean hardcoreClean = true;
        int skips;
    }

    private final AllItemsPlugin plugin;
    private final Path file;
    private Data data = new Data();
    /**
     * This counter is not saved and only advances while players are online. It drives the 5-, 10-
     * and 1200-tick cadences in tick.
     */
    private int tickCounter;

    public GameState(final AllItemsPlugin plugin) {
        this.plugin = plugin;
        this.file = plugin.getDataFolder().toPath().resolve("state.json");
    }

    public void load() {
        if (Files.exists(file)) {
            try (final Reader r = Files.newBufferedReader(file)) {
                final Data d = GSON.fromJson(r, Data.class);
                // An empty file yields null and keeps the fresh Data. After a read error the fresh
                // Data also stays, and the file is moved aside before newRun below saves a new run.
                if (d != null) data = d;
            } catch (final Exception e) {
                plugin.getLogger().severe("state.json konnte nicht gelesen werden: " + e);
                try {
                    Files.move(file, file.resolveSibling("state.json.broken"),
                            StandardCopyOption.REPLACE_EXISTING);
                    plugin.getLogger().severe("Alter Stand bleibt in state.json.broken erhalten.");
                } catch (final IOException x) {
                    plugin.getLogger().severe("state.json konnte nicht gesichert werden: " + x);
                }
            }
        }
        // A missing file, an empty file or an unreadable one all leave both lists empty, and that
        // starts a new shuffled run.
        if (data.queue.isEmpty() && data.done.isEmpty()) {
            newRun();
        }
        plugin.getLogger().info(total() + " Items insgesamt, " + data.done.size() + " erledigt.");
    }

    public void save() {
        try {
            // The data folder is created here, in case nothing else has made it before the first
            // save.
            Files.createDirectories(file.getParent());
            try (final Writer w = Files.newBufferedWriter(file)) {
                GSON.toJson(data, w);
            }
        } catch (final IOException e) {
            plugin.getLogger().severe("state.json konnte nicht gespeichert werden: " + e);
        }
    }

    private void newRun() {
        // Only the hardcore choice carries over into the new run. Timer, lock, failure, skips and
        // hardcoreClean all start fresh.
        final boolean hc = data.hardcore;
        data = new Data();
        data.hardcore = hc;
        data.queue = ItemPool.allIds();
        // The queue order is the order in which items must be found.
        Collections.shuffle(data.queue);
        save();
    }

    // ---- accessors ----

    public boolean isHardcore() { return data.hardcore; }
    public boolean isLocked() { return data.locked; }
    public boolean isPaused() { return data.paused; }
    public boolean isFinished() { return data.finished; }
    public boolean isFailed() { return data.failed; }
    public long ticks() { return data.ticks; }
    public int doneCount() { return data.done.size(); }
    public int total() { return data.done.size() + data.queue.size(); }
    /**
     * A copy is returned so that callers cannot change the stored list.
     */
    public List<String> doneList() { return new ArrayList<>(data.done); }

    /** Current objective item, or null when the queue is empty. */
    public Material current() {
        // The objective is always the head of the queue.
        return data.queue.isEmpty() ? null : ItemPool.material(data.queue.get(0));
    }

    // ---- per-tick: timer, inventory scan, failure check ----

    /** Called every game tick by the main scheduler. */
    public void tick() {
        final Collection<? extends Player> players = Bukkit.getOnlinePlayers();
        if (players.isEmpty()) return; // empty server: timer is frozen
        tickCounter++;

        // Any tick with players online, hardcore off and the run unfinished clears hardcoreClean.
        // Turning hardcore on later does not restore it, only a new run does.
        if (!data.finished && !data.hardcore) data.hardcoreClean = false;

        final boolean active = !data.paused && !data.finished && !data.failed;
        // At 20 ticks per second, 1200 ticks of play add one minute to the timer.
        if (active) data.ticks++;

        // Inventory scan every 5 ticks.
        if (active && tickCounter % 5 == 0) {
            boolean changed = false;
            // Several items can be completed in one scan. With queue [dirt, stone, sand] and a
            // player holding dirt and stone, both complete and the loop stops at sand, because
            // only the head is checked each time.
            while (!data.queue.isEmpty()) {
                final Material cur = ItemPool.material(data.queue.get(0));
                if (anyoneHas(players, cur)) {
                    complete();
                    changed = true;
                } else {
                    break;
                }
            }
            if (changed) plugin.hud().refreshAll();
        }

        // Locked run with every player in spectator: the run fails.
        if (active && data.locked && players.stream().allMatch(p -> p.getGameMode() == GameMode.SPECTATOR)) {
            // Once failed is set the run is no longer active, so this message and save happen a
            // single time.
            data.failed = true;
            for (final Player p : players) {
                p.sendMessage(Messages.get(p, "failed"));
            }
            plugin.hud().refreshAll();
            save();
        }

        // The HUD is refreshed every 10 ticks, half a second, so the timer display keeps moving
        // even when nothing is found.
        if (tickCounter % 10 == 0) plugin.hud().refreshAll();
        if (tickCounter % 1200 == 0) save(); // autosave every 1200 ticks
    }

    /** Checks inventory contents and the item on the cursor; spectators are ignored. */
    private static boolean anyoneHas(final Collection<? extends Player> players, final Material mat) {
        // An objective that maps to AIR never counts as found by the scan.
        if (mat == Material.AIR) return false;
        for (final Player p : players) {
            if (p.getGameMode() == GameMode.SPECTATOR) continue;
            for (final ItemStack s : p.getInventory().getContents()) {
                if (s != null && s.getType() == mat) return true;
            }
            if (p.getItemOnCursor().getType() == mat) return true;
        }
        return false;
    }

    /** One item found: advance queue, broadcast, award milestones, maybe finish. */
    private void complete() {
        // Callers only reach this with a non-empty queue, so removing the head always yields an
        // item.
        final String id = data.queue.remove(0);
        data.done.add(id);
        final int n = data.done.size();
        final Material m = ItemPool.material(id);

        for (final Player p : Bukkit.getOnlinePlayers()) {
            p.sendMessage(Messages.get(p, "found",
                    Messages.c("item", ItemPool.name(m)), Messages.s("n", n), Messages.s("total", total())));
            p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 0.8F, 1.2F);
        }

        // A milestone is awarded at every hundredth item, so n = 200 awards "item_200".
        if (n % 100 == 0) award("item_" + n);

        if (data.queue.isEmpty()) {
            data.finished = true;
            award("finish");
            final String time = formatTime(data.ticks);
            for (final Player p : Bukkit.getOnlinePlayers()) {
                p.sendMessage(Messages.get(p, "finished", Messages.s("time", time)));
            }
            // The bonus advancement and the fireworks need a run that was in hardcore for every
            // counted tick until the finish.
            if (data.hardcoreClean) {
                award("hardcore_collector");
                for (final Player p : Bukkit.getOnlinePlayers()) Celebration.play(plugin, p);
            }
        }
        // Each completion is saved at once rather than waiting for the autosave.
        save();
    }

    // ---- commands ----

    public boolean skip() {
        // Skipping moves the head to the tail, so [a, b, c] becomes [b, c, a] and the skipped item
        // comes back later. With one item left there is nothing to rotate.
        if (data.queue.size() <= 1) return false; // last item can't be skipped
        final String id = data.queue.remove(0);
        data.queue.add(id);
        data.skips++;
        final Material m = ItemPool.material(id);
        for (final Player p : Bukkit.getOnlinePlayers()) {
            p.sendMessage(Messages.get(p, "skipped", Messages.c("item", ItemPool.name(m))));
        }
        plugin.hud().refreshAll();
        save();
        return true;
    }

    /** New shuffled list, timer to 0, all allitems advancements revoked. */
    public void reset() {
        // newRun saves the fresh state before the advancements are revoked. Spectators are then
        // put back into survival, since the new run is no longer locked.
        newRun();
        revokeAllAdvancements();
        for (final Player p : Bukkit.getOnlinePlayers()) {
            if (p.getGameMode() == GameMode.SPECTATOR) p.setGameMode(GameMode.SURVIVAL);
            p.sendMessage(Messages.get(p, "reset"));
        }
        plugin.hud().refreshAll();
    }

    public void setPaused(final boolean paused) {
        data.paused = paused;
        plugin.hud().refreshAll();
        save();
    }

    /** Not allowed once the run is locked. */
    public boolean setHardcore(final boolean on) {
        // locked is only ever set by onDeath, so hardcore can change freely until the first death
        // in hardcore.
        if (data.locked) return false;
        data.hardcore = on;
        save();
        plugin.hud().refreshAll();
        return true;
    }

    public void onDeath(final Player dead) {
        // Deaths count only in hardcore while the run is still in progress. Only the first one
        // locks the run and is broadcast.
        if (!data.hardcore || data.finished || data.failed) return;
        if (!data.locked) {
            data.locked = true;
            for (final Player p : Bukkit.getOnlinePlayers()) {
                p.sendMessage(Messages.get(p, "hardcore.died", Messages.s("player", dead.getName())));
            }
            save();
        }
    }

    // ---- helpers ----

    private void award(final String path) {
        // The advancement comes from the "allitems" namespace of the bundled datapack, and a key
        // it does not define is ignored. Only online players whose progress is not done are
        // awarded the "reach" criterion.
        final Advancement adv = Bukkit.getAdvancement(NamespacedKey.fromString("allitems:" + path));
        if (adv == null) return;
        for (final Player p : Bukkit.getOnlinePlayers()) {
            final AdvancementProgress pr = p.getAdvancementProgress(adv);
            if (!pr.isDone()) pr.awardCriteria("reach");
        }
    }

    private void revokeAllAdvancements() {
        final Iterator<Advancement> it = Bukkit.advancementIterator();
        while (it.hasNext()) {
            final Advancement adv = it.next();
            if (!adv.getKey().getNamespace().equals("allitems")) continue;
            for (final Player p : Bukkit.getOnlinePlayers()) {
                final AdvancementProgress pr = p.getAdvancementProgress(adv);
                for (final String c : new ArrayList<>(pr.getAwardedCriteria())) {
                    // Every awarded criterion except "auto" is revoked for each allitems
                    // advancement, but only for players who are online.
                    if (!c.equals("auto")) pr.revokeCriteria(c);
                }
            }
        }
    }

    public static String formatTime(final long ticks) {
        // 73000 ticks are 3650 s, which formats as "01:00:50". Hours are not wrapped at 24, so 100
        // hours show as "100:00:00".
        final long s = ticks / 20;
        return String.format("%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }
}
