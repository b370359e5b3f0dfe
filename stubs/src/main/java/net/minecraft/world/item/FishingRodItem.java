// Stand-in for Minecraft's fishing rod: casts a hook, or reels the linked one in.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties properties) { super(properties); }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.f_46443_) {
            if (player.f_36083_ != null) player.f_36083_.retrieve(stack);
            else level.addFreshEntity(new FishingHook(player, level));
        }
        return InteractionResultHolder.success(stack);
    }
}
