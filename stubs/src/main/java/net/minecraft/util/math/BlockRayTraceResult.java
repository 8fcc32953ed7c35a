// Host stand-in, not the real class.
package net.minecraft.util.math;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;

public class BlockRayTraceResult extends RayTraceResult {
    private final Direction face;
    private final BlockPos pos;
    private final boolean inside, miss;

    public BlockRayTraceResult(Vector3d hit, Direction face, BlockPos pos, boolean inside) { this(hit, face, pos, inside, false); }

    private BlockRayTraceResult(Vector3d hit, Direction face, BlockPos pos, boolean inside, boolean miss) {
        super(hit);
        this.face = face; this.pos = pos; this.inside = inside; this.miss = miss;
    }

    /** Host-internal: a ray that hit no block (type MISS); hit is the ray's end. */
    public static BlockRayTraceResult miss(Vector3d hit, Direction face, BlockPos pos) { return new BlockRayTraceResult(hit, face, pos, false, true); }

    @Override public Type func_216346_c() { return miss ? Type.MISS : Type.BLOCK; }
    public BlockPos func_216350_a() { return pos; }
    public Direction getFace() { return face; }
}
