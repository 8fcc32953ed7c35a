// Host stand-in, not the real class.
package net.minecraft.nbt;

/** Tag type 6. */
public class DoubleNBT extends NumberNBT {
    public DoubleNBT(double value) {
        super(6, value);
    }
}
