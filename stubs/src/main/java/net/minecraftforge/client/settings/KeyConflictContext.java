// Host stand-in, not the real class.
package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;

/**
 * Active as in Forge, but without Forge's conflicts method.
 */
public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL, GUI, IN_GAME;

    @Override
    public boolean isActive() {
        boolean screen = Minecraft.func_71410_x().field_71462_r != null;
        return this == UNIVERSAL || (this == GUI) == screen;
    }
}
