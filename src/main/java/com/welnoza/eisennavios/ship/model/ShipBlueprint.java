package com.welnoza.eisennavios.ship.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;

/**
 * Modelo voxel do casco. {@link #fixed} são os blocos estáticos; {@link #sails}
 * são as velas rotativas, cada uma com o y do seu pivô.
 */
public final class ShipBlueprint {
    /** Conjunto devolvido pelo esvaziamento (ShipHollow); vazio se não houve. */
    public final Set<BlockPos> culled;

    /**
     * The blocks map is wrapped read-only but not copied, so later changes to the caller's map
     * still show through.
     */
    public static final class Sail {
        public final float pivotY;
        public final Map<BlockPos, BlockState> blocks;

        public Sail(float pivotY, Map<BlockPos, BlockState> blocks) {
            this.pivotY = pivotY;
            this.blocks = Collections.unmodifiableMap(blocks);
        }
    }

    public final Map<BlockPos, BlockState> fixed;
    public final List<Sail> sails;
    public final int minX, maxX, minY, maxY, minZ, maxZ;
    /** Posição do leme (marcador "leme" do modelo), preenchida pelo loader;
     *  null se ausente. */
    public Vector3d helm;

    public ShipBlueprint(Map<BlockPos, BlockState> fixed, List<Sail> sails) {
        this(fixed, sails, Collections.emptySet());
    }

    public ShipBlueprint(Map<BlockPos, BlockState> fixed, List<Sail> sails, Set<BlockPos> culled) {
        this.culled = culled;
        // fixed and sails are copied, so the caller can keep changing its own collections. culled
        // is stored as given.
        this.fixed = Collections.unmodifiableMap(new HashMap<>(fixed));
        this.sails = Collections.unmodifiableList(new ArrayList<>(sails));
        int x0 = Integer.MAX_VALUE;
        int y0 = Integer.MAX_VALUE;
        int z0 = Integer.MAX_VALUE;
        int x1 = Integer.MIN_VALUE;
        int y1 = Integer.MIN_VALUE;
        int z1 = Integer.MIN_VALUE;
        List<Map<BlockPos, BlockState>> all = new ArrayList<>();
        // Sail blocks count toward the bounds, so the box encloses every block, with inclusive max
        // values.
        all.add(fixed);
        for (Sail s : sails) {
            all.add(s.blocks);
        }
        for (Map<BlockPos, BlockState> m : all) {
            for (BlockPos p : m.keySet()) {
                x0 = Math.min(x0, p.func_177958_n());
                y0 = Math.min(y0, p.func_177956_o());
                z0 = Math.min(z0, p.func_177952_p());
                x1 = Math.max(x1, p.func_177958_n());
                y1 = Math.max(y1, p.func_177956_o());
                z1 = Math.max(z1, p.func_177952_p());
            }
        }
        // With no blocks at all, every bound becomes 0 instead of staying at the sentinel
        // extremes.
        if (x0 == Integer.MAX_VALUE) {
            x0 = y0 = z0 = x1 = y1 = z1 = 0;
        }
        this.minX = x0;
        this.minY = y0;
        this.minZ = z0;
        this.maxX = x1;
        this.maxY = y1;
        this.maxZ = z1;
    }

    /** Centro X do casco, em blocos. */
    public float centerX() {
        // The max is inclusive, so +1 adds the far block's width. For example, minX -2 and maxX 2
        // give (−2 + 2 + 1) / 2 = 0.5.
        return (minX + maxX + 1) / 2f;
    }

    /** Centro Z do casco, em blocos. */
    public float centerZ() {
        return (minZ + maxZ + 1) / 2f;
    }

    /**
     * Sail blocks are included; culled positions are not.
     */
    public int blockCount() {
        int n = fixed.size();
        for (Sail s : sails) {
            n += s.blocks.size();
        }
        return n;
    }
}
