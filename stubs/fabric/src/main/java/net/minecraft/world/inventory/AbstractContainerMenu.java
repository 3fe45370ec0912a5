// Stand-in for Minecraft: a click takes the slot's stack onto the empty cursor if the slot lets it go.
package net.minecraft.world.inventory;
import java.util.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    protected AbstractContainerMenu(MenuType type, int containerId) {}
    protected Slot addSlot(Slot slot) { slots.add(slot); return slot; }
    public abstract ItemStack quickMoveStack(Player player, int slot);
    public abstract boolean stillValid(Player player);
    public void clicked(int index, Player player) {
        Slot s = slots.get(index);
        if (carried.isEmpty() && !s.getItem().isEmpty() && s.mayPickup(player)) {
            carried = s.getItem();
            s.container.setItem(s.getContainerSlot(), ItemStack.EMPTY);
        }
    }
}
