/*
 * Keeps the run state for one world and stores it as pretty-printed JSON in allitems.json in the
 * world folder. load() reads that file or starts a new shuffled run. tick() counts play time and,
 * every 5 ticks, moves the front queue item to done while any non-spectator carries it. It also
 * detects a hardcore loss, sends a StatePayload to all clients every 10 ticks and saves every 1200
 * ticks. skip, reset, setPaused and onRespawn change the state from commands and events, and each
 * ends with a client sync.
 */
package de.jalratro;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.jalratro.net.StatePayload;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.LevelResource;

/** Einzige Wahrheit über den Lauf — liegt serverseitig in world/allitems.json. */
public final class GameState {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** JSON-Zustandsdaten. */
    private static final class Data {
        /**
         * Item ids still to find. The run always asks for index 0, and total() is done plus queue.
         */
        List<String> queue = new ArrayList<>(); // verbleibende Items; [0] = aktuelles
        List<String> done = new ArrayList<>();
        /**
         * Counts only active ticks while at least one player is online.
         */
        long ticks;                             // verstrichene Spielzeit
        boolean paused;
        boolean finished;
        boolean failed;                         // alle Spieler im Zuschauermodus (Hardcore)
        boolean locked;                         // ab dem ersten Tod im Hardcore-Modus
        int skips;
        /** Bleibt true, solange die Hardcore-Regel während des ganzen Laufs aktiv war. */
        boolean hardcoreClean = true;
    }

    private final Path file;
    private final MinecraftServer server;
    private Data data = new Data();
    /**
     * Not persisted. It counts ticks with players online since load and drives the 5-, 10- and
     * 1200-tick schedules.
     */
    private int tickCounter;

    private GameState(MinecraftServer server, Path file) {
        this.server = server;
        this.file = file;
    }

    // ------------------------------------------------------------ Persistenz

    public static GameState load(MinecraftServer server) {
        Path file = server.getWorldPath(LevelResource.ROOT).resolve("allitems.json");
        GameState s = new GameState(server, file);
        // A missing or unreadable file leaves a fresh Data. A read error is logged, not rethrown,
        // and the file is moved aside, so the new run below does not overwrite it.
        if (Files.exists(file)) {
            try (Reader r = Files.newBufferedReader(file)) {
                Data d = GSON.fromJson(r, Data.class);
                // Gson yields null for an empty file; in that case the fresh Data is kept. Data
                // has a no-arg constructor, so fields missing from the JSON keep their initial
                // values, such as hardcoreClean = true.
                if (d != null) s.data = d;
            } catch (Exception e) {
                AllItemsMod.LOGGER.error("allitems.json konnte nicht gelesen werden", e);
                try {
                    Files.move(file, file.resolveSibling("allitems.json.broken"),
                            StandardCopyOption.REPLACE_EXISTING);
                    AllItemsMod.LOGGER.error("Alter Stand bleibt in allitems.json.broken erhalten.");
                } catch (IOException x) {
                    AllItemsMod.LOGGER.error("allitems.json konnte nicht gesichert werden", x);
                }
            }
        }
        // Only both lists being empty starts a run. A finished run has an empty queue but a filled
        // done list, so it is kept.
        if (s.data.queue.isEmpty() && s.data.done.isEmpty()) s.newRun();
        AllItemsMod.LOGGER.info("All Items: {} Items insgesamt, {} erledigt.",
                s.total(), s.data.done.size());
        return s;
    }

    public void save() {
        try (Writer w = Files.newBufferedWriter(file)) {
            GSON.toJson(data, w);
        } catch (IOException e) {
            AllItemsMod.LOGGER.error("allitems.json konnte nicht gespeichert werden", e);
        }
    }

    private void newRun() {
        data = new Data();
        // allIds() returns registry order; the shuffle makes each run's order random.
        data.queue = ItemPool.allIds();
        Collections.shuffle(data.queue);
        save();
    }

    // --------------------------------------------------------------- Zugriff

    public static boolean hardcore(MinecraftServer server) {
        return server.overworld().getGameRules().get(AllItemsMod.HARDCORE);
    }

    /** Ob im Hardcore-Modus bereits jemand gestorben ist. */
    public boolean isLocked() {
        return data.locked;
    }

    public int total() {
        return data.done.size() + data.queue.size();
    }

    public List<String> doneList() {
        // Returns a copy, so callers cannot change the stored list.
        return new ArrayList<>(data.done);
    }

    private static Component nameOf(String id) {
        return ItemPool.displayName(id);
    }

    /** 0 = läuft, 1 = pausiert, 2 = fertig, 3 = verloren. */
    private int status() {
        if (data.failed) return 3;
        if (data.finished) return 2;
        if (data.paused) return 1;
        return 0;
    }

    // ------------------------------------------------------------------ Tick

