// Stand-in for Minecraft's synced integer of a menu.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    public static DataSlot standalone() {
        return new DataSlot() { int value; public int get() { return value; } public void set(int v) { value = v; } };
    }
    public abstract int get();
    public abstract void set(int value);
}
