// Stand-in for Minecraft's damage source: its id, attacker and whether it bypasses invulnerability.
package net.minecraft.world.damagesource;

import net.minecraft.tags.*;
import net.minecraft.world.entity.*;

public record DamageSource(String m_19385_, Entity m_7639_, boolean bypassesInvulnerability) {
    /**
     * Any other tag tests false here, unlike vanilla.
     */
    public boolean m_269533_(TagKey<?> tag) { return tag == DamageTypeTags.f_268738_ && bypassesInvulnerability; }
}
