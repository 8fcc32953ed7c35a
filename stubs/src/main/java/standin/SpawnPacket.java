// Host stand-in, not the real class.
package standin;

import com.mojang.authlib.GameProfile;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.entity.player.RemoteClientPlayerEntity;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;

/** Spawns an entity's copy on the client: type, id, UUID, position, rotation, motion, name and data. */
public final class SpawnPacket implements IPacket<ClientWorld> {
    private final EntityType<?> type;
    private final int id;
    private final UUID uuid;
    private final Vector3d pos;
    private final Vector3d motion;
    private final float yaw;
    private final float pitch;
    private final ITextComponent name;
    private final Map<DataParameter<?>, Object> data;
    private final GameProfile profile;

    public SpawnPacket(Entity e) {
        type = e.getType();
        id = e.func_145782_y();
        uuid = e.func_110124_au();
        pos = e.func_213303_ch();
        motion = e.func_213322_ci();
        yaw = e.field_70177_z;
        pitch = e.field_70125_A;
        name = e.func_200201_e();
        data = new LinkedHashMap<>(e.getDataManager().all());
        profile = e instanceof PlayerEntity ? ((PlayerEntity) e).func_146103_bH() : null;
    }

    @Override
    public void processPacket(ClientWorld world) {
        Entity e = type == EntityType.PLAYER ? new RemoteClientPlayerEntity(world, profile) : type.func_200721_a(world);
        if (e == null) return;
        e.setEntityId(id);
        e.setUniqueId(uuid);
        e.func_70012_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, yaw, pitch);
        e.func_213317_d(motion);
        e.func_213312_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
        if (name != null) e.func_200203_b(name);
        e.getDataManager().apply(data);
        world.func_217376_c(e);
    }
}
