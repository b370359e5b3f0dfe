/*
 * Tests the rarity fishing rods on a small world: persistent hooks and reeling in, retrieving a
 * flagged hook from another level, effect rolls and old-tag migration, the main-hand attack bonus,
 * tooltips, and the fusing of two dropped rods. Tests drive behaviour with use and level.tick,
 * then read effect tags and hook data under FishingUtil keys.
 */
package com.example.fishingupgrade;

import static org.junit.jupiter.api.Assertions.*;

import com.example.fishingupgrade.item.*;
import com.example.fishingupgrade.util.*;
import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.*;

class RodTest extends ModTest {
    /**
     * The eleven effect keys; total() sums only these, so a leftover key such as food adds
     * nothing.
     */
    static final List<String> EFFECTS = List.of("catch", "flight", "random", "xp", "speed", "invuln", "fall", "deathproof", "killpower", "hookdamage", "fishpower");

    static int total(CompoundTag effects) {
        return EFFECTS.stream().mapToInt(effects::getInt).sum();
    }

    @Test
    void castHookStaysUntilItsOwnerReelsIn() {
        ItemStack rod = fx("great_rod", "hookdamage hookdamage");
        rod.m_41784_().m_128347_(RarityFishingRodItem.ATTACK_BONUS, 4);
        FishingHook hook = use(rod);
        level.addFreshEntity(hook);
        // Two hookdamage entries give level 2, and the rod's ATTACK_BONUS of 4 reaches the hook's
        // data once the hook is added.
        assertEquals(2, hook.getPersistentData().getInt(FishingUtil.HOOK_DAMAGE_LEVEL));
        assertEquals(4, hook.getPersistentData().getDouble(FishingUtil.HOOK_ROD_ATTACK_BONUS));
        // Empty hand, 40 blocks of distance, discard, kill and an entity hit are each tried; the
        // hook must stay present, with m_37170_ null, and remain the player's f_36083_.
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        player.setPos(40, 0, 0);
        level.tick();
        hook.discard();
        hook.kill();
        hook.onHitEntity(new EntityHitResult(new ItemEntity(level, 0, 0, 0, new ItemStack(Items.COD))));
        assertFalse(hook.m_213877_());
        assertNull(hook.m_37170_());
        assertSame(hook, player.f_36083_);
        player.setPos(0, 0, 0);
        // Back at the origin, using the rod again reels in: the hook is removed and the link
        // cleared.
        use(rod);
        assertTrue(hook.m_213877_());
        assertNull(player.f_36083_);
    }

    @Test
    void useWithoutLinkedHookRetrievesTheFlaggedOneElsewhereThenCastsAgain() {
        ItemStack rod = stack("common_rod");
        player.setItemSlot(EquipmentSlot.MAINHAND, rod);
        // The hook sits in a second level of the same server; once the link is cleared only its
        // persistent flag ties it to the player, so the first use retrieves it and casts nothing,
        // and the second casts anew.
        FishingHook hook = new FishingHook(player, new ServerLevel(server));
        hook.m_9236_().addFreshEntity(hook);
        FishingUtil.markPersistentHook(hook, player, player.getMainHandItem());
        player.f_36083_ = null;
        assertNull(use(rod));
        assertTrue(hook.m_213877_());
        assertNotNull(use(rod));
    }

    @Test
    void nameTooltipAndRolledEffects() {
        ItemStack rod = stack("eggggg_rod");
        assertEquals("eggggg釣り竿", rod.getHoverName().getString());
        assertEquals(List.of("レアリティ: eggggg", "未鑑定の釣り竿効果（クラフト時に決定）"), tooltip(rod));
        player.setItemSlot(EquipmentSlot.MAINHAND, rod);
        level.tick();
        CompoundTag effects = rod.getTagElement("FishingUpgradeEffects");
        assertTrue(EFFECTS.stream().allMatch(key -> effects.getInt(key) >= 1));
        // Eleven keys at 1 each use 11 of eggggg's 50 points, leaving 39 spread by the roll, while
        // flight is held at exactly 1.
        assertEquals(50, total(effects));
        assertEquals(1, effects.getInt("flight"));
        // The hook damage line shows the level times 50, e.g. 150 for hookdamage 3.
        assertTrue(tooltip(rod).contains("浮き接触ダメージ " + effects.getInt("hookdamage") * 50 + " + 釣り竿攻撃力 + プレイヤー攻撃力 / tick"));
    }

    @Test
    void effectRollsByRarityAndOldTagMigration() {
        ItemStack yabai = stack("yabai_rod");
        FishingUtil.ensureEffects(yabai, ((RarityFishingRodItem) yabai.getItem()).rarity, level.f_46441_);
        CompoundTag rolled = yabai.getTagElement("FishingUpgradeEffects");
        assertEquals(5, total(rolled));
        // Only these five keys may roll above 1.
        assertTrue(EFFECTS.stream().allMatch(key -> rolled.getInt(key) <= 1 || List.of("catch", "xp", "speed", "hookdamage", "fishpower").contains(key)));
        ItemStack old = fx("common_rod", "food food catch random random random");
        FishingUtil.ensureEffects(old, ((RarityFishingRodItem) old.getItem()).rarity, level.f_46441_);
        CompoundTag migrated = old.getTagElement("FishingUpgradeEffects");
        assertFalse(migrated.contains("food"));
        assertEquals(1, migrated.getInt("random"));
        assertTrue(migrated.getInt("catch") >= 3);
        // Six input points stay six: food's 2 are removed and random drops from 3 to 1, so 4
        // points land elsewhere and catch ends at 3 or more.
        assertEquals(6, total(migrated));
    }

    @Test
    void mainHandRodAddsItsStoredAttack() {
        ItemStack rod = stack("common_rod");
        rod.m_41784_().m_128347_(RarityFishingRodItem.ATTACK_BONUS, 5);
        player.setItemSlot(EquipmentSlot.MAINHAND, rod);
        level.tick();
        // Base attack 1 plus stored bonus 5 gives 6; raising it to 7 gives 8 on the next tick, and
        // in the off hand the bonus stops counting, back to 1.
        assertEquals(6, player.m_21133_(Attributes.f_22281_));
        rod.m_41784_().m_128347_(RarityFishingRodItem.ATTACK_BONUS, 7);
        level.tick();
        assertEquals(8, player.m_21133_(Attributes.f_22281_));
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.OFFHAND, rod);
        level.tick();
        assertEquals(1, player.m_21133_(Attributes.f_22281_));
    }

    @Test
    void twoRodsOnTheGroundFuseIntoTheHigherRarity() {
        ItemEntity low = drop(fx("common_rod", "catch flight"), 5);
        ItemEntity high = drop(fx("yabai_rod", "catch catch flight xp"), 5);
        // Both rods lie on the ground at x = 5 and get 25 ticks to fuse.
        for (int i = 0; i < 25; i++) level.tick();
        assertTrue(high.m_213877_());
        ItemStack fused = low.m_32055_();
        assertSame(stack("yabai_rod").getItem(), fused.getItem());
        // catch adds 1 + 2 = 3, but flight from both rods ends at 1 and xp at 1.
        assertEquals(List.of(3, 1, 1), List.of(FishingUtil.effect(fused, "catch"), FishingUtil.effect(fused, "flight"), FishingUtil.effect(fused, "xp")));
    }

    private List<String> tooltip(ItemStack rod) {
        List<Component> lines = new ArrayList<>();
        rod.getItem().m_7373_(rod, level, lines, null);
        return lines.stream().map(Component::getString).toList();
    }
}
