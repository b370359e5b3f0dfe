// Stand-in for Minecraft's container menu: slots, data slots, buttons and quick move.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }
    public MenuType<?> getType() { return menuType; }
    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }
    /**
     * Unlike Minecraft, the slot is not tracked or synced.
     */
    protected DataSlot addDataSlot(DataSlot slot) { return slot; }
    public boolean clickMenuButton(Player player, int id) { return false; }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);
}