    public void tick() {
        List<ServerPlayer> players = server.getPlayerList().getPlayers();
        // With nobody online, the counter, the play time, the checks and the saves all stop.
        if (players.isEmpty()) return; // ohne Spieler läuft nichts weiter

        tickCounter++;

        // Checked on every tick with players online, even while paused. Once false, it stays false
        // until newRun.
        if (!data.finished && !hardcore(server)) data.hardcoreClean = false;

        // Die Zeit läuft nur, wenn der Lauf weder pausiert, beendet noch verloren ist.
        boolean active = !data.paused && !data.finished && !data.failed;
        if (active) data.ticks++;

        if (active && tickCounter % 5 == 0) {
            boolean changed = false;
            // The loop can complete several items in one pass if players already hold the
            // following targets.
            while (!data.queue.isEmpty() && anyoneHas(players, data.queue.get(0))) {
                complete();
                changed = true;
            }
            if (changed) sync();
        }

        // Hardcore: alle Spieler im Zuschauermodus → verloren, Timer stoppt.
        if (active && data.locked && players.stream().allMatch(Player::isSpectator)) {
            data.failed = true;
            broadcast(Component.translatable("allitems.failed")
                    .withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
            sync();
            save();
        }

        // At 20 ticks per second, this syncs twice a second and saves once a minute.
        if (tickCounter % 10 == 0) sync();          // Zustand regelmäßig an die Clients
        if (tickCounter % 1200 == 0) save();        // regelmäßig sichern
    }

    private static boolean anyoneHas(List<ServerPlayer> players, String id) {
        Item item = ItemPool.itemOf(id);
        for (ServerPlayer p : players) {
            if (p.isSpectator()) continue; // Zuschauer zählen nicht fürs Inventar
            Inventory inv = p.getInventory();
            for (int i = 0; i < inv.getContainerSize(); i++) {
                // is(item) compares only the item type, so count and components do not matter.
                if (inv.getItem(i).is(item)) return true;
            }
        }
        return false;
    }

    private void complete() {
        String id = data.queue.remove(0);
        data.done.add(id);
        int n = data.done.size();
        broadcast(Component.literal("✔ ").withStyle(ChatFormatting.GREEN)
                .append(nameOf(id).copy().withStyle(ChatFormatting.WHITE))
                .append(Component.translatable("allitems.found", n, total())
                        .withStyle(ChatFormatting.GRAY)));
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            p.playSound(SoundEvents.PLAYER_LEVELUP, 0.8f, 1.2f);
        }
        // Meilensteine alle 100 Items als Fortschritts-Advancements
        if (n % 100 == 0) award("item_" + n);

        if (data.queue.isEmpty()) {
            data.finished = true;
            award("finish");
            // Hardcore Collector: nur wenn die Hardcore-Regel durchgehend aktiv war.
            if (data.hardcoreClean) {
                // Given only when hardcoreClean survived every tick until finishing.
                award("hardcore_collector");
                for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                    // Feier-Animation auf den Clients
                    ServerPlayNetworking.send(p, new CelebratePayload());
                    p.playSound(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 1.0f);
                }
            }
            broadcast(Component.translatable("allitems.finished", formatTime(data.ticks))
                    .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
        }
        // Saved after every completion, so a found item is not lost to a crash before the periodic
        // save.
        save();
    }

    // --------------------------------------------------------------- Aktionen

    public boolean skip() {
        // Rotating a queue with one or zero entries would change nothing, so the skip is refused
        // and false is returned.
        if (data.queue.size() <= 1) return false;
        String id = data.queue.remove(0);
        // The skipped item goes to the back and returns only after all other items.
        data.queue.add(id);
        data.skips++;
        broadcast(Component.translatable("allitems.skipped")
                .withStyle(ChatFormatting.YELLOW)
                .append(nameOf(id).copy().withStyle(ChatFormatting.WHITE))
                .append(Component.translatable("allitems.skipped.later")
                        .withStyle(ChatFormatting.GRAY)));
        sync();
        save();
        return true;
    }

    /** Neuer Lauf: neue Zufallsreihenfolge, Lock aufgehoben. */
    public void reset() {
        // newRun replaces Data, which clears locked, failed, finished and the play time, restores
        // hardcoreClean, and saves.
        newRun();
        // Zuschauer zurück in den Überlebensmodus.
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            if (p.isSpectator()) p.setGameMode(GameType.SURVIVAL);
        }
        broadcast(Component.translatable("allitems.reset").withStyle(ChatFormatting.AQUA));
        sync();
    }

    public void setPaused(boolean paused) {
        data.paused = paused;
        sync();
        save();
    }

    /** Im Hardcore-Modus: nach dem Tod bleibt der Spieler als Zuschauer draußen, bis zum Reset. */
    public void onRespawn(ServerPlayer player) {
        // Outside hardcore, a death has no effect on the run.
        if (!hardcore(server)) return;
        // Only the first death locks the run and announces it; later deaths only switch the player
        // to spectator.
        if (!data.locked) {
            data.locked = true;
            broadcast(Component.translatable("allitems.hardcore.died",
                            player.getName().getString())
                    .withStyle(ChatFormatting.RED));
            save();
        }
        player.setGameMode(GameType.SPECTATOR);
        sync();
    }

    // ------------------------------------------------------------ Hilfsmethoden

    private void award(String path) {
        AdvancementHolder holder = server.getAdvancements()
                .get(Identifier.fromNamespaceAndPath(AllItemsMod.MOD_ID, path));
        if (holder == null) return;
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            // Awarded to every online player through the criterion "reach".
            p.getAdvancements().award(holder, "reach"); // Kriterium heißt „reach"
        }
    }

    private void broadcast(Component c) {
        server.getPlayerList().broadcastSystemMessage(c, false);
    }

    public static String formatTime(long ticks) {
        // 20 ticks per second. For example, 90000 ticks = 4500 s gives 01:15:00. Hours are not
        // capped at 24.
        long s = ticks / 20;
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private StatePayload payload() {
        // An empty string signals that no item is left.
        String cur = data.queue.isEmpty() ? "" : data.queue.get(0);
        // status() checks failed before finished before paused, so a lost run reports 3 even if it
        // is also paused.
        return new StatePayload(cur, data.done.size(), total(), data.ticks, status(), hardcore(server));
    }

    public void sync() {
        StatePayload p = payload();
        for (ServerPlayer sp : server.getPlayerList().getPlayers()) {
            ServerPlayNetworking.send(sp, p);
        }
    }

    /**
     * Sends the state to one player only, as used on join.
     */
    public void sync(ServerPlayer p) {
        ServerPlayNetworking.send(p, payload());
    }
}
