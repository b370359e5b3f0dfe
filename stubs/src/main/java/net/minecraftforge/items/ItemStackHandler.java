// Stand-in for Forge's ItemStackHandler: a fixed list of stacks.
package net.minecraftforge.items;

import java.util.*;
import net.minecraft.world.item.*;

public class ItemStackHandler implements IItemHandlerModifiable {
    private final List<ItemStack> stacks;
    public ItemStackHandler(int size) { stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY)); }
    public int getSlots() { return stacks.size(); }
    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    /**
     * No onContentsChanged call follows, unlike Forge's handler, which calls it after each set.
     */
    public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); }
}
