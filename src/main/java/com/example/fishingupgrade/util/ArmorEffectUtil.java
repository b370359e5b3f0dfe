/*
 * Rolls, merges, sums and describes random bonus effects kept on crystal armor stacks under
 * EFFECTS_TAG, as a compound holding a count per effect id. ensureEffects writes that compound
 * once per stack, and mergeArmorEffects builds a combined compound from two stacks. totalEffect
 * and hasEffect add up counts over the player's CrystalArmorItem stacks, and appendTooltip turns a
 * compound into grey text lines. Ids in UNIQUE act as on/off flags kept at 1, while the four
 * stackable ids grow with each point.
 */
package com.example.fishingupgrade.util;

import com.example.fishingupgrade.item.CrystalArmorItem;
import com.example.fishingupgrade.registry.ModItems;

import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ArmorEffectUtil {
    public static final String EFFECTS_TAG = "FishingUpgradeArmorEffects";
    public static final String ATTACK = "attack";
    public static final String DEFENSE = "defense";
    public static final String HEALTH = "health";
    public static final String REGEN = "regen";
    public static final String FLIGHT = "flight";
    public static final String NIGHT_VISION = "nightvision";
    public static final String EFFECT_IMMUNITY = "effect_immunity";
    public static final String STEALTH = "stealth";
    public static final String DEATHPROOF = "deathproof";

    /**
     * Fixed order used for random draws, merging and iteration; the five UNIQUE ids and the four
     * STACKABLE ids together make up this list.
     */
    private static final List<String> EFFECTS = List.of(ATTACK, DEFENSE, HEALTH, REGEN, FLIGHT, NIGHT_VISION,
            EFFECT_IMMUNITY, STEALTH, DEATHPROOF);

    private static final Set<String> UNIQUE = Set.of(FLIGHT, NIGHT_VISION, EFFECT_IMMUNITY, STEALTH, DEATHPROOF);

    private static final List<String> STACKABLE = List.of(ATTACK, DEFENSE, HEALTH, REGEN);

    private ArmorEffectUtil() {}

    /**
     * Returns early when the stack already has an effects compound, so repeated calls keep the
     * first roll. Other tiers draw uniformly from all nine ids until rarity.effects points are
     * stored. For example, COMMON gets exactly one effect, and GREAT gets three points that may
     * pile onto one stackable id.
     */
    public static void ensureEffects(ItemStack stack, ModItems.RodRarity rarity, RandomSource random) {
        if (stack.m_41619_() || stack.m_41737_(EFFECTS_TAG) != null) return;

        CompoundTag effects = new CompoundTag();
        if (rarity == ModItems.RodRarity.EGGGGG) {
            for (String id : EFFECTS) effects.m_128405_(id, 1);
            // EGGGGG first gets every effect once, then 50 - 9 = 41 extra points spread randomly
            // over the stackable ids. Math.max keeps the extra count at zero if a tier's effects
            // were below nine.
            for (int i = 0, remaining = Math.max(0, rarity.effects - EFFECTS.size()); i < remaining; i++) {
                String id = STACKABLE.get(random.m_188503_(STACKABLE.size()));
                effects.m_128405_(id, effects.m_128451_(id) + 1);
            }
        } else {
            int added = 0;
            while (added < rarity.effects) {
                String id = EFFECTS.get(random.m_188503_(EFFECTS.size()));
                // A repeated unique id is redrawn without counting, so it is never stored twice.
                // The loop still ends, because a stackable draw always succeeds, even for tiers
                // above five points such as KAMI_EGUI with 30.
                if (UNIQUE.contains(id) && effects.m_128451_(id) > 0) continue;
                effects.m_128405_(id, effects.m_128451_(id) + 1);
                added++;
            }
        }
        // Written only after the whole compound is built, so a stack never carries a partial roll.
        stack.m_41784_().m_128365_(EFFECTS_TAG, effects);
    }

    /**
     * Stackable counts are added and unique ones capped at 1: attack 2 + 3 gives 5, while flight 1
     * + 1 gives 1. A missing tag counts as all zeros, negatives are clamped to 0, zero totals are
     * left out, and ids outside EFFECTS are dropped.
     */
    public static CompoundTag mergeArmorEffects(ItemStack first, ItemStack second) {
        CompoundTag out = new CompoundTag();
        CompoundTag a = first.m_41737_(EFFECTS_TAG);
        CompoundTag b = second.m_41737_(EFFECTS_TAG);
        for (String id : EFFECTS) {
            int av = a == null ? 0 : Math.max(0, a.m_128451_(id));
            int bv = b == null ? 0 : Math.max(0, b.m_128451_(id));
            int merged = UNIQUE.contains(id) ? Math.min(1, av + bv) : av + bv;
            if (merged > 0) out.m_128405_(id, merged);
        }
        return out;
    }

    /**
     * Yields 0 when the stack has no effects compound; negative stored counts are clamped to 0.
     */
    public static int effect(ItemStack armor, String id) {
        CompoundTag tag = armor.m_41737_(EFFECTS_TAG);
        return tag == null ? 0 : Math.max(0, tag.m_128451_(id));
    }

    /**
     * Yields 0 for a null player. Only CrystalArmorItem stacks count: helmet attack 2 plus boots
     * attack 1 gives 3.
     */
    public static int totalEffect(Player player, String id) {
        if (!inventoryReady(player)) return 0;
        int total = 0;
        for (ItemStack stack : player.m_6168_()) {
            if (stack.m_41720_() instanceof CrystalArmorItem) total += effect(stack, id);
        }
        return total;
    }

    public static boolean hasEffect(Player player, String id) {
        return totalEffect(player, id) > 0;
    }

    /**
     * True only when head, chest, legs and feet each hold EGGGGG crystal armor; a mixed set of any
     * other tier fails.
     */
    public static boolean hasFullEgggggSet(Player player) {
        if (!inventoryReady(player)) return false;
        return isEgg(player.m_6844_(EquipmentSlot.HEAD))
                && isEgg(player.m_6844_(EquipmentSlot.CHEST))
                && isEgg(player.m_6844_(EquipmentSlot.LEGS))
                && isEgg(player.m_6844_(EquipmentSlot.FEET));
    }

    private static boolean inventoryReady(Player player) {
        return player != null && player.m_150109_() != null;
    }

    private static boolean isEgg(ItemStack stack) {
        return stack.m_41720_() instanceof CrystalArmorItem armor && armor.rarity == ModItems.RodRarity.EGGGGG;
    }

    /**
     * Lines always come out in this fixed order, whatever order the tag holds. Regen shows its raw
     * count, and a unique effect shows its label once its count is positive.
     */
    public static void appendTooltip(CompoundTag e, List<Component> out) {
        percent(out, e, ATTACK, "攻撃力 +%d%%");
        percent(out, e, DEFENSE, "防御力 +%d%%");
        percent(out, e, HEALTH, "最大体力 +%d%%");
        int regen = e.m_128451_(REGEN);
        if (regen > 0) out.add(Component.m_237113_("体力リジェネ +" + regen + " / tick").m_130940_(ChatFormatting.GRAY));
        unique(out, e, FLIGHT, "クリエイティブ飛行");
        unique(out, e, NIGHT_VISION, "暗視");
        unique(out, e, EFFECT_IMMUNITY, "暗視以外のエフェクト・状態異常を無効化");
        unique(out, e, STEALTH, "攻撃するまでモブに発見されない");
        unique(out, e, DEATHPROOF, "即死攻撃無効");
    }

    private static void percent(List<Component> out, CompoundTag e, String id, String format) {
        int count = e.m_128451_(id);
        // Each point is worth 10 percent, so an attack count of 3 prints "+30%"; the doubled %% in
        // the format produces a literal percent sign.
        if (count > 0) out.add(Component.m_237113_(String.format(format, count * 10)).m_130940_(ChatFormatting.GRAY));
    }

    private static void unique(List<Component> out, CompoundTag e, String id, String text) {
        if (e.m_128451_(id) > 0) out.add(Component.m_237113_(text).m_130940_(ChatFormatting.GRAY));
    }
}
