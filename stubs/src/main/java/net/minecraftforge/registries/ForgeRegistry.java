// Host stand-in, not the real class.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.util.ResourceLocation;

/** A name → value registry; names come from each value. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final String name;
    private final Function<V, ResourceLocation> nameOf;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    public ForgeRegistry(String name, Function<V, ResourceLocation> nameOf) {
        this.name = name;
        this.nameOf = nameOf;
    }

    @Override
    public void register(V value) {
        ResourceLocation key = nameOf.apply(value);
        if (key == null) throw new IllegalArgumentException("no registry name: " + value);
        if (values.putIfAbsent(key, value) != null) throw new IllegalStateException(name + ": duplicate " + key);
    }

    @Override
    public V getValue(ResourceLocation key) {
        // Unknown names give null here, while Forge's defaulted registries, such as items, return
        // their default entry.
        return values.get(key);
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(values.values());
    }

    @Override
    public String toString() {
        return name;
    }
}
