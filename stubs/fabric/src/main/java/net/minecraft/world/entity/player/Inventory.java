// Stand-in for Minecraft.
package net.minecraft.world.entity.player;
import net.minecraft.world.item.ItemStack;
public class Inventory extends net.minecraft.world.SimpleContainer {
    public Inventory() { super(36); }
    /**
     * Never merges stacks; silently ignored when full.
     */
    public void add(ItemStack stack) {
        for (int i = 0; i < 36; i++) if (getItem(i).isEmpty()) { setItem(i, stack); return; }
    }
    public void clearContent() { for (int i = 0; i < 36; i++) setItem(i, ItemStack.EMPTY); }
}
