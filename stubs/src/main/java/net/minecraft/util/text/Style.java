// Host stand-in, not the real class.
package net.minecraft.util.text;

import java.util.EnumSet;

/** Immutable: a colour (null = inherit) and the set formats (bold, italic, ...). */
public class Style {
    public static final Style EMPTY = new Style(null, EnumSet.noneOf(TextFormatting.class));
    private final TextFormatting color;
    private final EnumSet<TextFormatting> formats;

    private Style(TextFormatting color, EnumSet<TextFormatting> formats) { this.color = color; this.formats = formats; }

    public TextFormatting getColor() { return color; }
    public boolean isBold() { return formats.contains(TextFormatting.BOLD); }

    /** Host-internal: a colour replaces the colour, a format is added, RESET clears all. */
    public Style applyFormatting(TextFormatting f) {
        if (f == TextFormatting.RESET) return EMPTY;
        if (f.isColor()) return new Style(f, formats);
        EnumSet<TextFormatting> fs = EnumSet.copyOf(formats);
        fs.add(f);
        return new Style(color, fs);
    }

    /** Host-internal: the style a child shows inside its parent (own colour if set, formats of both). */
    public Style inheritFrom(Style parent) {
        EnumSet<TextFormatting> fs = EnumSet.copyOf(formats);
        fs.addAll(parent.formats);
        return new Style(color != null ? color : parent.color, fs);
    }

    @Override public String toString() { return "Style{color=" + color + ", formats=" + formats + "}"; }
}
