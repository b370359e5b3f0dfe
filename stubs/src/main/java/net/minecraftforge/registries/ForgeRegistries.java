// Stand-in for Forge's registries, backed by the built-in ones.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final Registry<Item> ITEMS = BuiltInRegistries.ITEM;
    public static final Registry<MenuType<?>> MENU_TYPES = BuiltInRegistries.MENU;
}
