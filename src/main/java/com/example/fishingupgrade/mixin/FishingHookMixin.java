/*
 * Changes how persistent fishing hooks, as judged by FishingUtil.isPersistentHook, end their life.
 * While a hook is protected, shouldStopFishing and remove are blocked, and hits against dropped
 * item entities are always cancelled. Calling retrieve marks the hook with HOOK_ALLOW_REMOVAL and
 * clears the owner's persistent-hook flag, so later removal is no longer blocked. Protection state
 * lives in the persistent data of both the hook and its owner.
 */
package com.example.fishingupgrade.mixin;

import com.example.fishingupgrade.util.FishingUtil;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FishingHook.class)
public abstract class FishingHookMixin {
    private FishingHook fishingupgrade$self() {
        return (FishingHook) (Object) this;
    }

    /**
     * A hook is protected when it is persistent, not yet marked HOOK_ALLOW_REMOVAL, and either has
     * a null owner or an owner whose PLAYER_HAS_PERSISTENT_HOOK flag is set.
     */
    private boolean fishingupgrade$shouldProtect(Player owner) {
        FishingHook hook = fishingupgrade$self();
        if (!FishingUtil.isPersistentHook(hook)) {
            return false;
        }
        if (hook.getPersistentData().m_128471_(FishingUtil.HOOK_ALLOW_REMOVAL)) {
            return false;
        }
        return owner == null || owner.getPersistentData().m_128471_(FishingUtil.PLAYER_HAS_PERSISTENT_HOOK);
    }

    @Inject(method = "shouldStopFishing", at = @At("HEAD"), cancellable = true)
    private void fishingupgrade$preventAutomaticRetrieval(Player owner, CallbackInfoReturnable<Boolean> cir) {
        if (fishingupgrade$shouldProtect(owner)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "retrieve", at = @At("HEAD"))
    private void fishingupgrade$allowOwnerRetrieval(ItemStack usedItem, CallbackInfoReturnable<Integer> cir) {
        FishingHook hook = fishingupgrade$self();
        if (!FishingUtil.isPersistentHook(hook)) {
            return;
        }
        // While auto-catch is active, retrieve passes through without setting the removal flag, so
        // the hook stays protected.
        if (hook.getPersistentData().m_128471_(FishingUtil.HOOK_AUTO_CATCH_ACTIVE)) {
            return;
        }
        // Setting this at HEAD means any later remove call on this hook fails shouldProtect and is
        // allowed to proceed.
        hook.getPersistentData().m_128379_(FishingUtil.HOOK_ALLOW_REMOVAL, true);
        FishingUtil.clearPersistentHookFlag(hook.m_37168_());
    }

    @Inject(method = "onHitEntity", at = @At("HEAD"), cancellable = true)
    private void fishingupgrade$ignoreDroppedItems(EntityHitResult hitResult, CallbackInfo ci) {
        FishingHook hook = fishingupgrade$self();
        if (!FishingUtil.isPersistentHook(hook)) {
            return;
        }
        if (hitResult.m_82443_() instanceof ItemEntity) {
            ci.cancel();
        }
    }

    @Inject(method = "remove", at = @At("HEAD"), cancellable = true)
    private void fishingupgrade$blockNonOwnerRemoval(Entity.RemovalReason reason, CallbackInfo ci) {
        FishingHook hook = fishingupgrade$self();
        if (!fishingupgrade$shouldProtect(hook.m_37168_())) {
            return;
        }
        // Only these two reasons are cancelled; other removal reasons still go through even for a
        // protected hook.
        if (reason == Entity.RemovalReason.DISCARDED || reason == Entity.RemovalReason.KILLED) {
            ci.cancel();
        }
    }
}
