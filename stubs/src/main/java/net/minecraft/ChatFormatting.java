// Stand-in for Minecraft's text colours.
package net.minecraft;

public enum ChatFormatting { WHITE, GRAY, DARK_GRAY, GREEN, BLUE, AQUA, DARK_PURPLE, LIGHT_PURPLE, GOLD, RED, DARK_RED, YELLOW }
