// Stand-in for Minecraft.
package net.minecraft.world.level;
import net.minecraft.resources.Identifier;
public record Level(Identifier dimension, net.minecraft.world.level.gamerules.GameRules getGameRules) {
    public static final Identifier OVERWORLD = Identifier.parse("overworld"), NETHER = Identifier.parse("the_nether"), END = Identifier.parse("the_end");
}
