// Stand-in for Forge's EntityRenderersEvent.AddLayers.
package net.minecraftforge.client.event;

import java.util.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.renderer.entity.player.*;
import net.minecraftforge.eventbus.api.*;

public class EntityRenderersEvent extends Event {
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<String, PlayerRenderer> skins;
        private final EntityModelSet models;
        public AddLayers(Map<String, PlayerRenderer> skins, EntityModelSet models) { this.skins = skins; this.models = models; }
        public Set<String> getSkins() { return skins.keySet(); }
        public PlayerRenderer getSkin(String skin) { return skins.get(skin); }
        public EntityModelSet getEntityModels() { return models; }
    }
}
