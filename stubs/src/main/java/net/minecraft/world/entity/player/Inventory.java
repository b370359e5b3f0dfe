// Stand-in for Minecraft's player inventory: 36 slots, armor and off hand.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;

public class Inventory implements Container {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }
    public ItemStack getSelected() { return items.get(selected); }
    public int getContainerSize() { return 41; }
    private List<ItemStack> list(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }
    private int index(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : 0; }
    public ItemStack getItem(int slot) { return list(slot).get(index(slot)); }
    public void setItem(int slot, ItemStack stack) { list(slot).set(index(slot), stack); }
    /**
     * Minecraft first tries the selected slot and the off hand; this stub fills only the 36 main
     * slots, in order.
     */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            ItemStack s = items.get(i);
            if (ItemStack.isSameItemSameTags(s, stack) && !s.isEmpty()) {
                int moved = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                ItemStack part = stack.copy();
                part.setCount(moved);
                items.set(i, part);
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }
    public void tick() {
        for (List<ItemStack> list : List.of(items, armor, offhand)) {
            for (int i = 0; i < list.size(); i++) {
                ItemStack s = list.get(i);
                // Minecraft passes selected == i for armor and off hand too; here only the main
                // list's selected slot gets true.
                if (!s.isEmpty()) s.getItem().m_6883_(s, player.m_9236_(), player, i, list == items && i == selected);
            }
        }
    }
}
