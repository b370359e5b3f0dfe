// Stand-in for Minecraft's client: its screen, player, options, game mode and server.
package net.minecraft.client;

import net.minecraft.client.gui.screens.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.*;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options f_91066_ = new Options();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public Screen f_91080_;
    public AbstractClientPlayer f_91074_;
    public MinecraftServer singleplayerServer;

    public static Minecraft m_91087_() { return INSTANCE; }
    /**
     * Only posts a client tick event per phase; Minecraft's tick also runs the game itself.
     */
    public void tick() { for (var phase : TickEvent.Phase.values()) MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase)); }
    public ServerPlayer serverPlayer() {
        for (var level : singleplayerServer.levels) for (var e : level.getAllEntities()) if (e instanceof ServerPlayer p && p.getUUID().equals(f_91074_.getUUID())) return p;
        return null;
    }
}
