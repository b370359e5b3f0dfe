// Stand-in for Minecraft's FishingHook: lure, hook and nibble timers, the owner's checks, reel-in with Forge's ItemFishedEvent.
package net.minecraft.world.entity.projectile;

import java.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.entity.player.*;

public class FishingHook extends Entity {
    private final Player owner;
    private Entity hookedIn;
    private int nibble;
    private int timeUntilLured;
    private int timeUntilHooked;

    public FishingHook(Player owner, Level level) {
        super(level);
        this.owner = owner;
        setPos(owner.getX(), owner.getY(), owner.getZ());
        owner.f_36083_ = this;
    }
    public Player m_37168_() { return owner; }
    public Entity m_37170_() { return hookedIn; }

    public void tick() {
        super.tick();
        if (m_9236_().f_46443_ || shouldStopFishing(owner)) return;
        if (hookedIn != null && hookedIn.m_213877_()) hookedIn = null;
        if (hookedIn != null) return;
        // Unlike Minecraft, timers run whether or not the hook is in water.
        if (nibble > 0) {
            if (--nibble <= 0) timeUntilLured = timeUntilHooked = 0;
        } else if (timeUntilHooked > 0) {
            if (--timeUntilHooked <= 0) nibble = random.nextInt(20, 40);
        } else if (timeUntilLured > 0) {
            if (--timeUntilLured <= 0) timeUntilHooked = random.nextInt(20, 80);
        } else {
            timeUntilLured = random.nextInt(100, 600);
        }
    }

    private boolean shouldStopFishing(Player owner) {
        boolean rod = owner.getMainHandItem().getItem() instanceof FishingRodItem || owner.getOffhandItem().getItem() instanceof FishingRodItem;
        if (!owner.m_213877_() && owner.isAlive() && rod && distanceToSqr(owner) <= 1024.0D) return false;
        discard();
        return true;
    }

    public int retrieve(ItemStack rod) {
        if (m_9236_().f_46443_ || shouldStopFishing(owner)) return 0;
        int damage = 0;
        if (hookedIn != null) {
            // Unlike Minecraft, the hooked entity is not pulled, and a dropped item also gives 5,
            // not 3.
            damage = 5;
        } else if (nibble > 0) {
            List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(Items.COD)));
            ItemFishedEvent event = new ItemFishedEvent(drops, m_20096_() ? 2 : 1, this);
            if (!MinecraftForge.EVENT_BUS.post(event)) {
                // Minecraft throws the catch toward the player and spawns an experience orb; this
                // adds both directly.
                for (ItemStack drop : drops) if (!owner.getInventory().add(drop)) owner.drop(drop, false);
                owner.giveExperiencePoints(random.nextInt(6) + 1);
            }
            damage = event.getRodDamage();
        }
        discard();
        return damage;
    }
    public int m_37156_(ItemStack rod) { return retrieve(rod); }

    public void onHitEntity(EntityHitResult result) {
        if (!m_9236_().f_46443_) hookedIn = result.m_82443_();
    }

    public void remove(RemovalReason reason) {
        if (owner.f_36083_ == this) owner.f_36083_ = null;
        super.remove(reason);
    }
}
