// Host stand-in, not the real class.
package net.minecraft.util.text;

import java.util.List;

/** A text node: its own text, a style, and siblings that follow it. */
public interface ITextComponent {
    Style getStyle();
    List<ITextComponent> getSiblings();
    /** deepCopy: a formattable copy of the whole tree. */
    IFormattableTextComponent func_230532_e_();
    /** Host-internal: this node's own text, without the siblings. */
    String getUnformattedComponentText();

    /** Plain text of the whole tree. */
    default String getString() {
        StringBuilder sb = new StringBuilder(getUnformattedComponentText());
        for (ITextComponent s : getSiblings()) sb.append(s.getString());
        return sb.toString();
    }
}
