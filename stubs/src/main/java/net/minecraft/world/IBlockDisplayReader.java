// Host stand-in, not the real class.
package net.minecraft.world;

/** A block reader the renderer reads (tints); nothing beyond IBlockReader here. */
public interface IBlockDisplayReader extends IBlockReader {
}
