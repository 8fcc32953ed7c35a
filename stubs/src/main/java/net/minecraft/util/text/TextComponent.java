// Host stand-in, not the real class.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

/** Holds the style and siblings; subclasses give the node's own text. */
public abstract class TextComponent implements IFormattableTextComponent {
    private final List<ITextComponent> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    @Override public Style getStyle() { return style; }
    @Override public IFormattableTextComponent setStyle(Style style) { this.style = style; return this; }
    @Override public List<ITextComponent> getSiblings() { return siblings; }
    @Override public IFormattableTextComponent func_230529_a_(ITextComponent sibling) { siblings.add(sibling); return this; }

    /** Host-internal: a copy of this node alone (no style, no siblings). */
    protected abstract TextComponent copyRaw();

    @Override public IFormattableTextComponent func_230532_e_() {
        IFormattableTextComponent c = copyRaw().setStyle(style);
        for (ITextComponent s : siblings) c.func_230529_a_(s.func_230532_e_());
        return c;
    }

    @Override public String toString() { return getClass().getSimpleName() + "{" + getString() + ", " + style + "}"; }
}
