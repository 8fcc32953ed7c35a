// Host stand-in, not the real class.
package net.minecraft.util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int dx, dy, dz;

    Direction(int dx, int dy, int dz) { this.dx = dx; this.dy = dy; this.dz = dz; }

    public int getXOffset() { return dx; }
    public int getYOffset() { return dy; }
    public int getZOffset() { return dz; }
    public Axis getAxis() { return dx != 0 ? Axis.X : dy != 0 ? Axis.Y : Axis.Z; }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; } // constants come in opposite pairs

    /** Host-internal: quarter turn clockwise seen from above (NORTH → EAST → SOUTH → WEST). */
    public Direction rotateY() {
        switch (this) {
            case NORTH: return EAST;
            case EAST: return SOUTH;
            case SOUTH: return WEST;
            case WEST: return NORTH;
            default: throw new IllegalStateException("no horizontal rotation of " + this);
        }
    }

    public enum Axis {
        X, Y, Z;

        /** Host-internal: the coordinate on this axis. */
        public double getCoordinate(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }
        public int getCoordinate(int x, int y, int z) { return this == X ? x : this == Y ? y : z; }
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST);

        private final List<Direction> dirs;

        Plane(Direction... dirs) { this.dirs = Arrays.asList(dirs); }

        @Override public Iterator<Direction> iterator() { return dirs.iterator(); }
    }
}
