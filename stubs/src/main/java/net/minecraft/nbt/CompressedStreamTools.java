// Host stand-in, not the real class.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.InputStream;

/** Gzip NBT files: only the schematic path reads them, and no job reaches it. */
public class CompressedStreamTools {
    /** readCompressed. */
    public static CompoundNBT func_74796_a(InputStream in) throws IOException {
        throw new UnsupportedOperationException("stand-in");
    }
}
