package com.welnoza.eisennavios.ship.model;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.BlockState;
import net.minecraft.block.FenceBlock;
import net.minecraft.state.BooleanProperty;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;

/**
 * Authored ship definition: named parts, each a sparse map of block-local positions
 * to blockstates.
 */
public final class ShipDesign {
    /** Scale factor of the design. */
    public final float scale;
    /**
     * Insertion order is kept, so occupied() and connectFences() visit parts in the order they
     * were first created.
     */
    public final Map<String, Part> parts = new LinkedHashMap<>();

    public ShipDesign(float scale) { this.scale = scale; }

    /**
     * A named group of voxels. Positions are design-local and each holds at most one state.
     */
    public static final class Part {
        public final Map<BlockPos, BlockState> voxels = new HashMap<>();
        /** Sail part; {@link #pivotY} is its pivot height. */
        public final boolean sail;
        public final float pivotY;
        Part(boolean sail, float pivotY) { this.sail = sail; this.pivotY = pivotY; }
    }

    /**
     * Returns the existing part if the name is taken. A plain part is created only on first use.
     */
    public Part part(String name) { return parts.computeIfAbsent(name, n -> new Part(false, 0)); }
    /**
     * If the name already exists, that part is returned unchanged, so its original sail flag and
     * pivot win.
     */
    public Part sail(String name, float pivotY) { return parts.computeIfAbsent(name, n -> new Part(true, pivotY)); }

    public void set(String part, int x, int y, int z, BlockState state) { set(part(part), x, y, z, state); }

    public static void set(Part part, int x, int y, int z, BlockState state) {
        BlockPos pos = new BlockPos(x, y, z);
        // A null state erases the voxel instead of storing null.
        if (state == null) part.voxels.remove(pos); else part.voxels.put(pos, state);
    }

    public void box(String part, int x1, int y1, int z1, int x2, int y2, int z2, BlockState state) {
        box(part(part), x1, y1, z1, x2, y2, z2, state);
    }

