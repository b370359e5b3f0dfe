/*
 * Replaces the usual reward of a catch made while the player holds a rarity rod. The drops are
 * multiplied by the rod's catch effect, and a random item and crystals may be added. Experience
 * and the rod's stored attack bonus grow, and everything is routed into worn storage or the
 * player. The event is cancelled at the end so the normal drops do not also appear. Catches with
 * any other rod return before anything changes.
 */
package com.example.fishingupgrade.event;

import com.example.fishingupgrade.item.RarityFishingRodItem;
import com.example.fishingupgrade.util.FishingUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fishingupgrade")
public final class CatchRewards {
    private CatchRewards() {
    }

    @SubscribeEvent
    public static void onItemFished(ItemFishedEvent event) {
        Player player = event.getEntity();
        ItemStack rod = FishingUtil.findFishingRod(player);
        if (!(rod.m_41720_() instanceof RarityFishingRodItem fishingRod)) {
            return;
        }

        RandomSource random = player.m_217043_();
        List<ItemStack> catches = new ArrayList<>();
        for (ItemStack drop : event.getDrops()) {
            ItemStack multiplied = drop.copy();
            // Each catch level adds another copy of the base amount, so one cod with catch 2
            // becomes 3.
            multiplied.setCount(drop.getCount() * (1 + FishingUtil.effect(rod, "catch")));
            catches.add(multiplied);
        }
        if (FishingUtil.effect(rod, "random") > 0) {
            catches.add(FishingUtil.randomRegistryItem(random));
        }

        // On this path a common crystal is always awarded, and the rarity-based roll may add a
        // second stack.
        List<ItemStack> crystals = new ArrayList<>(List.of(FishingUtil.commonCrystal()));
        ItemStack bonus = FishingUtil.rollBonusCrystal(random, fishingRod.rarity);
        if (!bonus.isEmpty()) {
            crystals.add(bonus);
        }

        // The base of 1-6 points is multiplied by 1 + 3 per xp level, so xp 1 gives 4 to 24.
        player.giveExperiencePoints((random.nextInt(6) + 1) * (1 + 3 * FishingUtil.effect(rod, "xp")));
        int fishPower = FishingUtil.effect(rod, "fishpower");
        if (fishPower > 0) {
            rod.m_41784_().m_128347_(RarityFishingRodItem.ATTACK_BONUS, RarityFishingRodItem.fishingPowerAttackBonus(rod) + fishPower);
        }

        ItemStack accessory = FishingUtil.findCrystalAccessory(player);
        // Crystals the accessory cannot take in full join the catch list, so they follow the fish
        // into the cooler or to the player.
        if (!store(accessory, crystals)) {
            catches.addAll(crystals);
        }
        // store is all-or-nothing, so a cooler that cannot hold every stack leaves the whole catch
        // to the player; whatever m_150109_().add refuses is dropped.
        if (!FishingUtil.hasEquippedCooler(player) || !store(FishingUtil.findCooler(player), catches)) {
            for (ItemStack stack : catches) {
                if (!player.m_150109_().add(stack)) {
                    player.drop(stack, false);
                }
            }
        }
        event.setCanceled(true);
    }

    /**
     * Capacity is checked for the whole list before any stack is added, so storage changes either
     * for every stack or for none; an empty storage stack means nothing is worn.
     */
    private static boolean store(ItemStack storage, List<ItemStack> stacks) {
        if (storage.isEmpty() || !FishingUtil.canStoreAll(storage, stacks)) {
            return false;
        }
        stacks.forEach(stack -> FishingUtil.addToCooler(storage, stack));
        return true;
    }
}
