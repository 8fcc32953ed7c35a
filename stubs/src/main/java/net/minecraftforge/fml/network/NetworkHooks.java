// Host stand-in, not the real class.
package net.minecraftforge.fml.network;

import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;

import standin.SpawnPacket;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    /** The packet that spawns the entity's copy on a client. */
    public static IPacket<?> getEntitySpawningPacket(Entity entity) {
        return new SpawnPacket(entity);
    }
}
