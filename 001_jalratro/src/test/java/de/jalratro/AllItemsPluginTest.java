package de.jalratro;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.PaperConsole;

/** Each job and rule, driven through the stand-in server's console as it loads the plugin from paper-plugin.yml. */
class AllItemsPluginTest {
    @TempDir
    Path dir;
    private PaperConsole server;
    private ByteArrayOutputStream buf;
    private int mark;

    private String start() throws Exception {
        buf = new ByteArrayOutputStream();
        mark = 0;
        server = new PaperConsole(dir, new PrintStream(buf, true, UTF_8));
        return run();
    }

    /** Runs console lines and returns what they printed. */
    private String run(final String... lines) {
        for (final String l : lines) server.line(l);
        final String all = buf.toString(UTF_8), out = all.substring(mark);
        mark = all.length();
        return out;
    }

    private Path data(final String file) { return dir.resolve("plugins/AllItems/" + file); }

    private JsonObject json(final String file) throws Exception { return JsonParser.parseString(Files.readString(data(file))).getAsJsonObject(); }

    private List<String> list(final String key) throws Exception {
        final List<String> l = new ArrayList<>();
        json("state.json").getAsJsonArray(key).forEach(e -> l.add(e.getAsString()));
        return l;
    }

    private List<String> queue() throws Exception { return list("queue"); }

    /** Gives Alex the next n items of the run, 36 at a time, each batch scanned once. */
    private String handOver(final int n) throws Exception {
        final List<String> q = queue();
        final StringBuilder out = new StringBuilder();
        for (int i = 0; i < n; i++) {
            run("give Alex " + q.get(i));
            if (i % 36 == 35 || i == n - 1) out.append(run("tick 5", "clear Alex"));
        }
        return out.toString();
    }

    private static void has(final String out, final String... parts) {
        for (final String p : parts) assertTrue(out.contains(p), () -> "missing \"" + p + "\" in:\n" + out);
    }

    private static void hasNot(final String out, final String... parts) {
        for (final String p : parts) assertFalse(out.contains(p), () -> "unexpected \"" + p + "\" in:\n" + out);
    }

    /** The end of an item's translation key as the plugin prints it; music discs are named by their song. */
    private static String name(final String id) {
        final String k = id.toLowerCase();
        return k.startsWith("music_disc_") ? "jukebox_song.minecraft." + k.substring(11) : "minecraft." + k;
    }

    private static int count(final String out, final String part) { return out.split(java.util.regex.Pattern.quote(part), -1).length - 1; }

    @Test
    void p1StartsFromItsDescriptor() throws Exception {
        has(start(), "Datapack allitems: 16 advancements", "104 Items insgesamt, 0 erledigt.");
        has(Files.readString(data("config.yml")), "advancement-language: en", "icons: true");
        final List<String> q = queue(), sorted = new ArrayList<>(q);
        sorted.sort((a, b) -> org.bukkit.Material.valueOf(a).compareTo(org.bukkit.Material.valueOf(b)));
        assertEquals(104, q.size());
        assertNotEquals(sorted, q);
        has(run("join Alex", "tick", "hud Alex"), "[Alex] advancement: All Items", "[Alex] bar: 00:00:00");
    }

    @Test
    void p2HeldItemsCompleteWhileTheTimerRuns() throws Exception {
        start();
        final List<String> q = queue();
        String out = run("join Alex", "join Bea de_DE", "give Alex " + q.get(0), "tick 5");
        has(out, "[Alex] ✔ ", name(q.get(0)) + " found (1/104)", "[Bea] ✔ ", " gefunden (1/104)",
                "[Alex] sound: ENTITY_PLAYER_LEVELUP", "[Bea] sound: ENTITY_PLAYER_LEVELUP");
        out = run("cursor Bea " + q.get(1), "give Alex " + q.get(2), "tick 5");
        has(out, name(q.get(1)) + " found (2/104)", name(q.get(2)) + " found (3/104)");
        out = run("gamemode Alex spectator", "give Alex " + q.get(3), "tick 30");
        hasNot(out, "found (4/104)");
        out = run("quit Alex", "quit Bea", "tick 100", "join Alex", "hud Alex");
        has(out, "bar: 00:00:02 |");
    }

