// Stand-in for Minecraft's client-side player.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class AbstractClientPlayer extends Player {
    /**
     * Minecraft also requires a game profile here.
     */
    public AbstractClientPlayer(Level level) { super(level); }
}
