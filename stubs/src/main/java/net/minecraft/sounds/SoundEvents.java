// Stand-in for Minecraft's sounds.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_11677_ = new SoundEvent("item.armor.equip_generic");
}
