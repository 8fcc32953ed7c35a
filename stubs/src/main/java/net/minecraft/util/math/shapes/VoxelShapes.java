// Host stand-in, not the real class.
package net.minecraft.util.math.shapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.util.math.AxisAlignedBB;

public final class VoxelShapes {
    private static final VoxelShape EMPTY = new VoxelShape(Collections.<AxisAlignedBB>emptyList());
    private static final VoxelShape FULL = create(0, 0, 0, 1, 1, 1);

    private VoxelShapes() {}

    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape fullCube() { return FULL; }
    public static VoxelShape create(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(Collections.singletonList(new AxisAlignedBB(x1, y1, z1, x2, y2, z2)));
    }
    /**
     * Concatenates box lists, overlaps kept; Minecraft merges the shapes into one voxel shape.
     */
    public static VoxelShape or(VoxelShape... shapes) {
        List<AxisAlignedBB> all = new ArrayList<>();
        for (VoxelShape s : shapes) all.addAll(s.toBoundingBoxList());
        return new VoxelShape(all);
    }
}
