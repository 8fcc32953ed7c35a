// Host stand-in, not the real class.
package net.minecraft.nbt;

/** Shared base of the numeric tags: an immutable boxed value plus its type id and SNBT suffix. */
public abstract class NumberNBT implements INBT {
    private final byte id;
    private final Number value;

    NumberNBT(int id, Number value) {
        this.id = (byte) id;
        this.value = value;
    }

    /** Host-internal: the value. */
    public Number number() {
        return value;
    }

    @Override
    public byte getId() {
        return id;
    }

    @Override
    public INBT copy() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && value.equals(((NumberNBT) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value + new String[] {"", "b", "s", "", "L", "f", "d"}[id];
    }
}
