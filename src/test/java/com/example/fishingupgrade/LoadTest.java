/*
 * Checks what loading the mod leaves registered: its items, creative tab, menu screens, key
 * bindings and the layer on each player skin renderer, plus the creative tab's item order.
 * Expected values are built from RARITIES and compared with the registries that ModTest's one-time
 * load fills.
 */
package com.example.fishingupgrade;

import static org.junit.jupiter.api.Assertions.*;

import com.example.fishingupgrade.client.*;
import com.example.fishingupgrade.registry.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraftforge.fml.*;
import org.junit.jupiter.api.*;

class LoadTest extends ModTest {
    static final String[] RARITIES = { "common", "great", "yabai", "super_yabai", "egui", "bari_egui", "futsuu_ni_kami", "kami_yabai", "kami_egui", "eggggg" };

    @Test
    void loadRegistersEverything() {
        // 62 is 2 standalone items plus 10 crystals, 10 rods and 40 armour pieces (10 rarities by
        // 4 slots), the same ids the creative tab test builds.
        assertEquals(62, BuiltInRegistries.ITEM.entries().keySet().stream().filter(id -> id.getNamespace().equals("fishingupgrade")).count());
        assertSame(ModCreativeTabs.MAIN.get(), BuiltInRegistries.CREATIVE_MODE_TAB.get(ModCreativeTabs.MAIN.getId()));
        assertInstanceOf(CoolerScreen.class, screen(ModMenus.COOLER_MENU.get()));
        assertInstanceOf(CrystalAccessoryScreen.class, screen(ModMenus.CRYSTAL_ACCESSORY_MENU.get()));
        assertEquals(List.of(ClientSetup.OPEN_COOLER, ClientSetup.OPEN_CRYSTAL_ACCESSORY), Minecraft.m_91087_().f_91066_.keyMappings);
        assertEquals(List.of(86, 66), List.of(ClientSetup.OPEN_COOLER.getKey().getValue(), ClientSetup.OPEN_CRYSTAL_ACCESSORY.getKey().getValue()));
        // The mod's layer must be the first one added to each skin's renderer.
        for (String skin : List.of("default", "slim")) assertInstanceOf(CrystalArmorPowerLayer.class, ModLoader.SKINS.get(skin).layers.get(0));
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private Object screen(MenuType<?> type) {
        // Builds the screen from the factory registered for the menu type, on a fresh menu with
        // container id 1 and a null title; the raw cast lets one helper serve any menu type.
        return ((MenuScreens.ScreenConstructor) MenuScreens.SCREENS.get(type)).create(type.create(1, player.m_150109_()), player.m_150109_(), null);
    }

    @Test
    void creativeTabListsAllItemsInOrder() {
        List<String> expected = new ArrayList<>(List.of("cooler_box", "crystal_accessory"));
        // Expected order is the two standalone items, all crystals then all rods in RARITIES
        // order, then four armour pieces per rarity, e.g. common_helmet, common_chestplate,
        // common_leggings, common_boots, great_helmet.
        for (String kind : List.of("crystal", "rod")) for (String rarity : RARITIES) expected.add(rarity + "_" + kind);
        for (String rarity : RARITIES) for (String piece : List.of("helmet", "chestplate", "leggings", "boots")) expected.add(rarity + "_" + piece);
        List<Item> items = ModCreativeTabs.MAIN.get().getDisplayItems().stream().map(ItemStack::getItem).toList();
        assertEquals(expected.stream().map(id -> stack(id).getItem()).toList(), items);
        assertEquals("itemGroup.fishingupgrade", ModCreativeTabs.MAIN.get().getDisplayName().getString());
        assertSame(stack("common_rod").getItem(), ModCreativeTabs.MAIN.get().getIconItem().getItem());
    }
}
