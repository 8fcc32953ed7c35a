// Host stand-in, not the real class.
package net.minecraft.util.text;

public interface IFormattableTextComponent extends ITextComponent {
    /** Host-internal: replaces this node's style. */
    IFormattableTextComponent setStyle(Style style);
    /** append: adds a sibling at the end; returns this. */
    IFormattableTextComponent func_230529_a_(ITextComponent sibling);

    /** mergeStyle: applies a colour or format to this node's style. */
    default IFormattableTextComponent func_240699_a_(TextFormatting f) { return setStyle(getStyle().applyFormatting(f)); }
    default IFormattableTextComponent func_240701_a_(TextFormatting... fs) {
        for (TextFormatting f : fs) func_240699_a_(f);
        return this;
    }
}
