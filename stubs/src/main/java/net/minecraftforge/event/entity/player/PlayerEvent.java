// Stand-in for Forge's PlayerEvent and PlayerEvent.Clone.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.*;
import net.minecraftforge.event.entity.living.*;

public class PlayerEvent extends LivingEvent {
    public PlayerEvent(Player player) { super(player); }
    public Player getEntity() { return (Player) super.getEntity(); }
    public static class Clone extends PlayerEvent {
        /**
         * The original player and the death flag are dropped, while Forge's Clone keeps and
         * exposes both.
         */
        public Clone(Player player, Player original, boolean wasDeath) { super(player); }
    }
}
