/*
 * Each player tick, when the player has a FishingHook and FishingUtil finds a
 * RarityFishingRodItem, this damages the entity the hook reports, shortens the hook's lure and
 * hook countdowns, and runs an automatic catch once the nibble counter is positive. The three
 * countdown fields are private to FishingHook, so they are looked up once by reflection; each may
 * end up null, and every use checks for that. State shared between ticks and steps lives in the
 * hook's persistent data: the damage level, the rod attack bonus, a re-entry flag and a fractional
 * speed accumulator.
 */
package com.example.fishingupgrade.event;

import com.example.fishingupgrade.item.RarityFishingRodItem;
import com.example.fishingupgrade.registry.ModItems;
import com.example.fishingupgrade.util.FishingUtil;

import java.lang.reflect.Field;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

@Mod.EventBusSubscriber(modid = "fishingupgrade")
public final class FishingHookSpeed {

    /**
     * Resolved once when the class loads; a null result turns off the features that need that
     * field instead of failing.
     */
    private static final Field NIBBLE = findField("f_37089_", "nibble");
    private static final Field TIME_UNTIL_LURED = findField("f_37090_", "timeUntilLured");
    private static final Field TIME_UNTIL_HOOKED = findField("f_37091_", "timeUntilHooked");

    private static Field findField(String srgName, String devName) {

        try {
            return ObfuscationReflectionHelper.findField(FishingHook.class, srgName);
        } catch (RuntimeException ignored) {
        }

        try {
            Field field = FishingHook.class.getDeclaredField(devName);
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {

        // Forge fires the player tick in two phases, and handling only END runs this logic once
        // per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Nothing happens when the level's f_46443_ flag is set.
        if (event.player.m_9236_().f_46443_) {
            return;
        }

        Player player = event.player;
        FishingHook hook = player.f_36083_;
        if (hook == null) {
            return;
        }

        ItemStack rod = FishingUtil.findFishingRod(player);
        // The pattern variable is kept because accelerateFishing needs the rod's rarity.
        if (!(rod.m_41720_() instanceof RarityFishingRodItem fishingRod)) {
            return;
        }

        // A missing key reads as 0, so hooks with no stored level deal no damage.
        int hookDamageLevel = hook.getPersistentData().m_128451_(FishingUtil.HOOK_DAMAGE_LEVEL);
        if (hookDamageLevel > 0) {
            Entity hooked = hook.m_37170_();
            // The hit repeats every tick while the entity stays hooked and m_6084_ stays true, and
            // the player is never hit by their own hook.
            if (hooked != null && hooked.m_6084_() && hooked != player) {
                double rodAttack = Math.max(0.0D, hook.getPersistentData().m_128459_(FishingUtil.HOOK_ROD_ATTACK_BONUS));
                double playerAttack = Math.max(0.0D, player.m_21133_(Attributes.f_22281_));
                ItemStack mainHand = player.m_21205_();
                if (mainHand.m_41720_() instanceof RarityFishingRodItem) {
                    playerAttack = Math.max(0.0D, playerAttack - RarityFishingRodItem.fishingPowerAttackBonus(mainHand));
                }
                // Example: level 2, rod bonus 3 and player attack 4 give 50*2+3+4 = 107 damage per
                // tick.
                double totalDamage = 50.0D * hookDamageLevel + rodAttack + playerAttack;
                // f_19802_ is reset to 0 both before and after the damage call.
                hooked.f_19802_ = 0;
                hooked.m_6469_(player.m_269291_().m_269075_(player), (float) totalDamage);
                hooked.f_19802_ = 0;
            }
        }

        int speed = FishingUtil.effect(rod, "speed");
        if (speed > 0) {
            accelerateFishing(hook, fishingRod, speed);
        }

        if (NIBBLE != null) {
            try {
                // Auto-catch runs only while the nibble counter is positive and the hook is still
                // the player's current one.
                if (NIBBLE.getInt(hook) > 0 && player.f_36083_ == hook) {
                    automaticCatchWithoutRetrieval(hook, rod);
                }
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    /**
     * The persistent flag stops re-entry: if m_37156_ leads back here, the nested call returns at
     * once. The finally block clears the flag and zeroes nibble, both countdowns and the speed
     * accumulator even if m_37156_ throws, so the next wait starts from zero.
     */
    private static void automaticCatchWithoutRetrieval(FishingHook hook, ItemStack rod) throws IllegalAccessException {

        CompoundTag data = hook.getPersistentData();
        if (data.m_128471_(FishingUtil.HOOK_AUTO_CATCH_ACTIVE)) {
            return;
        }

        data.m_128379_(FishingUtil.HOOK_AUTO_CATCH_ACTIVE, true);
        try {
            hook.m_37156_(rod);
        } finally {
            data.m_128379_(FishingUtil.HOOK_AUTO_CATCH_ACTIVE, false);
            NIBBLE.setInt(hook, 0);
            if (TIME_UNTIL_HOOKED != null) {
                TIME_UNTIL_HOOKED.setInt(hook, 0);
            }
            if (TIME_UNTIL_LURED != null) {
                TIME_UNTIL_LURED.setInt(hook, 0);
            }
            data.m_128347_("FishingUpgradeSpeedAccumulator", 0.0D);
        }
    }

    /**
     * EGGGGG rods cap both countdowns at 1 at once. Other rods add 2.5 per effect level to an
     * accumulator on the hook and take its whole part off the countdowns, keeping the fraction.
     * Example with effect 1: 0 becomes 2.5, so 2 ticks are removed and 0.5 kept; next tick 3.0
     * removes 3 and keeps 0, which averages 2.5 extra ticks per tick.
     */
    private static void accelerateFishing(FishingHook hook, RarityFishingRodItem rod, int effect) {

        if (TIME_UNTIL_LURED == null && TIME_UNTIL_HOOKED == null) {
            return;
        }

        try {
            if (rod.rarity == ModItems.RodRarity.EGGGGG) {
                if (TIME_UNTIL_LURED != null && TIME_UNTIL_LURED.getInt(hook) > 1) {
                    TIME_UNTIL_LURED.setInt(hook, 1);
                }
                if (TIME_UNTIL_HOOKED != null && TIME_UNTIL_HOOKED.getInt(hook) > 1) {
                    TIME_UNTIL_HOOKED.setInt(hook, 1);
                }
                return;
            }

            CompoundTag data = hook.getPersistentData();
            double acc = data.m_128459_("FishingUpgradeSpeedAccumulator") + (2.5D * effect);
            int extra = (int) Math.floor(acc);
            data.m_128347_("FishingUpgradeSpeedAccumulator", acc - extra);

            if (extra <= 0) {
                return;
            }

            if (TIME_UNTIL_LURED != null) {
                int lured = TIME_UNTIL_LURED.getInt(hook);
                // Values of 1 or less are left alone and reductions stop at 1, so these countdowns
                // never reach 0 here.
                if (lured > 1) {
                    TIME_UNTIL_LURED.setInt(hook, Math.max(1, lured - extra));
                }
            }

            if (TIME_UNTIL_HOOKED != null) {
                int hooked = TIME_UNTIL_HOOKED.getInt(hook);
                if (hooked > 1) {
                    TIME_UNTIL_HOOKED.setInt(hook, Math.max(1, hooked - extra));
                }
            }
        } catch (IllegalAccessException ignored) {
        }
    }
}
