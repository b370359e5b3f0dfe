// Stand-in for Forge's LivingKnockBackEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingKnockBackEvent extends LivingEvent {
    /**
     * Strength and both ratios are dropped, unlike Forge, which keeps them for listeners to read
     * and change.
     */
    public LivingKnockBackEvent(LivingEntity entity, float strength, double ratioX, double ratioZ) { super(entity); }
}
