// Host stand-in, not the real class.
package net.minecraft.util.math.shapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.util.Direction;
import net.minecraft.util.math.AxisAlignedBB;

/** A union of boxes in block-local coordinates (0..1 for a full block); made by VoxelShapes. */
public class VoxelShape {
    private final List<AxisAlignedBB> boxes;

    VoxelShape(List<AxisAlignedBB> boxes) { this.boxes = Collections.unmodifiableList(new ArrayList<>(boxes)); }

    public boolean func_197766_b() { return boxes.isEmpty(); }

    /** getEnd: highest coordinate on the axis (0 when empty). */
    public double func_197758_c(Direction.Axis axis) {
        double end = boxes.isEmpty() ? 0 : Double.NEGATIVE_INFINITY;
        for (AxisAlignedBB b : boxes) end = Math.max(end, axis.getCoordinate(b.field_72336_d, b.field_72337_e, b.field_72334_f));
        return end;
    }

    public List<AxisAlignedBB> toBoundingBoxList() { return boxes; }

    public VoxelShape withOffset(double x, double y, double z) {
        List<AxisAlignedBB> out = new ArrayList<>();
        for (AxisAlignedBB b : boxes) out.add(b.func_72317_d(x, y, z));
        return new VoxelShape(out);
    }
}
