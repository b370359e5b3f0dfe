// Stand-in for Minecraft's humanoid model: records what it is asked to copy and draw.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.model.geom.*;

public class HumanoidModel<T> {
    public final ModelPart root;
    public boolean allVisible;
    public int rendered;

    public HumanoidModel(ModelPart root) { this.root = root; }
    public void m_102872_(HumanoidModel<T> other) {}
    public void m_8009_(boolean visible) { allVisible = visible; }
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) { rendered++; }
}
