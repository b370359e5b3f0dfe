/*
 * Item type for the crystal accessory, built with m_41487_(1), plus a static test that recognises
 * such a stack by its item's class.
 */
package com.example.fishingupgrade.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CrystalAccessoryItem extends Item {
    public CrystalAccessoryItem() {
        super(new Item.Properties().m_41487_(1));
    }

    public static boolean is(ItemStack stack) {
        return stack.m_41720_() instanceof CrystalAccessoryItem;
    }
}
