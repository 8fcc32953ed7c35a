// Host stand-in, not the real class.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

/** The renderers made from RenderingRegistry's factories, one per entity type. */
public class EntityRendererManager {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    /** Host-internal: the camera of the frame being drawn. */
    public ActiveRenderInfo camera;

    /** Host-internal. */
    public EntityRendererManager() {
        RenderingRegistry.factories().forEach((type, f) -> renderers.put(type, f.createRenderFor(this)));
    }

    /** Host-internal: the entity's renderer, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }
}
