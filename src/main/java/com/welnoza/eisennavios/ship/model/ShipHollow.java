package com.welnoza.eisennavios.ship.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.AbstractGlassBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.PaneBlock;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.EmptyBlockReader;

/**
 * Strips blocks that can't be seen from outside: exterior air is flood-filled, and only blocks
 * touching exterior air (or enclosed air near glass) are kept. Positions next to kept blocks
 * that are enclosed air or removed opaque blocks are reported as culled.
 */
final class ShipHollow {

    /** How far around a glass block enclosed air counts as visible. */
    private static final int GLASS_DEPTH = 3;

    private ShipHollow() {}

    static final class Result {
        /** Blocks that remain. */
        final Map<BlockPos, BlockState> kept;
        /** Positions beside kept blocks whose faces toward them count as hidden. */
        final Set<BlockPos> culled;
        final int removed;
        /** Visible face counts before/after. */
        final int facesBefore, facesAfter;

        Result(Map<BlockPos, BlockState> kept, Set<BlockPos> culled,
               int removed, int facesBefore, int facesAfter) {
            this.kept = kept;
            this.culled = culled;
            this.removed = removed;
            this.facesBefore = facesBefore;
            this.facesAfter = facesAfter;
        }
    }

    private static boolean opaque(BlockState s) {
        return s.func_200015_d(EmptyBlockReader.INSTANCE, BlockPos.field_177992_a);
    }

    /** Glass blocks and panes. */
    private static boolean glass(BlockState s) {
        return s.func_177230_c() instanceof AbstractGlassBlock
                || s.func_177230_c() instanceof PaneBlock;
    }

    static Result hollow(Map<BlockPos, BlockState> blocks) {
        // The returned kept map is the input map itself.
        if (blocks.isEmpty()) return new Result(blocks, new HashSet<>(), 0, 0, 0);
        // Bounding box plus a two-block margin of flood-fill space around the ship
        int x0 = Integer.MAX_VALUE, y0 = x0, z0 = x0;
        int x1 = Integer.MIN_VALUE, y1 = x1, z1 = x1;
        for (BlockPos p : blocks.keySet()) {
            x0 = Math.min(x0, p.func_177958_n()); y0 = Math.min(y0, p.func_177956_o()); z0 = Math.min(z0, p.func_177952_p());
            x1 = Math.max(x1, p.func_177958_n()); y1 = Math.max(y1, p.func_177956_o()); z1 = Math.max(z1, p.func_177952_p());
        }
        // The margin keeps index 0 as air outside the ship. It also keeps the unchecked neighbour
        // lookups below inside the grid.
        x0 -= 2; y0 -= 2; z0 -= 2; x1 += 2; y1 += 2; z1 += 2;
        // total must fit in an int, since it sizes the arrays.
        int w = x1 - x0 + 1, h = y1 - y0 + 1, l = z1 - z0 + 1, total = w * h * l;

        // 0 = air (to flood), 1 = block, 2 = exterior, 3 = enclosed air near glass, 4 = enclosed air
        byte[] cell = new byte[total];
        for (BlockPos p : blocks.keySet())
            cell[idx(p.func_177958_n() - x0, p.func_177956_o() - y0, p.func_177952_p() - z0, w, l)] = 1;

        // Each cell is marked before it is queued, so it enters at most once and total slots
        // suffice.
        int[] queue = new int[total];
        int head = 0, tail = 0;
        cell[0] = 2;
        queue[tail++] = 0;
        int[] dx = {1, -1, 0, 0, 0, 0}, dy = {0, 0, 1, -1, 0, 0}, dz = {0, 0, 0, 0, 1, -1};
        while (head < tail) {
            int i = queue[head++];
            // This must invert idx(): x varies fastest, then z, then y.
            int x = i % w, z = (i / w) % l, y = i / (w * l);
            for (int d = 0; d < 6; d++) {
                int nx = x + dx[d], ny = y + dy[d], nz = z + dz[d];
                if (nx < 0 || ny < 0 || nz < 0 || nx >= w || ny >= h || nz >= l) continue;
                int ni = idx(nx, ny, nz, w, l);
                if (cell[ni] == 0) { cell[ni] = 2; queue[tail++] = ni; }
            }
        }
        // Air not reached from outside is enclosed
        for (int i = 0; i < total; i++) if (cell[i] == 0) cell[i] = 4;

        // Enclosed air within GLASS_DEPTH of a glass block can be seen through the glass
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            if (!glass(e.getValue())) continue;
            int gx = e.getKey().func_177958_n() - x0, gy = e.getKey().func_177956_o() - y0, gz = e.getKey().func_177952_p() - z0;
            // The search is a cube of side 7 clipped to the grid. Blocks between the air and the
            // glass are not checked.
            for (int ax = Math.max(0, gx - GLASS_DEPTH); ax <= Math.min(w - 1, gx + GLASS_DEPTH); ax++)
                for (int ay = Math.max(0, gy - GLASS_DEPTH); ay <= Math.min(h - 1, gy + GLASS_DEPTH); ay++)
                    for (int az = Math.max(0, gz - GLASS_DEPTH); az <= Math.min(l - 1, gz + GLASS_DEPTH); az++) {
                        int i = idx(ax, ay, az, w, l);
                        if (cell[i] == 4) cell[i] = 3;
                    }
        }

        Map<BlockPos, BlockState> kept = new HashMap<>();
        Set<BlockPos> removedOpaque = new HashSet<>();
        int removed = 0;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            int x = p.func_177958_n() - x0, y = p.func_177956_o() - y0, z = p.func_177952_p() - z0;
            boolean visible = false;
            // A block is kept if any of its six faces touches exterior air or air near glass.
            for (int d = 0; d < 6 && !visible; d++) {
                byte c = cell[idx(x + dx[d], y + dy[d], z + dz[d], w, l)];
                visible = c == 2 || c == 3; // exterior or enclosed air near glass
            }
            if (visible) kept.put(p, e.getValue());
            else {
                removed++;
                // Only opaque removed blocks are recorded for culling.
                if (opaque(e.getValue())) removedOpaque.add(p);
            }
        }

        // Positions beside kept blocks that are enclosed air or removed opaque blocks
        Set<BlockPos> culled = new HashSet<>();
        for (BlockPos p : kept.keySet())
            for (Direction d : Direction.values()) {
                BlockPos n = p.func_177972_a(d);
                if (kept.containsKey(n)) continue;
                int x = n.func_177958_n() - x0, y = n.func_177956_o() - y0, z = n.func_177952_p() - z0;
                // Air near glass is never culled, since it can be seen.
                if (cell[idx(x, y, z, w, l)] == 4 || removedOpaque.contains(n))
                    culled.add(n);
            }

        return new Result(kept, culled, removed,
                faces(blocks, null), faces(kept, culled));
    }

    /** Count block faces not covered by an opaque neighbour or a culled position. */
    private static int faces(Map<BlockPos, BlockState> blocks, Set<BlockPos> culled) {
        int n = 0;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet())
            for (Direction d : Direction.values()) {
                BlockPos q = e.getKey().func_177972_a(d);
                BlockState s = blocks.get(q);
                // A face counts unless it meets an opaque block in the same map or a culled
                // position.
                if ((s == null || !opaque(s)) && (culled == null || !culled.contains(q))) n++;
            }
        return n;
    }

    private static int idx(int x, int y, int z, int w, int l) {
        return (y * l + z) * w + x;
    }
}
