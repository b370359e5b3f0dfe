// Stand-in for Minecraft's dropped item: Forge's onEntityItemUpdate, then its age.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class ItemEntity extends Entity {
    private ItemStack stack;
    private int age;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level);
        setPos(x, y, z);
        this.stack = stack;
    }
    public ItemStack m_32055_() { return stack; }
    public void m_32045_(ItemStack stack) { this.stack = stack; }
    /**
     * Unlike Minecraft, age only counts up and never discards the item at its lifespan.
     */
    public void tick() {
        if (!stack.isEmpty() && stack.getItem().onEntityItemUpdate(stack, this)) return;
        if (stack.isEmpty()) {
            discard();
            return;
        }
        super.tick();
        age++;
    }
}
