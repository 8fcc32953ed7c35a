// Host stand-in, not the real class.
package net.minecraftforge.fml.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

import standin.Net;

/** Each message is really encoded (id + fields) and decoded into a new object on the other side. */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    /** Messages handled so far, by side and class ("client MessageX"). */
    public final Map<String, Integer> handled = new TreeMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    private static final class Message<M> {
        final int id;
        final NetworkDirection direction;
        BiConsumer<M, PacketBuffer> encoder;
        Function<PacketBuffer, M> decoder;
        BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        Message(int id, NetworkDirection direction) {
            this.id = id;
            this.direction = direction;
        }
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, new Message<M>(id, direction));
    }

    public final class MessageBuilder<M> {
        private final Class<M> type;
        private final Message<M> msg;

        MessageBuilder(Class<M> type, Message<M> msg) {
            this.type = type;
            this.msg = msg;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, PacketBuffer> encoder) {
            msg.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<PacketBuffer, M> decoder) {
            msg.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumer(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            msg.consumer = consumer;
            return this;
        }

        public void add() {
            if (byId.containsKey(msg.id) || byClass.containsKey(type)) throw new IllegalStateException(name + ": message " + msg.id + " registered twice");
            byId.put(msg.id, msg);
            byClass.put(type, msg);
        }
    }

    @SuppressWarnings("unchecked")
    private byte[] encode(Object message, NetworkDirection direction) {
        Message<Object> m = (Message<Object>) byClass.get(message.getClass());
        if (m == null) throw new IllegalArgumentException(name + ": unregistered message " + message.getClass().getName());
        if (m.direction != direction) throw new IllegalStateException(name + ": " + message.getClass().getSimpleName() + " can't go " + direction);
        PacketBuffer buf = new PacketBuffer();
        buf.func_150787_b(m.id);
        m.encoder.accept(message, buf);
        return buf.toBytes();
    }

    @SuppressWarnings("unchecked")
    private void receive(byte[] bytes, NetworkDirection direction, ServerPlayerEntity sender) {
        PacketBuffer buf = new PacketBuffer(io.netty.buffer.Unpooled.wrappedBuffer(bytes));
        Message<Object> m = (Message<Object>) byId.get(buf.func_150792_a());
        if (m == null || m.direction != direction) throw new IllegalStateException(name + ": unknown message on " + direction);
        Object decoded = m.decoder.apply(buf);
        if (buf.isReadable()) throw new IllegalStateException(name + ": " + decoded.getClass().getSimpleName() + " left bytes unread");
        NetworkEvent.Context ctx = new NetworkEvent.Context(direction, sender);
        m.consumer.accept(decoded, () -> ctx);
        // Forge's channel keeps no such tally. After two MessageX arrive on the client, this map
        // holds "client MessageX" = 2.
        handled.merge((sender == null ? "client " : "server ") + decoded.getClass().getSimpleName(), 1, Integer::sum);
    }

    public ResourceLocation getName() {
        return name;
    }

    public int messageCount() {
        return byId.size();
    }

    /** To each target player that has a client (players without one get nothing). */
    public void send(PacketDistributor.PacketTarget target, Object message) {
        byte[] bytes = encode(message, NetworkDirection.PLAY_TO_CLIENT);
        for (ServerPlayerEntity p : target.players()) {
            Net.toClient(p, () -> receive(bytes, NetworkDirection.PLAY_TO_CLIENT, null));
        }
    }

    public void sendToServer(Object message) {
        byte[] bytes = encode(message, NetworkDirection.PLAY_TO_SERVER);
        Net.toServer(sender -> receive(bytes, NetworkDirection.PLAY_TO_SERVER, sender));
    }
}
