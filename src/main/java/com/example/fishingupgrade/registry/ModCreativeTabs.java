/*
 * Registers one creative-mode tab under the "fishingupgrade" namespace, with the COMMON rod as its
 * icon and a display list filled from the item maps in ModItems. TABS has to be registered on the
 * mod event bus, as any Forge deferred register does, before MAIN exists. The builder lambdas run
 * only when the tab is created or shown, so they read the ModItems registry objects after those
 * have been registered.
 */
package com.example.fishingupgrade.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    private ModCreativeTabs() {}

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "fishingupgrade");

    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.fishingupgrade"))
            .m_257737_(() -> new ItemStack(ModItems.RODS.get(ModItems.RodRarity.COMMON).get()))
            .m_257501_((parameters, output) -> {
                // Fixed display order: cooler box and crystal accessory, then every crystal in
                // enum order, then every rod, then each rarity's armor set. The tab is therefore
                // grouped by item kind, not by rarity.
                output.m_246326_(ModItems.COOLER_BOX.get());
                output.m_246326_(ModItems.CRYSTAL_ACCESSORY.get());
                for (ModItems.RodRarity rarity : ModItems.RodRarity.values()) output.m_246326_(ModItems.CRYSTALS.get(rarity).get());
                for (ModItems.RodRarity rarity : ModItems.RodRarity.values()) output.m_246326_(ModItems.RODS.get(rarity).get());
                // Each lookup relies on ModItems having put all four armor types for every rarity;
                // with ten rarities this adds 40 armor entries.
                for (ModItems.RodRarity rarity : ModItems.RodRarity.values()) {
                    output.m_246326_(ModItems.ARMOR.get(rarity).get(ArmorItem.Type.HELMET).get());
                    output.m_246326_(ModItems.ARMOR.get(rarity).get(ArmorItem.Type.CHESTPLATE).get());
                    output.m_246326_(ModItems.ARMOR.get(rarity).get(ArmorItem.Type.LEGGINGS).get());
                    output.m_246326_(ModItems.ARMOR.get(rarity).get(ArmorItem.Type.BOOTS).get());
                }
            })
            .m_257652_());
}
