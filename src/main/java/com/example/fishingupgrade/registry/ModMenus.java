/*
 * Deferred register for the two menu types, each built from its menu's two-argument constructor so
 * either side can create the menu from a container id and inventory. MENUS is attached to the mod
 * bus in the entry class, and the RegistryObjects resolve only after that registration has run.
 */
package com.example.fishingupgrade.registry;

import com.example.fishingupgrade.menu.CoolerMenu;
import com.example.fishingupgrade.menu.CrystalAccessoryMenu;

import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "fishingupgrade");

    public static final RegistryObject<MenuType<CoolerMenu>> COOLER_MENU =
            MENUS.register("cooler", () -> new MenuType<>(CoolerMenu::new, FeatureFlags.VANILLA_SET));

    public static final RegistryObject<MenuType<CrystalAccessoryMenu>> CRYSTAL_ACCESSORY_MENU =
            MENUS.register("crystal_accessory", () -> new MenuType<>(CrystalAccessoryMenu::new, FeatureFlags.VANILLA_SET));

    private ModMenus() {}
}
