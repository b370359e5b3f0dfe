// Stand-in for Minecraft's player renderer: its model and layers.
package net.minecraft.client.renderer.entity.player;

import java.util.*;
import net.minecraft.client.model.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.layers.*;

public class PlayerRenderer implements RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public final List<RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers = new ArrayList<>();
    private final PlayerModel<AbstractClientPlayer> model;

    /**
     * Adds no default layers, where Minecraft's adds armour, held-item and other layers first.
     */
    public PlayerRenderer(EntityModelSet models, boolean slim) { model = new PlayerModel<>(models.m_171103_(slim ? ModelLayers.f_171168_ : ModelLayers.f_171165_)); }
    public PlayerModel<AbstractClientPlayer> m_7200_() { return model; }
    public boolean m_115326_(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer) { return layers.add(layer); }
}
