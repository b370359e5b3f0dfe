/*
 * Request sent from the client to open one of the two worn-storage menus, with a single boolean
 * that chooses the crystal accessory over the cooler. register is called from the mod constructor.
 * The handler opens a menu only when the matching worn stack is present and uses its hover name as
 * the title.
 */
package com.example.fishingupgrade.network;

import com.example.fishingupgrade.registry.ModMenus;
import com.example.fishingupgrade.util.FishingUtil;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public record OpenMenuPacket(boolean crystal) {
    /**
     * Both sides must report protocol version "1" for the channel to accept each other.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("fishingupgrade", "main"), () -> "1", "1"::equals, "1"::equals);

    public static void register() {
        CHANNEL.registerMessage(0, OpenMenuPacket.class, (m, buf) -> buf.writeBoolean(m.crystal), buf -> new OpenMenuPacket(buf.readBoolean()), (m, context) -> {
            // The handler runs off the server thread, so the lookup and menu opening are queued
            // onto it, and the packet is marked handled at once.
            context.get().enqueueWork(() -> {
                ServerPlayer player = context.get().getSender();
                ItemStack worn = m.crystal ? FishingUtil.findCrystalAccessory(player) : FishingUtil.findCooler(player);
                // With nothing worn the request is ignored, which is why the key test sees no menu
                // before the item is worn.
                if (!worn.isEmpty()) NetworkHooks.openScreen(player, new SimpleMenuProvider((id, inventory, p) ->
                        (m.crystal ? ModMenus.CRYSTAL_ACCESSORY_MENU : ModMenus.COOLER_MENU).get().create(id, inventory), worn.getHoverName()));
            });
            context.get().setPacketHandled(true);
        });
    }
}
