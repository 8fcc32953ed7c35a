// Host stand-in, not the real class.
package net.minecraft.resources;

public interface IReloadableResourceManager extends IResourceManager {
    void func_219534_a(IFutureReloadListener listener);
}
