/*
 * Keeps named positions in a TreeMap keyed by the lowercased name and mirrors it to
 * allitems_positions.json in the world folder. load() reads the file once. set() rewrites the
 * whole file after each change, while get() and names() read only memory. Because both set() and
 * get() lowercase the name, lookups ignore case.
 */
package de.jalratro;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Gemerkte Positionen für den /pos-Befehl, gespeichert im Weltordner
 * unter allitems_positions.json.
 */
public final class PosStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static final class Entry {
        public int x, y, z;
        public String dim;
    }

    private final Path file;
    private Map<String, Entry> map = new TreeMap<>();

    private PosStore(Path file) {
        this.file = file;
    }

    public static PosStore load(MinecraftServer server) {
        Path file = server.getWorldPath(LevelResource.ROOT).resolve("allitems_positions.json");
        PosStore s = new PosStore(file);
        if (Files.exists(file)) {
            try (Reader r = Files.newBufferedReader(file)) {
                Map<String, Entry> m = GSON.fromJson(r,
                        new TypeToken<TreeMap<String, Entry>>() {}.getType());
                // Gson returns null for an empty file. In that case, or after a logged read error,
                // the store starts with an empty map.
                if (m != null) s.map = m;
            } catch (Exception e) {
                AllItemsMod.LOGGER.error("allitems_positions.json konnte nicht gelesen werden", e);
            }
        }
        return s;
    }

    private void save() {
        try (Writer w = Files.newBufferedWriter(file)) {
            GSON.toJson(map, w);
        } catch (IOException e) {
            AllItemsMod.LOGGER.error("allitems_positions.json konnte nicht gespeichert werden", e);
        }
    }

    public void set(String name, Entry e) {
        // Replaces any existing entry with the same lowercased name.
        map.put(name.toLowerCase(), e);
        save();
    }

    public Entry get(String name) {
        return map.get(name.toLowerCase());
    }

    public List<String> names() {
        // Returns a copy of the keys, sorted by the TreeMap.
        return new ArrayList<>(map.keySet());
    }
}
