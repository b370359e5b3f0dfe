/*
 * Fishing rod item carrying a fixed rarity tier and per-stack effects stored under the
 * FishingUpgradeEffects tag. Effects are settled through FishingUtil.ensureEffects from the
 * m_7836_ override and, for players when level.f_46443_ is false, from m_6883_. A cast marks the
 * new hook as persistent, and a later use may retrieve it remotely. A dropped rod's entity updates
 * try RodFusion. The attack bonus stored on the stack, which CatchRewards grows, becomes a
 * main-hand modifier.
 */
package com.example.fishingupgrade.item;

import com.example.fishingupgrade.event.RodFusion;
import com.example.fishingupgrade.registry.ModItems;
import com.example.fishingupgrade.util.FishingUtil;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class RarityFishingRodItem extends FishingRodItem {
    /**
     * Tag key for the accumulated bonus: CatchRewards adds the fishpower level to it on each
     * catch, and getAttributeModifiers reads it back.
     */
    public static final String ATTACK_BONUS = "FishingUpgradeRodAttackBonus";
    private static final UUID ATTACK_UUID = UUID.fromString("5c1f7a52-3e4b-4f0c-8d2a-6b9e1f4c7a13");

    /**
     * Fixed per item instance, so each rarity is its own item; RodFusion picks the output item
     * from ModItems.RODS by this value.
     */
    public final ModItems.RodRarity rarity;

    public RarityFishingRodItem(ModItems.RodRarity rarity) {
        super(new Item.Properties().m_41487_(1));
        this.rarity = rarity;
    }

    @Override
    public boolean m_41465_() {
        return false;
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        return false;
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        // The superclass hook runs first, then the stack gets its effects rolled with the player's
        // random source.
        FishingUtil.ensureEffects(stack, rarity, player.m_217043_());
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        // Restricted to a Player holder and to a level whose f_46443_ is false, so only that side
        // rolls the effects.
        if (!level.f_46443_ && entity instanceof Player player) {
            FishingUtil.ensureEffects(stack, rarity, player.m_217043_());
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // f_36083_ holds the player's fishing hook and is read before the superclass use changes
        // it; null here means this use is a cast.
        boolean casting = player.f_36083_ == null;
        // If a persistent hook can be retrieved remotely, that retrieval replaces the cast and the
        // vanilla use is skipped.
        if (casting && FishingUtil.retrievePersistentHookRemotely(player)) {
            return InteractionResultHolder.success(stack);
        }
        InteractionResultHolder<ItemStack> result = super.m_7203_(level, player, hand);
        // Only a fresh cast on the server marks the hook the superclass use just set, tying it to
        // this player and rod stack.
        if (casting && !level.f_46443_) {
            FishingUtil.markPersistentHook(player.f_36083_, player, stack);
        }
        return result;
    }

    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        // Fusion is tried only server-side; returning true, which happens on the tick a fusion
        // succeeds, makes Forge skip the rest of that entity's update.
        return !entity.m_9236_().f_46443_ && RodFusion.tryFuse(entity);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        double bonus = fishingPowerAttackBonus(stack);
        // Outside the main hand, or with no positive bonus, the rod keeps the superclass
        // modifiers.
        if (slot != EquipmentSlot.MAINHAND || bonus <= 0.0D) {
            return super.getAttributeModifiers(slot, stack);
        }
        // The bonus is added flat to Attributes.f_22281_ under the fixed ATTACK_UUID; a stored
        // bonus of 3 gives +3.
        return ImmutableMultimap.of(Attributes.f_22281_, new AttributeModifier(ATTACK_UUID, "Fishing Upgrade rod attack", bonus, AttributeModifier.Operation.ADDITION));
    }

    public static double fishingPowerAttackBonus(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag gives 0, and a negative stored value is clamped to 0, so the
        // modifier is never negative.
        return tag == null ? 0.0D : Math.max(0.0D, tag.m_128459_(ATTACK_BONUS));
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // The name is built only from the rarity, so every stack of one rarity shares the same
        // name and color.
        return Component.m_237113_(rarity.name + "釣り竿").m_130940_(FishingUtil.color(rarity));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("レアリティ: ").m_130940_(ChatFormatting.GRAY)
            .m_7220_(Component.m_237113_(rarity.name).m_130940_(FishingUtil.color(rarity))));
        CompoundTag tag = stack.m_41737_("FishingUpgradeEffects");
        // A stack without the effects tag gets a fixed placeholder line; otherwise
        // appendEffectTooltip lists its effects.
        if (tag == null) {
            tooltip.add(Component.m_237113_("未鑑定の釣り竿効果（クラフト時に決定）").m_130940_(ChatFormatting.DARK_GRAY));
        } else {
            FishingUtil.appendEffectTooltip(tag, tooltip);
        }
    }
}
