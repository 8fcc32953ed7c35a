// Host stand-in, not the real class.
package net.minecraft.client.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.MovementInput;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public class ClientPlayerEntity extends PlayerEntity {
    public MovementInput field_71158_b = new MovementInput();

    public ClientPlayerEntity(ClientWorld world, GameProfile profile) {
        super(world, profile);
    }

    @Override
    public boolean isUser() {
        return true;
    }

    /** Heard right here, by this client only. */
    @Override
    public void func_184185_a(SoundEvent sound, float volume, float pitch) {
        field_70170_p.func_184134_a(func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), sound, SoundCategory.PLAYERS, volume, pitch, false);
    }
}
