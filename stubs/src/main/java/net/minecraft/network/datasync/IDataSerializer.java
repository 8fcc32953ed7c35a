// Host stand-in, not the real class.
package net.minecraft.network.datasync;

public interface IDataSerializer<T> {
    /** Values cross sides as copies; every value type used here is immutable. */
    default T copyValue(T value) {
        return value;
    }
}
