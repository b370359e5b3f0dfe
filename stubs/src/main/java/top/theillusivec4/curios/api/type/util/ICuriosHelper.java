// Stand-in for Curios' helper: each entity's equipped curios, shared by its client and server copies (same UUID).
package top.theillusivec4.curios.api.type.util;

import java.util.*;
import net.minecraft.world.entity.*;
import net.minecraftforge.common.util.*;
import net.minecraftforge.items.*;

public class ICuriosHelper {
    private final Map<UUID, IItemHandlerModifiable> equipped = new HashMap<>();
    public LazyOptional<IItemHandlerModifiable> getEquippedCurios(LivingEntity entity) {
        // Always present here; Curios' can be empty.
        return LazyOptional.of(() -> equipped.computeIfAbsent(entity.getUUID(), id -> new ItemStackHandler(4)));
    }
}
