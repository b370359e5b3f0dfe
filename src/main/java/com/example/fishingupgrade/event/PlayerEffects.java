/*
 * Applies RarityFishingRodItem effects read through FishingUtil to players: flight (also granted
 * by armor through ArmorEffectUtil), an attack multiplier that grows with kills, fall
 * cancellation, protection from kill-type damage, and cancellation of attacks, hurt, damage,
 * knockback and death while the player has a hook out and the "invuln" effect. Most handlers read
 * the stack from m_21206_, while the invulnerability check uses FishingUtil.findFishingRod. The
 * kill count and a flight-granted marker live in the player's persistent data; the count is reset
 * when the rod leaves that stack and on clone.
 */
package com.example.fishingupgrade.event;

import com.example.fishingupgrade.item.RarityFishingRodItem;
import com.example.fishingupgrade.util.ArmorEffectUtil;
import com.example.fishingupgrade.util.FishingUtil;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fishingupgrade")
public final class PlayerEffects {

    /**
     * A fixed UUID lets the same modifier be found and replaced each tick instead of piling up
     * copies.
     */
    private static final UUID KILL_POWER_UUID = UUID.fromString("7fef3f5c-0a83-4d2e-9d9f-5e0b5e8c7f21");
    private static final String KILLS = "FishingUpgradeKillCount";

    /**
     * Needs both a non-null hook and the "invuln" effect on the rod that FishingUtil finds; shared
     * by five handlers below.
     */
    private static boolean hasFishingInvulnerability(Player p) {
        if (p.f_36083_ == null) return false;
        ItemStack rod = FishingUtil.findFishingRod(p);
        return rod.m_41720_() instanceof RarityFishingRodItem && FishingUtil.effect(rod, "invuln") > 0;
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        Player p = e.player;
        if (p.m_9236_().f_46443_) return;

        ItemStack rod = p.m_21206_();
        boolean hasRod = rod.m_41720_() instanceof RarityFishingRodItem;
        // Flight is managed only when both m_7500_ and m_5833_ are false; other players keep their
        // abilities untouched.
        boolean survival = !p.m_7500_() && !p.m_5833_();
        boolean needsFlight = survival &&
                ((hasRod && FishingUtil.effect(rod, "flight") > 0) || ArmorEffectUtil.hasEffect(p, "flight"));
        // The marker records that this code turned flight on, so only flight granted here is later
        // taken away.
        boolean granted = p.getPersistentData().m_128471_("FishingUpgradeGrantedFly");

        if (needsFlight) {
            // Allow flying once and keep it while the rod or armor still grants flight.
            if (!p.m_150110_().f_35936_) {
                p.m_150110_().f_35936_ = true;
                p.getPersistentData().m_128379_("FishingUpgradeGrantedFly", true);
                p.m_6885_();
            }
        } else if (granted && survival) {
            p.m_150110_().f_35936_ = false;
            p.m_150110_().f_35935_ = false;
            p.getPersistentData().m_128379_("FishingUpgradeGrantedFly", false);
            p.m_6885_();
        }

        // Without the rod the kill count drops to zero and the modifier is removed, so kills do
        // not carry over once the rod leaves the stack.
        if (!hasRod) {
            clearKillModifier(p);
            return;
        }

        updateKillModifier(p, FishingUtil.effect(rod, "killpower") > 0);
    }

    /**
     * The attack modifier is 1.10^kills minus 1 with MULTIPLY_TOTAL, giving a 10% compound gain
     * per kill. Example: 3 kills give 1.331, an amount of 0.331, so attack is multiplied by 1.331.
     * Any old modifier is removed before the new one is added so it matches the current count.
     * When the effect is absent, only the modifier is dropped and the count is kept.
     */
    private static void updateKillModifier(Player p, boolean active) {
        AttributeInstance a = p.m_21051_(Attributes.f_22281_);
        if (a == null) return;
        AttributeModifier existing = a.m_22111_(KILL_POWER_UUID);
        if (!active) {
            if (existing != null) {
                a.m_22120_(KILL_POWER_UUID);
            }
            return;
        }
        CompoundTag data = p.getPersistentData();
        int kills = Math.max(0, data.m_128451_(KILLS));
        double multiplier = Math.pow(1.10D, kills);
        double amount = Math.max(0.0D, multiplier - 1.0D);
        if (existing != null) {
            a.m_22130_(existing);
        }
        a.m_22118_(new AttributeModifier(KILL_POWER_UUID, "Fishing Upgrade kill power", amount, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    private static void clearKillModifier(Player p) {
        p.getPersistentData().m_128405_(KILLS, 0);
        AttributeInstance a = p.m_21051_(Attributes.f_22281_);
        if (a != null && a.m_22111_(KILL_POWER_UUID) != null) a.m_22120_(KILL_POWER_UUID);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent e) {
        if (e.getEntity().m_9236_().f_46443_) return;
        // Counts the kill only when the source's m_7639_ is a player whose m_21206_ stack has the
        // "killpower" effect.
        if (e.getSource().m_7639_() instanceof Player p) {
            ItemStack rod = p.m_21206_();
            if (rod.m_41720_() instanceof RarityFishingRodItem && FishingUtil.effect(rod, "killpower") > 0) {
                p.getPersistentData().m_128405_(KILLS, p.getPersistentData().m_128451_(KILLS) + 1);
            }
        }
    }

    @SubscribeEvent
    public static void onFall(LivingFallEvent e) {
        if (e.getEntity() instanceof Player p) {
            ItemStack rod = p.m_21206_();
            if (rod.m_41720_() instanceof RarityFishingRodItem && FishingUtil.effect(rod, "fall") > 0) {
                e.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent e) {
        if (e.getEntity() instanceof Player p) {
            if (hasFishingInvulnerability(p)) {
                e.setCanceled(true);
                return;
            }
            ItemStack rod = p.m_21206_();
            if (!(rod.m_41720_() instanceof RarityFishingRodItem)) return;
            // With "deathproof", an attack is cancelled when the source's m_19385_ id contains
            // "kill" in any letter case, or when the source has the DamageTypeTags.f_268738_ tag.
            if (FishingUtil.effect(rod, "deathproof") > 0 && (e.getSource().m_19385_().toLowerCase().contains("kill") || e.getSource().m_269533_(DamageTypeTags.f_268738_))) {
                e.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent e) {
        // Besides cancelling, the amount is set to 0, so the amount stays 0 even if a later
        // listener reverses the cancel.
        if (e.getEntity() instanceof Player p && hasFishingInvulnerability(p)) {
            e.setCanceled(true);
            e.setAmount(0.0F);
        }
    }

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent e) {
        if (e.getEntity() instanceof Player p && hasFishingInvulnerability(p)) {
            e.setCanceled(true);
            e.setAmount(0.0F);
        }
    }

    @SubscribeEvent
    public static void onKnockback(LivingKnockBackEvent e) {
        if (e.getEntity() instanceof Player p && hasFishingInvulnerability(p)) {
            e.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void preventFishingDeath(LivingDeathEvent e) {
        if (e.getEntity() instanceof Player p && hasFishingInvulnerability(p)) {
            e.setCanceled(true);
            // Cancelling death alone could leave health at or below 0, so it is raised to min(1,
            // m_21233_), which is 1 for a maximum of 20.
            if (p.m_21223_() <= 0.0F) {
                p.m_21153_(Math.min(1.0F, p.m_21233_()));
            }
        }
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone e) {
        // The new player entity made on clone starts with a zero kill count.
        e.getEntity().getPersistentData().m_128405_(KILLS, 0);
    }
}
