/*
 * Merges two rarity rods lying together into one rod of the higher rarity that carries their
 * combined effects. tryFuse runs on server-side updates of a rod's item entity, and it acts only
 * when exactly two entities pass the same age, m_20096_ and item checks inside the search box. The
 * entity with the lower id does the work, so each pair is fused once rather than by both partners.
 */
package com.example.fishingupgrade.event;

import com.example.fishingupgrade.item.RarityFishingRodItem;
import com.example.fishingupgrade.registry.ModItems;
import com.example.fishingupgrade.util.FishingUtil;

import java.util.Comparator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public final class RodFusion {
    /**
     * The current entity's box is inflated by this amount to form the search area; a third
     * qualifying rod inside it blocks fusion entirely.
     */
    private static final double FUSION_RADIUS = 0.85D;
    private static final int MIN_GROUND_TICKS = 20;

    private RodFusion() {
    }

    public static boolean tryFuse(ItemEntity current) {
        if (!(current.m_9236_() instanceof ServerLevel level)
                || current.m_213877_()
                || current.f_19797_ < MIN_GROUND_TICKS
                || !current.m_20096_()) {
            return false;
        }

        List<ItemEntity> rods = level.m_6443_(
                ItemEntity.class,
                current.m_20191_().m_82400_(FUSION_RADIUS),
                entity -> !entity.m_213877_()
                        && entity.f_19797_ >= MIN_GROUND_TICKS
                        && entity.m_20096_()
                        && entity.m_32055_().m_41720_() instanceof RarityFishingRodItem
        );
        // The search also finds current itself, so a size of 1 means no partner and 3 or more is
        // skipped.
        if (rods.size() != 2) {
            return false;
        }

        // Only the entity with the lower id performs the fusion
        rods.sort(Comparator.comparingInt(Entity::m_19879_));
        ItemEntity first = rods.get(0);
        ItemEntity second = rods.get(1);
        if (current.m_19879_() != first.m_19879_()) {
            return false;
        }

        ItemStack firstStack = first.m_32055_();
        ItemStack secondStack = second.m_32055_();
        RarityFishingRodItem firstRod = (RarityFishingRodItem) firstStack.m_41720_();
        RarityFishingRodItem secondRod = (RarityFishingRodItem) secondStack.m_41720_();
        // ensureEffects runs on both stacks with the level's random source before mergeRodEffects
        // reads their effect tags.
        FishingUtil.ensureEffects(firstStack, firstRod.rarity, level.f_46441_);
        FishingUtil.ensureEffects(secondStack, secondRod.rarity, level.f_46441_);

        // Rarity rank is the enum ordinal, and a tie keeps the first rod's rarity.
        ModItems.RodRarity outputRarity = firstRod.rarity.ordinal() >= secondRod.rarity.ordinal()
                ? firstRod.rarity
                : secondRod.rarity;
        ItemStack merged = new ItemStack(ModItems.RODS.get(outputRarity).get());
        merged.m_41784_().m_128365_("FishingUpgradeEffects", FishingUtil.mergeRodEffects(firstStack, secondStack));

        // first is handed the merged stack and second is ended, so only one rod entity remains.
        first.m_32045_(merged);
        second.m_146870_();
        return true;
    }
}
