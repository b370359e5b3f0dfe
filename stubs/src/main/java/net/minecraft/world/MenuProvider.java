// Stand-in for Minecraft's menu provider.
package net.minecraft.world;

public interface MenuProvider extends net.minecraft.world.inventory.MenuConstructor {}
