// Host stand-in, not the real class.
package net.minecraft.util.text;

/** Text from the en_us lang files (LanguageMap); %s, %1$s..%9$s and %% are filled from the args. */
public class TranslationTextComponent extends TextComponent {
    private final String key;
    private final Object[] args;

    public TranslationTextComponent(String key, Object... args) { this.key = key; this.args = args; }

    public String getKey() { return key; }
    public Object[] getFormatArgs() { return args; }

    /** The translated pattern with its args filled in; a missing key (or a bad pattern) shows the key. */
    @Override public String getUnformattedComponentText() {
        String pattern = LanguageMap.translate(key);
        if (pattern == null) return key;
        StringBuilder sb = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) { sb.append(c); continue; }
            char n = pattern.charAt(i + 1);
            int index;
            if (n == '%') { sb.append('%'); i++; continue; }
            if (n == 's') { index = next++; i++; }
            else if (n >= '1' && n <= '9' && pattern.startsWith("$s", i + 2)) { index = n - '1'; i += 3; }
            else { sb.append(c); continue; }
            if (index >= args.length) return key;
            Object a = args[index];
            sb.append(a instanceof ITextComponent ? ((ITextComponent) a).getString() : String.valueOf(a));
        }
        return sb.toString();
    }

    @Override protected TextComponent copyRaw() {
        Object[] copy = args.clone();
        for (int i = 0; i < copy.length; i++)
            if (copy[i] instanceof ITextComponent) copy[i] = ((ITextComponent) copy[i]).func_230532_e_();
        return new TranslationTextComponent(key, copy);
    }
}
