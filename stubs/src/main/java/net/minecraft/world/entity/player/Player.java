// Stand-in for Minecraft's Player: inventory, abilities, food, experience, fishing hook and Forge's tick events.
package net.minecraft.world.entity.player;

import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.food.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.*;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    public FishingHook f_36083_;
    public AbstractContainerMenu containerMenu;
    public int totalExperience;

    protected Player(Level level) {
        super(level);
        m_21051_(Attributes.f_22281_).setBaseValue(1.0D);
    }
    public Inventory getInventory() { return inventory; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public void m_6885_() {}
    public FoodData m_36324_() { return foodData; }
    public boolean m_7500_() { return false; }
    public boolean m_5833_() { return false; }
    public RandomSource m_217043_() { return random; }
    /**
     * Only the total changes: Minecraft also updates level and progress, and Forge posts its XP
     * change event.
     */
    public void giveExperiencePoints(int xp) { totalExperience += xp; }
    /**
     * randomly is ignored, and unlike Minecraft the item gets no motion or pickup delay.
     */
    public ItemEntity drop(ItemStack stack, boolean randomly) {
        ItemEntity entity = new ItemEntity(m_9236_(), getX(), getY(), getZ(), stack);
        m_9236_().addFreshEntity(entity);
        return entity;
    }
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.ordinal() - 2);
        };
    }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.ordinal() - 2, stack);
        }
    }
    public Iterable<ItemStack> m_6168_() { return inventory.armor; }
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        inventory.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
