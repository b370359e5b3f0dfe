// Stand-in for Forge's NetworkHooks: opening a screen sets the open menu.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public class NetworkHooks {
    private static int containerId;
    public static void openScreen(ServerPlayer player, MenuProvider provider) { player.containerMenu = provider.createMenu(++containerId, player.getInventory(), player); }
}
