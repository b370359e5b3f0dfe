// Stand-in for Minecraft's built-in registries.
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;

/**
 * Holds three registries, far fewer than Minecraft.
 */
public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>("item");
    public static final Registry<MenuType<?>> MENU = new Registry<>("menu");
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>("creative_mode_tab");
    public static final List<Registry<?>> REGISTRIES = List.of(ITEM, MENU, CREATIVE_MODE_TAB);
}
