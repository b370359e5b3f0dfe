// Stand-in for Curios' helper: each entity's equipped curios, shared by its client and server copies (same UUID).
package top.theillusivec4.curios.api.type.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemStackHandler;

public class ICuriosHelper {
    private final Map<UUID, IItemHandlerModifiable> equipped = new HashMap<>();
    public LazyOptional<IItemHandlerModifiable> getEquippedCurios(LivingEntity entity) {
        return LazyOptional.of(() -> equipped.computeIfAbsent(entity.getUUID(), id -> new ItemStackHandler(4)));
    }
}
