package de.jalratro;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;
import com.mojang.brigadier.arguments.StringArgumentType;
import de.jalratro.net.StatePayload;
import io.netty.buffer.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.FabricConsole;

/** Server jobs M1-M3, M6-M13 and the rules they rest on, driven through the stand-in host's console. */
class ServerTest {
    @TempDir
    Path dir;
    final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    FabricConsole c;

    /** Starts a server in dir (again, for a restart) and runs the lines. */
    String start(String... lines) throws Exception {
        c = new FabricConsole(dir, new PrintStream(buf, true, UTF_8));
        return run(lines);
    }

    /** Runs the lines and gives what they printed. */
    String run(String... lines) {
        buf.reset();
        for (String l : lines) c.line(l);
        return buf.toString(UTF_8);
    }

    JsonObject json(String file) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve("world/" + file))).getAsJsonObject();
    }

    List<String> queue() throws IOException {
        return json("allitems.json").getAsJsonArray("queue").asList().stream().map(JsonElement::getAsString).toList();
    }

    long saved(String key) throws IOException {
        return json("allitems.json").get(key).getAsLong();
    }

    /** Hands the next n items of the queue to the player, 30 at a time, and gives what that printed. */
    String hand(String player, int n) throws IOException {
        List<String> q = queue();
        StringBuilder o = new StringBuilder();
        for (int i = 0; i < n; i++) {
            o.append(run("give " + player + " " + q.get(i)));
            if (i % 30 == 29 || i == n - 1) o.append(run("tick 5", "clear " + player));
        }
        return o.toString();
    }

    static String name(String id) {
        return ItemPool.displayName(id).getString();
    }

    GameType mode(String player) {
        return c.server.getPlayerList().getPlayers().stream().filter(p -> p.getName().getString().equals(player)).findFirst().get().gameMode;
    }

    static void has(String out, String... lines) {
        for (String l : lines) assertTrue(out.lines().anyMatch(l::equals), l + " missing in:\n" + out);
    }

    static void lacks(String out, String... texts) {
        for (String t : texts) assertFalse(out.contains(t), t + " found in:\n" + out);
    }

    @Test
    void m1StartRegistersEverythingAndCreatesTheRun() throws Exception {
        start();
        assertEquals(0, json("allitems.json").getAsJsonArray("done").size());
        int n = queue().size();
        has(run("gamerule allitems:hardcore true"), "[console] Gamerule allitems:hardcore is now set to: true");
        has(run("join Alex", "hud Alex"), "[Alex] hud: " + name(queue().get(0)) + "   0 / " + n, "[Alex] hud: 00:00:00  Hardcore");
        has(run("tick 20", "hud Alex"), "[Alex] hud: 00:00:01  Hardcore");
        has(run("Alex /pos x"), "[Alex] Unknown position: x");
    }

    @Test
    void m2HeldCurrentItemsCompleteInOneScan() throws Exception {
        start("join Alex", "join Bea de_DE");
        List<String> q = queue();
        int n = q.size();
        lacks(run("gamemode Bea spectator", "give Bea " + q.get(0), "give Alex " + q.get(1), "tick 10"), "✔");
        String o = run("gamemode Bea survival", "tick 5", "hud Alex");
        has(o, "[Alex] ✔ " + name(q.get(0)) + " found (1/" + n + ")", "[Alex] ✔ " + name(q.get(1)) + " found (2/" + n + ")",
                "[Bea] ✔ " + name(q.get(0)) + " gefunden (1/" + n + ")", "[Bea] sound: entity.player.levelup",
                "[Alex] hud: " + name(q.get(2)) + "   2 / " + n);
        run("quit Alex", "quit Bea", "tick 10", "stop");
        assertEquals(15, saved("ticks"));
    }

    @Test
    void m3MilestoneFinishAndHardcoreCollector() throws Exception {
        start("join Alex", "join Bea de_DE", "gamerule allitems:hardcore true");
        String o = hand("Alex", queue().size());
        long t = saved("ticks");
        has(o, "[Alex] advancement: 100 Items", "[Bea] advancement: 100 Items", "[Alex] advancement: All Items Found",
                "[Bea] advancement: Alles gefunden", "[Alex] advancement: Hardcore Collector", "[Bea] advancement: Hardcore-Sammler",
                "[Alex] sound: ui.toast.challenge_complete", "[Alex] All items found! Time: " + GameState.formatTime(t),
                "[Bea] Alle Items gefunden! Zeit: " + GameState.formatTime(t));
        run("tick 20", "stop");
        assertEquals(t, saved("ticks"));
    }

    @Test
    void hardcoreCleanIsLostByOneTickWithTheRuleOff() throws Exception {
        start("join Alex", "gamerule allitems:hardcore true");
        hand("Alex", 60);
        run("gamerule allitems:hardcore false", "tick", "gamerule allitems:hardcore true");
        String o = hand("Alex", queue().size());
        has(o, "[Alex] advancement: All Items Found");
        lacks(o, "Hardcore Collector", "challenge_complete");
    }

    @Test
    void m6OverviewPagesAndTakesNothing() throws Exception {
        start("join Alex", "join Bea de_DE");
        List<String> q = queue();
        hand("Alex", 46);
        String o = run("Alex /allitems overview", "click Alex 0");
        has(o, "[Alex] window: Found items", "[Alex] slot 49: minecraft:paper Page 1/2 (46 found)",
                "[Alex] slot 53: minecraft:barrel Next page", "[Alex] slot 44: " + q.get(44) + " " + name(q.get(44)));
        assertEquals(2, o.lines().filter(("[Alex] slot 0: " + q.get(0) + " " + name(q.get(0)))::equals).count(), "taken");
        o = run("click Alex 53");
        has(o, "[Alex] slot 49: minecraft:paper Page 2/2 (46 found)", "[Alex] slot 45: minecraft:arrow Previous page",
                "[Alex] slot 0: " + q.get(45) + " " + name(q.get(45)));
        lacks(o, "slot 1:", "Next page");
        Thread.sleep(200); // page turns are throttled
        has(run("click Alex 45"), "[Alex] slot 49: minecraft:paper Page 1/2 (46 found)");
        has(run("Bea /allitems overview"), "[Bea] window: Gefundene Items", "[Bea] slot 49: minecraft:paper Seite 1/2 (46 gefunden)");
        has(run("console /allitems overview"), "[console] Only players can do this.");
    }

    @Test
    void m7SkipMovesTheItemBackForOperatorsOnly() throws Exception {
        start("join Alex", "join Bea de_DE", "op Alex");
        List<String> q = queue();
        has(run("Alex /allitems skip", "hud Alex"), "[Alex] Skipped: " + name(q.get(0)) + ", it comes back later.",
                "[Bea] Übersprungen: " + name(q.get(0)) + ", es kommt später wieder.", "[Alex] hud: " + name(q.get(1)) + "   0 / " + q.size());
        List<String> back = new ArrayList<>(q.subList(1, q.size()));
        back.add(q.get(0));
        assertEquals(back, queue());
        lacks(run("Bea /allitems skip"), "Übersprungen");
        assertEquals(back, queue());
    }

    @Test
    void skipIsRefusedWithOneOrNoItemLeftAndWhileLocked() throws Exception {
        start("join Alex", "join Bea de_DE", "op Bea");
        hand("Alex", queue().size() - 1);
        has(run("Bea /allitems skip"), "[Bea] Kein Item zum Überspringen übrig.");
        hand("Alex", 1);
        has(run("console /allitems skip"), "[console] No item left to skip.");
        has(run("gamerule allitems:hardcore true", "die Alex", "console /allitems skip"), "[console] Skipping is disabled: the run is locked.");
    }

    @Test
    void m8ResetNeedsTheSameSourceTwice() throws Exception {
        start("join Alex", "join Bea de_DE", "op Alex");
        hand("Alex", 1);
        run("gamemode Bea spectator", "tick 7");
        String ask = "[Alex] Reset the run? Repeat the command within 10 s to confirm.";
        has(run("Alex /allitems reset"), ask);
        has(run("console /allitems reset"), "[console] Reset the run? Repeat the command within 10 s to confirm.");
        assertEquals(1, json("allitems.json").getAsJsonArray("done").size());
        has(run("Alex /allitems reset"), "[Alex] The run has been reset. Good luck!", "[Bea] Der Lauf wurde zurückgesetzt. Viel Glück!");
        assertEquals(0, json("allitems.json").getAsJsonArray("done").size());
        assertEquals(0, saved("ticks"));
        assertEquals(GameType.SURVIVAL, mode("Bea"));
        has(run("Alex /allitems reset"), ask);
    }

    @Test
    void m9PauseStopsTimerAndHunt() throws Exception {
        start("join Alex", "join Bea de_DE", "op Alex", "op Bea", "tick 10");
        List<String> q = queue();
        has(run("Alex /allitems pause", "give Alex " + q.get(0), "tick 20"), "[Alex] Timer paused.");
        assertEquals(q.get(0), queue().get(0));
        has(run("Bea /allitems resume", "tick 5"), "[Bea] Timer läuft weiter.", "[Alex] ✔ " + name(q.get(0)) + " found (1/" + q.size() + ")");
        run("stop");
        assertEquals(15, saved("ticks"));
    }

    @Test
    void m10HardcoreDeathLocksAndAllSpectatorsFail() throws Exception {
        String o = start("join Alex", "join Bea de_DE", "die Alex");
        assertEquals(GameType.SURVIVAL, mode("Alex")); // outside hardcore: no lock, no failure
        o += run("gamemode Alex spectator", "gamemode Bea spectator", "tick", "gamemode Alex survival", "gamemode Bea survival");
        lacks(o, "died", "failed");
        has(run("gamerule allitems:hardcore true", "die Bea", "tick 5"), "[Alex] Bea died. The run is locked.",
                "[Bea] Bea ist gestorben. Der Lauf ist gesperrt.");
        assertEquals(GameType.SPECTATOR, mode("Bea"));
        assertEquals(GameType.SURVIVAL, mode("Alex"));
        assertTrue(json("allitems.json").get("locked").getAsBoolean());
        o = run("die Alex", "tick");
        lacks(o, "Alex died");
        has(o, "[Alex] Everyone is dead. The run has failed.", "[Bea] Alle sind tot. Der Lauf ist gescheitert.");
        assertTrue(json("allitems.json").get("failed").getAsBoolean());
        run("tick 20", "stop");
        assertEquals(7, saved("ticks"));
    }

    @Test
    void m11LockRefusesCommandsOutsideTheListButNotTheConsole() throws Exception {
        start("join Alex", "join Bea de_DE");
        for (String n : List.of("msg", "tp", "gamemode")) // the game's own commands, absent from the stand-in
            c.server.getCommands().getDispatcher().register(Commands.literal(n).then(Commands.argument("a", StringArgumentType.word())
                    .executes(x -> { x.getSource().sendSuccess(() -> Component.literal("ran " + n), false); return 1; })));
        has(run("Alex /tp x"), "[Alex] ran tp");
        String cheats = "[Alex] Commands are disabled: the run is locked.";
        run("gamerule allitems:hardcore true", "die Bea");
        for (String l : List.of("/tp x", "/gamemode creative", "/nosuch")) {
            String o = run("Alex " + l);
            has(o, cheats);
            lacks(o, "ran ");
        }
        has(run("Bea /tp x"), "[Bea] Befehle sind deaktiviert: Der Lauf ist gesperrt.");
        String o = run("Alex /msg hi", "Alex /pos set x", "console /tp x");
        has(o, "[Alex] ran msg", "[Alex] Saved x at 0 0 0 (Overworld).", "[console] ran tp");
        lacks(o, cheats);
    }

    @Test
    void m12PositionsSavedShownAndCompleted() throws Exception {
        start("join Alex", "join Bea de_DE", "move Alex 10.7 64 -2.5", "move Bea 1 2 3 nether");
        has(run("Alex /pos set Base", "Bea /pos set home", "move Alex 0 0 0 end", "Alex /pos set far"),
                "[Alex] Saved Base at 10 64 -3 (Overworld).", "[Bea] home gespeichert bei 1 2 3 (Nether).", "[Alex] Saved far at 0 0 0 (The End).");
        has(run("Alex /pos BASE", "Bea /pos home", "Alex /pos nope", "tab Alex /pos ", "tab Alex /pos h"), "[Alex] BASE: 10 64 -3 (Overworld)",
                "[Bea] home: 1 2 3 (Nether)", "[Alex] Unknown position: nope", "[Alex] completions: set, base, far, home", "[Alex] completions: home");
        JsonObject p = json("allitems_positions.json");
        assertEquals(Set.of("base", "far", "home"), p.keySet());
        assertEquals("nether", p.getAsJsonObject("home").get("dim").getAsString());
    }

    @Test
    void m13RestartResumesTheRun() throws Exception {
        start("join Alex", "move Alex 4 5 6", "Alex /pos set base");
        hand("Alex", 3);
        run("tick 7", "stop");
        List<String> q = queue();
        assertEquals(12, saved("ticks"));
        String o = start("join Alex", "join Bea de_DE", "hud Alex", "Bea /pos base", "tick 8");
        has(o, "[Alex] hud: " + name(q.get(0)) + "   3 / " + (q.size() + 3), "[Bea] base: 4 5 6 (Oberwelt)");
        run("stop");
        assertEquals(q, queue());
        assertEquals(20, saved("ticks"));
        Files.writeString(dir.resolve("world/allitems.json"), "{\"queue\": [");
        start("stop");
        assertEquals("{\"queue\": [", Files.readString(dir.resolve("world/allitems.json.broken")));
        assertNotEquals(q, queue());
    }

    @Test
    void itemFilterKeepsNamespaceAndPatternsOut() throws Exception {
        start();
        Set<String> want = new HashSet<>();
        BuiltInRegistries.ITEM.keySet().forEach(id -> want.add(id.toString()));
        for (String x : "air bedrock debug_stick zombie_spawn_egg infested_stone command_block".split(" ")) assertTrue(want.remove("minecraft:" + x), x);
        assertTrue(want.remove("othermod:gadget"));
        List<String> q = queue();
        assertEquals(List.of(), q.stream().filter(i -> !want.contains(i)).toList());
        assertEquals(want.size(), new HashSet<>(q).size());
        assertEquals(want.size(), q.size());
    }

    @Test
    void statePayloadRoundTrip() {
        StatePayload p = new StatePayload("minecraft:müll", 300, 1_300, 1L << 40, 3, true);
        ByteBuf b = Unpooled.buffer();
        StatePayload.CODEC.encode(b, p);
        assertEquals(p, StatePayload.CODEC.decode(b));
        assertEquals(0, b.readableBytes());
    }
}
