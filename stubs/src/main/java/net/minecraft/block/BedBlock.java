// Host stand-in, not the real class.
package net.minecraft.block;

/** Beds (drawn by a tile-entity renderer). */
public class BedBlock extends Block {
    public BedBlock(Properties p) {
        super(p.render(BlockRenderType.ENTITYBLOCK_ANIMATED));
    }
}
