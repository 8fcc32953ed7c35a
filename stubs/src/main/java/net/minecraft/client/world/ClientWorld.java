// Host stand-in, not the real class.
package net.minecraft.client.world;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.IParticleData;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

import standin.Out;
import standin.Terrain;

public class ClientWorld extends World {
    /** Particles this client has shown, by type (the frame doesn't draw particles). */
    public final Map<String, Integer> particles = new TreeMap<>();

    public ClientWorld(Terrain terrain) {
        super(true, terrain);
    }

    public Iterable<Entity> func_217416_b() {
        return new ArrayList<>(entities.values());
    }

    @Override
    public void func_195594_a(IParticleData particle, double x, double y, double z, double dx, double dy, double dz) {
        // Only counts the particle by name, where the game spawns it.
        particles.merge(particle.getName().func_110623_a(), 1, Integer::sum);
    }

    @Override
    public void func_184134_a(double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch, boolean distanceDelay) {
        // Prints the name only, ignoring position, volume and pitch, which the game uses.
        Out.line("[sound] " + sound.getName());
    }

    /** On the client only the local player's own sounds play. */
    @Override
    public void func_184148_a(PlayerEntity except, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        if (except != null && except == Minecraft.func_71410_x().field_71439_g) func_184134_a(x, y, z, sound, category, volume, pitch, false);
    }

    public void tick() {
        gameTime++;
        tickEntities();
    }
}
