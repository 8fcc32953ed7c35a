// Host stand-in, not the real class.
package net.minecraft.client.gui.screen;

import net.minecraft.util.text.ITextComponent;

/** An open GUI screen; while one is open the game takes no in-game input. */
public class Screen {
    private final ITextComponent title;

    public Screen(ITextComponent title) {
        this.title = title;
    }

    public ITextComponent getTitle() {
        return title;
    }
}
