// Stand-in for Minecraft's Mob: its target, changed through Forge's event.
package net.minecraft.world.entity;

import net.minecraft.world.level.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.entity.living.*;

public class Mob extends LivingEntity {
    private LivingEntity target;

    public Mob(Level level) { super(level); }
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target);
        if (!MinecraftForge.EVENT_BUS.post(event)) this.target = event.getNewTarget();
    }
}
