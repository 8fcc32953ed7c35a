// Host stand-in, not the real class.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.util.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(V value);

    /** The value under that name, or null. */
    V getValue(ResourceLocation name);

    Collection<V> getValues();
}
