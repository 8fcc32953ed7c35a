// Host stand-in, not the real class.
package net.minecraft.state;

import java.util.Arrays;

public class BooleanProperty extends Property<Boolean> {
    public BooleanProperty(String name) {
        super(name, Arrays.asList(Boolean.FALSE, Boolean.TRUE));
    }
}
