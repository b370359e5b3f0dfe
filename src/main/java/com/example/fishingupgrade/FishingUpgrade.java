/*
 * Mod entry point: attaches the item, creative tab and menu deferred registers to the mod event
 * bus, registers the network packet, and schedules the random-item cache warm-up for common setup.
 */
package com.example.fishingupgrade;

import com.example.fishingupgrade.network.OpenMenuPacket;
import com.example.fishingupgrade.registry.ModCreativeTabs;
import com.example.fishingupgrade.registry.ModItems;
import com.example.fishingupgrade.registry.ModMenus;
import com.example.fishingupgrade.util.FishingUtil;

import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("fishingupgrade")
public final class FishingUpgrade {
    public FishingUpgrade() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(bus);
        ModCreativeTabs.TABS.register(bus);
        ModMenus.MENUS.register(bus);
        OpenMenuPacket.register();
        // The warm-up is queued with enqueueWork, so it runs on the main thread rather than inside
        // the parallel common-setup handler.
        bus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class,
                event -> event.enqueueWork(FishingUtil::warmRandomItemCache));
    }
}
