// Host stand-in, not the real class.
package net.minecraft.util.text;

public class StringTextComponent extends TextComponent {
    private final String text;

    public StringTextComponent(String text) { this.text = text; }

    @Override public String getUnformattedComponentText() { return text; }
    @Override protected TextComponent copyRaw() { return new StringTextComponent(text); }
}
