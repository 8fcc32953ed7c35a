// Host stand-in, not the real class.
package net.minecraft.resources;

/** Told when the resources (re)load. */
public interface IFutureReloadListener {
    void reload(IResourceManager manager);
}
