// Stand-in for Paper's API.
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

public final class ItemStack {
    private final org.bukkit.Material type;
    public final ItemMeta meta = new ItemMeta();

    public ItemStack(org.bukkit.Material type) { this.type = type; }
    public org.bukkit.Material getType() { return type; }
    /**
     * Returns true even for AIR, where Paper's editMeta gives false.
     */
    public boolean editMeta(java.util.function.Consumer<? super ItemMeta> edit) { edit.accept(meta); return true; }
}
