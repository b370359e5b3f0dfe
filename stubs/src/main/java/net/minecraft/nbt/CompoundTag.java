// Stand-in for Minecraft's CompoundTag: a real map of named values.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();
    public boolean contains(String key) { return values.containsKey(key); }
    public int getInt(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public void putInt(String key, int v) { values.put(key, v); }
    public double getDouble(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0; }
    public void putDouble(String key, double v) { values.put(key, v); }
    public boolean getBoolean(String key) { return getInt(key) != 0; }
    public void putBoolean(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public void putString(String key, String v) { values.put(key, v); }
    public void putUUID(String key, UUID v) { values.put(key, v); }
    public boolean hasUUID(String key) { return values.get(key) instanceof UUID; }
    public UUID getUUID(String key) { return (UUID) values.get(key); }
    /**
     * Returns the tag just stored, where Minecraft returns the one it replaced, or null.
     */
    public Tag put(String key, Tag v) { values.put(key, v); return v; }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    /**
     * Ignores type, so a list of any element type comes back, where Minecraft gives an empty list
     * when the element type differs.
     */
    public ListTag getList(String key, int type) { return values.get(key) instanceof ListTag l ? l : new ListTag(); }
    public void remove(String key) { values.remove(key); }
    public boolean isEmpty() { return values.isEmpty(); }
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof Tag t ? t.copy() : v));
        return c;
    }
    public boolean equals(Object o) { return o instanceof CompoundTag c && values.equals(c.values); }
    public int hashCode() { return values.hashCode(); }
    public int m_128451_(String key) { return getInt(key); }
    public void m_128405_(String key, int v) { putInt(key, v); }
    public boolean m_128471_(String key) { return getBoolean(key); }
    public void m_128379_(String key, boolean v) { putBoolean(key, v); }
    public double m_128459_(String key) { return getDouble(key); }
    public void m_128347_(String key, double v) { putDouble(key, v); }
    public Tag m_128365_(String key, Tag v) { return put(key, v); }
}
