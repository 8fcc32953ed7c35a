// Host stand-in, not the real class.
package net.minecraft.client.settings;

import net.minecraft.client.util.InputMappings;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;

/** A named key; presses are counted until isPressed consumes them, and it knows whether it is held. */
public class KeyBinding {
    private final IKeyConflictContext context;
    private final int keyCode;
    private boolean down;
    private int pressTime;

    public KeyBinding(String description, IKeyConflictContext context, InputMappings.Type type, int keyCode, String category) {
        this.context = context;
        this.keyCode = keyCode;
    }

    public KeyBinding(String description, int keyCode, String category) {
        this(description, KeyConflictContext.UNIVERSAL, InputMappings.Type.KEYSYM, keyCode, category);
    }

    public boolean func_151468_f() {
        if (pressTime == 0) return false;
        pressTime--;
        return true;
    }

    /** The bound key's name: a letter, or F1..F12. */
    public ITextComponent func_238171_j_() {
        return new StringTextComponent(keyName(keyCode));
    }

    public static String keyName(int code) {
        if (code >= 290 && code <= 301) return "F" + (code - 289);
        return String.valueOf((char) code);
    }

    public int getKeyCode() {
        return keyCode;
    }

    public boolean isKeyDown() {
        return down && context.isActive();
    }

    /** The key goes down (counted once as a press) or up. */
    public void setDown(boolean down) {
        if (down && !this.down) pressTime++;
        this.down = down;
    }
}
