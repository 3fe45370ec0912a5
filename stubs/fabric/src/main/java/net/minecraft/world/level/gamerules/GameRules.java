// Stand-in for Minecraft: game rules, kept in the world folder as the world's save keeps them.
package net.minecraft.world.level.gamerules;
import java.io.*;
import java.nio.file.*;
import java.util.*;
public final class GameRules {
    public static final Map<String, GameRule<?>> RULES = new HashMap<>();
    private final Properties values = new Properties();
    private final Path file;
    public GameRules(Path file) {
        this.file = file;
        try (var in = Files.newInputStream(file)) { values.load(in); } catch (IOException absent) {}
    }
    public <T> T get(GameRule<T> rule) {
        String v = values.getProperty(rule.id().toString());
        // Stored values are always read back as Boolean.
        return v == null ? rule.defaultValue() : (T) Boolean.valueOf(v);
    }
    public void set(GameRule<?> rule, Object value) {
        values.setProperty(rule.id().toString(), value.toString());
        // Each set rewrites the whole file at once.
        try (var o = Files.newOutputStream(file)) { values.store(o, null); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
