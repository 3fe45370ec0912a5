// Stand-in for Minecraft.
package net.minecraft.world.item;
import static net.minecraft.core.registries.BuiltInRegistries.ITEM;
import static net.minecraft.resources.Identifier.parse;
public final class Items {
    public static final Item AIR = ITEM.get(parse("air")), STICK = ITEM.get(parse("stick")), PAPER = ITEM.get(parse("paper")),
            ARROW = ITEM.get(parse("arrow")), BARREL = ITEM.get(parse("barrel"));
}
