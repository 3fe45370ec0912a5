package de.jalratro;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * Keeps the overview window read-only and passes its clicks on for paging.
 */
public final class GuiListener implements Listener {
    @EventHandler
    public void onClick(final InventoryClickEvent e) {
        // Only the top part belongs to the OverviewGui; the player's own inventory below keeps
        // working.
        final Inventory clicked = e.getClickedInventory();
        if (clicked != null && clicked.getHolder() instanceof final OverviewGui gui) {
            e.setCancelled(true);
            gui.click(e.getSlot());
        }
    }
}
