// Stand-in for Minecraft's server-side player.
package net.minecraft.server.level;

import net.minecraft.server.*;
import net.minecraft.world.entity.player.*;

public class ServerPlayer extends Player {
    /**
     * Minecraft also needs the server and a profile.
     */
    public ServerPlayer(ServerLevel level) { super(level); }
    public MinecraftServer getServer() { return ((ServerLevel) m_9236_()).getServer(); }
}
