/*
 * Keeps a player who wears the full EGGGGG set alive by hooking three points of the death path. A
 * setHealth call below 1 or with a non-finite value is replaced, and die and tickDeath are
 * cancelled outright. Each hook sets health to 1 and clears f_20919_ before cancelling.
 */
package com.example.fishingupgrade.mixin;

import com.example.fishingupgrade.util.ArmorEffectUtil;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {
    @Inject(method = "setHealth", at = @At("HEAD"), cancellable = true)
    private void fishingupgrade$keepEggSetHealthAboveZero(float health, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof Player player) || !ArmorEffectUtil.hasFullEgggggSet(player)) {
            return;
        }
        // isFinite catches NaN and infinities; for example, setHealth(0.5F) becomes 1.0F, while
        // values of 1.0F and above pass through unchanged.
        if (!Float.isFinite(health) || health < 1.0F) {
            self.m_21153_(1.0F);
            self.f_20919_ = 0;
            ci.cancel();
        }
    }

    @Inject(method = "die", at = @At("HEAD"), cancellable = true)
    private void fishingupgrade$cancelEggSetDeath(DamageSource source, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof Player player) || !ArmorEffectUtil.hasFullEgggggSet(player)) {
            return;
        }
        self.m_21153_(1.0F);
        self.f_20919_ = 0;
        ci.cancel();
    }

    @Inject(method = "tickDeath", at = @At("HEAD"), cancellable = true)
    private void fishingupgrade$cancelEggSetDeathProgress(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof Player player) || !ArmorEffectUtil.hasFullEgggggSet(player)) {
            return;
        }
        // The reset also runs on each tickDeath call, so a player already in the death sequence is
        // pulled back while the full set is worn.
        self.m_21153_(1.0F);
        self.f_20919_ = 0;
        ci.cancel();
    }
}
