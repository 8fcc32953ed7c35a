// Host stand-in, not the real class.
package net.minecraft.block;

/** Shulker boxes (drawn by a tile-entity renderer). */
public class ShulkerBoxBlock extends Block {
    public ShulkerBoxBlock(Properties p) {
        super(p.render(BlockRenderType.ENTITYBLOCK_ANIMATED));
    }
}
