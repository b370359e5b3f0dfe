// Stand-in for Minecraft's ArmorItem: its slot and its armor points when worn.
package net.minecraft.world.item;

import com.google.common.collect.*;
import java.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;

public class ArmorItem extends Item {
    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);
        private final EquipmentSlot slot;
        Type(EquipmentSlot slot) { this.slot = slot; }
        public EquipmentSlot getSlot() { return slot; }
    }
    private final ArmorMaterial material;
    private final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }
    public Type m_266204_() { return type; }
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        if (slot != type.getSlot()) return ImmutableMultimap.of();
        // Minecraft also adds toughness and knockback resistance and uses fixed per-type UUIDs.
        return ImmutableMultimap.of(Attributes.f_22284_, new AttributeModifier(UUID.nameUUIDFromBytes(type.name().getBytes()),
                "Armor modifier", material.m_7366_(type), AttributeModifier.Operation.ADDITION));
    }
}
