/*
 * Declares every item of the mod on one deferred item register. There are two standalone items,
 * and for each RodRarity there is a rod, a crystal and four armor pieces. The per-rarity registry
 * objects are kept in enum-keyed maps, so other code can look items up by rarity and armor type.
 * The static block runs once, when the class loads, before any caller can read the maps. Each
 * registry name is the rarity's id plus a suffix.
 */
package com.example.fishingupgrade.registry;

import com.example.fishingupgrade.item.CoolerBoxItem;
import com.example.fishingupgrade.item.CrystalAccessoryItem;
import com.example.fishingupgrade.item.CrystalArmorItem;
import com.example.fishingupgrade.item.RarityFishingRodItem;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    /**
     * Tiers shared by rods, crystals and armor. id is the registry-name prefix.
     * ArmorEffectUtil.ensureEffects reads effects as the number of effect points rolled for an
     * armor piece of that tier, for example 5 for YABAI and 50 for EGGGGG.
     */
    public enum RodRarity {
        COMMON("common", "ふつう", 1),
        GREAT("great", "すごい", 3),
        YABAI("yabai", "やばい", 5),
        SUPER_YABAI("super_yabai", "超やばい", 7),
        EGUI("egui", "えぐい", 9),
        BARI_EGUI("bari_egui", "ばりえぐい", 11),
        FUTSUU_NI_KAMI("futsuu_ni_kami", "ふつうに神", 20),
        KAMI_YABAI("kami_yabai", "神やばい", 25),
        KAMI_EGUI("kami_egui", "神えぐい", 30),
        EGGGGG("eggggg", "eggggg", 50);

        public final String id;
        public final String name;
        public final int effects;

        RodRarity(String id, String name, int effects) {
            this.id = id;
            this.name = name;
            this.effects = effects;
        }
    }

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "fishingupgrade");

    /**
     * Filled in the static block with one entry per constant, so a get with any RodRarity finds a
     * registry object.
     */
    public static final Map<RodRarity, RegistryObject<Item>> RODS = new EnumMap<>(RodRarity.class);
    public static final Map<RodRarity, RegistryObject<Item>> CRYSTALS = new EnumMap<>(RodRarity.class);
    /**
     * The inner EnumMap holds only HELMET, CHESTPLATE, LEGGINGS and BOOTS; a lookup with any other
     * ArmorItem.Type yields null.
     */
    public static final Map<RodRarity, Map<ArmorItem.Type, RegistryObject<Item>>> ARMOR = new EnumMap<>(RodRarity.class);

    public static final RegistryObject<Item> COOLER_BOX =
            ITEMS.register("cooler_box", CoolerBoxItem::new);

    public static final RegistryObject<Item> CRYSTAL_ACCESSORY =
            ITEMS.register("crystal_accessory", CrystalAccessoryItem::new);

    static {
        // For YABAI this registers yabai_rod, yabai_crystal, yabai_helmet, yabai_chestplate,
        // yabai_leggings and yabai_boots. Ten rarities give 60 items, plus cooler_box and
        // crystal_accessory. Each supplier captures its own loop rarity, so the item is built for
        // the right tier when registration fires.
        for (RodRarity rarity : RodRarity.values()) {
            RODS.put(rarity, ITEMS.register(rarity.id + "_rod", () -> new RarityFishingRodItem(rarity)));
            CRYSTALS.put(rarity, ITEMS.register(rarity.id + "_crystal",
                    () -> new Item(new Item.Properties().m_41487_(64))));
            Map<ArmorItem.Type, RegistryObject<Item>> set = new EnumMap<>(ArmorItem.Type.class);
            set.put(ArmorItem.Type.HELMET, ITEMS.register(rarity.id + "_helmet",
                    () -> new CrystalArmorItem(rarity, ArmorItem.Type.HELMET)));
            set.put(ArmorItem.Type.CHESTPLATE, ITEMS.register(rarity.id + "_chestplate",
                    () -> new CrystalArmorItem(rarity, ArmorItem.Type.CHESTPLATE)));
            set.put(ArmorItem.Type.LEGGINGS, ITEMS.register(rarity.id + "_leggings",
                    () -> new CrystalArmorItem(rarity, ArmorItem.Type.LEGGINGS)));
            set.put(ArmorItem.Type.BOOTS, ITEMS.register(rarity.id + "_boots",
                    () -> new CrystalArmorItem(rarity, ArmorItem.Type.BOOTS)));
            ARMOR.put(rarity, set);
        }
    }

    private ModItems() {}
}
