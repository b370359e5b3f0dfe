// Stand-in for Minecraft's damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public final class DamageSources {
    public DamageSource m_269075_(Entity player) { return new DamageSource("player", player, false); }
    public DamageSource generic() { return new DamageSource("generic", null, false); }
    public DamageSource genericKill() { return new DamageSource("genericKill", null, true); }
    public DamageSource fall() { return new DamageSource("fall", null, false); }
}
