// Host stand-in, not the real class.
package net.minecraft.block;

/** Ender chests (drawn by a tile-entity renderer). */
public class EnderChestBlock extends Block {
    public EnderChestBlock(Properties p) {
        super(p.render(BlockRenderType.ENTITYBLOCK_ANIMATED));
    }
}
