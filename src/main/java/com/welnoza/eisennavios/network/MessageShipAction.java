/*
 * Carries a one-byte action code and one int from client to server and applies it to a ship on the
 * server thread. For INTERACT and ATTACK the int is an entity id, and the target must be a
 * ShipEntity whose box lies within reach of the sender. The other codes act on the ShipEntity
 * returned by the sender's func_184187_bx, and SAIL passes the int to setSail only when that
 * ship's func_184179_bs is the sender. Any other code is read and then ignored.
 */
package com.welnoza.eisennavios.network;

import com.welnoza.eisennavios.ship.ShipEntity;

import java.util.function.Supplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.Hand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.fml.network.NetworkEvent;

/** Client->Server ship interaction. {@link #value} es la vela (SAIL) o el id de entidad del barco (INTERACT/ATTACK). */
public class MessageShipAction {

    /**
     * Action codes travel as one byte, and the server matches that byte against these constants,
     * so both sides must use the same numbering.
     */
    public static final byte SAIL = 0;
    public static final byte FIRE = 1;
    public static final byte BURST = 2;
    public static final byte CARGO = 3;
    public static final byte INTERACT = 4;
    public static final byte ATTACK = 5;

    /**
     * Kept squared so it compares directly with distanceToHullSqr without a square root: 7.5 * 7.5
     * = 56.25.
     */
    private static final double REACH_SQR = 7.5D * 7.5D;

    private final byte action;
    private final int value;

    public MessageShipAction(byte action, int value) {
        this.action = action;
        this.value = value;
    }

    /**
     * Reads the fields in the order toBytes writes them, the byte first and then value; changing
     * one side without the other misreads both fields.
     */
    public MessageShipAction(PacketBuffer buf) {
        this.action = buf.readByte();
        this.value = buf.func_150792_a();
    }

    public void toBytes(PacketBuffer buf) {
        buf.writeByte(action);
        buf.func_150787_b(value);
    }

    /** Distancia jugador-casco, para la validación de alcance (hitbox barco >> cuerpo jugador). */
    private static double distanceToHullSqr(ServerPlayerEntity player, Entity ship) {
        AxisAlignedBB bb = ship.func_174813_aQ();
        Vector3d eye = player.func_174824_e(1F);
        // On each axis the gap is how far the point lies past the nearer bound, and zero when it
        // lies between the bounds: with bounds 0 and 10, a point at 12 gives max(max(-12, 0), 2) =
        // 2, and a point at 5 gives 0.
        double dx = Math.max(Math.max(bb.field_72340_a - eye.field_72450_a, 0D), eye.field_72450_a - bb.field_72336_d);
        double dy = Math.max(Math.max(bb.field_72338_b - eye.field_72448_b, 0D), eye.field_72448_b - bb.field_72337_e);
        double dz = Math.max(Math.max(bb.field_72339_c - eye.field_72449_c, 0D), eye.field_72449_c - bb.field_72334_f);
        // Squared distance from the point to the box, 0 when the point is inside it, so reach is
        // measured to the nearest face of a large box.
        return dx * dx + dy * dy + dz * dz;
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The body runs later through enqueueWork, while setPacketHandled below is called at once.
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity player = ctx.get().getSender();
            if (player == null) {
                return;
            }
            // ATTACK / INTERACT: golpear el casco desde fuera (o subir). value = id del barco.
            if (action == INTERACT || action == ATTACK) {
                Entity target = player.field_70170_p.func_73045_a(value);
                // Unknown ids, entities that are not ships, and ships whose box is more than 7.5
                // from the sender are all dropped without any reply.
                if (!(target instanceof ShipEntity) || distanceToHullSqr(player, target) > REACH_SQR) {
                    return; // no existe, o demasiado lejos del casco (anti-exploit)
                }
                if (action == INTERACT) {
                    ((ShipEntity) target).func_184230_a(player, Hand.MAIN_HAND);
                } else {
                    ((ShipEntity) target).punchedBy(player);
                }
                return;
            }
            // SAIL, FIRE, BURST and CARGO need the sender's func_184187_bx to be a ShipEntity;
            // otherwise the packet does nothing.
            Entity ship = player.func_184187_bx();
            if (!(ship instanceof ShipEntity)) {
                return;
            }
            ShipEntity boat = (ShipEntity) ship;
            switch (action) {
                case SAIL:
                    if (boat.func_184179_bs() == player) {
                        boat.setSail(value);
                    }
                    break;
                case FIRE:
                    boat.fireCannons(player);
                    break;
                case BURST:
                    boat.requestBurst(player);
                    break;
                case CARGO:
                    boat.openCargo(player);
                    break;
                default:
                    break;
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
