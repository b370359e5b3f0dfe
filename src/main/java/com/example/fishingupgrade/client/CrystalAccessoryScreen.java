/*
 * Reuses the cooler screen's layout, paging and click handling unchanged for the crystal accessory
 * menu, which is itself a CoolerMenu subtype.
 */
package com.example.fishingupgrade.client;

import com.example.fishingupgrade.menu.CrystalAccessoryMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class CrystalAccessoryScreen extends CoolerScreen {
    public CrystalAccessoryScreen(CrystalAccessoryMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }
}
