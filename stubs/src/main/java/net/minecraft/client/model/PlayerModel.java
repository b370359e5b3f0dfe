// Stand-in for Minecraft's player model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class PlayerModel<T> extends HumanoidModel<T> {
    public PlayerModel(ModelPart root) { super(root); }
}
