/*
 * Tests the reward path for a completed catch. With a rarity rod it checks multiplication, the
 * random item, crystals, experience and the attack bonus. It also checks routing into a worn
 * cooler and accessory, all-or-nothing cooler storage, and the unchanged path for a plain rod.
 * Each catch is forced by casting, setting the hook's private nibble counter and then using the
 * rod again.
 */
package com.example.fishingupgrade;

import static org.junit.jupiter.api.Assertions.*;

import com.example.fishingupgrade.item.*;
import com.example.fishingupgrade.util.*;
import java.util.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.*;

class CatchTest extends ModTest {
    private void catchFish(ItemStack rod) throws Exception {
        use(rod);
        // A positive nibble makes the second use count as a bite, so the catch happens at once;
        // the field is private and is reached by reflection.
        java.lang.reflect.Field nibble = FishingHook.class.getDeclaredField("nibble");
        nibble.setAccessible(true);
        nibble.setInt(player.f_36083_, 5);
        use(rod);
    }

    private int count(ItemStack stack) {
        // Counts are summed over every inventory stack that matches item and tags, so split stacks
        // count together.
        return player.m_150109_().items.stream().filter(s -> ItemStack.isSameItemSameTags(s, stack)).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void rarityRodRewardsCatchRandomItemCrystalsXpAndPower() throws Exception {
        ItemStack rod = fx("common_rod", "catch catch xp random fishpower fishpower fishpower");
        catchFish(rod);
        int total = player.m_150109_().items.stream().mapToInt(ItemStack::getCount).sum();
        // Catch 2 turns one cod into 3; the check is at least 3 because the random item may itself
        // be cod.
        assertTrue(count(new ItemStack(Items.COD)) >= 3);
        assertTrue(count(FishingUtil.commonCrystal()) >= 1);
        // Summed counts are 1 rod + 3 cod + 1 random item + 1 common crystal = 6, or 7 when the
        // bonus crystal roll succeeds.
        assertTrue(total == 6 || total == 7, "the rod, 3 fish, a random item, the crystals: " + total);
        // One xp level multiplies 1-6 by 4, giving 4 to 24.
        assertTrue(player.totalExperience >= 4 && player.totalExperience <= 24);
        // Three fishpower levels add 3 to a rod that started with no bonus.
        assertEquals(3, RarityFishingRodItem.fishingPowerAttackBonus(rod));
    }

    @Test
    void catchGoesToTheWornCoolerAndCrystalsToTheAccessory() throws Exception {
        ItemStack cooler = wear(0, "cooler_box");
        ItemStack accessory = wear(1, "crystal_accessory");
        catchFish(fx("common_rod", "catch"));
        // Nothing reaches the inventory: the doubled cod go to the cooler and the common crystal
        // to the accessory.
        assertEquals(List.of(0, 0), List.of(count(new ItemStack(Items.COD)), count(FishingUtil.commonCrystal())));
        assertEquals(2, FishingUtil.readCooler(cooler).get(0).getCount());
        assertSame(FishingUtil.commonCrystal().getItem(), FishingUtil.readCooler(accessory).get(0).getItem());
    }

    @Test
    void aCoolerThatCannotTakeAllLeavesAllWithThePlayer() throws Exception {
        ItemStack cooler = wear(0, "cooler_box");
        // With 1000 cod already stored the cooler refuses the new catch, as the assertions below
        // show.
        FishingUtil.addToCooler(cooler, new ItemStack(Items.COD, 1000));
        catchFish(fx("common_rod", "catch"));
        // The 2 cod and the crystal end up with the player, and the cooler still holds only its
        // earlier entry.
        assertEquals(2, count(new ItemStack(Items.COD)));
        assertEquals(1, count(FishingUtil.commonCrystal()));
        assertEquals(1, FishingUtil.readCooler(cooler).size());
    }

    @Test
    void aCatchWithoutRarityRodIsLeftAsItWas() throws Exception {
        catchFish(new ItemStack(Items.FISHING_ROD));
        // The plain rod gets no multiplication and no crystal, and the vanilla 1-6 experience
        // still applies because the event is not cancelled.
        assertEquals(List.of(1, 0), List.of(count(new ItemStack(Items.COD)), count(FishingUtil.commonCrystal())));
        assertTrue(player.totalExperience >= 1 && player.totalExperience <= 6);
    }
}
