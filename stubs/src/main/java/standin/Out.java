// Host stand-in, not the real class.
package standin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Util;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.world.World;

/** What the game shows, as lines on standard output. */
public final class Out {
    private Out() {
    }

    public static void line(String s) {
        System.out.println(s);
    }

    public static boolean isLocal(PlayerEntity p) {
        return p instanceof ClientPlayerEntity || (p instanceof ServerPlayerEntity && ((ServerPlayerEntity) p).hasClient);
    }

    /** The local player's lines plain; another player's behind its name, like "<Bob> [chat] ...". */
    private static String who(PlayerEntity p) {
        return isLocal(p) ? "" : "<" + p.func_146103_bH().getName() + "> ";
    }

    /** A chat or action-bar line; the colours of its styled parts follow in braces. */
    public static void text(PlayerEntity p, String kind, ITextComponent text) {
        line(who(p) + "[" + kind + "] " + text.getString() + colours(text));
    }

    public static String colours(ITextComponent text) {
        List<String> out = new ArrayList<>();
        collect(text, Style.EMPTY, out);
        return out.isEmpty() ? "" : "  {" + String.join(" ", out) + "}";
    }

    private static void collect(ITextComponent c, Style parent, List<String> out) {
        Style s = c.getStyle().inheritFrom(parent);
        if (!c.getUnformattedComponentText().isEmpty() && s.getColor() != null) {
            String name = s.getColor().getFriendlyName();
            if (out.isEmpty() || !out.get(out.size() - 1).equals(name)) out.add(name);
        }
        for (ITextComponent sib : c.getSiblings()) collect(sib, s, out);
    }

    /** A chat line to every player of the world's server. */
    public static void broadcast(World world, ITextComponent text) {
        MinecraftServer server = world.func_73046_m();
        if (server == null) return;
        for (ServerPlayerEntity p : server.getPlayers()) p.func_145747_a(text, Util.field_240973_b_);
    }

    /** A container opened for a player; the local player's client shows it as a screen. */
    public static void screen(PlayerEntity p, ITextComponent title, Container c) {
        line(who(p) + "[screen] " + title.getString() + ", " + c.slotCount() + " slots");
        if (p instanceof ServerPlayerEntity) Net.openScreen((ServerPlayerEntity) p, title);
    }
}
