/*
 * Shows a read-only, paged list of item ids as a 9x6 chest-style grid above the player's own
 * inventory. The constructor copies the list, works out the page count and adds 54 view slots and
 * then 36 player slots. After that, refresh fills the view for the current page. Clicks on view
 * slots reach buttonClicked through ViewSlot.mayPickup, which turns the page and calls refresh
 * again. View slots refuse both pickup and placement, so their items never move.
 */
package de.jalratro.gui;

import de.jalratro.ItemPool;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Page-based overview of the found items (45 per page). Clicks on the view
 * slots never move real items; they only act as page buttons.
 */
public class OverviewMenu extends AbstractContainerMenu {
    private static final int PAGE_SIZE = 45;
    /**
     * The previous and next buttons sit at the left and right ends of the bottom row, just after
     * item slots 0 to 44.
     */
    private static final int PREV_SLOT = 45;
    private static final int NEXT_SLOT = 53;

    private final SimpleContainer view = new SimpleContainer(54);
    private final List<String> done;
    private final int pages;
    private int page = 0;
    private long lastClick = 0;

    public OverviewMenu(int containerId, Inventory playerInv, List<String> done) {
        super(MenuType.GENERIC_9x6, containerId);
        this.done = List.copyOf(done);
        // For example, 46 ids give ceil(46 / 45.0) = 2 pages, and an empty list still gives 1
        // page, so the label reads "1 of 1".
        this.pages = Math.max(1, (int) Math.ceil(done.size() / (double) PAGE_SIZE));
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 9; col++) {
                // The view slots are added first, so their menu indices 0 to 53 equal their
                // container indices, which buttonClicked relies on.
                this.addSlot(new ViewSlot(this.view, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9 to 35 are the three main rows, and the hotbar row
                // added below uses indices 0 to 8.
                this.addSlot(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 139 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(playerInv, col, 8 + col * 18, 197));
        }
        this.refresh();
    }

    private void refresh() {
        // Clearing every slot first keeps a shorter last page from still showing entries from the
        // page before it.
        for (int i = 0; i < 54; i++) this.view.setItem(i, ItemStack.EMPTY);
        int start = this.page * PAGE_SIZE;
        for (int i = 0; i < PAGE_SIZE; i++) {
            int idx = start + i;
            // This stops early on the last page, once the list runs out.
            if (idx >= this.done.size()) break;
            this.view.setItem(i, new ItemStack(ItemPool.itemOf(this.done.get(idx))));
        }
        // If ItemPool returns air for an id, the code falls back to the next choice, and a stick
        // is the final fallback.
        Item filler = ItemPool.itemOf("minecraft:gray_stained_glass_pane");
        if (filler == Items.AIR) filler = ItemPool.itemOf("minecraft:glass_pane");
        if (filler == Items.AIR) filler = Items.STICK;
        // The whole bottom row is filled first, and then slots 49, 45 and 53 are overwritten with
        // the label and buttons.
        for (int i = PAGE_SIZE; i < 54; i++) {
            this.view.setItem(i, named(filler, Component.literal(" "), ChatFormatting.GRAY));
        }
        this.view.setItem(49, named(Items.PAPER, Component.translatable("allitems.gui.page",
                this.page + 1, this.pages, this.done.size()), ChatFormatting.AQUA));
        // The arrow shows only after the first page and the barrel only before the last, which
        // keeps page within 0 to pages-1.
        if (this.page > 0) {
            this.view.setItem(PREV_SLOT, named(Items.ARROW, Component.translatable("allitems.gui.prev"), ChatFormatting.YELLOW));
        }
        if (this.page < this.pages - 1) {
            this.view.setItem(NEXT_SLOT, named(Items.BARREL, Component.translatable("allitems.gui.next"), ChatFormatting.YELLOW));
        }
    }

    private static ItemStack named(Item item, Component name, ChatFormatting color) {
        ItemStack s = new ItemStack(item);
        s.set(DataComponents.CUSTOM_NAME, name.copy().withStyle(color)
                .withStyle(st -> st.withItalic(false)));
        return s;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slot) {
        // Returning empty makes shift-clicks move nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    private class ViewSlot extends Slot {
        ViewSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean mayPickup(Player player) {
            // This works as the click hook. It reports the click and then returns false, so the
            // item stays in place.
            buttonClicked(this.getContainerSlot());
            return false;
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }
    }

    private void buttonClicked(int slot) {
        long now = System.currentTimeMillis();
        // Clicks less than 150 ms after the last page turn are ignored. For example, a click at
        // 1000 ms followed by one at 1100 ms gives only one page change.
        if (now - this.lastClick < 150) return; // click throttle
        // The item-type check keeps filler clicks in slot 45 or 53 from turning the page past the
        // ends.
        if (slot == NEXT_SLOT && this.view.getItem(NEXT_SLOT).is(Items.BARREL)) {
            this.page++;
        } else if (slot == PREV_SLOT && this.view.getItem(PREV_SLOT).is(Items.ARROW)) {
            this.page--;
        } else {
            return;
        }
        this.lastClick = now;
        this.refresh();
    }
}
