// Stand-in for Minecraft's player renderer: its model and layers.
package net.minecraft.client.renderer.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

public class PlayerRenderer implements RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public final List<RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers = new ArrayList<>();
    private final PlayerModel<AbstractClientPlayer> model;

    public PlayerRenderer(EntityModelSet models, boolean slim) { model = new PlayerModel<>(models.m_171103_(slim ? ModelLayers.f_171168_ : ModelLayers.f_171165_)); }
    public PlayerModel<AbstractClientPlayer> m_7200_() { return model; }
    public boolean m_115326_(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer) { return layers.add(layer); }
}
