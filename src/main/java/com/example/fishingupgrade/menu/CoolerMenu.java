/*
 * Menu over a storage item found on the player: it shows the item's contents in pages of 45
 * entries above the player's 36 inventory slots. The storage stack is fetched again through the
 * finder on every access rather than held. The menu therefore follows whatever the finder
 * currently returns and becomes invalid once that is empty. Button ids 0-44 take an entry, 45 and
 * 46 turn the page and 47 sorts; a shift-click pushes a slot's stack into storage.
 */
package com.example.fishingupgrade.menu;

import com.example.fishingupgrade.registry.ModMenus;
import com.example.fishingupgrade.util.FishingUtil;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CoolerMenu extends AbstractContainerMenu {
    /**
     * The page index is a data slot, so the client's copy, and with it CoolerScreen's drawing,
     * follows page changes made on the server.
     */
    private final DataSlot page = addDataSlot(DataSlot.standalone());
    private final Supplier<ItemStack> storage;

    public CoolerMenu(int containerId, Inventory inventory) {
        this(ModMenus.COOLER_MENU.get(), containerId, inventory, FishingUtil::findCooler);
    }

    protected CoolerMenu(MenuType<?> type, int containerId, Inventory inventory, Function<Player, ItemStack> finder) {
        super(type, containerId);
        storage = () -> finder.apply(inventory.player);
        // The first 9 inventory indices form the bottom row at y 198, and the rest fill rows at
        // 140, 158 and 176; index 20 sits at x 44, y 158.
        for (int i = 0; i < 36; i++) addSlot(new Slot(inventory, i, 8 + i % 9 * 18, i < 9 ? 198 : 122 + i / 9 * 18));
    }

    public List<ItemStack> entries() {
        List<ItemStack> all = FishingUtil.readCooler(storage.get());
        // A page past the end becomes an empty view: with 50 entries, page 0 covers 0-44 and page
        // 1 covers 45-49.
        int from = Math.min(all.size(), page.get() * 45);
        return all.subList(from, Math.min(all.size(), from + 45));
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        List<ItemStack> entries = entries();
        if (id < entries.size()) {
            ItemStack taken = entries.get(id);
            // At most one full stack leaves per click, so an entry of 130 cod hands out 64.
            int count = Math.min(taken.getCount(), taken.getMaxStackSize());
            taken.setCount(count);
            // Inventory add shrinks taken by what it inserted, so count minus the remainder is
            // exactly what is removed at page * 45 + id.
            player.m_150109_().add(taken);
            FishingUtil.removeFromCooler(storage.get(), page.get() * 45 + id, count - taken.getCount());
        } else if (id == 45 && page.get() > 0) page.set(page.get() - 1);
        else if (id == 46 && FishingUtil.readCooler(storage.get()).size() > page.get() * 45 + 45) page.set(page.get() + 1);
        else if (id == 47) FishingUtil.sortCooler(storage.get());
        else return false;
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack stack = slots.get(index).getItem();
        // The amount addToCoolerSafely reports is taken off the slot stack, which keeps whatever
        // storage refused; returning EMPTY stops the shift-click loop after one pass.
        stack.shrink(FishingUtil.addToCoolerSafely(storage.get(), stack));
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Once the finder returns an empty stack, for example after the item is taken off, the
        // menu is no longer valid and is closed.
        return !storage.get().isEmpty();
    }
}
