package com.welnoza.eisennavios.ship;

import com.welnoza.eisennavios.ship.model.ShipBlueprint;
import com.welnoza.eisennavios.ship.model.ShipBlueprints;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;

/**
 * Physical model of a ship, derived once from the blueprint.
 *
 * Coordinates are in entity-local space (blueprint blocks multiplied by the ship's scale),
 * centred on the blueprint footprint with Y measured from the bottom of the model.
 *
 * A column map (X,Z) → solid Y levels gives surface heights for seat placement, and
 * hull half-widths give the collision envelope.
 */
public final class ShipGeometry {

    private final Map<Long, BitSet> columns = new HashMap<>(); // (x,z) -> solid Y bits, offset by minY
    private final int minY;
    private static final int HELM_MAX_RISE = 16;
    private static final int SIGHT_TARGETS = 20;

    public final ShipSettings settings;
    public final float scale;
    public final float draft;       // underwater depth (scaled)
    public final float length;      // bow→stern (scaled), along local Z
    public final float boxWidth;    // collision width
    public final float boxHeight;   // collision height
    public final float modelHeight; // total model height (scaled)
    public final float modelWidth;  // total model span (scaled)
    public final Vector3d[] seats;  // index 0 = helm, 1.. = passengers
    public final CannonMount[] cannons;
    /** Blueprint footprint centre. */
    public final float modelCenterX;
    public final float modelCenterZ;
    public final int modelMinY;

    public static final class CannonMount {
        public final Vector3d pos;
        /** Yaw relative to the ship's heading; the bow mount is 0. */
        public final float relYaw;

        CannonMount(Vector3d pos, float relYaw) {
            this.pos = pos;
            this.relYaw = relYaw;
        }
    }

    private static final Map<ShipType, ShipGeometry> CLIENT = new EnumMap<>(ShipType.class);
    private static final Map<ShipType, ShipGeometry> SERVER = new EnumMap<>(ShipType.class);

    /** Cached geometry for the current settings of the given side; rebuilt when the settings change. */
    public static ShipGeometry get(ShipType type, boolean client) {
        ShipSettings settings = ShipSettings.get(type, client);
        Map<ShipType, ShipGeometry> cache = client ? CLIENT : SERVER;
        // The lookup, rebuild and put all run under the lock, so two threads never build or store
        // a type at once.
        synchronized (cache) {
            ShipGeometry g = cache.get(type);
            // sameAs compares every field, speed included, so any settings change rebuilds the
            // geometry.
            if (g == null || !g.settings.sameAs(settings)) {
                g = new ShipGeometry(type, settings, ShipBlueprints.get(type, settings.rotation));
                cache.put(type, g);
            }
            return g;
        }
    }

