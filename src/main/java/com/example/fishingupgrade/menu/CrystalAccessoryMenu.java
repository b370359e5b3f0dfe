/*
 * Same paged storage menu and buttons as the cooler, but registered as its own menu type and
 * reading the stack findCrystalAccessory returns.
 */
package com.example.fishingupgrade.menu;

import com.example.fishingupgrade.registry.ModMenus;
import com.example.fishingupgrade.util.FishingUtil;

import net.minecraft.world.entity.player.Inventory;

public class CrystalAccessoryMenu extends CoolerMenu {
    public CrystalAccessoryMenu(int containerId, Inventory inventory) {
        super(ModMenus.CRYSTAL_ACCESSORY_MENU.get(), containerId, inventory, FishingUtil::findCrystalAccessory);
    }
}
