// Stand-in for Minecraft's server: its levels, ticked in turn.
package net.minecraft.server;

import java.util.*;
import net.minecraft.server.level.*;

public class MinecraftServer {
    public final List<ServerLevel> levels = new ArrayList<>();
    public Iterable<ServerLevel> getAllLevels() { return levels; }
    public void tick() { levels.forEach(ServerLevel::tick); }
}
