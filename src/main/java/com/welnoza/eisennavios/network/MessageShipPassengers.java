package com.welnoza.eisennavios.network;

import com.welnoza.eisennavios.client.ShipControls;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Server -> Cliente: qué entidades (entity ids) van como pasajeros en un barco.
 */
public class MessageShipPassengers {

    private final int shipId;
    private final int[] passengers;

    public MessageShipPassengers(int shipId, int[] passengers) {
        this.shipId = shipId;
        this.passengers = passengers;
    }

    /**
     * Same order as toBytes: ship id first, then the passenger id array.
     */
    public MessageShipPassengers(PacketBuffer buf) {
        this.shipId = buf.func_150792_a();
        this.passengers = buf.func_186863_b();
    }

    public void toBytes(PacketBuffer buf) {
        buf.func_150787_b(shipId);
        buf.func_186875_a(passengers);
    }

    // Lado CLIENTE: entrega los pasajeros a ShipControls.
    // El DistExecutor evita cargar clases de cliente en el servidor.
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Queued to the main thread. On a dedicated server DistExecutor runs nothing, so the
        // message only has an effect on a client.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> ShipControls.onPassengers(shipId, passengers)));
        ctx.get().setPacketHandled(true);
    }
}
