// Host stand-in, not the real class.
package net.minecraft.nbt;

/** Tag type 4. */
public class LongNBT extends NumberNBT {
    public LongNBT(long value) {
        super(4, value);
    }
}
