// Stand-in for Minecraft's menu type: a factory of menus.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.flag.*;

public class MenuType<T extends AbstractContainerMenu> {
    public interface MenuSupplier<T extends AbstractContainerMenu> { T create(int containerId, Inventory inventory); }
    private final MenuSupplier<T> constructor;

    /**
     * The flags are ignored, unlike Minecraft, which keeps them.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet flags) { this.constructor = constructor; }
    public T create(int containerId, Inventory inventory) { return constructor.create(containerId, inventory); }
}
