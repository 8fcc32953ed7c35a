// Host stand-in, not the real class.
package net.minecraft.particles;

import net.minecraft.util.ResourceLocation;

public interface IParticleData {
    /** Host-internal: the particle type's id, e.g. minecraft:splash. */
    ResourceLocation getName();
}
