// Stand-in for Minecraft's server level, one of its server's levels.
package net.minecraft.server.level;

import net.minecraft.server.*;
import net.minecraft.world.level.*;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
        server.levels.add(this);
    }
    public MinecraftServer getServer() { return server; }
}
