/*
 * Tests the worn-storage menus end to end. Key presses on a stub client open the matching menu
 * only while the item is worn. Screen clicks, buttons and shift-clicks take, store, sort and page
 * through cooler entries. press connects a client player that shares the server player's UUID to
 * the singleplayer server, clicks a key and ticks the client so MenuKeys sends its packet.
 */
package com.example.fishingupgrade;

import static org.junit.jupiter.api.Assertions.*;

import com.example.fishingupgrade.client.*;
import com.example.fishingupgrade.menu.*;
import com.example.fishingupgrade.util.*;
import com.mojang.blaze3d.platform.*;
import net.minecraft.client.*;
import net.minecraft.client.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import org.junit.jupiter.api.*;

class CoolerTest extends ModTest {
    Minecraft mc = Minecraft.m_91087_();

    CoolerMenu press(int key) {
        mc.singleplayerServer = server;
        mc.f_91074_ = new AbstractClientPlayer(new Level(true));
        mc.f_91074_.setUUID(player.getUUID());
        KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(key));
        mc.tick();
        return (CoolerMenu) player.containerMenu;
    }

    ItemStack wear(int slot, String id, Item item, int count) {
        ItemStack worn = wear(slot, id);
        FishingUtil.addToCooler(worn, new ItemStack(item, count));
        return worn;
    }

    @Test
    void keysOpenTheWornItemsMenu() {
        assertNull(press(86));
        assertNull(press(66));
        // The 130 stored cod show as one entry, so entry counts are not limited to a stack size.
        wear(0, "cooler_box", Items.COD, 130);
        assertEquals("[130 minecraft:cod]", press(86).entries().toString());
        wear(1, "crystal_accessory", Items.FISHING_ROD, 1);
        assertEquals("[1 minecraft:fishing_rod]", press(66).entries().toString());
        assertInstanceOf(CrystalAccessoryMenu.class, player.containerMenu);
    }

    @Test
    void takeStoreSortAndPages() {
        var cooler = wear(0, "cooler_box", Items.FISHING_ROD, 1);
        FishingUtil.addToCooler(cooler, new ItemStack(Items.COD, 130));
        var menu = press(86);
        // A second menu instance is built on the client for the screen; its button clicks still
        // reach the server menu through the shared container id.
        var screen = new CoolerScreen((CoolerMenu) menu.getType().create(menu.containerId, mc.f_91074_.getInventory()), null, null);
        // With leftPos and topPos at 0, the first click lands on cell 47 (sort) and the second on
        // cell 0 (take); sorting puts the cod ahead of the rod.
        screen.mouseClicked(45, 110, 0);
        screen.mouseClicked(10, 20, 0);
        // Taking hands out one full stack of 64 from 130, leaving 66 stored.
        assertEquals("64 minecraft:cod", "" + player.m_150109_().items.get(0));
        assertEquals("[66 minecraft:cod, 1 minecraft:fishing_rod]", menu.entries().toString());
        FishingUtil.addToCooler(cooler, new ItemStack(Items.COD, 900));
        // After 900 more cod the entry is 966; shift-clicking the 64 cod in slot 0 moves 34, which
        // brings it to 1000 and leaves 30.
        menu.quickMoveStack(player, 0);
        assertEquals("30 minecraft:cod", "" + player.m_150109_().items.get(0));
        assertEquals(1000, menu.entries().get(0).getCount());
        // Each fish gets a distinct tag, so the 45 additions stay separate entries, for 47 entries
        // in all.
        for (int i = 0; i < 45; i++) {
            var fish = new ItemStack(Items.COD);
            fish.getOrCreateTag().putInt("n", i);
            FishingUtil.addToCooler(cooler, fish);
        }
        menu.clickMenuButton(player, 46);
        // The second next press is ignored because nothing lies past page 1, which shows the last
        // 2 of the 47 entries.
        menu.clickMenuButton(player, 46);
        assertEquals(2, menu.entries().size());
        menu.clickMenuButton(player, 45);
        assertEquals(45, menu.entries().size());
    }
}
