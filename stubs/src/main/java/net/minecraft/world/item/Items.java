// Stand-in for Minecraft's vanilla items: only those the jobs need.
package net.minecraft.world.item;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item COD = register("cod", new Item(new Item.Properties()));
    public static final Item FISHING_ROD = register("fishing_rod", new FishingRodItem(new Item.Properties().m_41487_(1)));

    private static Item register(String id, Item item) { return BuiltInRegistries.ITEM.register(new ResourceLocation(id), item); }
}
