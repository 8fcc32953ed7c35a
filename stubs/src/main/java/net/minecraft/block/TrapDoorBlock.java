// Host stand-in, not the real class.
package net.minecraft.block;

import net.minecraft.state.BooleanProperty;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;

/** Trapdoors (bottom half only): a 3/16 slab when closed, a 3/16 wall on the side opposite FACING when open. */
public class TrapDoorBlock extends Block {
    /** OPEN. */
    public static final BooleanProperty field_176283_b = new BooleanProperty("open");
    /** HORIZONTAL_FACING. */
    public static final DirectionProperty field_185512_D = BlockStateProperties.HORIZONTAL_FACING;

    private static final double T = 3 / 16.0;
    private static final VoxelShape CLOSED = VoxelShapes.create(0, 0, 0, 1, T, 1);
    private static final VoxelShape OPEN_NORTH = VoxelShapes.create(0, 0, 1 - T, 1, 1, 1);
    private static final VoxelShape OPEN_SOUTH = VoxelShapes.create(0, 0, 0, 1, 1, T);
    private static final VoxelShape OPEN_WEST = VoxelShapes.create(1 - T, 0, 0, 1, 1, 1);
    private static final VoxelShape OPEN_EAST = VoxelShapes.create(0, 0, 0, T, 1, 1);

    public TrapDoorBlock(Properties p) {
        super(p.layer("cutout"), field_176283_b, field_185512_D, BlockStateProperties.field_208198_y);
    }

    @Override
    protected VoxelShape shape(BlockState state) {
        // With no half or powered property, every state acts as the bottom half; the game's
        // trapdoors can also sit in the top half.
        if (!state.func_177229_b(field_176283_b)) {
            return CLOSED;
        }
        Direction d = state.func_177229_b(field_185512_D);
        return d == Direction.NORTH ? OPEN_NORTH : d == Direction.SOUTH ? OPEN_SOUTH : d == Direction.WEST ? OPEN_WEST : OPEN_EAST;
    }
}
