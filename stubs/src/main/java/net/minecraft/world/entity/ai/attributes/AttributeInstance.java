// Stand-in for Minecraft's attribute instance: base value and modifiers, computed as vanilla does.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

public class AttributeInstance {
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double base;

    public AttributeInstance(Attribute attribute) { base = attribute.defaultValue(); }
    public void setBaseValue(double base) { this.base = base; }
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    public void m_22120_(UUID id) { modifiers.remove(id); }
    public void m_22130_(AttributeModifier modifier) { modifiers.remove(modifier.getId()); }
    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.getId(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
    public void addTransientModifier(AttributeModifier modifier) { m_22118_(modifier); }
    /**
     * Unlike Minecraft, the result is not clamped to the attribute's range.
     */
    public double m_22135_() {
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.ADDITION) value += m.m_22218_();
        double result = value;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) result += value * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) result *= 1.0D + m.m_22218_();
        return result;
    }
}
