// Host stand-in, not the real class.
package net.minecraft.tags;

import net.minecraft.fluid.Fluid;

public final class FluidTags {
    /** WATER. */
    public static final ITag.INamedTag<Fluid> field_206959_a = f -> f == Fluid.WATER;
}