    private ShipGeometry(ShipType type, ShipSettings settings, ShipBlueprint bp) {
        this.settings = settings;
        float s = settings.scale;
        this.scale = s;
        this.minY = bp.minY;
        this.modelMinY = bp.minY;
        this.modelCenterX = bp.centerX();
        this.modelCenterZ = bp.centerZ();

        addSolids(bp.fixed);
        for (ShipBlueprint.Sail sl : bp.sails) addSolids(sl.blocks);

        float cx = bp.centerX();
        float cz = bp.centerZ();
        int nz = bp.maxZ - bp.minZ + 1;
        // Blueprint Y of the waterline; minY 60 and waterline 2.4 give 62.
        int wl = bp.minY + Math.round(settings.waterline);

        // Deck Y = the most common solid-top level at or above the waterline around amidships;
        // ties go to the lower level.
        Map<Integer, Integer> topVotes = new HashMap<>();
        // A quarter of the width each side of centre; width 9 gives 5 sampled columns.
        int halfSpan = Math.max(1, (bp.maxX - bp.minX + 1) / 4);
        // Covers the middle three fifths of the length: nz = 20 scans minZ+4 to maxZ-4.
        for (int z = bp.minZ + nz / 5; z <= bp.maxZ - nz / 5; z++) {
            for (int wx = (int) Math.floor(cx) - halfSpan; wx <= (int) Math.floor(cx) + halfSpan; wx++) {
                int top = topSolid(wx, z);
                // Only a column's highest solid votes, so anything built over a cell votes its own
                // top, not the deck below it.
                if (top != Integer.MIN_VALUE && top + 1 >= wl) topVotes.merge(top + 1, 1, Integer::sum);
            }
        }
        // Fallback when no column votes; the first voted level always replaces it, since bestVotes
        // starts at 0.
        int deck = Math.max(wl + 1, bp.minY + 1);
        int bestVotes = 0;
        for (Map.Entry<Integer, Integer> e : topVotes.entrySet()) {
            if (e.getValue() > bestVotes || (e.getValue() == bestVotes && e.getKey() < deck)) {
                bestVotes = e.getValue();
                deck = e.getKey();
            }
        }

        // widest hull half-width between the waterline and the deck, skipping the end fifths
        int deckTol = 2;
        int deckLo = deck - deckTol;
        int deckHi = deck + 8; // seat window above the deck
        float maxHalf = 0.5f;
        for (int z = bp.minZ + nz / 5; z <= bp.maxZ - nz / 5; z++) {
            maxHalf = Math.max(maxHalf, halfWidthAt(z, wl, deck - 1, cx, bp));
        }

        this.draft = settings.waterline * s;
        this.length = nz * s;
        this.boxWidth = Math.max(1.0f, maxHalf * 2f * s);
        // From the bottom to just under the deck: deck 65, minY 60, scale 1 gives 4.85.
        this.boxHeight = Math.max(0.4f, (deck - bp.minY - 0.15f) * s);
        this.modelHeight = (bp.maxY - bp.minY + 1) * s;
        this.modelWidth = (bp.maxX - bp.minX + 1) * s;

        // ---- seats. Seat 0 is the helm: the configured position, else the blueprint's helm,
        // else the type's default (only at the default rotation), else an automatic pick.
        List<Vector3d> seatList = new ArrayList<>();
        Vector3d helm;
        if (settings.helm != null) {
            // The configured helm is already centred, so it is only scaled; the blueprint helm
            // below is recentred first.
            helm = new Vector3d(settings.helm.field_72450_a * s, settings.helm.field_72448_b * s, settings.helm.field_72449_c * s);
        } else if (bp.helm != null) {
            helm = new Vector3d((bp.helm.field_72450_a - cx) * s, (bp.helm.field_72448_b - bp.minY) * s, (bp.helm.field_72449_c - cz) * s);
        } else if (type.defaultHelm() != null && settings.rotation == type.defaultRotation) {
            // the default helm is given in the default orientation's frame
            helm = new Vector3d(type.defaultHelm().field_72450_a * s, type.defaultHelm().field_72448_b * s, type.defaultHelm().field_72449_c * s);
        } else {
            helm = autoHelm(bp, cx, cz, nz, deck, wl);
        }
        seatList.add(helm);

        float[] stations = {0.36f, 0.5f, 0.64f, 0.78f, 0.43f, 0.57f, 0.71f, 0.29f, 0.85f, 0.22f};
        // pass 0 tries both sides of the centreline; pass 1 the centreline itself, also
        // accepting the surface nearest the deck
        outer:
        for (int pass = 0; pass < 2; pass++)
        for (float f : stations) {
            int z = bp.minZ + Math.round(nz * f);
            float hw = halfWidthAt(z, wl, deck - 1, cx, bp);
            for (int side : new int[]{1, -1}) {
                // Ends both passes as soon as the count is reached, even when the helm alone fills
                // it.
                if (seatList.size() >= type.seatCount) break outer;
                // At least one block off centre: half-width 6 gives 2.7.
                float lat = (pass == 0) ? Math.max(1.0f, hw * 0.45f) : 0f;
                int wx = (int) Math.floor(cx + side * lat);
                int top = topSolid(wx, z);
                // Only one block of headroom is checked here; the pass-1 fallback requires two.
                int topY = (top != Integer.MIN_VALUE && top + 1 >= deckLo && top + 1 <= deckHi
                        && !solid(wx, top + 1, z)) ? top + 1 : Integer.MIN_VALUE;
                if (topY == Integer.MIN_VALUE && pass == 1) topY = nearestSurfaceInWindow(wx, z, deck, deckLo, deckHi);
                if (topY == Integer.MIN_VALUE) continue;
                Vector3d cand = local(wx, topY, z, cx, cz);
                boolean tooClose = false;
                // Minimum spacing is 1.4 times the scale, never under 0.7 blocks.
                for (Vector3d v : seatList) if (v.func_72438_d(cand) < 1.4 * Math.max(s, 0.5f)) {
                    tooClose = true;
                    break;
                }
                if (!tooClose) seatList.add(cand);
            }
        }
        while (seatList.size() < type.seatCount) {
            // remaining seats go on the deck centreline
            seatList.add(new Vector3d(0, (deck - bp.minY) * s, (seatList.size() % 3 - 1) * s));
        }
        this.seats = seatList.toArray(new Vector3d[0]);

        // ---- cannons: broadside pairs just outside the hull, plus an optional bow mount
        // facing forward at the foremost hull block near the centreline.
        List<CannonMount> cs = new ArrayList<>();
        float[][] layouts = {{}, {0.5f}, {0.4f, 0.62f}, {0.3f, 0.5f, 0.7f}};
        // Counts above 3 use the three-station layout.
        float[] zf = layouts[Math.min(3, type.cannonsPerSide)];
        int cy = Math.max(wl + 1, deck - 1); // just below the deck, above the waterline
        for (float f : zf) {
            int z = bp.minZ + Math.round(nz * f);
            float hw = halfWidthAt(z, cy, cy, cx, bp);
            // When no hull starts exactly at cy, the wider waterline-to-deck scan is used.
            if (hw < 0.5f) hw = halfWidthAt(z, wl, deck, cx, bp);
            double ly = (cy - bp.minY + 0.5) * s;
            double lz = (z + 0.5 - cz) * s;
            // 0.6 blocks outside the hull; +X mounts face -90, -X mounts face 90.
            cs.add(new CannonMount(new Vector3d((hw + 0.6) * s, ly, lz), -90));
            cs.add(new CannonMount(new Vector3d(-(hw + 0.6) * s, ly, lz), 90));
        }
        if (type.bowCannon) {
            int bowZ = bp.minZ;
            int bowY = deck; // defaults to deck level
            for (int wx = (int) Math.floor(cx) - 1; wx <= (int) Math.floor(cx) + 1; wx++) {
                // Bow is +Z, so scanning down from maxZ finds each column's foremost hull block;
                // the largest z of the three columns wins.
                for (int z = bp.maxZ; z >= bp.minZ; z--) {
                    BitSet col = columns.get(key(wx, z));
                    if (col == null) continue;
                    int hit = col.nextSetBit(wl - minY);
                    // Solids more than two blocks above the deck are not taken as hull.
                    if (hit < 0 || hit + minY > deck + 2) continue;
                    if (z > bowZ) { bowZ = z; bowY = hit + minY; }
                    break;
                }
            }
            // Placed 0.2 blocks beyond the block's front face, never lower than deck - 1.
            cs.add(new CannonMount(new Vector3d(0, (Math.max(bowY, deck - 1) - bp.minY + 0.5) * s, (bowZ + 1.2 - cz) * s), 0));
        }
        this.cannons = cs.toArray(new CannonMount[0]);
    }

