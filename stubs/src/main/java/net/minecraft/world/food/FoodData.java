// Stand-in for Minecraft's hunger.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturation = 5.0F;
    public int getFoodLevel() { return foodLevel; }
    public float getSaturationLevel() { return saturation; }
    public void m_38705_(int food) { foodLevel = food; }
    public void m_38717_(float saturation) { this.saturation = saturation; }
}
