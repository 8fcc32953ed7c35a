/*
 * Sends every ship type's effective settings from server to client and stores them in the client
 * cache. The no-argument constructor builds one entry per ShipType from ShipSettings.fromConfig.
 * toBytes writes a count, then for each entry the type id and five fields, and the decoding
 * constructor reads them back in the same order.
 */
package com.welnoza.eisennavios.network;

import com.welnoza.eisennavios.ship.ShipSettings;
import com.welnoza.eisennavios.ship.ShipType;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Server -> Cliente: valores efectivos (config) de los tipos de barco: escala, rotación,
 * línea de flotación, velocidad y timón.
 */
public class MessageShipSettings {

    /**
     * An EnumMap iterates in ShipType declaration order, so toBytes writes entries in that order.
     */
    private final Map<ShipType, ShipSettings> values = new EnumMap<>(ShipType.class);

    public MessageShipSettings() {
        for (ShipType t : ShipType.values()) {
            values.put(t, ShipSettings.fromConfig(t));
        }
    }

    public MessageShipSettings(PacketBuffer buf) {
        int n = buf.func_150792_a();
        for (int i = 0; i < n; i++) {
            String id = buf.func_150789_c(64);
            // All five fields are read before the id is looked up, so an id the receiver does not
            // know is skipped without misaligning the entries after it.
            ShipSettings s = new ShipSettings(
                    buf.readFloat(),
                    buf.func_150792_a(),
                    buf.readFloat(),
                    buf.readFloat(),
                    ShipSettings.parseHelm(buf.func_150789_c(64)));
            ShipType t = ShipType.byId(id);
            if (t != null) {
                values.put(t, s);
            }
        }
    }

    public void toBytes(PacketBuffer buf) {
        buf.func_150787_b(values.size());
        for (Map.Entry<ShipType, ShipSettings> e : values.entrySet()) {
            ShipSettings s = e.getValue();
            buf.func_211400_a(e.getKey().id(), 64);
            buf.writeFloat(s.scale);
            buf.func_150787_b(s.rotation);
            buf.writeFloat(s.waterline);
            buf.writeFloat(s.speed);
            // Each string is written with the same limit of 64 that the decoder reads it back
            // with.
            buf.func_211400_a(ShipSettings.formatHelm(s.helm), 64);
        }
    }

    // Lado CLIENTE: aplica los valores a la caché.
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Only the types present in the packet are passed to setClient; any other cached entry is
        // left as it was.
        ctx.get().enqueueWork(() -> {
            for (Map.Entry<ShipType, ShipSettings> e : values.entrySet()) {
                ShipSettings.setClient(e.getKey(), e.getValue());
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
