// Stand-in for Minecraft: advancements come from data/<namespace>/advancement/<path>.json.
package net.minecraft.server;
import com.google.gson.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.LevelResource;
public class MinecraftServer {
    public final PrintStream out;
    private final Path world;
    private final PlayerList players = new PlayerList(new ArrayList<>());
    private final Commands commands = new Commands();
    private final GameRules rules;
    private final Map<Identifier, AdvancementHolder> advancements = new HashMap<>() {
        // Loaded lazily from the classpath on first get; an unknown id yields null, uncached.
        public AdvancementHolder get(Object id) { return computeIfAbsent((Identifier) id, MinecraftServer::advancement); }
    };
    public MinecraftServer(Path world, PrintStream out) throws IOException {
        this.world = Files.createDirectories(world);
        rules = new GameRules(world.resolve("gamerules.properties"));
        this.out = out;
    }
    private static AdvancementHolder advancement(Identifier id) {
        var in = MinecraftServer.class.getResourceAsStream("/data/" + id.getNamespace() + "/advancement/" + id.getPath() + ".json");
        if (in == null) return null;
        JsonObject o = JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        JsonElement t = o.getAsJsonObject("display").get("title");
        // Titles keep only a literal string or a translate key; other fields are ignored.
        Component title = t.isJsonObject() ? Component.translatable(t.getAsJsonObject().get("translate").getAsString()) : Component.literal(t.getAsString());
        return new AdvancementHolder(id, title, o.getAsJsonObject("criteria").keySet());
    }
    public Path getWorldPath(LevelResource resource) { return world.resolve(resource.id()); }
    public PlayerList getPlayerList() { return players; }
    public Commands getCommands() { return commands; }
    public Map<Identifier, AdvancementHolder> getAdvancements() { return advancements; }
    public Level overworld() { return getLevel(Level.OVERWORLD); }
    public Level getLevel(Identifier dimension) { return new Level(dimension, rules); }
}
