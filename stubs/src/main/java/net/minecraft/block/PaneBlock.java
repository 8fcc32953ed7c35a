// Host stand-in, not the real class.
package net.minecraft.block;

import net.minecraft.util.math.shapes.VoxelShapes;

/** Glass panes and bars: a thin full-height post. */
public class PaneBlock extends FourWayBlock {
    public PaneBlock(Properties p) {
        super(p.shape(VoxelShapes.create(0.4375, 0, 0.4375, 0.5625, 1, 0.5625)));
    }
}
