// Host stand-in, not the real class.
package net.minecraftforge.client.model.data;

/** Extra data for a model's quads; the stand-in's models take none. */
public interface IModelData {
}