    @Test
    void p3MilestonesAndACleanHardcoreFinish() throws Exception {
        start();
        run("join Alex", "op Alex", "Alex /allitems hardcore true");
        final String out = handOver(104) + run("tick 110", "hud Alex");
        has(out, "[Alex] advancement: 100 Items", "[Alex] All items found! Time: 00:00:", "[Alex] advancement: All Items Found",
                "[Alex] advancement: Hardcore Collector", "[Alex] title: Hardcore Collector / Every item, not a single death!",
                "[Alex] sound: UI_TOAST_CHALLENGE_COMPLETE", "[Alex] bar: All items found! | 1.0", "  Completed  Hardcore | 1.0 | BLUE");
        hasNot(out, "advancement: 200 Items");
        assertEquals(12, count(out, "firework at "));
        assertTrue(json("state.json").get("finished").getAsBoolean());
    }

    @Test
    void p4HudBarsForEachPlayer() throws Exception {
        start();
        final String cur = queue().get(0);
        String out = run("join Alex", "quit Alex", "join Alex", "hud Alex");
        assertEquals(2, count(out, "[Alex] bar: "), out);
        has(out, "/" + cur.toLowerCase(), name(cur) + "   0 / 104 | 0.0 | GREEN", "[Alex] bar: 00:00:00 | 1.0 | GREEN");
        server.stop();
        Files.writeString(data("config.yml"), "icons: false\n");
        start();
        out = run("join Alex", "hud Alex");
        has(out, name(cur) + "   0 / 104");
        hasNot(out, "bar: [");
    }

    @Test
    void p5OverviewPagesThroughFoundItems() throws Exception {
        start();
        run("join Alex");
        handOver(46);
        final List<String> done = list("done");
        String out = run("Alex /allitems overview");
        has(out, "[Alex] window: Found items", "slot 44: " + done.get(44), "slot 49: PAPER Page 1/2 (46 found)", "slot 53: BARREL Next page");
        hasNot(out, "ARROW Previous");
        out = run("click Alex 53");
        has(out, "slot 0: " + done.get(45), "Page 2/2", "slot 45: ARROW Previous page");
        hasNot(out, "slot 1: ", "Next page");
        has(run("click Alex 45"), "Page 1/2");
        has(run("click Alex 3"), "slot 3: " + done.get(3));
        has(run("console /allitems overview"), "[console] Only players can do this.");
    }

    @Test
    void p6SkipPutsTheCurrentItemLast() throws Exception {
        start();
        run("join Alex", "join Bea de_DE", "op Alex");
        final List<String> q = queue();
        hasNot(run("Bea /allitems skip"), "Übersprungen");
        assertEquals(q, queue());
        has(run("Alex /allitems skip"), "[Alex] Skipped: ", "[Bea] Übersprungen: ", name(q.get(0)));
        final List<String> after = queue();
        assertEquals(q.get(0), after.get(103));
        assertEquals(q.subList(1, 104), after.subList(0, 103));
    }

    @Test
    void p7ResetStartsAFreshRun() throws Exception {
        start();
        run("join Alex", "op Alex", "tick");
        has(handOver(100), "advancement: 100 Items");
        String out = run("gamemode Alex spectator", "Alex /allitems reset", "Alex /allitems reset", "tick 20");
        has(out, "[Alex] The run has been reset. Good luck!");
        hasNot(out, "advancement: All Items");
        assertEquals(0, list("done").size());
        assertEquals(0, json("state.json").get("ticks").getAsLong());
        out = handOver(100);
        has(out, "found (1/104)", "advancement: 100 Items");
    }

