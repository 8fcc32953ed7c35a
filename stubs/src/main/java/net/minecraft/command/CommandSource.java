// Host stand-in, not the real class.
package net.minecraft.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.Util;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.server.ServerWorld;

/** Who runs a command: a player on the server. */
public class CommandSource {
    private final ServerPlayerEntity player;

    public CommandSource(ServerPlayerEntity player) {
        this.player = player;
    }

    public ServerPlayerEntity getPlayer() { return player; }

    /** sendFeedback: a chat line to the player. */
    public void func_197030_a(ITextComponent message, boolean allowLogging) {
        player.func_145747_a(message, Util.field_240973_b_);
    }

    /** sendErrorMessage: a red copy of the line. */
    public void func_197021_a(ITextComponent message) {
        player.func_145747_a(message.func_230532_e_().func_240699_a_(TextFormatting.RED), Util.field_240973_b_);
    }

    public boolean func_197034_c(int level) { return player.func_211513_k(level); }

    public ServerPlayerEntity func_197035_h() throws CommandSyntaxException { return player; }

    public ServerWorld func_197023_e() { return player.func_71121_q(); }

    public Vector3d func_197036_d() { return player.func_213303_ch(); }
}
