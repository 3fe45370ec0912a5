// Stand-in for Paper's API.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends org.bukkit.event.Event {
    private final Inventory clicked;
    private final int slot;

    /**
     * Bukkit builds this event from a view and a click type.
     */
    public InventoryClickEvent(Inventory i, int slot) { clicked = i; this.slot = slot; }
    public Inventory getClickedInventory() { return clicked; }
    public int getSlot() { return slot; }
}
