// Host stand-in, not the real class.
package net.minecraft.world.gen;

import net.minecraft.block.BlockState;

public class Heightmap {
    /** Which blocks count as the top of a column. */
    public enum Type {
        WORLD_SURFACE, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;

        /** Host-internal: the state counts for this heightmap (no leaves exist, so the two motion types agree). */
        public boolean blocks(BlockState s) {
            return this == WORLD_SURFACE ? !s.func_196958_f()
                    : s.func_185904_a().func_76230_c() || !s.getFluidState().func_206888_e();
        }
    }
}
