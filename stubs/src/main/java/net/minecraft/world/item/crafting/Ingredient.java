// Stand-in for Minecraft's recipe ingredient.
package net.minecraft.world.item.crafting;

public final class Ingredient {
    public static final Ingredient f_43901_ = new Ingredient();
}
