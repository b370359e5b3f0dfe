// Stand-in for Minecraft's client: its screen, player and options.
package net.minecraft.client;

import net.minecraft.client.gui.screens.*;
import net.minecraft.client.player.*;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options f_91066_ = new Options();
    public Screen f_91080_;
    public AbstractClientPlayer f_91074_;

    public static Minecraft m_91087_() { return INSTANCE; }
}
