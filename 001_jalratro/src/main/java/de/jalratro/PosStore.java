/*
 * Stores named positions (coordinates and a dimension string) in positions.json inside the plugin
 * data folder using Gson. load replaces the in-memory map from the file, and every set rewrites
 * the whole file. Names are lower-cased on both set and get, so lookups ignore case, and the
 * TreeMap keeps them sorted for names().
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

/** positions.json: gespeicherte Koordinaten/Dimension pro Name. */
public final class PosStore {

    public static final class Entry {
        public int x, y, z;
        public String dim;
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final AllItemsPlugin plugin;
    private final Path file;
    /** Schlüssel immer in Kleinbuchstaben */
    private Map<String, Entry> map = new TreeMap<>();

    public PosStore(AllItemsPlugin plugin) {
        this.plugin = plugin;
        this.file = plugin.getDataFolder().toPath().resolve("positions.json");
    }

    public void load() {
        if (!Files.exists(file)) {
            return;
        }
        try (Reader r = Files.newBufferedReader(file)) {
            // Deserializes straight into a TreeMap so the loaded names stay sorted; an empty file
            // gives null, which leaves the current map in place.
            Map<String, Entry> m = GSON.fromJson(r, new TypeToken<TreeMap<String, Entry>>() {
            }.getType());
            if (m != null) {
                map = m;
            }
        } catch (Exception e) {
            // On a read error the map keeps its previous contents.
            plugin.getLogger().severe("positions.json konnte nicht gelesen werden: " + e);
        }
    }

    private void save() {
        try {
            // Creates the data folder first, since it may not exist before the first save.
            Files.createDirectories(file.getParent());
            try (Writer w = Files.newBufferedWriter(file)) {
                GSON.toJson(map, w);
            }
        } catch (IOException e) {
            plugin.getLogger().severe("positions.json konnte nicht gespeichert werden: " + e);
        }
    }

    public void set(String name, Entry e) {
        // Saves immediately, so a failed write is only logged and the entry stays in memory.
        map.put(name.toLowerCase(), e);
        save();
    }

    public Entry get(String name) {
        return map.get(name.toLowerCase());
    }

    public List<String> names() {
        // Returns a copy, so callers cannot change the stored keys.
        return new ArrayList<>(map.keySet());
    }
}
