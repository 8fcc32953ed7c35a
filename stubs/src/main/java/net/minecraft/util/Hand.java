// Host stand-in, not the real class.
package net.minecraft.util;

public enum Hand { MAIN_HAND, OFF_HAND }