    @Test
    void p8PauseStopsTheTimerAndResumeGoesOn() throws Exception {
        start();
        final String cur = queue().get(0);
        run("join Alex", "op Alex", "tick 40");
        String out = run("Alex /allitems pause", "give Alex " + cur, "tick 100", "hud Alex");
        has(out, "[Alex] Timer paused.", "bar: 00:00:02  Paused | 1.0 | WHITE");
        hasNot(out, "found");
        out = run("Alex /allitems resume", "tick 20", "hud Alex");
        has(out, "[Alex] Timer resumed.", "found (1/104)", "bar: 00:00:03 | 1.0 | GREEN");
    }

    @Test
    void p9HardcoreSwitchesUntilLocked() throws Exception {
        start();
        run("join Alex", "op Alex");
        has(run("Alex /allitems hardcore true", "hud Alex"), "[Alex] Hardcore mode is on.", "bar: 00:00:00  Hardcore |");
        has(run("Alex /allitems hardcore false", "hud Alex"), "[Alex] Hardcore mode is off.", "bar: 00:00:00 | 1.0");
        run("Alex /allitems hardcore true", "die Alex");
        has(run("Alex /allitems hardcore false", "hud Alex"), "[Alex] The run is locked", "  Hardcore |");
    }

    @Test
    void p10HardcoreDeathsLockThenFailTheRun() throws Exception {
        start();
        final List<String> q = queue();
        String out = run("join Alex", "join Bea de_DE", "op Alex", "die Alex", "tick 5", "give Alex " + q.get(0), "tick 5");
        hasNot(out, "died");
        has(out, "found (1/104)");
        out = run("Alex /allitems hardcore true", "die Alex", "tick 5", "give Alex " + q.get(1), "tick 5");
        has(out, "[Alex] Alex died. The run is locked.", "[Bea] Alex ist gestorben. Der Lauf ist gesperrt.");
        hasNot(out, "found (2/104)", "failed");
        out = run("die Bea", "tick 5", "hud Bea");
        has(out, "[Alex] Everyone is dead. The run has failed.", "[Bea] Alle sind tot.", "  Gescheitert  Hardcore | 1.0 | RED");
        final JsonObject s = json("state.json");
        assertTrue(s.get("locked").getAsBoolean() && s.get("failed").getAsBoolean());
    }

    @Test
    void p11PositionsAreSavedShownAndCompleted() throws Exception {
        start();
        final String out = run("join Alex", "join Bea de_DE", "move Alex 10.5 70 -3.2 nether", "Alex /pos set Home",
                "move Alex 0 60 0 end", "Alex /pos set exit", "Bea /pos HOME", "Alex /pos EXIT", "Bea /pos nowhere",
                "tab Bea /pos h", "tab Bea /pos ");
        has(out, "[Alex] Saved Home at 10 70 -4 (Nether).", "[Bea] HOME: 10 70 -4 (Nether)", "[Alex] EXIT: 0 60 0 (The End)",
                "[Bea] Unbekannte Position: nowhere", "[Bea] completions: home\n", "[Bea] completions: set, exit, home\n");
        final JsonObject home = json("positions.json").getAsJsonObject("home");
        assertEquals("nether", home.get("dim").getAsString());
        assertEquals(-4, home.get("z").getAsInt());
    }

    @Test
    void p12RestartResumesTheRunInEachPlayersLanguage() throws Exception {
        start();
        final List<String> q = queue();
        final String out = run("join Alex", "join Bea de_AT", "join Cem fr_FR", "give Alex " + q.get(0), "tick 45");
        has(out, "[Alex] ✔ ", "[Cem] ✔ ", " found (1/104)", "[Bea] ✔ ", " gefunden (1/104)");
        server.stop();
        assertEquals(45, json("state.json").get("ticks").getAsLong());
        has(start(), "104 Items insgesamt, 1 erledigt.");
        assertEquals(q.subList(1, 104), queue());
        has(run("join Alex", "hud Alex"), "   1 / 104 |", "bar: 00:00:02 |");
        server.stop();
        Files.writeString(data("state.json"), "{\"queue\": [\"DIRT\"");
        has(start(), "state.json konnte nicht gelesen werden", "104 Items insgesamt, 0 erledigt.");
        assertEquals("{\"queue\": [\"DIRT\"", Files.readString(data("state.json.broken")));
    }

