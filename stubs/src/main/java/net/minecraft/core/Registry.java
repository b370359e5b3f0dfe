// Stand-in for Minecraft's registry: ids to values, in registration order.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> implements Iterable<T> {
    public final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new LinkedHashMap<>();

    public Registry(String name) { key = new ResourceKey<>(new ResourceLocation(name)); }
    /**
     * Overwrites a repeated id silently; Minecraft's registry rejects duplicate ids.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }
    public T get(ResourceLocation id) { return byId.get(id); }
    public ResourceLocation getKey(T value) { return ids.get(value); }
    public Map<ResourceLocation, T> entries() { return byId; }
    public Iterator<T> iterator() { return byId.values().iterator(); }
}
