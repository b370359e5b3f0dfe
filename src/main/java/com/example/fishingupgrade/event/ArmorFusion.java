/*
 * Merges two crystal armor item entities that sit together into a single piece. tryFuse takes one
 * entity and looks in a small box around it for other crystal armor entities that pass the same
 * age and state checks. It goes ahead only when exactly two are found and both share an armor slot
 * type. The lower-id entity gets the merged stack, which has the combined effects, the higher
 * rarity and the summed fusion count plus one. m_146870_ is then called on the other entity.
 */
package com.example.fishingupgrade.event;

import com.example.fishingupgrade.item.CrystalArmorItem;
import com.example.fishingupgrade.registry.ModItems;
import com.example.fishingupgrade.util.ArmorEffectUtil;

import java.util.Comparator;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public final class ArmorFusion {
    /**
     * The search box is the entity's bounding box grown on every side by this amount.
     */
    private static final double FUSION_RADIUS = 0.85D;
    private static final int MIN_GROUND_TICKS = 20;

    private ArmorFusion() {
    }

    /**
     * Returns true only when this call built a merged stack. Both this entity and its partner must
     * have f_19797_ of at least 20, so items younger than 20 ticks never fuse.
     */
    public static boolean tryFuse(ItemEntity current) {
        if (!(current.m_9236_() instanceof ServerLevel level)
                || current.m_213877_()
                || current.f_19797_ < MIN_GROUND_TICKS
                || !current.m_20096_()) {
            return false;
        }

        if (!(current.m_32055_().m_41720_() instanceof CrystalArmorItem)) {
            return false;
        }

        List<ItemEntity> armorItems = level.m_6443_(
                ItemEntity.class,
                current.m_20191_().m_82400_(FUSION_RADIUS),
                entity -> !entity.m_213877_()
                        && entity.f_19797_ >= MIN_GROUND_TICKS
                        && entity.m_20096_()
                        && entity.m_32055_().m_41720_() instanceof CrystalArmorItem
        );
        // The search also finds the current entity itself, so a size of two means exactly one
        // partner. Three or more nearby pieces block fusion entirely rather than picking a pair.
        if (armorItems.size() != 2) {
            return false;
        }

        // Only the entity with the lower id performs the fusion
        armorItems.sort(Comparator.comparingInt(Entity::m_19879_));
        ItemEntity first = armorItems.get(0);
        ItemEntity second = armorItems.get(1);
        // If the pair's higher-id entity also runs tryFuse, it returns false here, so the merge
        // happens once.
        if (current.m_19879_() != first.m_19879_()) {
            return false;
        }

        ItemStack firstStack = first.m_32055_();
        ItemStack secondStack = second.m_32055_();
        // The filter already guaranteed these matches; they are repeated here to bind the typed
        // variables.
        if (!(firstStack.m_41720_() instanceof CrystalArmorItem firstArmor)
                || !(secondStack.m_41720_() instanceof CrystalArmorItem secondArmor)) {
            return false;
        }

        ArmorItem.Type firstSlot = firstArmor.m_266204_();
        ArmorItem.Type secondSlot = secondArmor.m_266204_();
        if (firstSlot != secondSlot) {
            return false;
        }

        // Both inputs go through ensureEffects with the level's random source before their effects
        // are merged.
        ArmorEffectUtil.ensureEffects(firstStack, firstArmor.rarity, level.f_46441_);
        ArmorEffectUtil.ensureEffects(secondStack, secondArmor.rarity, level.f_46441_);

        // On a tie either rarity is the same, so picking the first changes nothing. For example,
        // ordinals 1 and 3 give the rarity with ordinal 3.
        ModItems.RodRarity outputRarity = firstArmor.rarity.ordinal() >= secondArmor.rarity.ordinal()
                ? firstArmor.rarity
                : secondArmor.rarity;
        ItemStack merged = new ItemStack(ModItems.ARMOR.get(outputRarity).get(firstSlot).get());
        CompoundTag effects = ArmorEffectUtil.mergeArmorEffects(firstStack, secondStack);
        merged.m_41784_().m_128365_(ArmorEffectUtil.EFFECTS_TAG, effects);
        // The +1 counts this fusion. Two unfused pieces give 1, and fusing that result with a
        // piece of count 2 gives 1 + 2 + 1 = 4.
        int fusionCount = CrystalArmorItem.fusionCount(firstStack)
                + CrystalArmorItem.fusionCount(secondStack)
                + 1;
        merged.m_41784_().m_128405_(CrystalArmorItem.FUSION_COUNT, fusionCount);
        merged.m_41721_(0);

        // The first entity is kept and now carries the new stack.
        first.m_32045_(merged);
        second.m_146870_();
        return true;
    }
}
