/*
 * Draws a scrolling shell over any player wearing at least one crystal armor piece, using a
 * texture taken from the base game. A HumanoidModel is baked once per renderer from the entity
 * model set. On each render call it is handed to the parent model, drawn slightly enlarged, and
 * given texture offsets that move with the player's tick count plus partialTick.
 */
package com.example.fishingupgrade.client;

import com.example.fishingupgrade.item.CrystalArmorItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

public final class CrystalArmorPowerLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation POWER_TEXTURE = new ResourceLocation("minecraft", "textures/entity/creeper/creeper_armor.png");
    /**
     * The shell is 4.5% larger across X and Z but only 1.5% taller, so it sits just outside the
     * player model. For example, a part 1 unit wide is drawn 1.045 units wide.
     */
    private static final float SHELL_XZ_SCALE = 1.045F;
    private static final float SHELL_Y_SCALE = 1.015F;

    /**
     * Built once in the constructor and reused for every frame and every player this renderer
     * draws.
     */
    private final HumanoidModel<AbstractClientPlayer> powerModel;

    public CrystalArmorPowerLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent,
                                  EntityModelSet entityModels,
                                  boolean slim) {
        super(parent);
        this.powerModel = new HumanoidModel<>(entityModels.m_171103_(slim ? ModelLayers.f_171168_ : ModelLayers.f_171165_));
    }

    @Override
    public void m_6494_(PoseStack poseStack,
                        MultiBufferSource buffers,
                        int packedLight,
                        AbstractClientPlayer player,
                        float limbSwing,
                        float limbSwingAmount,
                        float partialTick,
                        float ageInTicks,
                        float netHeadYaw,
                        float headPitch) {
        // Returns before any buffer is requested, so players who wear no crystal piece cost only
        // the equipment scan.
        if (player.m_20145_() || !hasCrystalArmor(player)) {
            return;
        }

        // Skip the shell in first person when no screen is open
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91080_ == null && minecraft.f_91074_ == player && minecraft.f_91066_.m_92176_().m_90612_()) {
            return;
        }

        // Adding partialTick keeps the scroll smooth between ticks. For example, at tick 100 with
        // partialTick 0.5, time is 100.5 and vOffset is 1.005. uOffset is Mth.m_14089_ of 2.01,
        // times 3.
        float time = player.f_19797_ + partialTick;
        float uOffset = Mth.m_14089_(time * 0.02F) * 3.0F;
        float vOffset = time * 0.01F;

        // The render type is rebuilt on every call because both offsets change every frame.
        VertexConsumer vertexConsumer = buffers.m_6299_(RenderType.m_110436_(POWER_TEXTURE, uOffset, vOffset));
        this.m_117386_().m_102872_(this.powerModel);
        this.powerModel.m_8009_(true);

        // The scale is pushed and popped so it applies only to the shell, not to later layers that
        // share this pose stack.
        poseStack.m_85836_();
        poseStack.m_85841_(SHELL_XZ_SCALE, SHELL_Y_SCALE, SHELL_XZ_SCALE);
        // The four trailing 1.0F values are the colour and alpha multipliers, all left at full.
        powerModel.m_7695_(poseStack, vertexConsumer, 0xF00000, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }

    /**
     * Returns on the first crystal piece among the stacks from m_6168_, so one piece is enough.
     * Empty stacks fail the instanceof check.
     */
    private static boolean hasCrystalArmor(AbstractClientPlayer player) {
        for (ItemStack stack : player.m_6168_()) {
            if (stack.m_41720_() instanceof CrystalArmorItem) {
                return true;
            }
        }
        return false;
    }
}
