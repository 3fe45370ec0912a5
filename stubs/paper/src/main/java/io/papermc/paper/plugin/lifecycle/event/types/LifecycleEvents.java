// Stand-in for Paper's API: lifecycle events and registrars
package io.papermc.paper.plugin.lifecycle.event.types;

import com.google.gson.*;
import java.net.URI;
import java.nio.file.*;
import java.util.*;
import java.util.function.Consumer;
import org.bukkit.*;
import org.bukkit.advancement.Advancement;

public final class LifecycleEvents {
    public static final Type<DatapackRegistrar> DATAPACK_DISCOVERY = new Type<>();
    public static final Type<io.papermc.paper.command.brigadier.Commands> COMMANDS = new Type<>();

    public static final class Type<R> {}

    public interface Event<R> {
        R registrar();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final class Manager {
        private final Map<Type, List<Consumer>> handlers = new HashMap<>();

        public <R> void registerEventHandler(Type<R> type, Consumer<Event<R>> h) { handlers.computeIfAbsent(type, t -> new ArrayList<>()).add(h); }

        public <R> void fire(Type<R> type, R registrar) {
            for (Consumer h : handlers.getOrDefault(type, List.of())) h.accept((Event<R>) () -> registrar);
        }
    }

    public static final class Configurer {
        private boolean enable;

        public void title(net.kyori.adventure.text.Component t) {}
        public void autoEnableOnServerStart(boolean on) { enable = on; }
    }
    public static final class DatapackRegistrar {
        public void discoverPack(URI uri, String id, Consumer<Configurer> configure) throws Exception {
            Configurer c = new Configurer();
            configure.accept(c);
            // A pack not set to auto-enable is skipped entirely here, while Paper still discovers
            // it and leaves it disabled.
            if (!c.enable) return;
            if (uri.getScheme().equals("jar")) {
                try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException ignored) {}
            }
            Path data = Path.of(uri).resolve("data");
            for (Path f : (Iterable<Path>) Files.walk(data)::iterator) {
                Path r = data.relativize(f);
                String path = r.toString(), ns = r.getName(0).toString();
                // Only advancement JSON files are read, whereas Paper loads every kind of datapack
                // content.
                if (!path.startsWith(ns + "/advancement/") || !path.endsWith(".json")) continue;
                JsonObject o = JsonParser.parseString(Files.readString(f)).getAsJsonObject();
                Map<String, String> criteria = new LinkedHashMap<>();
                o.getAsJsonObject("criteria").asMap().forEach((k, v) -> criteria.put(k, v.getAsJsonObject().get("trigger").getAsString()));
                JsonElement t = o.getAsJsonObject("display").get("title");
                NamespacedKey key = new NamespacedKey(ns, path.substring(ns.length() + 13, path.length() - 5));
                Bukkit.server.advancements.put(key, new Advancement(key, t.isJsonPrimitive() ? t.getAsString() : t.toString(), criteria));
            }
            Bukkit.server.log("Datapack " + id + ": " + Bukkit.server.advancements.size() + " advancements");
        }
    }
}
