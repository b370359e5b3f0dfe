// Stand-in for Forge's registries, backed by the built-in ones.
package net.minecraftforge.registries;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;

public final class ForgeRegistries {
    public static final Registry<Item> ITEMS = BuiltInRegistries.ITEM;
    public static final Registry<MenuType<?>> MENU_TYPES = BuiltInRegistries.MENU;
}
