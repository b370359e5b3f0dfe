/*
 * Tests rod and armor effects through their observable results. Rod cases cover hook timing and
 * auto-catch, hook damage, fall, kill and invulnerability protection, flight, and kill-based
 * attack. Armor cases cover tooltips and stat effects, the full eggggg set, armor fusion, and when
 * the power layer draws. atk and hp wrap player readings, and draw counts the buffer requests a
 * layer render makes.
 */
package com.example.fishingupgrade;

import static com.example.fishingupgrade.item.CrystalArmorItem.*;
import static com.example.fishingupgrade.util.ArmorEffectUtil.effect;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.player.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraftforge.fml.*;
import org.junit.jupiter.api.*;

class EffectsTest extends ModTest {
    int drawn;

    /**
     * n-- runs the loop body exactly n times.
     */
    void tick(int n) { while (n-- > 0) level.tick(); }
    Mob mob() { var m = new Mob(level); level.addFreshEntity(m); return m; }
    double atk() { return player.m_21133_(Attributes.f_22281_); }
    float hp() { return player.m_21223_(); }

    int draw(AbstractClientPlayer p) {
        // Every buffer request bumps drawn, which keeps its total across calls, so the value
        // returned is cumulative.
        ModLoader.SKINS.get("default").layers.get(0).m_6494_(new PoseStack(), t -> { drawn++; return null; }, 0, p, 0, 0, 0, 0, 0, 0);
        return drawn;
    }

    @Test
    void autoCatch() throws Exception {
        // timeUntilLured is private and is read by reflection.
        var f = FishingHook.class.getDeclaredField("timeUntilLured");
        f.setAccessible(true);
        var h = use(fx("common_rod", "speed")); tick(1);
        int l = f.getInt(h); tick(1);
        // The speed rod shows up as a drop of 4 in timeUntilLured over one tick.
        assertEquals(l - 4, f.getInt(h));
        var e = fx("eggggg_rod", "speed");
        use(e); h = use(e); tick(4);
        // After two uses and four ticks the same hook is still out and a cod already sits in slot
        // 1, so the catch happened without reeling in.
        assertSame(h, player.f_36083_); assertTrue(player.getInventory().items.get(1).is(Items.COD));
    }

    @Test
    void hookDamage() {
        var r = fx("common_rod", "hookdamage hookdamage");
        // The bonus is written directly under the same key that RarityFishingRodItem.ATTACK_BONUS
        // names.
        r.m_41784_().m_128347_("FishingUpgradeRodAttackBonus", 3);
        var h = use(r); var m = mob();
        m.m_21051_(Attributes.f_22276_).setBaseValue(999); m.m_21153_(999);
        h.onHitEntity(new net.minecraft.world.phys.EntityHitResult(m)); tick(2);
        // The mob's health is raised to 999 so it survives; the expected loss is 2 times 104.
        assertEquals(999 - 2 * 104, m.m_21223_());
    }

    @Test
    void rodEffects() {
        var p = player;
        var d = p.m_269291_();
        var a = p.m_150110_();
        var r = fx("common_rod", "fall deathproof killpower");
        p.setItemSlot(OFFHAND, r);
        p.causeFallDamage(20, 1, d.fall()); p.m_6469_(d.genericKill(), 1e9f);
        // With the rod in the offhand, neither the fall nor the 1e9 kill lowers health below 20.
        assertEquals(20, hp());
        mob().m_6469_(d.m_269075_(p), 99); mob().m_6469_(d.m_269075_(p), 99); tick(1);
        // Two kills with killpower raise atk to 1.21, the same as two compounding 10% steps.
        assertEquals(1.21, atk(), 1e-9);
        p.setItemSlot(OFFHAND, fx("common_rod", "flight")); tick(1);
        // a.f_35936_ turns on with the flight rod held and off once the offhand is empty.
        assertTrue(a.f_35936_);
        p.setItemSlot(OFFHAND, ItemStack.EMPTY); tick(1);
        assertFalse(a.f_35936_);
        p.setItemSlot(FEET, fx("common_boots", "flight")); p.setItemSlot(OFFHAND, r); tick(1);
        // Flight boots keep f_35936_ set, and with the killpower rod back atk reads 1 again.
        assertTrue(a.f_35936_); assertEquals(1, atk());
        var i = fx("common_rod", "invuln");
        use(i); p.m_6469_(d.generic(), 5); assertEquals(20, hp());
        // After the first use of the invuln rod, 5 damage does nothing; after the second use, the
        // same hit takes 20 down to 15.
        use(i); p.m_6469_(d.generic(), 5); assertEquals(15, hp());
    }

