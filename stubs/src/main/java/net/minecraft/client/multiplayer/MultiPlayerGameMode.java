// Stand-in for Minecraft's client game mode: buttons reach the server menu.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;

public class MultiPlayerGameMode {
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        var p = Minecraft.m_91087_().serverPlayer();
        var menu = p.containerMenu;
        if (menu != null && menu.containerId == containerId && menu.stillValid(p)) menu.clickMenuButton(p, buttonId);
    }
}
