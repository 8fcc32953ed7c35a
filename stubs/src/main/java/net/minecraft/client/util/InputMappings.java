// Host stand-in, not the real class.
package net.minecraft.client.util;

public class InputMappings {
    public enum Type {
        KEYSYM, SCANCODE, MOUSE
    }
}
