// Host stand-in, not the real class.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.vector.Vector3d;

public class EntityRayTraceResult extends RayTraceResult {
    private final Entity entity;

    public EntityRayTraceResult(Entity entity, Vector3d hit) { super(hit); this.entity = entity; }

    @Override public Type func_216346_c() { return Type.ENTITY; }
    public Entity func_216348_a() { return entity; }
}
