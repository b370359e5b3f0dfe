/*
 * Defines one crystal armor piece for each rarity and armor type, and every piece shares
 * CrystalArmorMaterial.INSTANCE. Random effects are attached through
 * ArmorEffectUtil.ensureEffects, both from the m_7836_ override and on each inventory tick while
 * the level's f_46443_ flag is false. A dropped piece's item entity is handed to
 * ArmorFusion.tryFuse. The stored effects tag and the FUSION_COUNT integer are read back for the
 * tooltip, while the rarity picks the colour, the name prefix and the texture file.
 */
package com.example.fishingupgrade.item;

import com.example.fishingupgrade.event.ArmorFusion;
import com.example.fishingupgrade.registry.ModItems;
import com.example.fishingupgrade.util.ArmorEffectUtil;
import com.example.fishingupgrade.util.FishingUtil;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class CrystalArmorItem extends ArmorItem {
    /**
     * Key in the stack's root tag that fusionCount reads to show how many fusions a piece has gone
     * through.
     */
    public static final String FUSION_COUNT = "FishingUpgradeArmorFusionCount";

    /**
     * Fixed at construction, it feeds the effect rolls in ensureEffects, the name colour, the
     * tooltip text and, through rarity.id, the texture path.
     */
    public final ModItems.RodRarity rarity;

    public CrystalArmorItem(ModItems.RodRarity rarity, ArmorItem.Type type) {
        super(CrystalArmorMaterial.INSTANCE, type, new Item.Properties().m_41487_(1));
        this.rarity = rarity;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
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
        // The parent runs first, and then effects are ensured with the player's random source; the
        // same call repeats on every qualifying inventory tick below, so ensureEffects is
        // routinely called on stacks that already have effects.
        super.m_7836_(stack, level, player);
        ArmorEffectUtil.ensureEffects(stack, rarity, player.m_217043_());
    }

    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        // When the entity's level has f_46443_ set, the && short-circuits to false and tryFuse is
        // never called.
        return !entity.m_9236_().f_46443_ && ArmorFusion.tryFuse(entity);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        // Whenever the value read by m_41773_ is nonzero, it is written back to zero on each tick,
        // which matches the infinite-durability tooltip line; the check skips the write when it is
        // already zero.
        if (stack.m_41773_() != 0) {
            stack.m_41721_(0);
        }
        // Effects are assigned only when a Player holds the piece and only under the same f_46443_
        // guard that onEntityItemUpdate uses.
        if (!level.f_46443_ && entity instanceof Player player) {
            ArmorEffectUtil.ensureEffects(stack, rarity, player.m_217043_());
        }
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // The switch expression covers all four armor types and has no default; for example, boots
        // give rarity.name followed by the boots suffix.
        String suffix = switch (m_266204_()) {
            case HELMET -> "クリスタルヘルメット";
            case CHESTPLATE -> "クリスタルチェストプレート";
            case LEGGINGS -> "クリスタルレギンス";
            case BOOTS -> "クリスタルブーツ";
        };
        return Component.m_237113_(rarity.name + suffix).m_130940_(FishingUtil.color(rarity));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("レアリティ: ").m_130940_(ChatFormatting.GRAY)
            .m_7220_(Component.m_237113_(rarity.name).m_130940_(FishingUtil.color(rarity))));
        tooltip.add(Component.m_237113_("耐久力: 無限").m_130940_(ChatFormatting.AQUA));
        // A null result means no effects compound exists yet, so the unappraised line is shown
        // instead of the effect details.
        CompoundTag tag = stack.m_41737_(ArmorEffectUtil.EFFECTS_TAG);
        if (tag == null) {
            tooltip.add(Component.m_237113_("未鑑定の防具効果（クラフト時に決定）").m_130940_(ChatFormatting.DARK_GRAY));
        } else {
            ArmorEffectUtil.appendTooltip(tag, tooltip);
        }
        // The set-bonus text appears only on EGGGGG pieces; the behaviour itself is applied in
        // LivingEntityMixin through hasFullEgggggSet.
        if (rarity == ModItems.RodRarity.EGGGGG) {
            tooltip.add(Component.m_237113_("eggggg 4部位セット: 死亡無効 + 満腹度・隠し満腹度を常時最大").m_130940_(ChatFormatting.GOLD));
        }
        int fusions = fusionCount(stack);
        // With zero fusions the count line is left out.
        if (fusions > 0) {
            tooltip.add(Component.m_237113_("合成回数: " + fusions).m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    public static int fusionCount(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Returns 0 when m_41783_ yields no tag, and Math.max turns any negative stored value into
        // 0, so a stored -3 reads as 0.
        return tag == null ? 0 : Math.max(0, tag.m_128451_(FUSION_COUNT));
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Leggings use layer 2 and every other slot uses layer 1; for example, rarity id x on LEGS
        // gives fishingupgrade:textures/models/armor/x_layer_2.png.
        String layer = slot == EquipmentSlot.LEGS ? "2" : "1";
        return "fishingupgrade:textures/models/armor/" + rarity.id + "_layer_" + layer + ".png";
    }
}
