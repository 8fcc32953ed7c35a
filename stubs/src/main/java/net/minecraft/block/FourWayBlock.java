// Host stand-in, not the real class.
package net.minecraft.block;

import net.minecraft.state.BooleanProperty;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.Rotation;

/** Fences and panes: one connection flag per horizontal side, waterloggable. */
public class FourWayBlock extends Block {
    /** NORTH, EAST, SOUTH, WEST: connected on that side. */
    public static final BooleanProperty field_196409_a = new BooleanProperty("north");
    public static final BooleanProperty field_196411_b = new BooleanProperty("east");
    public static final BooleanProperty field_196413_c = new BooleanProperty("south");
    public static final BooleanProperty field_196414_y = new BooleanProperty("west");

    protected FourWayBlock(Properties p) {
        super(p.layer("cutout"), field_196409_a, field_196411_b, field_196413_c, field_196414_y,
                BlockStateProperties.field_208198_y);
    }

    /** Host-internal: the connection flag of a horizontal side. */
    public static BooleanProperty side(Direction d) {
        switch (d) {
            case NORTH:
                return field_196409_a;
            case EAST:
                return field_196411_b;
            case SOUTH:
                return field_196413_c;
            case WEST:
                return field_196414_y;
            default:
                throw new IllegalArgumentException("not horizontal: " + d);
        }
    }

    /** The side flags move with the rotation (the north flag of a quarter turn clockwise becomes east). */
    @Override
    protected BlockState rotate(BlockState state, Rotation rot) {
        BlockState out = state;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            out = out.func_206870_a(side(rot.rotate(d)), state.func_177229_b(side(d)));
        }
        return out;
    }
}
