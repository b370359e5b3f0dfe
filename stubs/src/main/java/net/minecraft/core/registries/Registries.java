// Stand-in for Minecraft's registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;

public final class Registries {
    /**
     * Only one key, unlike Minecraft.
     */
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = BuiltInRegistries.CREATIVE_MODE_TAB.key;
}
