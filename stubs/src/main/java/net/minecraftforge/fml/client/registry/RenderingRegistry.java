// Host stand-in, not the real class.
package net.minecraftforge.fml.client.registry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;

public class RenderingRegistry {
    private static final Map<EntityType<?>, IRenderFactory<?>> FACTORIES = new LinkedHashMap<>();

    public static <T extends Entity> void registerEntityRenderingHandler(EntityType<T> type, IRenderFactory<? super T> factory) {
        FACTORIES.put(type, factory);
    }

    /** Host-internal: the factories by entity type (EntityRendererManager makes the renderers). */
    public static Map<EntityType<?>, IRenderFactory<?>> factories() {
        return Collections.unmodifiableMap(FACTORIES);
    }
}
