// Host stand-in, not the real class.
package net.minecraft.fluid;

import net.minecraft.tags.ITag;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

/** The fluid in a block: nothing, or a water source (no flowing water in the stand-in). */
public final class FluidState {
    /** Host-internal: no fluid. */
    public static final FluidState EMPTY = new FluidState(Fluid.EMPTY);
    /** Host-internal: a water source block. */
    public static final FluidState WATER_SOURCE = new FluidState(Fluid.WATER);

    private final Fluid fluid;

    private FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    /** Host-internal: the fluid. */
    public Fluid getFluid() {
        return fluid;
    }

    /** isTagged. */
    public boolean func_206884_a(ITag<Fluid> tag) {
        return tag.func_230235_a_(fluid);
    }

    /** isEmpty. */
    public boolean func_206888_e() {
        return fluid == Fluid.EMPTY;
    }

    /** getActualHeight: surface height in the block; a source is 8/9 high unless the same fluid lies above. */
    public float func_215679_a(IBlockReader world, BlockPos pos) {
        if (func_206888_e()) {
            return 0F;
        }
        return world.func_204610_c(pos.func_177984_a()).fluid == fluid ? 1F : 8F / 9F;
    }

    @Override
    public String toString() {
        return fluid.toString();
    }
}
