// Host stand-in, not the real class.
package net.minecraft.world;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.fluid.FluidState;
import net.minecraft.util.math.BlockPos;

/** Air everywhere. */
public enum EmptyBlockReader implements IBlockReader {
    INSTANCE;

    @Override
    public BlockState func_180495_p(BlockPos pos) {
        return Blocks.field_150350_a.func_176223_P();
    }

    @Override
    public FluidState func_204610_c(BlockPos pos) {
        return FluidState.EMPTY;
    }
}
