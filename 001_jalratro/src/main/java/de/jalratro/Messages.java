package de.jalratro;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

import org.bukkit.entity.Player;

/** Schlanker Übersetzungsdienst: liest lang/<sprache>.properties mit MiniMessage-Tags und Platzhaltern. */
public final class Messages {

    private Messages() {
    }

    /**
     * BUNDLES is filled only by load. get before load fails on a null bundle.
     */
    private static final MiniMessage MM = MiniMessage.miniMessage();
    private static final Map<String, Properties> BUNDLES = new HashMap<>();

    /** Einmal beim Start: alle Sprachdateien laden. */
    public static void load(AllItemsPlugin plugin) {
        // Only "en" and "de" exist. A missing resource leaves empty Properties, so lookups fall
        // through to English or to the key.
        for (String lang : new String[]{"en", "de"}) {
            Properties p = new Properties();
            try (InputStream in = plugin.getResource("lang/" + lang + ".properties")) {
                if (in != null) {
                    p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                plugin.getLogger().warning("Sprachdatei " + lang + " konnte nicht geladen werden: " + e);
            }
            // Stored even after a read error, so get always finds a bundle for both languages.
            BUNDLES.put(lang, p);
        }
    }

    public static String lang(Audience a) {
        // Only the language part counts, so de_DE and de_AT both get German. Non-player audiences
        // always get English.
        if (a instanceof Player p && p.locale().getLanguage().equals("de")) {
            return "de";
        }
        return "en"; // Standard
    }

    /** Text fuer eine Audience in deren Sprache (Fallback: Englisch, dann der Schluessel selbst). */
    public static Component get(Audience a, String key, TagResolver... resolvers) {
        // Lookup order is viewer language, then English, then the key itself. Whichever is found
        // is parsed as MiniMessage.
        String template = BUNDLES.get(lang(a)).getProperty(key,
                BUNDLES.get("en").getProperty(key, key));
        return MM.deserialize(template, resolvers);
    }

    /** Platzhalter mit Komponente (z. B. dem Itemnamen, der seine eigene Sprache traegt). */
    public static TagResolver c(String name, Component value) {
        return Placeholder.component(name, value);
    }

    /** Platzhalter mit normalem Text. */
    public static TagResolver s(String name, Object value) {
        // unparsed inserts the value as literal text, so tags inside it are not interpreted.
        return Placeholder.unparsed(name, String.valueOf(value));
    }
}
