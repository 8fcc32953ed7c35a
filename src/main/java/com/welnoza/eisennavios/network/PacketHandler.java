/*
 * Creates the mod's network channel and registers four message types, one client to server and
 * three server to client, each with encoder, decoder and handler. The static helpers send through
 * the channel to all players, to one player, or to the server. Ids come from registration order,
 * so both sides must register the same types in the same order.
 */
package com.welnoza.eisennavios.network;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public final class PacketHandler {

    private static final String PROTOCOL_VERSION = "9";
    // Cliente y servidor deben tener exactamente la misma versión de protocolo.
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("eisennavios", "main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version));

    /**
     * Incremented once per registration, giving ids 0 to 3 in the order below.
     */
    private static int nextId = 0;

    private PacketHandler() {
    }

    public static void registerMessages() {
        INSTANCE.messageBuilder(MessageShipAction.class, nextId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(MessageShipAction::toBytes)
                .decoder(MessageShipAction::new)
                .consumer(MessageShipAction::handle)
                .add();

        INSTANCE.messageBuilder(MessageBurst.class, nextId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(MessageBurst::toBytes)
                .decoder(MessageBurst::new)
                .consumer(MessageBurst::handle)
                .add();

        INSTANCE.messageBuilder(MessageShipSettings.class, nextId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(MessageShipSettings::toBytes)
                .decoder(MessageShipSettings::new)
                .consumer(MessageShipSettings::handle)
                .add();

        INSTANCE.messageBuilder(MessageShipPassengers.class, nextId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(MessageShipPassengers::toBytes)
                .decoder(MessageShipPassengers::new)
                .consumer(MessageShipPassengers::handle)
                .add();
    }

    /**
     * Goes to every connected player.
     */
    public static void sendToAll(Object message) {
        INSTANCE.send(PacketDistributor.ALL.noArg(), message);
    }

    /**
     * Goes only to the given player, which the supplier returns when the message is routed.
     */
    public static void sendTo(Object message, ServerPlayerEntity player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    public static void sendToServer(Object message) {
        INSTANCE.sendToServer(message);
    }
}
