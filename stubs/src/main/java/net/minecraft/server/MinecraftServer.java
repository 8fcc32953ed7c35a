// Host stand-in, not the real class.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import standin.Terrain;

/** The integrated server: one world (the overworld), its players and its commands. */
public class MinecraftServer {
    private final ServerWorld overworld;
    private final Commands commands = new Commands();
    private final Deque<Runnable> queue = new ArrayDeque<>();
    private final boolean pvp;
    private int ticks;

    public MinecraftServer(Terrain terrain, Map<String, CompoundNBT> savedData, boolean pvp) {
        this.overworld = new ServerWorld(this, terrain, savedData);
        this.pvp = pvp;
    }

    public ServerWorld func_241755_D_() {
        return overworld;
    }

    /**
     * Only the overworld exists here, so the nether and end keys give null, while Minecraft loads
     * all three dimensions.
     */
    public ServerWorld func_71218_a(RegistryKey<World> key) {
        return key == World.field_234918_g_ ? overworld : null;
    }

    public boolean func_71219_W() {
        return pvp;
    }

    public List<ServerPlayerEntity> getPlayers() {
        return overworld.func_217369_A();
    }

    public Commands getCommandManager() {
        return commands;
    }

    /** Runs on the server thread at the start of the next tick. */
    public void execute(Runnable r) {
        queue.add(r);
    }

    public int getTickCounter() {
        return ticks;
    }

    public void tick() {
        ticks++;
        while (!queue.isEmpty()) queue.poll().run();
        overworld.tick();
    }
}
