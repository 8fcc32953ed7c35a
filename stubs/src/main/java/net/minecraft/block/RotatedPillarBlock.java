// Host stand-in, not the real class.
package net.minecraft.block;

import net.minecraft.state.EnumProperty;
import net.minecraft.util.Direction;

/** Logs and wood: a full cube with an axis (default Y). */
public class RotatedPillarBlock extends Block {
    /** AXIS. */
    public static final EnumProperty<Direction.Axis> field_176298_M =
            new EnumProperty<>("axis", Direction.Axis.X, Direction.Axis.Y, Direction.Axis.Z);

    public RotatedPillarBlock(Properties p) {
        super(p, field_176298_M);
        defaultState = defaultState.func_206870_a(field_176298_M, Direction.Axis.Y);
    }
}
