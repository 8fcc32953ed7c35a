// Host stand-in, not the real class.
package net.minecraft.nbt;

/** Tag type 3. */
public class IntNBT extends NumberNBT {
    public IntNBT(int value) {
        super(3, value);
    }
}
