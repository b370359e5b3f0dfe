/*
 * Draws a storage menu as flat colored rectangles and turns clicks on its grid into menu button
 * ids for the server. The grid is 9 columns wide: 45 cells hold the current page of stored
 * entries, three control cells follow them, and the player's slots sit below. Each frame reads the
 * page directly from the menu's entries(), so the picture follows the page index the menu tracks.
 */
package com.example.fishingupgrade.client;

import com.example.fishingupgrade.menu.CoolerMenu;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CoolerScreen extends AbstractContainerScreen<CoolerMenu> {
    public CoolerScreen(CoolerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The height is raised so the 48-cell grid and the inventory slots, which the menu places
        // down to y 198, both fit, and the inventory label moves down to match.
        imageHeight = 222;
        inventoryLabelY = 128;
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
        for (Slot s : menu.slots) g.fill(leftPos + s.x, topPos + s.y, leftPos + s.x + 16, topPos + s.y + 16, 0xFF8B8B8B);
        List<ItemStack> entries = menu.entries();
        // Cells 0-44 show entries; cells 45, 46 and 47 are the previous, next and sort buttons,
        // each labelled with one character of the three-character string.
        for (int i = 0; i < 48; i++) {
            int x = leftPos + 8 + i % 9 * 18, y = topPos + 18 + i / 9 * 18;
            g.fill(x, y, x + 16, y + 16, i < 45 ? 0xFF8B8B8B : 0xFF4A6FA5);
            if (i > 44) g.drawString(font, "<>S".substring(i - 45, i - 44), x + 5, y + 4, -1);
            if (i >= entries.size()) continue;
            ItemStack entry = entries.get(i);
            g.renderItem(entry, x, y);
            // Counts of 1000 or more are shown in thousands by integer division, so 1500 is drawn
            // as 1k.
            g.renderItemDecorations(font, entry, x, y, entry.getCount() < 1000 ? "" + entry.getCount() : entry.getCount() / 1000 + "k");
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // This maps the pointer to the same cell index renderBg uses: with leftPos and topPos at
        // 0, a click at (45, 110) gives column 2, row 5 and id 47.
        int col = (int) Math.floor((mouseX - leftPos - 8) / 18), id = (int) Math.floor((mouseY - topPos - 18) / 18) * 9 + col;
        // Clicks outside the 9-column, 48-cell grid fall through to normal slot handling.
        if (col < 0 || col > 8 || id < 0 || id > 47) return super.mouseClicked(mouseX, mouseY, button);
        // handleInventoryButtonClick forwards the id to the server, where it ends up in
        // CoolerMenu.clickMenuButton.
        Minecraft.m_91087_().gameMode.handleInventoryButtonClick(menu.containerId, id);
        return true;
    }
}
