/*
 * Gives each mod test a loaded mod and a fresh world: the mod loads once per test class, and every
 * test gets a new server, level and player. Helpers use a rod, drop items, equip curios and build
 * stacks, optionally with effect tags preset.
 */
package com.example.fishingupgrade;

import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;
import net.minecraftforge.fml.*;
import org.junit.jupiter.api.*;
import top.theillusivec4.curios.api.*;

abstract class ModTest {
    MinecraftServer server;
    ServerLevel level;
    ServerPlayer player;

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load("fishingupgrade");
    }

    @BeforeEach
    void world() {
        server = new MinecraftServer();
        level = new ServerLevel(server);
        player = new ServerPlayer(level);
        // Without this the player would hold the level but not be one of its entities.
        level.addFreshEntity(player);
    }

    FishingHook use(ItemStack rod) {
        player.setItemSlot(EquipmentSlot.MAINHAND, rod);
        rod.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        return player.f_36083_;
    }

    ItemEntity drop(ItemStack stack, double x) {
        ItemEntity entity = new ItemEntity(level, x, 0, 0, stack);
        entity.setOnGround(true);
        level.addFreshEntity(entity);
        return entity;
    }

    ItemStack wear(int slot, String id) {
        ItemStack worn = stack(id);
        // slot is an index into the player's equipped curios handler; orElseThrow fails the test
        // if the player has none.
        CuriosApi.getCuriosHelper().getEquippedCurios(player).resolve().orElseThrow().setStackInSlot(slot, worn);
        return worn;
    }

    static ItemStack fx(String id, String effects) {
        ItemStack stack = stack(id);
        CompoundTag tag = new CompoundTag();
        // Repeated names count up, so "catch catch flight" stores catch 2 and flight 1.
        for (String effect : effects.split(" ")) tag.putInt(effect, tag.getInt(effect) + 1);
        // Ids ending in rod take the rod effect tag, all others the armour one.
        stack.m_41784_().m_128365_(id.endsWith("rod") ? "FishingUpgradeEffects" : "FishingUpgradeArmorEffects", tag);
        return stack;
    }

    static ItemStack stack(String id) {
        return new ItemStack(BuiltInRegistries.ITEM.get(new ResourceLocation("fishingupgrade", id)));
    }
}
