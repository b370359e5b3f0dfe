// Stand-in for Forge's ItemFishedEvent, posted when a nibble is reeled in.
package net.minecraftforge.event.entity.player;

import java.util.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;

public class ItemFishedEvent extends PlayerEvent {
    private final List<ItemStack> drops;
    private final int rodDamage;
    public ItemFishedEvent(List<ItemStack> drops, int rodDamage, FishingHook hook) {
        super(hook.m_37168_());
        // The caller's list is kept as is, where Forge copies the drops into a new list.
        this.drops = drops;
        this.rodDamage = rodDamage;
    }
    public List<ItemStack> getDrops() { return drops; }
    public int getRodDamage() { return rodDamage; }
}
