// Stand-in for Minecraft's fishing rod: casts a hook, or reels the linked one in.
package net.minecraft.world.item;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.level.*;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties properties) { super(properties); }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.f_46443_) {
            // Unlike Minecraft, the damage retrieve returns is dropped, so the rod never wears.
            if (player.f_36083_ != null) player.f_36083_.retrieve(stack);
            else level.addFreshEntity(new FishingHook(player, level));
        }
        return InteractionResultHolder.success(stack);
    }
}
