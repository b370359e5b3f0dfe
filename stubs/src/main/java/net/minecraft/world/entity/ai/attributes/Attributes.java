// Stand-in for Minecraft's attributes: those the mod reads.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20.0D);
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage", 2.0D);
    public static final Attribute f_22284_ = new Attribute("generic.armor", 0.0D);
}
