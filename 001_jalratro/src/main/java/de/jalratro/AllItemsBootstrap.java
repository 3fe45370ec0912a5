/*
 * Registers a datapack discovery handler at Paper bootstrap time. The handler picks a datapack
 * folder bundled in the plugin jar by language and registers it as "allitems", enabled
 * automatically on server start. The language comes from a line scan of config.yml in the plugin's
 * data directory, because this runs before the plugin's normal config is loaded. If the folder is
 * missing or registration throws, the error is logged and the server keeps booting.
 */
package de.jalratro;

import io.papermc.paper.plugin.bootstrap.BootstrapContext;
import io.papermc.paper.plugin.bootstrap.PluginBootstrap;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import net.kyori.adventure.text.Component;

public class AllItemsBootstrap implements PluginBootstrap {
    @Override
    public void bootstrap(final BootstrapContext context) {
        context.getLifecycleManager().registerEventHandler(LifecycleEvents.DATAPACK_DISCOVERY, event -> {
            final String lang = readLanguage(context.getDataDirectory());
            try {
                // The resource name is built from the language, so "de" looks up "/datapack_de".
                // requireNonNull turns a missing folder into an exception that the catch below
                // logs.
                final URI uri = Objects.requireNonNull(AllItemsBootstrap.class.getResource("/datapack_" + lang)).toURI();
                event.registrar().discoverPack(uri, "allitems", cfg -> {
                    cfg.title(Component.text("All Items"));
                    cfg.autoEnableOnServerStart(true);
                });
            } catch (final Exception e) {
                context.getLogger().error("Datapack konnte nicht geladen werden", e);
            }
        });
    }

    /** Minimal config.yml parse at boot time; anything other than "de" yields "en". */
    private static String readLanguage(final Path dataDir) {
        // Only a line whose trimmed text starts with the key is read. "  advancement-language: DE"
        // gives "de", while a quoted value such as "de" in quotes does not equal "de" and falls
        // back to "en".
        try {
            final Path cfg = dataDir.resolve("config.yml");
            if (Files.exists(cfg)) {
                for (final String line : Files.readAllLines(cfg)) {
                    final String l = line.trim();
                    if (l.startsWith("advancement-language:")) {
                        final String v = l.substring("advancement-language:".length()).trim().toLowerCase();
                        if (v.equals("de")) return "de";
                    }
                }
                return "en";
            }
        } catch (final Exception ignored) {}
        // This is reached when config.yml is absent or reading it throws, so the default is
        // English.
        return "en";
    }
}
