/*
 * Forge event handlers that apply the effects stored on crystal armor pieces. Each player tick
 * first handles the full-set case, then, in the END phase only, refreshes every crystal piece. It
 * then turns the summed "attack", "defense" and "health" counts into percentage attribute
 * modifiers and applies regen, effect immunity, night vision and stealth. Stealth relies on
 * provoked flags written to an entity's persistent data when a player attacks it, so a provoked
 * mob may still target that player. The hurt, damage and death handlers cancel sources judged
 * instantly lethal for "deathproof" wearers and keep full-set wearers above zero health.
 */
package com.example.fishingupgrade.event;

import com.example.fishingupgrade.item.CrystalArmorItem;
import com.example.fishingupgrade.util.ArmorEffectUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fishingupgrade")
public final class CrystalArmorEffects {
    private CrystalArmorEffects() {
    }

    /**
     * These fixed UUIDs let each tick find and replace its own modifier instead of adding a new
     * one every tick.
     */
    private static final UUID ATTACK_UUID = UUID.fromString("9aa2951e-7b76-4f12-aee1-b3bcd7af2b88");
    private static final UUID DEFENSE_UUID = UUID.fromString("f2e2a8f8-f28e-4855-9a79-6174b36e5a24");
    private static final UUID HEALTH_UUID = UUID.fromString("22e6eb88-ce2c-4f91-a859-d340fe12e139");
    /**
     * This key remembers whether stealth was on last tick, so the aggro drop runs only on the tick
     * stealth turns on.
     */
    private static final String STEALTH_ACTIVE = "FishingUpgradeArmorStealthActive";
    /**
     * The player's UUID is appended to this prefix, so each entity keeps a separate provoked flag
     * per player.
     */
    private static final String PROVOKED_PREFIX = "FishingUpgradeProvoked_";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.player.m_9236_().f_46443_) {
            return;
        }

        Player player = event.player;
        // This block runs in both tick phases because it sits before the phase check, unlike
        // everything after it.
        if (ArmorEffectUtil.hasFullEgggggSet(player)) {
            player.m_36324_().m_38705_(20);
            player.m_36324_().m_38717_(20.0F);
        }

        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // A crystal piece with a nonzero m_41773_ is reset with m_41721_(0). Each piece also goes
        // through ensureEffects with the player's random source.
        for (ItemStack stack : player.m_6168_()) {
            if (stack.m_41720_() instanceof CrystalArmorItem armor) {
                if (stack.m_41773_() != 0) {
                    stack.m_41721_(0);
                }
                ArmorEffectUtil.ensureEffects(stack, armor.rarity, player.m_217043_());
            }
        }

        // Each attribute gets 10% per summed effect copy; updatePercentModifier does the
        // conversion.
        int attack = ArmorEffectUtil.totalEffect(player, "attack");
        int defense = ArmorEffectUtil.totalEffect(player, "defense");
        int health = ArmorEffectUtil.totalEffect(player, "health");
        updatePercentModifier(player.m_21051_(Attributes.f_22281_), ATTACK_UUID, "Fishing Upgrade crystal armor attack", attack);
        updatePercentModifier(player.m_21051_(Attributes.f_22284_), DEFENSE_UUID, "Fishing Upgrade crystal armor defense", defense);
        updatePercentModifier(player.m_21051_(Attributes.f_22276_), HEALTH_UUID, "Fishing Upgrade crystal armor health", health);
        if (player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }

        // The summed regen count is passed to m_5634_ on every END tick. For example, two copies
        // pass 2.
        int regen = ArmorEffectUtil.totalEffect(player, "regen");
        if (regen > 0 && player.m_6084_() && player.m_21223_() < player.m_21233_()) {
            player.m_5634_(regen);
        }

        if (ArmorEffectUtil.hasEffect(player, "effect_immunity")) {
            // The loop runs over a copy because removing effects from the live collection while
            // iterating it would fail. The effect granted by the nightvision branch is kept.
            for (MobEffectInstance effect : new ArrayList<>(player.m_21220_())) {
                if (effect.m_19544_() != MobEffects.f_19611_) {
                    player.m_21195_(effect.m_19544_());
                }
            }
        }

        if (ArmorEffectUtil.hasEffect(player, "nightvision")) {
            MobEffectInstance current = player.m_21124_(MobEffects.f_19611_);
            // It is re-applied for 320 ticks only when it is missing or has fewer than 220 ticks
            // left, so it refreshes about every 100 ticks rather than every tick.
            if (current == null || current.m_19557_() < 220) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 320, 0, true, false, false));
            }
        }

        // On entering stealth, drop the aggro of nearby mobs that were not provoked
        boolean stealth = ArmorEffectUtil.hasEffect(player, "stealth");
        boolean wasStealth = player.getPersistentData().m_128471_(STEALTH_ACTIVE);
        if (stealth && !wasStealth) {
            // Scans Mob entities in the player's box grown by 64 on each side. A mob is cleared
            // with m_6710_(null) only if its m_5448_ is this player and that player has not
            // provoked it.
            for (Mob mob : player.m_9236_().m_45976_(Mob.class, player.m_20191_().m_82400_(64.0D))) {
                if (mob.m_5448_() == player && !isProvoked(mob, player)) {
                    mob.m_6710_(null);
                }
            }
        }
        // The flag is written every tick, so losing stealth resets it and the next time stealth
        // comes on, the aggro drop runs again.
        player.getPersistentData().m_128379_(STEALTH_ACTIVE, stealth);

        if (ArmorEffectUtil.hasFullEgggggSet(player)) {
            float current = player.m_21223_();
            float max = player.m_21233_();
            if (!Float.isFinite(current) || current < 1.0F) {
                player.m_21153_(1.0F);
            } else if (Float.isFinite(max) && max >= 1.0F && current > max) {
                player.m_21153_(max);
            }
            player.f_20919_ = 0;
        }
    }

    /**
     * The amount is copies × 0.1 with MULTIPLY_TOTAL, so 3 copies give 0.3, a 30% boost on the
     * total. An existing modifier within 1e-7 of that amount is left alone; otherwise it is
     * removed and re-added. Zero or negative copies only remove it, and a null attribute is
     * ignored.
     */
    private static void updatePercentModifier(AttributeInstance attribute, UUID id, String name, int copies) {
        if (attribute == null) {
            return;
        }

        AttributeModifier old = attribute.m_22111_(id);
        double amount = Math.max(0, copies) * 0.1D;
        if (old != null && Math.abs(old.m_22218_() - amount) < 1.0E-7D) {
            return;
        }
        if (old != null) {
            attribute.m_22130_(old);
        }
        if (amount > 0.0D) {
            attribute.m_22118_(new AttributeModifier(id, name, amount, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    /**
     * HIGHEST priority sets the denial before lower-priority listeners run. Only the effect that
     * the nightvision branch grants is let through.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (!ArmorEffectUtil.hasEffect(player, "effect_immunity")) {
            return;
        }

        if (event.getEffectInstance().m_19544_() != MobEffects.f_19611_) {
            event.setResult(Event.Result.DENY);
        }
    }

    /**
     * Cancelling stops a stealth wearer from becoming the new target unless the entity is marked
     * provoked by that same player.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onTargetChange(LivingChangeTargetEvent event) {
        LivingEntity target = event.getNewTarget();
        if (!(target instanceof Player player) || !ArmorEffectUtil.hasEffect(player, "stealth")) {
            return;
        }

        if (isProvoked(event.getEntity(), player)) {
            return;
        }

        event.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttack(LivingAttackEvent event) {
        // Marking happens whenever the source's m_7639_ is a player, before the player-only
        // checks, so even a player victim gets marked.
        if (event.getSource().m_7639_() instanceof Player attacker) {
            markProvoked(event.getEntity(), attacker);
        }

        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        // Full-set wearers skip the deathproof check here; onDamage and onDeath cover them
        // instead.
        if (ArmorEffectUtil.hasFullEgggggSet(player)) {
            return;
        }

        if (!ArmorEffectUtil.hasEffect(player, "deathproof")) {
            return;
        }

        // NaN makes looksLikeInstantDeath skip its amount test, so only the tag and the source id
        // decide.
        if (looksLikeInstantDeath(event.getSource(), Float.NaN)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (ArmorEffectUtil.hasFullEgggggSet(player)) {
            return;
        }

        if (!ArmorEffectUtil.hasEffect(player, "deathproof")) {
            return;
        }

        if (looksLikeInstantDeath(event.getSource(), event.getAmount())) {
            event.setCanceled(true);
            event.setAmount(0.0F);
        }
    }

    /**
     * LOWEST priority with receiveCanceled means this handler sees the amount after other
     * listeners have run, even if one of them cancelled the event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onDamage(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        // A full set never lets damage take the player below one health point
        if (ArmorEffectUtil.hasFullEgggggSet(player)) {
            // At 5 health, a 10-point hit becomes min(10, 4) = 4, leaving 1. At 0.5 health the
            // value is raised to 1 in the formula, so the amount becomes 0.
            float health = Math.max(1.0F, player.m_21223_());
            event.setAmount(Math.max(0.0F, Math.min(event.getAmount(), health - 1.0F)));
            return;
        }

        if (!ArmorEffectUtil.hasEffect(player, "deathproof")) {
            return;
        }

        if (looksLikeInstantDeath(event.getSource(), event.getAmount())) {
            event.setCanceled(true);
            event.setAmount(0.0F);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (!ArmorEffectUtil.hasFullEgggggSet(player)) {
            return;
        }

        // Death is cancelled, health is set back to 1 and f_20919_ is zeroed, the same as the
        // full-set clamp at the end of onPlayerTick.
        event.setCanceled(true);
        player.m_21153_(1.0F);
        player.f_20919_ = 0;
    }

    /**
     * The checks run in order: the damage-type tag, then an infinite amount or one of at least
     * 1,000,000, then substrings of the lowercased source id. An id containing "void" counts
     * regardless of the amount.
     */
    private static boolean looksLikeInstantDeath(DamageSource source, float amount) {
        if (source.m_269533_(DamageTypeTags.f_268738_)) {
            return true;
        }

        if (Float.isInfinite(amount) || (!Float.isNaN(amount) && amount >= 1_000_000.0F)) {
            return true;
        }

        String id = source.m_19385_().toLowerCase(Locale.ROOT);
        return id.contains("kill")
                || id.contains("infinity")
                || id.contains("infinite")
                || id.contains("absolute")
                || id.contains("void");
    }

    private static void markProvoked(LivingEntity entity, Player player) {
        // The key uses the player's m_20148_, so one entity can be provoked by several players.
        // Nothing in this file clears the flag.
        entity.getPersistentData().m_128379_(PROVOKED_PREFIX + player.m_20148_(), true);
    }

    private static boolean isProvoked(LivingEntity entity, Player player) {
        return entity.getPersistentData().m_128471_(PROVOKED_PREFIX + player.m_20148_());
    }
}
