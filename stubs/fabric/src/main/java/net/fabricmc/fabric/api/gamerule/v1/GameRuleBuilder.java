// Stand-in for Fabric API.
package net.fabricmc.fabric.api.gamerule.v1;
import net.minecraft.world.level.gamerules.*;
public record GameRuleBuilder<T>(T value) {
    public static GameRuleBuilder<Boolean> forBoolean(boolean value) { return new GameRuleBuilder<>(value); }
    /**
     * The category is ignored here.
     */
    public GameRuleBuilder<T> category(GameRuleCategory category) { return this; }
    public GameRule<T> buildAndRegister(net.minecraft.resources.Identifier id) {
        GameRules.RULES.put(id.toString(), new GameRule<>(id, value));
        return new GameRule<>(id, value);
    }
}
