// Stand-in for Minecraft's humanoid model; it draws nothing.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.model.geom.*;

public class HumanoidModel<T> {
    /**
     * Ignores root; Minecraft reads the head, body and limbs from it.
     */
    public HumanoidModel(ModelPart root) {}
    public void m_102872_(HumanoidModel<T> other) {}
    public void m_8009_(boolean visible) {}
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {}
}
