// Stand-in for Minecraft: items of the game, and one of each kind the mod leaves out.
package net.minecraft.core.registries;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();
    static {
        // Only these items exist here; any other id is absent from ITEM.
        String ids = "air stick paper arrow barrel glass_pane diamond music_disc_cat bedrock debug_stick zombie_spawn_egg infested_stone command_block othermod:gadget";
        for (String c : "white orange magenta light_blue yellow lime pink gray light_gray cyan purple blue brown green red black".split(" "))
            for (String k : "wool carpet concrete terracotta stained_glass stained_glass_pane dye".split(" ")) ids += " " + c + "_" + k;
        for (String n : ids.split(" ")) ITEM.put(Identifier.parse(n), new Item(Identifier.parse(n)));
    }
}
