package com.example.fishingupgrade.client;

import com.example.fishingupgrade.menu.CoolerMenu;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class CoolerScreen extends AbstractContainerScreen<CoolerMenu> {
    public CoolerScreen(CoolerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }
}
