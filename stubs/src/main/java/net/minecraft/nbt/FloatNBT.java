// Host stand-in, not the real class.
package net.minecraft.nbt;

/** Tag type 5. */
public class FloatNBT extends NumberNBT {
    public FloatNBT(float value) {
        super(5, value);
    }
}
