/*
 * Supplies the numbers shared by every crystal armor piece through one stateless instance:
 * per-type values come from two switches over the four armor types, and every other property is a
 * fixed constant, including the name string fishingupgrade:crystal.
 */
package com.example.fishingupgrade.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public final class CrystalArmorMaterial implements ArmorMaterial {
    /**
     * The private constructor makes INSTANCE the only object, and CrystalArmorItem passes it to
     * its parent constructor.
     */
    public static final CrystalArmorMaterial INSTANCE = new CrystalArmorMaterial();

    private CrystalArmorMaterial() {
    }

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // Values are per type, for example 240 for CHESTPLATE and 195 for BOOTS; neither switch
        // needs a default because all four types are covered.
        return switch (type) {
            case HELMET -> 165;
            case CHESTPLATE -> 240;
            case LEGGINGS -> 225;
            case BOOTS -> 195;
        };
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        return switch (type) {
            case HELMET -> 2;
            case CHESTPLATE -> 6;
            case LEGGINGS -> 5;
            case BOOTS -> 2;
        };
    }

    @Override
    public int m_6646_() {
        return 9;
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11677_;
    }

    @Override
    public Ingredient m_6230_() {
        return Ingredient.f_43901_;
    }

    @Override
    public String m_6082_() {
        return "fishingupgrade:crystal";
    }

    @Override
    public float m_6651_() {
        return 0.0F;
    }

    @Override
    public float m_6649_() {
        return 0.0F;
    }
}
