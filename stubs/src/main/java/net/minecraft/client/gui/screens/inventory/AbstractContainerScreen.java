// Stand-in for Minecraft's container screen: its menu and placement.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;
    protected int inventoryLabelY;

    /**
     * inventoryLabelY stays 0; Minecraft sets imageHeight - 94, here 72.
     */
    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }
    protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);
}
