// Stand-in for Minecraft's player model layers.
package net.minecraft.client.model.geom;

public final class ModelLayers {
    public static final ModelLayerLocation f_171165_ = new ModelLayerLocation("player", "main");
    public static final ModelLayerLocation f_171168_ = new ModelLayerLocation("player_slim", "main");
}