    /** Fill an axis-aligned box (corner order doesn't matter) with a single state. */
    public static void box(Part part, int x1, int y1, int z1, int x2, int y2, int z2, BlockState state) {
        // Both corners are inclusive, so a box from 2 to -2 covers five columns.
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++)
                    set(part, x, y, z, state);
    }

    /**
     * Checks every part, so fittings, masts and rails count as occupied too.
     */
    public boolean occupied(int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        for (Part p : parts.values()) if (p.voxels.containsKey(pos)) return true;
        return false;
    }

    /** Stamp a character grid at constant z: row r goes to y = yTop - r, column c to
     *  x = xLeft - c. Characters missing from the palette are skipped. */
    public static void pattern(Part part, String[] rows, int xLeft, int yTop, int z,
                               Map<Character, BlockState> palette) {
        for (int r = 0; r < rows.length; r++) {
            String row = rows[r];
            for (int c = 0; c < row.length(); c++) {
                BlockState s = palette.get(row.charAt(c));
                if (s != null) set(part, xLeft - c, yTop - r, z, s);
            }
        }
    }

    /**
     * Parametric hull: length along z from -len/2, half-breadth {@code halfW}, deck at height
     * {@code depth}. The plan shape is pinched at the stern and curves in to a point at the bow;
     * the cross-section narrows towards the bottom. Optional stern/bow sections are raised.
     */
    public void hull(int len, int halfW, int depth, HullStyle st) {
        Part hull = part("hull");
        // Java division truncates, so len 8 gives z -4..3 and len 7 gives z -3..3.
        int zs = -len / 2, ze = zs + len - 1;
        for (int z = zs; z <= ze; z++) {
            // With len 8 each slice advances t by 1/7.
            float t = (float) (z - zs) / (len - 1);       // 0 stern .. 1 bow
            float profile;                                 // plan shape
            if (t > 0.55f) {                               // bow curve
                float u = (t - 0.55f) / 0.45f;
                // This is a quarter circle: u runs 0..1 over the front 45% and the width falls to
                // 0 at the bow. max() keeps rounding from reaching sqrt of a negative.
                profile = (float) Math.sqrt(Math.max(0, 1 - u * u));
            } else if (t < 0.10f) {                        // stern pinch
                // The width ramps from 0.82 at the stern to full width at t = 0.10.
                profile = 0.82f + 0.18f * (t / 0.10f);
            } else profile = 1f;
            // On a short hull these ranges can overlap, and then both raises add to the height.
            boolean stern = z < zs + st.sternLen, bow = z > ze - st.bowLen;
            int top = depth + (stern ? st.sternRaise : 0) + (bow ? st.bowRaise : 0);
            for (int y = 0; y <= top; y++) {
                // The width is 0.45 at y = 0 and grows to 1 at the deck. With depth 1, only y = 0
                // is tapered.
                float taper = y < depth
                        ? 0.45f + 0.55f * (float) Math.sqrt(y / (float) depth)   // rounded bottom
                        : 1f;
                // Example: halfW 2, profile 1, taper 0.45 gives round(0.9) = 1, so x runs -1..1.
                int hw = Math.round(halfW * profile * taper);
                // Only the last slice reaches t = 1, so the bow ends in a single column.
                if (t >= 0.999f) hw = 0;                   // stem is a line
                for (int x = -hw; x <= hw; x++) {
                    // The whole stern and bow end slices count as edge, so they get trim or stripe
                    // instead of deck.
                    boolean edge = Math.abs(x) == hw || z == zs || z == ze;
                    BlockState s;
                    // Branch order decides ties. Inner deck cells come first, and lowY overrides
                    // stripe and trim. A stern or bow with zero raise keeps the normal deck.
                    if (y == top && !edge) s = (stern && st.sternRaise > 0) || (bow && st.bowRaise > 0)
                            ? st.raisedDeck : st.deck;     // deck; raised sections get their own
                    else if (y <= st.lowY) s = st.lower;
                    else if (y == depth - 1 && edge) s = st.stripe;    // stripe ring below the deck
                    else if (y == top) s = st.trim;                    // edge of the top layer
                    else s = st.shell;
                    set(hull, x, y, z, s);
                }
            }
        }
    }

    /** Place rails above the uncovered hull blocks that have an open horizontal side. */
    public void rails(BlockState rail) {
        // Only hull blocks are tested for cover and borders. Parts added after this call are not
        // seen by occupied().
        Part hull = part("hull");
        // New rails are collected first and added at the end. The rails part is created even when
        // nothing is added.
        Map<BlockPos, BlockState> add = new HashMap<>();
        for (BlockPos p : hull.voxels.keySet()) {
            // Skips any block with another hull block above it.
            if (hull.voxels.containsKey(p.func_177984_a())) continue;   // covered
            boolean border = false;
            for (Direction d : Direction.Plane.HORIZONTAL)
                if (!hull.voxels.containsKey(p.func_177972_a(d))) { border = true; break; }
            // A rail goes only where no part already fills the space above.
            if (border && !occupied(p.func_177958_n(), p.func_177956_o() + 1, p.func_177952_p()))
                add.put(p.func_177984_a(), rail);
        }
        part("rails").voxels.putAll(add);
    }

    /** Place a cannon barrel just outside the hull wall on the given side. */
    public void cannonPort(int side, int y, int z, BlockState barrel) {
        // side is the step along x. The walk stops at the first gap, so a hole in the wall stops
        // it early.
        Part hull = part("hull");
        int x = 0;
        while (hull.voxels.containsKey(new BlockPos(x + side, y, z))) x += side;
        set("fittings", x + side, y, z, barrel);   // first free spot outward
    }

    /**
     * Sets every fence block's side flags from its horizontal neighbours in the non-sail parts:
     * it connects to other fences and to solid blocks.
     */
    public void connectFences() {
        Map<BlockPos, BlockState> all = new HashMap<>();
        // Later parts overwrite earlier ones at the same position. Sail blocks are never
        // neighbours, but fences inside sails are still updated.
        for (Part p : parts.values()) if (!p.sail) all.putAll(p.voxels);
        for (Part p : parts.values()) {
            for (Map.Entry<BlockPos, BlockState> e : p.voxels.entrySet()) {
                BlockState s = e.getValue();
                // Only the block type of a neighbour is read, so updating fences in place does not
                // change other fences' results.
                if (!(s.func_177230_c() instanceof FenceBlock)) continue;
                for (Direction d : Direction.Plane.HORIZONTAL) {
                    BlockState n = all.get(e.getKey().func_177972_a(d));
                    boolean connect = n != null && (n.func_177230_c() instanceof FenceBlock
                            || n.func_200132_m());
                    // Every horizontal flag is rewritten, so any earlier connection state is
                    // replaced.
                    s = s.func_206870_a(fenceProp(d), connect);
                }
                e.setValue(s);
            }
        }
    }

    private static BooleanProperty fenceProp(Direction d) {
        switch (d) {
            case NORTH: return FenceBlock.field_196409_a;
            case SOUTH: return FenceBlock.field_196413_c;
            case EAST: return FenceBlock.field_196411_b;
            // Only horizontal directions reach here, so the default case covers WEST.
            default: return FenceBlock.field_196414_y;
        }
    }

    /** Block palette for a hull, plus optional raised stern and bow sections. */
    public static final class HullStyle {
        BlockState shell, lower, stripe, trim, deck, raisedDeck;
        /**
         * lowY defaults to 1. Zero lengths and raises mean no raised stern or bow.
         */
        int lowY = 1, sternLen, sternRaise, bowLen, bowRaise;

        public HullStyle(BlockState shell, BlockState lower, BlockState stripe, BlockState trim,
                         BlockState deck, BlockState raisedDeck) {
            this.shell = shell; this.lower = lower; this.stripe = stripe;
            this.trim = trim; this.deck = deck; this.raisedDeck = raisedDeck;
        }
        /** Layers at or below this y use the lower block. */
        public HullStyle lowY(int y) { this.lowY = y; return this; }
        /** Raised {@code raise} blocks over the last {@code len} stern blocks. */
        public HullStyle stern(int len, int raise) { this.sternLen = len; this.sternRaise = raise; return this; }
        public HullStyle bow(int len, int raise) { this.bowLen = len; this.bowRaise = raise; return this; }
    }
}
