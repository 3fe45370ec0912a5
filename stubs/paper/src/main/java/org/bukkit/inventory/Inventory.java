// Stand-in for Paper's API: slots, holder, title
package org.bukkit.inventory;

/**
 * A class here, while Bukkit's Inventory is an interface.
 */
public class Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    public final net.kyori.adventure.text.Component title;

    public Inventory(InventoryHolder h, int size, net.kyori.adventure.text.Component t) { holder = h; items = new ItemStack[size]; title = t; }
    public InventoryHolder getHolder() { return holder; }
    public int getSize() { return items.length; }
    public ItemStack getItem(int i) { return items[i]; }
    public void setItem(int i, ItemStack s) { items[i] = s; }
    public ItemStack[] getContents() { return items.clone(); }
    public void clear() { java.util.Arrays.fill(items, null); }
}
