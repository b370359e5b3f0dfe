// Stand-in for Minecraft's input keys.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type {
        KEYSYM;
        /**
         * Builds a new Key per call, where Minecraft caches one per code.
         */
        public Key getOrCreate(int code) { return new Key(this, code); }
    }
    public record Key(Type type, int getValue) {}
}
