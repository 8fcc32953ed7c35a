package com.welnoza.eisennavios.ship.model;

import com.welnoza.eisennavios.ship.ShipType;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.RotatedPillarBlock;
import net.minecraft.util.Direction;

/**
 * Ship designs per ship type.
 */
public final class ShipDesigns {

    private ShipDesigns() {}

    public static ShipDesign build(ShipType type) {
        // The type argument is ignored.
        return bote();   // every type currently uses the boat design
    }

    // ---------- palette helpers ----------

    private static BlockState state(Block b) { return b.func_176223_P(); }

    private static BlockState log(Block b, Direction.Axis axis) {
        // The yard log is laid along x to match the yard's direction.
        return b.func_176223_P().func_206870_a(RotatedPillarBlock.field_176298_M, axis);
    }

    // ---------- Bote ----------

    /**
     * Small boat: an 8-long hull with rails, a mast with a yard, one sail and a stern fitting.
     */
    private static ShipDesign bote() {
        // This hull spans z -4..3 with its deck at y = 1.
        ShipDesign d = new ShipDesign(0.5f);

        d.hull(8, 2, 1,
                new ShipDesign.HullStyle(state(Blocks.field_196662_n), state(Blocks.field_196664_o), state(Blocks.field_196662_n),
                        state(Blocks.field_209389_ab), state(Blocks.field_196664_o), state(Blocks.field_196664_o)).lowY(0));
        // Rails are placed before the mast exists, so occupied() cannot see the mast.
        d.rails(state(Blocks.field_196622_bq));

        // Mast + 5-wide yard along x
        for (int y = 2; y <= 9; y++) d.set("mast", 0, y, 1, state(Blocks.field_180407_aO));
        d.box("mast", 2, 8, 2, -2, 8, 2, log(Blocks.field_203204_R, Direction.Axis.X));
        // The pivot at 8 matches the yard height.
        ShipDesign.Part sail = d.sail("sail_main", 8f);
        ShipDesign.box(sail, 2, 4, 2, -2, 7, 2, state(Blocks.field_196556_aL));
        // Later boxes overwrite parts of the earlier sail fill.
        ShipDesign.box(sail, 1, 6, 2, -1, 6, 2, state(Blocks.field_196570_aZ));
        ShipDesign.box(sail, 1, 7, 2, -1, 7, 2, state(Blocks.field_196560_aP));

        // One block past the stern slice at z = -4.
        d.set("fittings", 0, 1, -5, state(Blocks.field_180408_aP));   // behind the stern

        // This runs last so that fence links see every part.
        d.connectFences();
        return d;
    }

}
