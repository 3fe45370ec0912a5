/*
 * Shows a list of material names as a paged 54-slot chest. The top 45 slots hold items and the
 * bottom row holds filler panes, a page indicator and the arrow buttons. The GUI is its own
 * InventoryHolder, so the inventory's holder leads back to this object and its click method. The
 * constructor fixes the page count and renders page 0; click changes the page and re-renders, and
 * open shows the inventory to the viewer.
 */
package de.jalratro;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/** Inventar-GUI mit allen erledigten Items (Seiten-Navigation). */
public final class OverviewGui implements InventoryHolder {

    private static final int PAGE_SIZE = 45;
    private static final int PREV_SLOT = 45;
    private static final int NEXT_SLOT = 53;

    private final Player viewer;
    private final List<String> done;
    private final int pages;
    private final Inventory inv;
    private int page = 0;

    public OverviewGui(Player viewer, List<String> done) {
        this.viewer = viewer;
        this.done = done;
        // Example: 100 names give ceil(100/45) = 3 pages, and an empty list still gives 1 page so
        // the page label never reads 1/0.
        this.pages = Math.max(1, (int) Math.ceil(done.size() / (double) PAGE_SIZE));
        this.inv = Bukkit.createInventory(this, 54, Messages.get(viewer, "overview.title"));
        refresh();
    }

    @Override
    public Inventory getInventory() {
        return inv;
    }

    public void open() {
        viewer.openInventory(inv);
    }

    private void refresh() {
        inv.clear();
        // Example: page 2 starts at index 90; the loop stops early on a short last page.
        int start = page * PAGE_SIZE;
        for (int i = 0; i < PAGE_SIZE; i++) {
            int idx = start + i;
            if (idx >= done.size()) {
                break;
            }
            inv.setItem(i, new ItemStack(ItemPool.material(done.get(idx))));
        }
        // Navigationsleiste
        for (int i = PAGE_SIZE; i < 54; i++) {
            // Fills the whole bottom row first; the label and arrow items below overwrite slots
            // 49, 45 and 53.
            inv.setItem(i, named(Material.GRAY_STAINED_GLASS_PANE, Component.text(" ")));
        }
        inv.setItem(49, named(Material.PAPER,
                Messages.get(viewer, "gui.page",
                        Messages.s("page", page + 1),
                        Messages.s("pages", pages),
                        Messages.s("done", done.size()))));
        if (page > 0) {
            inv.setItem(PREV_SLOT, named(Material.ARROW, Messages.get(viewer, "gui.prev")));
        }
        // The next button appears only on pages before the last, matching the bound checked in
        // click.
        if (page < pages - 1) {
            inv.setItem(NEXT_SLOT, named(Material.BARREL, Messages.get(viewer, "gui.next")));
        }
    }

    private static ItemStack named(Material mat, Component name) {
        ItemStack s = new ItemStack(mat);
        s.editMeta(meta -> meta.displayName(name.decoration(TextDecoration.ITALIC, false)));
        return s;
    }

    public void click(int slot) {
        // Clicks on any other slot, or past either end, change nothing and trigger no redraw.
        if (slot == NEXT_SLOT && page < pages - 1) {
            page++;
            refresh();
        } else if (slot == PREV_SLOT && page > 0) {
            page--;
            refresh();
        }
    }
}
