// Stand-in for Forge's SimpleChannel: client messages reach the server with their sender.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private final Map<Class<?>, Consumer<Object>> messages = new HashMap<>();
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, message -> {
            var buf = new FriendlyByteBuf();
            encoder.accept(type.cast(message), buf);
            var context = new NetworkEvent.Context(Minecraft.m_91087_().serverPlayer());
            handler.accept(decoder.apply(buf), () -> context);
        });
    }
    /**
     * The handler runs at once on this thread, whereas Forge sends the encoded packet and the
     * server handles it later.
     */
    public void sendToServer(Object message) { messages.get(message.getClass()).accept(message); }
}
