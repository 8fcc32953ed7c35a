// Host stand-in, not the real class.
package net.minecraft.util.math;

import net.minecraft.util.Direction;

public class BlockPos extends Vector3i {
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    /** Host-internal: the block containing the point (floors each coordinate). */
    public BlockPos(double x, double y, double z) { this(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z)); }

    public BlockPos func_177972_a(Direction d) { return add(d.getXOffset(), d.getYOffset(), d.getZOffset()); }
    public BlockPos func_177984_a() { return add(0, 1, 0); }
    public BlockPos down() { return add(0, -1, 0); }
    public BlockPos add(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    /** Host-internal: a BlockPos that no longer changes (this one unless it is a Mutable). */
    public BlockPos toImmutable() { return this; }

    public static class Mutable extends BlockPos {
        public Mutable() { super(0, 0, 0); }
        public Mutable(double x, double y, double z) { super(x, y, z); }

        public Mutable func_189532_c(double x, double y, double z) {
            return func_181079_c(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z));
        }
        public Mutable func_181079_c(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
        @Override public BlockPos toImmutable() { return new BlockPos(x, y, z); }
    }
}
