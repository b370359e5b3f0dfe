// Stand-in for Minecraft's chat component: literal or translatable text and appended parts.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.*;

public class Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text) { this.text = text; }
    public static Component literal(String text) { return new Component(text); }
    /**
     * Shows the key itself; Minecraft shows its translation when one is loaded.
     */
    public static Component translatable(String key) { return new Component(key); }
    /**
     * Ignores the colour.
     */
    public Component withStyle(ChatFormatting color) { return this; }
    public Component append(Component part) { siblings.add(part); return this; }
    public String getString() {
        StringBuilder s = new StringBuilder(text);
        siblings.forEach(c -> s.append(c.getString()));
        return s.toString();
    }
    public String toString() { return getString(); }
    public static Component m_237113_(String text) { return literal(text); }
    public static Component m_237115_(String key) { return translatable(key); }
    public Component m_130940_(ChatFormatting color) { return withStyle(color); }
    public Component m_7220_(Component part) { return append(part); }
}
