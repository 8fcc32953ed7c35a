// Host stand-in, not the real class.
package net.minecraft.resources;

public interface IResourceManagerReloadListener extends IFutureReloadListener {
    @Override
    default void reload(IResourceManager manager) {
        onResourceManagerReload(manager);
    }

    void onResourceManagerReload(IResourceManager manager);
}
