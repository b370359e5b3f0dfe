// Stand-in for Minecraft's packet buffer.
package net.minecraft.network;

import java.util.*;

public class FriendlyByteBuf {
    /**
     * Carries booleans only.
     */
    private final ArrayDeque<Boolean> data = new ArrayDeque<>();
    public FriendlyByteBuf writeBoolean(boolean value) { data.add(value); return this; }
    public boolean readBoolean() { return data.remove(); }
}
