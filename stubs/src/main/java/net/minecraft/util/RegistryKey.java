// Host stand-in, not the real class.
package net.minecraft.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import net.minecraft.util.registry.Registry;

/** A registry name plus an entry name; interned, so equal keys are the same object. */
public class RegistryKey<T> {
    private static final ConcurrentMap<String, RegistryKey<?>> KEYS = new ConcurrentHashMap<>();
    private static final ResourceLocation ROOT = new ResourceLocation("minecraft", "root");
    private final ResourceLocation registry, location;

    private RegistryKey(ResourceLocation registry, ResourceLocation location) { this.registry = registry; this.location = location; }

    /** getOrCreateKey: the key of an entry in the given registry. */
    public static <T> RegistryKey<T> func_240903_a_(RegistryKey<? extends Registry<T>> registryKey, ResourceLocation location) {
        return intern(registryKey.location, location);
    }

    /** Host-internal: the key of a registry itself. */
    public static <T> RegistryKey<Registry<T>> getOrCreateRootKey(ResourceLocation location) { return intern(ROOT, location); }

    @SuppressWarnings("unchecked")
    private static <T> RegistryKey<T> intern(ResourceLocation registry, ResourceLocation location) {
        return (RegistryKey<T>) KEYS.computeIfAbsent(registry + " / " + location, k -> new RegistryKey<Object>(registry, location));
    }

    public ResourceLocation func_240901_a_() { return location; }

    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
