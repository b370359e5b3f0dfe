// Stand-in for Minecraft's Entity: id, level, position, ticks, persistent data and removal.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.util.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public abstract class Entity {
    public enum RemovalReason { KILLED, DISCARDED }
    private static int nextId;
    private final int id = ++nextId;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private UUID uuid = UUID.randomUUID();
    private RemovalReason removalReason;
    private boolean onGround;
    private double x, y, z;
    protected final RandomSource random = RandomSource.create();
    public int f_19797_;
    public int f_19802_;

    protected Entity(Level level) { this.level = level; }
    public CompoundTag getPersistentData() { return persistentData; }
    public int m_19879_() { return id; }
    public Level m_9236_() { return level; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public UUID m_20148_() { return getUUID(); }
    public boolean m_213877_() { return removalReason != null; }
    public boolean isAlive() { return !m_213877_(); }
    public boolean m_6084_() { return isAlive(); }
    public boolean m_20096_() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean m_20145_() { return false; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double distanceToSqr(Entity o) { return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z); }
    /**
     * Unlike Minecraft, which sizes the box from each entity type's dimensions, every entity here
     * gets a fixed 0.6 by 1.8 box.
     */
    public AABB m_20191_() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    /**
     * Minecraft returns the level's shared damage sources; this builds a new set on each call.
     */
    public DamageSources m_269291_() { return new DamageSources(); }
    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean m_6469_(DamageSource source, float amount) { return hurt(source, amount); }
    /**
     * Only the counter advances: none of Minecraft's base ticking (fire, fluids, portals) happens
     * here.
     */
    public void tick() { f_19797_++; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void m_146870_() { discard(); }
    public void kill() { remove(RemovalReason.KILLED); }
    public void remove(RemovalReason reason) { removalReason = reason; }
}
