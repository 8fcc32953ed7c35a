// Host stand-in, not the real class.
package net.minecraft.world.chunk;

/** A 16x16 column of the world; in the stand-in every chunk is loaded all the time. */
public interface IChunk {
}
