// Host stand-in, not the real class.
package net.minecraft.block;

import net.minecraft.util.math.shapes.VoxelShapes;

/** Fences: collide as a 1.5 high post (connections add no arms in the stand-in). */
public class FenceBlock extends FourWayBlock {
    public FenceBlock(Properties p) {
        super(p.shape(VoxelShapes.create(0.375, 0, 0.375, 0.625, 1.5, 0.625)));
    }
}
