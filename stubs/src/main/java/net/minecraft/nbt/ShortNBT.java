// Host stand-in, not the real class.
package net.minecraft.nbt;

/** Tag type 2. */
public class ShortNBT extends NumberNBT {
    public ShortNBT(short value) {
        super(2, value);
    }
}
