// Host stand-in, not the real class.
package net.minecraftforge.fml.common;

import java.lang.reflect.Method;

public final class ObfuscationReflectionHelper {
    private ObfuscationReflectionHelper() {
    }

    /** Finds a declared method by its SRG name (the stand-in keeps SRG names) and opens it. */
    public static Method findMethod(Class<?> cls, String srgName, Class<?>... params) {
        try {
            Method m = cls.getDeclaredMethod(srgName, params);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("no method " + srgName + " in " + cls.getName(), e);
        }
    }
}
