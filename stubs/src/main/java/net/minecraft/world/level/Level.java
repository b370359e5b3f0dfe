// Stand-in for Minecraft's Level: its entities, ticked in turn, and lookups in a box.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public class Level {
    private final List<Entity> entities = new ArrayList<>();
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.create();

    public Level(boolean clientSide) { f_46443_ = clientSide; }
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
    public Iterable<Entity> getAllEntities() { return entities; }
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && box.intersects(e.m_20191_()) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }
    public void tick() {
        for (Entity e : List.copyOf(entities)) if (!e.m_213877_()) e.tick();
        entities.removeIf(Entity::m_213877_);
    }
}
