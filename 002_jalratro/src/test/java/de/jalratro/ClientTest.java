package de.jalratro;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import de.jalratro.net.StatePayload;
import java.io.*;
import java.nio.file.*;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.FabricConsole;

/** Client HUD (M4) and celebration (M5), driven through the stand-in host's console. */
class ClientTest {
    @TempDir
    Path dir;

    FabricConsole start(String... lines) throws Exception {
        FabricConsole c = new FabricConsole(dir, new PrintStream(OutputStream.nullOutputStream()));
        for (String l : lines) c.line(l);
        return c;
    }

    List<String> queue() throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve("world/allitems.json"))).getAsJsonObject()
                .getAsJsonArray("queue").asList().stream().map(e -> e.getAsString()).toList();
    }

    static String tr(String key) {
        return Component.translatable(key).getString();
    }

    @Test
    void hudShowsCurrentItemAndStatus() throws Exception {
        FabricConsole c = start("join Alex", "op Alex", "gamerule allitems:hardcore true", "tick 10", "Alex /allitems pause");
        String id = queue().get(0);
        c.line("hud Alex");
        c.stop();
        assertEquals(ItemPool.displayName(id).getString() + "   0 / " + queue().size(), c.frame.texts.get(0));
        assertEquals("00:00:00  " + tr("allitems.hud.paused") + "  " + tr("allitems.hud.hardcore"), c.frame.texts.get(1));
        assertTrue(Files.exists(dir.resolve("hud.png")));
    }

    @Test
    void hardcoreCollectorFinishDrawsTheCelebration() throws Exception {
        FabricConsole c = start("join Alex", "gamerule allitems:hardcore true");
        List<String> q = queue();
        for (int i = 0; i < q.size(); i++) {
            c.line("give Alex " + q.get(i));
            if (i % 30 == 29 || i == q.size() - 1) c.line("tick 5");
            if (i % 30 == 29) c.line("clear Alex");
        }
        Thread.sleep(400); // the banner grows in over 0.35 s
        c.line("hud Alex");
        c.stop();
        assertEquals(tr("allitems.hud.done"), c.frame.texts.get(0));
        assertTrue(c.frame.texts.contains(tr("advancement.allitems.hardcore_collector.title")));
        assertTrue(c.frame.fills > 10, "confetti");
    }

    @Test
    void timerColourAndTagOrder() throws Exception {
        start().stop(); // loads the mod and its language files
        long h = 72_000;
        ChatFormatting[] byHours = {ChatFormatting.GREEN, ChatFormatting.YELLOW, ChatFormatting.YELLOW, ChatFormatting.GOLD,
                ChatFormatting.RED, ChatFormatting.DARK_RED, ChatFormatting.DARK_PURPLE};
        long[] hours = {0, 1, 2, 3, 6, 12, 24};
        for (int i = 0; i < hours.length; i++) {
            Component t = AllItemsClient.timer(new StatePayload("", 0, 1, hours[i] * h, 0, false));
            assertEquals(byHours[i].getColor(), t.getStyle().getColor());
            assertEquals(GameState.formatTime(hours[i] * h), t.getString());
        }
        // failed before finished before paused, whatever the hours; hardcore comes after the status
        String[] tags = {"allitems.hud.paused", "allitems.hud.completed", "allitems.hud.failed"};
        ChatFormatting[] colours = {ChatFormatting.GRAY, ChatFormatting.AQUA, ChatFormatting.DARK_RED};
        for (int s = 1; s <= 3; s++) {
            Component t = AllItemsClient.timer(new StatePayload("", 0, 1, 30 * h, s, true));
            assertEquals(colours[s - 1].getColor(), t.getStyle().getColor());
            assertEquals("30:00:00  " + tr(tags[s - 1]) + "  " + tr("allitems.hud.hardcore"), t.getString());
        }
    }
}
