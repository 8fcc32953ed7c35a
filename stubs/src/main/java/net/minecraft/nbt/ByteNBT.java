// Host stand-in, not the real class.
package net.minecraft.nbt;

/** Tag type 1. */
public class ByteNBT extends NumberNBT {
    public ByteNBT(byte value) {
        super(1, value);
    }
}
