// Host stand-in, not the real class.
package net.minecraft.nbt;

import java.util.Arrays;

/** Tag type 7. */
public class ByteArrayNBT implements INBT {
    private final byte[] value;

    public ByteArrayNBT(byte[] value) {
        this.value = value;
    }

    /** Host-internal: the live array. */
    public byte[] getByteArray() {
        return value;
    }

    @Override
    public byte getId() {
        return 7;
    }

    @Override
    public INBT copy() {
        return new ByteArrayNBT(value.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteArrayNBT && Arrays.equals(value, ((ByteArrayNBT) o).value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[B;");
        for (int i = 0; i < value.length; i++) {
            // Each element gets a lowercase b suffix here, where the real class appends an
            // uppercase B.
            sb.append(i == 0 ? "" : ",").append(value[i]).append('b');
        }
        return sb.append(']').toString();
    }
}
