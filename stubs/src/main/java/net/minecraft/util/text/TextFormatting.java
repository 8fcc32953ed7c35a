// Host stand-in, not the real class.
package net.minecraft.util.text;

import java.util.Locale;

public enum TextFormatting {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY,
    DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE,
    OBFUSCATED, BOLD, STRIKETHROUGH, UNDERLINE, ITALIC, RESET;

    /** Host-internal: one of the 16 colours. */
    public boolean isColor() { return ordinal() <= WHITE.ordinal(); }
    /** Host-internal: lowercase name, e.g. "dark_aqua". */
    public String getFriendlyName() { return name().toLowerCase(Locale.ROOT); }
}
