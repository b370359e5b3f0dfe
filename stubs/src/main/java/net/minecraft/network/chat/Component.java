// Stand-in for Minecraft's chat component: literal or translatable text with a colour and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private final boolean translatable;
    private ChatFormatting color;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text, boolean translatable) { this.text = text; this.translatable = translatable; }
    public static Component literal(String text) { return new Component(text, false); }
    public static Component translatable(String key) { return new Component(key, true); }
    public Component withStyle(ChatFormatting color) { this.color = color; return this; }
    public Component append(Component part) { siblings.add(part); return this; }
    public ChatFormatting getColor() { return color; }
    public boolean isTranslatable() { return translatable; }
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
