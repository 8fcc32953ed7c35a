// Host stand-in, not the real class.
package net.minecraft.state.properties;

import net.minecraft.state.BooleanProperty;
import net.minecraft.state.DirectionProperty;
import net.minecraft.util.Direction;

public class BlockStateProperties {
    /** WATERLOGGED: the block also holds a water source. */
    public static final BooleanProperty field_208198_y = new BooleanProperty("waterlogged");
    /** Host-internal: horizontal "facing" (trapdoors, wall signs). */
    public static final DirectionProperty HORIZONTAL_FACING =
            new DirectionProperty("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
}