    @Test
    void resetNeedsTheSameSenderTwice() throws Exception {
        start();
        run("join Alex", "op Alex");
        final List<String> q = queue();
        has(run("Alex /allitems reset"), "[Alex] Reset the run?");
        has(run("console /allitems reset"), "[console] Reset the run?");
        assertEquals(q, queue());
        has(run("Alex /allitems reset"), "[Alex] The run has been reset.");
        assertNotEquals(q, queue());
        has(run("Alex /allitems reset"), "[Alex] Reset the run?");
    }

    @Test
    void skipIsRefusedWithOneItemOrNoneLeft() throws Exception {
        start();
        run("join Alex", "op Alex");
        handOver(103);
        has(run("Alex /allitems skip"), "left to skip.");
        has(handOver(1), "found (104/104)");
        has(run("Alex /allitems skip"), "left to skip.");
    }

    @Test
    void lockBlocksCommandsOutsideTheAllowedList() throws Exception {
        start();
        run("join Alex", "join Bea", "op Alex", "Alex /allitems hardcore true", "die Alex", "tick");
        String out = run("Alex /tp Bea", "Alex /minecraft:tp Bea", "Alex /Minecraft:GameMode creative", "Bea /give Bea diamond");
        assertEquals(4, count(out, "Commands are disabled: the run is locked."), out);
        out = run("Alex /msg Bea hi", "Alex /minecraft:tell Bea hi", "console /tp Bea", "Alex /pos set x", "Alex /allitems skip");
        hasNot(out, "Commands are disabled");
        has(out, "[Alex] Saved x", "[Alex] Skipping is disabled: the run is locked.");
    }

    @Test
    void poolHoldsOnlyObtainableItems() throws Exception {
        start();
        final List<String> q = queue();
        assertEquals(q.size(), new HashSet<>(q).size());
        assertTrue(q.containsAll(List.of("DIAMOND", "STONE", "MUSIC_DISC_CAT", "PAPER", "BARREL")));
        for (final String x : List.of("AIR", "LEGACY_STONE", "WATER", "ZOMBIE_SPAWN_EGG", "INFESTED_STONE", "COMMAND_BLOCK",
                "CHAIN_COMMAND_BLOCK", "BEDROCK", "BARRIER", "DEBUG_STICK")) {
            assertFalse(q.contains(x), x);
        }
    }

    @Test
    void timerColourFollowsHoursThenStatusAndTagsKeepTheirOrder() throws Exception {
        start();
        run("join Alex", "op Alex", "Alex /allitems hardcore true");
        has(run("tick 71990", "hud Alex"), "bar: 00:59:59  Hardcore | 1.0 | GREEN");
        has(run("tick 10", "hud Alex"), "bar: 01:00:00  Hardcore | 1.0 | YELLOW");
        has(run("tick 360000", "hud Alex"), "bar: 06:00:00  Hardcore | 1.0 | RED");
        has(run("Alex /allitems pause", "hud Alex"), "bar: 06:00:00  Paused  Hardcore | 1.0 | WHITE");
    }

    @Test
    void germanPackAndNoCollectorWithoutHardcoreAllRun() throws Exception {
        Files.createDirectories(data(""));
        Files.writeString(data("config.yml"), "advancement-language: de\n");
        start();
        run("join Alex", "op Alex", "tick", "Alex /allitems hardcore true");
        final String out = handOver(104) + run("tick 110");
        has(out, "[Alex] advancement: Alles gefunden");
        hasNot(out, "Hardcore-Sammler", "Hardcore Collector", "title:", "firework");
    }
}
