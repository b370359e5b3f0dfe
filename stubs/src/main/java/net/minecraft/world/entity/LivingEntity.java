// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment, damage and death with Forge's events.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.eventbus.api.*;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health, lastHurt;
    public boolean dead;
    public int f_20919_;

    protected LivingEntity(Level level) {
        super(level);
        for (Attribute a : List.of(Attributes.f_22276_, Attributes.f_22281_, Attributes.f_22284_)) attributes.put(a, new AttributeInstance(a));
        health = m_21233_();
    }
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.get(attribute).m_22135_(); }
    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }
    public void m_21153_(float health) { setHealth(health); }
    /**
     * Unlike Forge, no LivingHealEvent is posted, so nothing can change or cancel the amount.
     */
    public void m_5634_(float amount) { if (health > 0.0F) setHealth(health + amount); }
    public boolean isAlive() { return super.isAlive() && health > 0.0F; }

    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }
    /**
     * Unlike Minecraft, an effect already present is replaced outright, not merged, and no added
     * event follows.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, effect);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() == Event.Result.DENY) return false;
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public Iterable<ItemStack> m_6168_() { return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD)); }
    public ItemStack getMainHandItem() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return m_6844_(EquipmentSlot.OFFHAND); }
    public ItemStack m_21205_() { return getMainHandItem(); }
    public ItemStack m_21206_() { return getOffhandItem(); }
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem(); }

    public boolean hurt(DamageSource source, float amount) {
        if (m_213877_() || dead || health <= 0.0F) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        float dealt = f_19802_ > 10 ? amount - lastHurt : amount;
        if (f_19802_ > 10 && dealt <= 0.0F) return false;
        if (f_19802_ <= 10) f_19802_ = 20;
        lastHurt = amount;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, dealt);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        // Unlike Minecraft, no armor, enchantment or absorption reduction runs between the hurt
        // and damage events, so the hurt amount reaches LivingDamageEvent unchanged.
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage)) return false;
        setHealth(health - damage.getAmount());
        if (source.m_7639_() != null) knockback(0.4D, getX() - source.m_7639_().getX(), getZ() - source.m_7639_().getZ());
        if (health <= 0.0F) die(source);
        return true;
    }
    /**
     * Only the event is posted; unlike Minecraft, its values are ignored and the entity never
     * moves.
     */
    public void knockback(double strength, double x, double z) {
        MinecraftForge.EVENT_BUS.post(new LivingKnockBackEvent(this, (float) strength, x, z));
    }
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        return damage > 0 && hurt(source, damage);
    }
    public void die(DamageSource source) {
        if (!MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) dead = true;
    }
    protected void tickDeath() {
        if (++f_20919_ >= 20) remove(RemovalReason.KILLED);
    }

    /**
     * Unlike Minecraft's tick, effects never count down or expire here.
     */
    public void tick() {
        super.tick();
        if (f_19802_ > 0) f_19802_--;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = m_6844_(slot);
            ItemStack last = lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
            if (last.getCount() == now.getCount() && ItemStack.isSameItemSameTags(last, now)) continue;
            last.getAttributeModifiers(slot).forEach((a, m) -> m_21051_(a).m_22120_(m.getId()));
            now.getAttributeModifiers(slot).forEach((a, m) -> m_21051_(a).addTransientModifier(m));
            lastEquipment.put(slot, now.copy());
        }
        if (health <= 0.0F) tickDeath();
    }
}
