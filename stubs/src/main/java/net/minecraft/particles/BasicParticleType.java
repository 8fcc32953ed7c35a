// Host stand-in, not the real class.
package net.minecraft.particles;

import net.minecraft.util.ResourceLocation;

/** A particle type without options, so it is its own IParticleData. */
public class BasicParticleType implements IParticleData {
    private final ResourceLocation name;

    public BasicParticleType(ResourceLocation name) { this.name = name; }

    @Override public ResourceLocation getName() { return name; }
    @Override public String toString() { return name.toString(); }
}
