// Stand-in for Minecraft.
package net.minecraft.world.entity.player;
import net.minecraft.network.chat.Component;
public abstract class Player {
    protected final String name;
    private final Inventory inventory = new Inventory();
    protected Player(String name) { this.name = name; }
    public Component getName() { return Component.literal(name); }
    public Inventory getInventory() { return inventory; }
    public abstract boolean isSpectator();
}
