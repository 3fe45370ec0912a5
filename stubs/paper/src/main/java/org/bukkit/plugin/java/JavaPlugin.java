// Stand-in for Paper's API: a plugin's main class: data folder, config, resources, logger.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.Map;
import java.util.logging.*;
import org.bukkit.Bukkit;

public abstract class JavaPlugin {
    private final String name = Bukkit.server.pluginName;
    private final Path folder = Bukkit.server.dataFolder, configFile = folder.resolve("config.yml");
    private final Logger logger = Logger.getAnonymousLogger();
    private Config config;

    public JavaPlugin() {
        logger.setUseParentHandlers(false);
        logger.addHandler(new StreamHandler() {
            public void publish(LogRecord r) { Bukkit.server.out.println("[" + r.getLevel() + "] [" + name + "] " + r.getMessage()); }
        });
    }

    public void onEnable() {}
    public void onDisable() {}
    public File getDataFolder() { return folder.toFile(); }
    public Logger getLogger() { return logger; }
    public standin.PaperConsole getServer() { return Bukkit.server; }
    public io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents.Manager getLifecycleManager() { return Bukkit.server.lifecycle; }
    public InputStream getResource(String path) { return getClass().getClassLoader().getResourceAsStream(path); }
    public void saveDefaultConfig() {
        try (InputStream in = getResource("config.yml")) {
            Files.createDirectories(folder);
            // A missing bundled config.yml is skipped silently, while Bukkit throws for a missing
            // resource.
            if (in != null && !Files.exists(configFile)) Files.copy(in, configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    public Config getConfig() {
        if (config == null) {
            try (Reader r = Files.newBufferedReader(configFile)) {
                config = new Config(new org.yaml.snakeyaml.Yaml().load(r));
            } catch (IOException e) {
                // A missing or unreadable file gives an empty config, with none of Bukkit's
                // fallback to the bundled defaults.
                config = new Config(null);
            }
        }
        return config;
    }

    public record Config(Map<String, Object> values) {
        /**
         * Only top-level keys are read, while Bukkit follows dotted paths into sections.
         */
        public boolean getBoolean(String path, boolean def) { return values != null && values.get(path) instanceof Boolean b ? b : def; }
    }
}