    // ---------- builders ----------

    /**
     * Automatic helm position: scans floor cells near the centreline in the aft part of the hull
     * whose floor lies near the deck and whose 3x3 neighbourhood is mostly standable. Picks the
     * cell whose eye point sees the most targets ahead of the bow, penalised by height above the
     * deck and distance off centre.
     */
    private Vector3d autoHelm(ShipBlueprint bp, float cx, float cz, int nz, int deck, int wl) {
        int halfW = Math.max(1, (bp.maxX - bp.minX + 1) / 4);
        int width = bp.maxX - bp.minX + 1;
        // For nz = 28, band = 2 and stern = minZ + 12, since 28 * 9 / 20 = 12.
        int band = Math.max(2, nz / 14);                       // skip the stern tip
        int stern = bp.minZ + nz * 9 / 20;                     // aft part of the hull
        // Must hold exactly ds.length * fr.length targets (4 * 5 = 20); a longer list overflows
        // the array and a shorter one leaves null entries.
        double[][] targets = new double[SIGHT_TARGETS][];
        int[] ds = {6, 14, 26, 42};
        double[] fr = {-0.5, -0.25, 0, 0.25, 0.5};
        int t = 0;
        for (int d : ds) for (double f : fr)
            targets[t++] = new double[]{cx + f * width, wl + 0.2, bp.maxZ + 1 + d};
        double best = -1e9;
        int bx = 0, by = 0, bz = 0;
        boolean found = false;
        int cxI = (int) Math.floor(cx);
        for (int z = bp.minZ + band; z <= stern; z++) {
            for (int x = cxI - halfW; x <= cxI + halfW; x++) {
                int surf = topSolid(x, z);
                if (surf == Integer.MIN_VALUE) continue;
                int floorY = surf + 1;
                if (floorY < deck - 2 || floorY > deck + HELM_MAX_RISE) continue;
                int fullCells = 0;                              // standable cells in the 3x3 around it
                for (int ax = -1; ax <= 1; ax++) for (int az = -1; az <= 1; az++)
                    if (solid(x + ax, floorY - 1, z + az) && !solid(x + ax, floorY, z + az)) fullCells++;
                // At least 7 of the 9 cells must have solid floor and free space at floor level.
                if (fullCells < 7) continue;
                double ex = x + 0.5, ey = floorY + 1.3, ez = z + 0.5;
                int see = 0;
                for (double[] tg : targets) if (clearLine(ex, ey, ez, tg[0], tg[1], tg[2])) see++;
                // Each visible target is worth 10, so the height and off-centre penalties only
                // settle near ties: 12 seen, 2 above deck, 1 off centre gives 118.5.
                double score = see * 10.0 - 0.6 * Math.max(0, floorY - deck) - 0.3 * Math.abs(x - cxI);
                if (score > best) {
                    best = score;
                    bx = x;
                    by = floorY;
                    bz = z;
                    found = true;
                }
            }
        }
        // Without a candidate the helm goes on the centreline at deck height, 30% of the length
        // toward minZ.
        if (!found) return new Vector3d(0, (deck - minY) * scale, -length * 0.3);
        return local(bx, by, bz, cx, cz);
    }

