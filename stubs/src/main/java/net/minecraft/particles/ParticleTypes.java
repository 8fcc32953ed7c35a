// Host stand-in, not the real class.
package net.minecraft.particles;

import net.minecraft.util.ResourceLocation;

public final class ParticleTypes {
    public static final BasicParticleType field_218422_X = type("splash");
    public static final BasicParticleType field_197612_e = type("bubble");
    public static final BasicParticleType field_203220_f = type("bubble_column_up");
    public static final BasicParticleType field_197594_E = type("large_smoke");
    public static final BasicParticleType field_197601_L = type("smoke");
    public static final BasicParticleType field_197613_f = type("cloud");
    public static final BasicParticleType field_197626_s = type("explosion_emitter");
    public static final BasicParticleType field_197627_t = type("explosion");
    public static final BasicParticleType field_197631_x = type("flame");

    private ParticleTypes() {}

    /**
     * Builds each type without entering it in a registry, which Minecraft's ParticleTypes does.
     */
    private static BasicParticleType type(String path) { return new BasicParticleType(new ResourceLocation("minecraft", path)); }
}
