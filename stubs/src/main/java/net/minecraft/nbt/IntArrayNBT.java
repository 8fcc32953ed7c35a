// Host stand-in, not the real class.
package net.minecraft.nbt;

import java.util.Arrays;

/** Tag type 11. */
public class IntArrayNBT implements INBT {
    private final int[] value;

    public IntArrayNBT(int[] value) {
        this.value = value;
    }

    /** Host-internal: the live array. */
    public int[] getIntArray() {
        return value;
    }

    @Override
    public byte getId() {
        return 11;
    }

    @Override
    public INBT copy() {
        return new IntArrayNBT(value.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayNBT && Arrays.equals(value, ((IntArrayNBT) o).value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[I;");
        for (int i = 0; i < value.length; i++) {
            sb.append(i == 0 ? "" : ",").append(value[i]);
        }
        return sb.append(']').toString();
    }
}
