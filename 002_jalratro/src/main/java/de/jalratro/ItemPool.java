package de.jalratro;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Filter, welche Items in den Lauf dürfen: alle minecraft:-Items außer den
 * ausgeschlossenen Pfaden, Spawn-Eiern, befallenen Blöcken und Befehlsblöcken.
 */
public final class ItemPool {
    private ItemPool() {}

    /** Explizit ausgeschlossen (nur der Pfad, ohne Namespace). */
    private static final Set<String> EXCLUDED = Set.of(
            "air",
            "bedrock",
            "barrier",
            "light",
            "structure_void",
            "structure_block",
            "jigsaw",
            "debug_stick",
            "knowledge_book",
            "spawner",
            "trial_spawner",
            "vault",
            "reinforced_deepslate",
            "end_portal_frame",
            "budding_amethyst",
            "petrified_oak_slab",
            "farmland",
            "dirt_path",
            "chorus_plant",
            "frogspawn",
            "player_head",
            // Testumgebung
            "test_block",
            "test_instance_block"
    );

    public static boolean isAllowed(Identifier id) {
        // Only the minecraft namespace counts, so items added by other mods never enter a run.
        if (!id.getNamespace().equals("minecraft")) return false;
        String p = id.getPath();
        if (EXCLUDED.contains(p)) return false;
        // These pattern checks also catch ids not listed above. contains catches, for example,
        // "chain_command_block".
        if (p.endsWith("_spawn_egg")) return false;   // Spawn-Eier
        if (p.startsWith("infested_")) return false;  // Silberfisch-Blöcke
        if (p.contains("command_block")) return false; // Befehlsblöcke
        return true;
    }

    /** IDs aller zulässigen Items, in Registry-Reihenfolge. */
    public static List<String> allIds() {
        // Registry order. GameState shuffles the list after this.
        List<String> out = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            if (isAllowed(id)) out.add(id.toString());
        }
        return out;
    }

    public static Item itemOf(String id) {
        // The id must be parseable; Identifier.parse throws on malformed strings.
        return BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
    }

    /** Anzeigename wie im Inventar; Musik-CDs zeigen stattdessen den Namen ihres Stücks. */
    public static Component displayName(String id) {
        Identifier ident = Identifier.parse(id);
        String path = ident.getPath();
        // For example, "minecraft:music_disc_cat" becomes the key "jukebox_song.minecraft.cat".
        if (path.startsWith("music_disc_")) {
            // Übersetzungsschlüssel des Songs aus dem Pfad ableiten
            return Component.translatable("jukebox_song." + ident.getNamespace() + "."
                    + path.substring("music_disc_".length()));
        }
        // A fresh single stack, so this is the plain item name without any custom name.
        return new ItemStack(itemOf(id)).getHoverName();
    }
}