    @Test
    void armorItem() {
        var h = fx("yabai_helmet", "attack attack");
        var c = stack("kami_egui_chestplate");
        // A fusion count of 3 is stored so the tooltip's last line can be checked.
        h.m_41784_().m_128405_(FUSION_COUNT, 3);
        var t = new ArrayList<Component>();
        h.m_41720_().m_7373_(h, level, t, null);
        assertEquals("やばいクリスタルヘルメット", h.getHoverName().getString());
        assertEquals("[レアリティ: やばい, 耐久力: 無限, 攻撃力 +20%, 合成回数: 3]", t.toString());
        c.m_41721_(5); player.setItemSlot(CHEST, c); tick(1);
        int n = 0;
        for (var k : "attack defense health regen flight nightvision effect_immunity stealth deathproof".split(" ")) n += effect(c, k);
        // After m_41721_(5) and one tick, m_41773_ reads 0, and the nine listed effect keys sum to
        // 30 on this chestplate.
        assertEquals(0, c.m_41773_()); assertEquals(30, n);
    }

    @Test
    void armorEffects() {
        var p = player;
        var m = mob();
        m.m_6710_(p);
        p.setItemSlot(HEAD, fx("common_helmet", "attack attack health regen nightvision effect_immunity stealth deathproof"));
        p.m_21153_(10); tick(1);
        // Two attack levels give 1.2, health raises the maximum to 22, and one tick lifts health
        // from 10 to 11.
        assertEquals(1.2, atk(), 1e-9); assertEquals(22, p.m_21233_()); assertEquals(11, hp());
        // Poison is refused, and an f_19611_ effect is present after the tick.
        assertFalse(p.m_7292_(new MobEffectInstance(MobEffects.POISON, 99))); assertNotNull(p.m_21124_(MobEffects.f_19611_));
        assertNull(m.m_5448_()); m.m_6710_(p); assertNull(m.m_5448_());
        // m_5448_ stays null through both m_6710_ calls until the player damages the mob, after
        // which m_6710_(p) takes hold.
        m.m_6469_(p.m_269291_().m_269075_(p), 1); m.m_6710_(p); assertSame(p, m.m_5448_());
        // A genericKill hit leaves health at 11.
        p.m_6469_(p.m_269291_().genericKill(), 1); assertEquals(11, hp());
    }

    @Test
    void eggSet() {
        var p = player;
        var f = p.m_36324_();
        for (var t : ArmorItem.Type.values()) p.setItemSlot(t.getSlot(), stack("eggggg_" + t.name().toLowerCase()));
        f.m_38705_(1); f.m_38717_(0); tick(1);
        // After the food values are set low, one tick with all four eggggg pieces restores both to
        // 20.
        assertEquals(20, f.getFoodLevel()); assertEquals(20, f.getSaturationLevel());
        // With the full set, a 1e9 kill, m_21153_(0) and a die call all leave the player alive at
        // 1 health.
        p.m_6469_(p.m_269291_().genericKill(), 1e9f); assertEquals(1, hp());
        p.m_21153_(0); assertEquals(1, hp());
        p.die(p.m_269291_().generic()); assertFalse(p.dead);
    }

    @Test
    void armorFusion() {
        var a = fx("common_helmet", "attack");
        a.m_41784_().m_128405_(FUSION_COUNT, 2);
        drop(stack("common_boots"), 9);
        var z = drop(stack("common_helmet"), 9);
        // x and y drop with argument 0 next to each other; the two stacks dropped with argument 9
        // must be left untouched.
        ItemEntity x = drop(a, 0), y = drop(fx("yabai_helmet", "attack"), 0);
        tick(21);
        assertTrue(y.m_213877_()); assertFalse(z.m_213877_());
        var r = x.m_32055_();
        assertTrue(r.is(stack("yabai_helmet").m_41720_()));
        // The result is a yabai helmet, keeps attack at 2 from the two inputs, and ends with a
        // fusion count of 3 after the helmet's 2.
        assertEquals(2, effect(r, "attack")); assertEquals(3, fusionCount(r));
    }

    @Test
    void powerLayer() {
        var c = new Level(true);
        var p = new AbstractClientPlayer(c);
        p.setItemSlot(LEGS, stack("common_leggings"));
        var mc = Minecraft.m_91087_();
        mc.f_91074_ = p; mc.f_91066_.setCameraType(CameraType.FIRST_PERSON);
        // In first person with no screen open the layer draws nothing; a screen adds one draw,
        // third person adds another, and a second player without leggings adds none.
        assertEquals(0, draw(p));
        mc.f_91080_ = new Screen(null) {};
        assertEquals(1, draw(p));
        mc.f_91080_ = null; mc.f_91066_.setCameraType(CameraType.THIRD_PERSON_BACK);
        assertEquals(2, draw(p)); assertEquals(2, draw(new AbstractClientPlayer(c)));
    }
}
