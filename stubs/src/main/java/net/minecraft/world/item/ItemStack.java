// Stand-in for Minecraft's ItemStack: item, count and tag, saved and read through the item registry.
package net.minecraft.world.item;

import com.google.common.collect.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.*;

/**
 * Count is stored as an int here, while Minecraft saves and reads it as a byte, and getHoverName
 * goes straight to the item, where Minecraft first uses a custom name from the stack's display
 * tag.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public boolean is(Item other) { return getItem() == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int amount) { count += amount; }
    public void shrink(int amount) { count -= amount; }
    public int getMaxStackSize() { return getItem().getMaxStackSize(); }
    public CompoundTag getTag() { return tag; }
    public CompoundTag getOrCreateTag() { return tag == null ? tag = new CompoundTag() : tag; }
    /**
     * Minecraft returns null unless the entry under the key is a compound tag, while this stub
     * only checks that the key exists.
     */
    public CompoundTag getTagElement(String key) { return tag != null && tag.contains(key) ? tag.getCompound(key) : null; }
    public int getDamageValue() { return tag == null ? 0 : tag.getInt("Damage"); }
    public void setDamageValue(int damage) { getOrCreateTag().putInt("Damage", Math.max(0, damage)); }
    public Component getHoverName() { return getItem().m_7626_(this); }
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) { return getItem().getAttributeModifiers(slot, this); }
    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }
    public CompoundTag save(CompoundTag out) {
        out.putString("id", String.valueOf(BuiltInRegistries.ITEM.getKey(getItem())));
        out.putInt("Count", count);
        if (tag != null) out.put("tag", tag.copy());
        return out;
    }
    public static ItemStack of(CompoundTag in) {
        Item item = BuiltInRegistries.ITEM.get(new ResourceLocation(in.getString("id")));
        if (item == null) return EMPTY;
        ItemStack stack = new ItemStack(item, in.getInt("Count"));
        if (in.contains("tag")) stack.tag = in.getCompound("tag").copy();
        return stack;
    }
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || Objects.equals(a.tag, b.tag));
    }
    public String toString() { return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()); }
    public Item m_41720_() { return getItem(); }
    public boolean m_41619_() { return isEmpty(); }
    public CompoundTag m_41783_() { return getTag(); }
    public CompoundTag m_41784_() { return getOrCreateTag(); }
    public CompoundTag m_41737_(String key) { return getTagElement(key); }
    public int m_41773_() { return getDamageValue(); }
    public void m_41721_(int damage) { setDamageValue(damage); }
}
