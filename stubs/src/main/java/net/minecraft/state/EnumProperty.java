// Host stand-in, not the real class.
package net.minecraft.state;

import java.util.Arrays;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    @SafeVarargs
    public EnumProperty(String name, T... values) {
        super(name, Arrays.asList(values));
    }
}
