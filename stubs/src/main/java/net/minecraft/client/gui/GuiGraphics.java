// Stand-in for Minecraft's GUI drawing: draws nothing.
package net.minecraft.client.gui;

import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public void fill(int minX, int minY, int maxX, int maxY, int color) {}
    public void renderItem(ItemStack stack, int x, int y) {}
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String text) {}
    public void drawString(Font font, String text, int x, int y, int color) {}
}
