// Stand-in for SpongePowered Mixin's @Mixin.
package org.spongepowered.asm.mixin;

/**
 * Required here; Mixin defaults it to empty.
 */
public @interface Mixin {
    Class<?>[] value();
}
