package com.example.fishingupgrade;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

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
        level.addFreshEntity(player);
    }

    void use() {
        player.getMainHandItem().m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
    }

    static ItemStack rod(String id, String... effects) {
        ItemStack rod = stack(id);
        CompoundTag tag = new CompoundTag();
        for (String effect : effects) tag.putInt(effect.replaceAll("\\d", ""), Integer.parseInt(effect.replaceAll("\\D", "")));
        rod.m_41784_().m_128365_("FishingUpgradeEffects", tag);
        return rod;
    }

    static ItemStack stack(String id) {
        return new ItemStack(BuiltInRegistries.ITEM.get(new ResourceLocation("fishingupgrade", id)));
    }
}
