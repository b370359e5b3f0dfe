// Stand-in for Minecraft's pose stack: records its depth and last scale.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public int depth;
    public float[] scale = { 1.0F, 1.0F, 1.0F };
    public void m_85836_() { depth++; }
    public void m_85841_(float x, float y, float z) { scale = new float[] { x, y, z }; }
    public void m_85849_() { depth--; }
}
