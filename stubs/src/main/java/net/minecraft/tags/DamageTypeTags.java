// Stand-in for Minecraft's damage type tags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public final class DamageTypeTags {
    public static final TagKey<Object> f_268738_ = new TagKey<>(new ResourceLocation("bypasses_invulnerability"));
}
