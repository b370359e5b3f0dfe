// Stand-in for Minecraft's render type: its name and texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    public static RenderType m_110436_(ResourceLocation texture, float u, float v) { return new RenderType("energy_swirl", texture); }
}
