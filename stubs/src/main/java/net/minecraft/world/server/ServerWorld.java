// Host stand-in, not the real class.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.particles.IParticleData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.storage.DimensionSavedDataManager;

import standin.Net;
import standin.Terrain;

public class ServerWorld extends World {
    private final MinecraftServer server;
    private final DimensionSavedDataManager savedData;

    public ServerWorld(MinecraftServer server, Terrain terrain, Map<String, CompoundNBT> saved) {
        super(false, terrain);
        this.server = server;
        this.savedData = new DimensionSavedDataManager(saved);
    }

    @Override
    public MinecraftServer func_73046_m() {
        return server;
    }

    public List<ServerPlayerEntity> func_217369_A() {
        List<ServerPlayerEntity> out = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (e instanceof ServerPlayerEntity) out.add((ServerPlayerEntity) e);
        }
        return out;
    }

    public Stream<Entity> getEntities() {
        return new ArrayList<>(entities.values()).stream();
    }

    public Entity func_217461_a(UUID id) {
        for (Entity e : entities.values()) {
            if (e.func_110124_au().equals(id)) return e;
        }
        return null;
    }

    public DimensionSavedDataManager func_217481_x() {
        return savedData;
    }

    /**
     * Each call returns a new empty chunk, whereas the game returns the loaded chunk at those
     * coordinates.
     */
    public IChunk func_212866_a_(int chunkX, int chunkZ) {
        return new IChunk() { };
    }

    /** Shown on the clients of players within 32 blocks. */
    public <T extends IParticleData> int func_195598_a(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        for (ServerPlayerEntity p : func_217369_A()) {
            if (p.func_213303_ch().func_72436_e(new Vector3d(x, y, z)) < 32 * 32) Net.particles(p, particle, count);
        }
        // This returns the requested count, whereas the game returns how many players the
        // particles were sent to.
        return count;
    }

    /** Heard by players within 16 blocks (more when louder), except the one named. */
    @Override
    public void func_184148_a(PlayerEntity except, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        double range = 16.0 * Math.max(1.0F, volume);
        for (ServerPlayerEntity p : func_217369_A()) {
            if (p != except && p.func_213303_ch().func_72436_e(new Vector3d(x, y, z)) < range * range) Net.sound(p, sound);
        }
    }

    public void setGameTime(long time) {
        gameTime = time;
    }

    public void tick() {
        gameTime++;
        tickEntities();
        for (ServerPlayerEntity p : func_217369_A()) {
            // Shift while riding gets off, landing where the vehicle says.
            if (p.func_184187_bx() != null && p.func_225608_bj_()) p.func_184210_p();
        }
    }
}
