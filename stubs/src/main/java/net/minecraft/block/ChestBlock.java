// Host stand-in, not the real class.
package net.minecraft.block;

/** Chests (drawn by a tile-entity renderer). */
public class ChestBlock extends Block {
    public ChestBlock(Properties p) {
        super(p.render(BlockRenderType.ENTITYBLOCK_ANIMATED));
    }
}
