// Host stand-in, not the real class.
package net.minecraft.resources;

public interface IResourceManager {
}
