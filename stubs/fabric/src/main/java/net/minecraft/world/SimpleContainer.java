// Stand-in for Minecraft.
package net.minecraft.world;
import net.minecraft.world.item.ItemStack;
public class SimpleContainer implements Container {
    private final ItemStack[] items;
    public SimpleContainer(int size) { java.util.Arrays.fill(items = new ItemStack[size], ItemStack.EMPTY); }
    public int getContainerSize() { return items.length; }
    /**
     * Out-of-range slots throw here, where Minecraft returns an empty stack.
     */
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
}
