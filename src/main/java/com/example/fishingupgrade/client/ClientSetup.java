/*
 * Wires up the mod's client side on the mod event bus. The two key mappings are built once as
 * static fields and handed to the key-mapping event. During client setup, each of the two mod menu
 * types is paired with a lambda that builds its screen. Every player renderer skin variant gets a
 * CrystalArmorPowerLayer appended.
 */
package com.example.fishingupgrade.client;

import com.example.fishingupgrade.registry.ModMenus;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "fishingupgrade", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    /**
     * registerKeys passes these same static instances, so anything reading these fields sees the
     * mappings that were registered; both share one category key.
     */
    public static final KeyMapping OPEN_COOLER = new KeyMapping("key.fishingupgrade.open_cooler", InputConstants.Type.KEYSYM, 86, "key.categories.fishingupgrade");
    public static final KeyMapping OPEN_CRYSTAL_ACCESSORY = new KeyMapping("key.fishingupgrade.open_crystal_accessory", InputConstants.Type.KEYSYM, 66, "key.categories.fishingupgrade");

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // The pairing is queued through enqueueWork, and the menu suppliers are only resolved with
        // get() when that queued work runs.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenus.COOLER_MENU.get(),
                    (menu, inventory, title) -> new CoolerScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenus.CRYSTAL_ACCESSORY_MENU.get(),
                    (menu, inventory, title) -> new CrystalAccessoryScreen(menu, inventory, title));
        });
    }

    @SubscribeEvent
    public static void addPlayerLayers(EntityRenderersEvent.AddLayers event) {
        // Each skin name yields its own renderer, and names with no renderer are skipped. The
        // boolean given to the layer is true only for "slim", so each variant bakes its own model
        // layer.
        for (String skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            if (renderer != null) {
                renderer.m_115326_(new CrystalArmorPowerLayer(renderer, event.getEntityModels(), "slim".equals(skin)));
            }
        }
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_COOLER);
        event.register(OPEN_CRYSTAL_ACCESSORY);
    }
}
