// Host stand-in, not the real class.
package net.minecraft.state;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** A named block-state property with a fixed list of allowed values (the first is the default). */
public abstract class Property<T> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = Collections.unmodifiableList(values);
    }

    /** Host-internal: the property name, e.g. "waterlogged". */
    public String getName() {
        return name;
    }

    /** Host-internal: the allowed values in order. */
    public List<T> getAllowedValues() {
        return values;
    }

    /** Host-internal: a value as written in a state string ("true", "north", "x"). */
    public String valueName(Object value) {
        return value instanceof Enum ? ((Enum<?>) value).name().toLowerCase(Locale.ROOT) : String.valueOf(value);
    }

    @Override
    public String toString() {
        return name;
    }
}
