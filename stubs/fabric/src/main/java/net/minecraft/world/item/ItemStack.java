// Stand-in for Minecraft.
package net.minecraft.world.item;
import net.minecraft.network.chat.Component;
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    private final Item item;
    private Component name;
    public ItemStack(Item item) { this.item = item; }
    public Item getItem() { return item; }
    public boolean is(Item item) { return this.item == item; }
    public boolean isEmpty() { return item == Items.AIR; }
    /**
     * Any component key sets the name here.
     */
    public void set(String component, Component value) { name = value; }
    public Component getHoverName() { return name != null ? name : Component.translatable("item." + item.id().getNamespace() + "." + item.id().getPath()); }
}
