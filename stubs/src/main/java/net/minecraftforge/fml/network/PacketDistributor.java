// Host stand-in, not the real class.
package net.minecraftforge.fml.network;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    public static final PacketDistributor<Void> ALL =
        new PacketDistributor<>(v -> ServerLifecycleHooks.getCurrentServer().getPlayers());
    public static final PacketDistributor<ServerPlayerEntity> PLAYER =
        new PacketDistributor<>(p -> Collections.singletonList(p));

    private final Function<T, List<ServerPlayerEntity>> targets;

    private PacketDistributor(Function<T, List<ServerPlayerEntity>> targets) {
        this.targets = targets;
    }

    public PacketTarget noArg() {
        return new PacketTarget(() -> targets.apply(null));
    }

    public PacketTarget with(Supplier<T> arg) {
        return new PacketTarget(() -> targets.apply(arg.get()));
    }

    /**
     * Forge's PacketTarget sends packets itself. This one only yields the players, looked up again
     * on each players() call.
     */
    public static final class PacketTarget {
        private final Supplier<List<ServerPlayerEntity>> players;

        PacketTarget(Supplier<List<ServerPlayerEntity>> players) {
            this.players = players;
        }

        public List<ServerPlayerEntity> players() {
            return players.get();
        }
    }
}