    /** Samples the line at 1/3-block steps: true if no solid block lies on it. */
    private boolean clearLine(double x0, double y0, double z0, double x1, double y1, double z1) {
        double dx = x1 - x0, dy = y1 - y0, dz = z1 - z0;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        int steps = (int) Math.ceil(len * 3.0);
        int lx = Integer.MIN_VALUE, ly = lx, lz = lx;
        // Starting at i = 2 skips the eye's own cell: for a 10-block line there are 30 steps, so
        // the first cell checked is about 0.67 blocks out.
        for (int i = 2; i <= steps; i++) { // skip the first samples next to the start point
            double f = i / (double) steps;
            int bx = (int) Math.floor(x0 + dx * f), by = (int) Math.floor(y0 + dy * f), bz = (int) Math.floor(z0 + dz * f);
            // Consecutive samples often fall in the same block, so each block is tested once per
            // run.
            if (bx == lx && by == ly && bz == lz) continue;
            lx = bx;
            ly = by;
            lz = bz;
            if (solid(bx, by, bz)) return false;
        }
        return true;
    }

    private Vector3d local(int wx, int wy, int wz, float cx, float cz) {
        return new Vector3d((wx + 0.5 - cx) * scale, (wy - minY) * scale, (wz + 0.5 - cz) * scale);
    }

    private static long key(int x, int z) {
        // x fills the high 32 bits and z the low 32; masking z keeps a negative z from
        // sign-extending over x.
        return ((long) x << 32) ^ (z & 0xFFFFFFFFL);
    }

    private void addSolids(Map<BlockPos, BlockState> blocks) {
        for (Map.Entry<BlockPos, BlockState> en : blocks.entrySet()) {
            if (!en.getValue().func_185904_a().func_76230_c()) continue;
            BlockPos p = en.getKey();
            columns.computeIfAbsent(key(p.func_177958_n(), p.func_177952_p()), k -> new BitSet()).set(p.func_177956_o() - minY);
        }
    }

    private int topSolid(int wx, int wz) {
        BitSet b = columns.get(key(wx, wz));
        if (b == null || b.isEmpty()) return Integer.MIN_VALUE;
        // BitSet.length() - 1 is the highest set bit, i.e. the top solid.
        return b.length() - 1 + minY;
    }

    private boolean solid(int wx, int wy, int wz) {
        BitSet b = columns.get(key(wx, wz));
        // The wy >= minY guard is needed because BitSet.get throws on a negative index.
        return b != null && wy >= minY && b.get(wy - minY);
    }

    /** Standable surfaces in a cell: solid top with 2 blocks of headroom. */
    private List<Integer> surfaces(int wx, int wz, int lo, int hi) {
        List<Integer> out = new ArrayList<>();
        for (int y = lo - 1; y <= hi - 1; y++) {
            if (solid(wx, y, wz) && !solid(wx, y + 1, wz) && !solid(wx, y + 2, wz)) out.add(y + 1);
        }
        return out;
    }

    private int highestSurfaceInWindow(int wx, int wz, int lo, int hi) {
        List<Integer> s = surfaces(wx, wz, lo, hi);
        return s.isEmpty() ? Integer.MIN_VALUE : s.get(s.size() - 1);
    }

    private int nearestSurfaceInWindow(int wx, int wz, int near, int lo, int hi) {
        int best = Integer.MIN_VALUE;
        for (int s : surfaces(wx, wz, lo, hi)) {
            // Surfaces come in ascending order and ties need strict improvement, so equal
            // distances keep the lower one.
            if (best == Integer.MIN_VALUE || Math.abs(s - near) < Math.abs(best - near)) best = s;
        }
        return best;
    }

    /** Widest extent at station z of columns whose first solid at or above yLo is at most yHi, measured from cx. */
    private float halfWidthAt(int z, int yLo, int yHi, float cx, ShipBlueprint bp) {
        float best = 0;
        for (int x = bp.minX; x <= bp.maxX; x++) {
            BitSet col = columns.get(key(x, z));
            if (col == null) continue;
            // Clamped at 0 because nextSetBit throws on a negative index when yLo is below minY.
            int first = col.nextSetBit(Math.max(0, yLo - minY));
            if (first < 0 || first + minY > yHi) continue;
            // Measured to the block's far edge: with cx = 4.5, x = 6 and x = 2 both give 2.5.
            float dist = x >= cx ? (x + 1 - cx) : (cx - x);
            best = Math.max(best, dist);
        }
        return best;
    }
}
