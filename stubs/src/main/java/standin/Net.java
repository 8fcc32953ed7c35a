// Host stand-in, not the real class.
package standin;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.particles.IParticleData;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.ITextComponent;

/**
 * The connection between the server and the local client, in one JVM: what one side sends waits in
 * a queue until the other side's next tick handles it, in order.
 */
public final class Net {
    private static final Deque<Runnable> TO_CLIENT = new ArrayDeque<>();
    private static final Deque<Runnable> TO_SERVER = new ArrayDeque<>();
    /** The local player's server side: the sender of everything the client sends. */
    static ServerPlayerEntity local;

    private Net() {
    }

    /** Only players that have a client receive anything. */
    public static void toClient(ServerPlayerEntity p, Runnable r) {
        if (p.hasClient) TO_CLIENT.add(r);
    }

    public static void toServer(Consumer<ServerPlayerEntity> r) {
        ServerPlayerEntity sender = local;
        if (sender != null) TO_SERVER.add(() -> r.accept(sender));
    }

    static void flushClient() {
        while (!TO_CLIENT.isEmpty()) TO_CLIENT.poll().run();
    }

    static void flushServer() {
        while (!TO_SERVER.isEmpty()) TO_SERVER.poll().run();
    }

    static void clear() {
        TO_CLIENT.clear();
        TO_SERVER.clear();
    }

    /** The server moved the player (off any vehicle): its client follows and then may send positions again. */
    public static void teleportClient(ServerPlayerEntity p, double x, double y, double z) {
        boolean riding = p.func_184187_bx() != null;
        toClient(p, () -> {
            ClientPlayerEntity c = Minecraft.func_71410_x().field_71439_g;
            if (c != null) {
                if (!riding) c.func_184210_p();
                c.func_70012_b(x, y, z, c.field_70177_z, c.field_70125_A);
            }
            p.awaitingTeleport = false;
        });
    }

    /** Screens, sounds and particles reach the player's client at once (they change no world state). */
    public static void openScreen(ServerPlayerEntity p, ITextComponent title) {
        if (p.hasClient) Minecraft.func_71410_x().field_71462_r = new Screen(title);
    }

    public static void sound(ServerPlayerEntity p, SoundEvent sound) {
        if (p.hasClient) Out.line("[sound] " + sound.getName());
    }

    public static void particles(ServerPlayerEntity p, IParticleData particle, int count) {
        if (p.hasClient) Out.line("[particle] " + particle.getName() + " x" + count);
    }
}
