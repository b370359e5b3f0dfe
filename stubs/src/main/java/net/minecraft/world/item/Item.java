// Stand-in for Minecraft's Item, with the Forge hooks the mod overrides.
package net.minecraft.world.item;

import com.google.common.collect.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class Item implements ItemLike {
    private final int maxStackSize;

    public Item(Properties properties) { maxStackSize = properties.maxStackSize; }
    public static class Properties {
        private int maxStackSize = 64;
        public Properties m_41487_(int max) { maxStackSize = max; return this; }
    }
    public Item m_5456_() { return this; }
    public int getMaxStackSize() { return maxStackSize; }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    /**
     * Unlike Minecraft, which caches this id, it is rebuilt from the registry on each call.
     */
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }
    public Component m_7626_(ItemStack stack) { return Component.translatable(getDescriptionId()); }
    public boolean m_5812_(ItemStack stack) { return false; }
    public boolean m_41465_() { return false; }
    public boolean m_142522_(ItemStack stack) { return false; }
    public void m_7836_(ItemStack stack, Level level, Player player) {}
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) { return false; }
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) { return null; }
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) { return ImmutableMultimap.of(); }
}
