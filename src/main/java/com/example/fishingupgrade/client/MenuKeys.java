/*
 * On every client tick, drains all pending presses of the two menu key bindings and sends one
 * open-menu request per press to the server: false for the cooler, true for the crystal accessory.
 */
package com.example.fishingupgrade.client;

import com.example.fishingupgrade.network.OpenMenuPacket;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fishingupgrade", value = Dist.CLIENT)
public final class MenuKeys {
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        while (ClientSetup.OPEN_COOLER.consumeClick()) OpenMenuPacket.CHANNEL.sendToServer(new OpenMenuPacket(false));
        while (ClientSetup.OPEN_CRYSTAL_ACCESSORY.consumeClick()) OpenMenuPacket.CHANNEL.sendToServer(new OpenMenuPacket(true));
    }
}
