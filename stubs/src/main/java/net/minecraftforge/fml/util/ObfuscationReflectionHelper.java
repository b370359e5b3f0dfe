// Stand-in for Forge's reflection helper; the stand-in's fields carry no SRG names.
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;

public final class ObfuscationReflectionHelper {
    public static Field findField(Class<?> clazz, String name) {
        try {
            Field f = clazz.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            // Forge throws its own UnableToFindFieldException here instead.
            throw new IllegalStateException(e);
        }
    }
}
