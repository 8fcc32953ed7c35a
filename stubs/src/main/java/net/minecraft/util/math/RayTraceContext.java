// Host stand-in, not the real class.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.vector.Vector3d;

public class RayTraceContext {
    public final Vector3d start;
    public final Vector3d end;
    public final BlockMode blockMode;
    public final FluidMode fluidMode;

    public RayTraceContext(Vector3d start, Vector3d end, BlockMode blockMode, FluidMode fluidMode, Entity entity) {
        this.start = start;
        this.end = end;
        this.blockMode = blockMode;
        this.fluidMode = fluidMode;
    }

    public enum BlockMode {
        COLLIDER, OUTLINE, VISUAL
    }

    /** ANY stops at any fluid surface, SOURCE_ONLY at source blocks, NONE passes through fluids. */
    public enum FluidMode {
        NONE, SOURCE_ONLY, ANY
    }
}
