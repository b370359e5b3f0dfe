// Stand-in for Minecraft's effect instance.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect m_19544_, int m_19557_, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0, false, true, true); }
}
