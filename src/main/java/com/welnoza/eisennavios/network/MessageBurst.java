package com.welnoza.eisennavios.network;

import com.welnoza.eisennavios.client.ShipControls;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Server -> Cliente: inicia el Coup de Burst en este barco (solo el cliente que lo pilota).
 */
public class MessageBurst {

    private final int entityId;

    public MessageBurst(int entityId) {
        this.entityId = entityId;
    }

    public MessageBurst(PacketBuffer buf) {
        this.entityId = buf.func_150792_a();
    }

    public void toBytes(PacketBuffer buf) {
        buf.func_150787_b(entityId);
    }

    // Lado CLIENTE: ShipControls arranca el impulso si este cliente controla el barco.
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> ShipControls.onBurst(entityId)));
        ctx.get().setPacketHandled(true);
    }
}
