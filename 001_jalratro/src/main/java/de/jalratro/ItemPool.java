/*
 * Decides which Materials count as collectible items and converts between materials, their enum
 * names and text components. allowed rejects legacy, non-item and air materials, a fixed exclusion
 * set and several name patterns. allIds collects the enum names of all allowed materials in
 * Material.values() order, and material turns such a name back into a Material. name and icon
 * build components that the client renders in its own language or from its texture atlases.
 */
package de.jalratro;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.object.ObjectContents;

import org.bukkit.Material;

/** Welt aller erlaubten Items und Hilfsfunktionen rund um Materials. */
public final class ItemPool {

    private ItemPool() {
    }

    /** Items, die man unmöglich (sinnvoll) besorgen oder nutzen kann. */
    private static final Set<String> EXCLUDED = Set.of(
            "air", "bedrock", "barrier", "light",
            "structure_void", "structure_block", "jigsaw", "debug_stick",
            "knowledge_book", "spawner", "trial_spawner", "vault",
            "reinforced_deepslate", "end_portal_frame", "budding_amethyst",
            "petrified_oak_slab", "farmland", "dirt_path", "chorus_plant",
            "frogspawn", "player_head", "test_block", "test_instance_block"
    );

    public static boolean allowed(Material m) {
        if (m.isLegacy() || !m.isItem() || m.isAir()) {
            return false;
        }
        // Uses the key path without the namespace, e.g. "stone", which is the form the exclusion
        // set and the patterns are written in.
        String p = m.getKey().getKey();
        if (EXCLUDED.contains(p)) {
            return false;
        }
        // The suffix check covers every spawn egg without listing each one.
        if (p.endsWith("_spawn_egg")) {
            return false;
        }
        if (p.startsWith("infested_")) {
            return false;
        }
        // contains also matches the chain, repeating and minecart command-block variants.
        if (p.contains("command_block")) {
            return false;
        }
        return true;
    }

    /** Liste aller erlaubten Items (Material-Namen). */
    public static List<String> allIds() {
        List<String> list = new ArrayList<>();
        for (Material m : Material.values()) {
            if (allowed(m)) {
                // Stores the enum name, e.g. "OAK_LOG", which is exactly what material() resolves
                // via getMaterial.
                list.add(m.name());
            }
        }
        return list;
    }

    public static Material material(String id) {
        Material m = Material.getMaterial(id);
        // An unknown name yields AIR rather than null.
        return m == null ? Material.AIR : m;
    }

    /**
     * Übersetzbarer Name (wechselt mit der jeweiligen Client-Sprache).
     * Musik-Scheiben verwenden den Songnamen ("jukebox_song.minecraft.*").
     */
    public static Component name(Material m) {
        String key = m.getKey().getKey();
        if (key.startsWith("music_disc_")) {
            // Example: music_disc_cat becomes the key jukebox_song.minecraft.cat.
            return Component.translatable("jukebox_song.minecraft."
                    + key.substring("music_disc_".length()));
        }
        return Component.translatable(m.translationKey());
    }

    /**
     * Item-Icon als Sprite-Objektkomponente.
     * Blöcke liegen im blocks-Atlas ("block/<name>"), der Rest im items-Atlas ("item/<name>").
     */
    public static Component icon(Material m) {
        String key = m.getKey().getKey();
        final Key atlas;
        final Key sprite;
        // Example: OAK_LOG is a block, so its sprite is block/oak_log in the blocks atlas.
        if (m.isBlock()) {
            atlas = Key.key("minecraft", "blocks");
            sprite = Key.key("minecraft", "block/" + key);
        } else {
            atlas = Key.key("minecraft", "items");
            sprite = Key.key("minecraft", "item/" + key);
        }
        return Component.object(ObjectContents.sprite(atlas, sprite));
    }
}
