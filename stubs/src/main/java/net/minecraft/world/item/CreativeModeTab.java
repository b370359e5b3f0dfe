// Stand-in for Minecraft's creative tab: title, icon and the generator of its items.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.level.*;

public final class CreativeModeTab {
    private Component title;
    private Supplier<ItemStack> icon;
    private DisplayItemsGenerator generator;

    public interface Output { void m_246326_(ItemLike item); }
    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }
    public record ItemDisplayParameters() {}

    public static Builder builder() { return new Builder(); }
    public Component getDisplayName() { return title; }
    public ItemStack getIconItem() { return icon.get(); }
    /**
     * Unlike Minecraft, items are rebuilt on each call and duplicates are not rejected.
     */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        generator.accept(new ItemDisplayParameters(), item -> items.add(new ItemStack(item)));
        return items;
    }

    public static final class Builder {
        private final CreativeModeTab tab = new CreativeModeTab();
        public Builder m_257941_(Component title) { tab.title = title; return this; }
        public Builder m_257737_(Supplier<ItemStack> icon) { tab.icon = icon; return this; }
        public Builder m_257501_(DisplayItemsGenerator generator) { tab.generator = generator; return this; }
        public CreativeModeTab m_257652_() { return tab; }
    }
}
