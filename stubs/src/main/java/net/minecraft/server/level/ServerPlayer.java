// Stand-in for Minecraft's server-side player.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) { super(level); }
    public MinecraftServer getServer() { return ((ServerLevel) m_9236_()).getServer(); }
}
