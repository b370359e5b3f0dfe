// Stand-in for Minecraft's screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;
    protected Font font;
    protected Screen(Component title) { this.title = title; }
    /**
     * Always false; Minecraft's passes clicks to child widgets.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
}
