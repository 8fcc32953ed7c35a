// Host stand-in, not the real class.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.server.ServerWorld;

import standin.Net;

public class ServerPlayerEntity extends PlayerEntity {
    private final MinecraftServer server;
    /** The local player's server side has a client; players joined with "as NAME" don't. */
    public boolean hasClient;
    /** Set when the server moved the player; its client's position is ignored until it follows. */
    public boolean awaitingTeleport;

    public ServerPlayerEntity(MinecraftServer server, ServerWorld world, GameProfile profile) {
        super(world, profile);
        this.server = server;
    }

    public ServerWorld func_71121_q() {
        return (ServerWorld) field_70170_p;
    }

    @Override
    public MinecraftServer func_184102_h() {
        return server;
    }

    @Override
    public void setPositionAndUpdate(double x, double y, double z) {
        super.setPositionAndUpdate(x, y, z);
        if (hasClient) {
            awaitingTeleport = true;
            Net.teleportClient(this, x, y, z);
        }
    }
}
