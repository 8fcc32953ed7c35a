// Host stand-in, not the real class.
package net.minecraft.block;

import net.minecraft.state.DirectionProperty;
import net.minecraft.state.properties.BlockStateProperties;

public class WallSignBlock extends AbstractSignBlock {
    /** FACING: the way the sign faces (away from its wall). */
    public static final DirectionProperty field_176412_a = BlockStateProperties.HORIZONTAL_FACING;

    public WallSignBlock(Properties p) {
        super(p, field_176412_a);
    }
}
