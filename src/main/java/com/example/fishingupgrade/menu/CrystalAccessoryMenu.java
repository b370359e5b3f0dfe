package com.example.fishingupgrade.menu;

import com.example.fishingupgrade.registry.ModMenus;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class CrystalAccessoryMenu extends AbstractContainerMenu {
    public CrystalAccessoryMenu(int containerId, Inventory inventory) {
        super(ModMenus.CRYSTAL_ACCESSORY_MENU.get(), containerId);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
