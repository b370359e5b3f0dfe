// Stand-in for Minecraft's mob effects.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19611_ = new MobEffect("night_vision");
    public static final MobEffect POISON = new MobEffect("poison");
}
