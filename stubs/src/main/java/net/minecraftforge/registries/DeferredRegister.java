// Host stand-in, not the real class.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean seenRegisterEvent;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (seenRegisterEvent) throw new IllegalStateException("Cannot register new entries after the registry event");
        RegistryObject<I> ro = new RegistryObject<>(new ResourceLocation(modid, name));
        // Forge's version throws on a name registered twice, while this put has no such check.
        entries.put((RegistryObject<T>) ro, sup);
        return ro;
    }

    /** Builds and registers every entry when the registry event of this registry fires. */
    public void register(IEventBus bus) {
        bus.addListener((RegistryEvent.Register<?> e) -> {
            if (e.getRegistry() != registry) return;
            seenRegisterEvent = true;
            for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> en : entries.entrySet()) {
                T value = en.getValue().get();
                ((IForgeRegistryEntry<?>) value).setRegistryName(en.getKey().getId());
                registry.register(value);
                en.getKey().set(value);
            }
        });
    }
}
