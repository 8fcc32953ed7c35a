// Host stand-in, not the real class.
package net.minecraft.command.arguments;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;

import java.util.ArrayList;
import java.util.List;

/** A parsed player selector (@s, @p, @a or a player name), resolved when the command runs. */
public class EntitySelector {
    private final String selector;

    public EntitySelector(String selector) {
        this.selector = selector;
    }

    /** The players it names for the source; empty when none. */
    public List<ServerPlayerEntity> select(CommandSource source) {
        List<ServerPlayerEntity> all = source.func_197023_e().func_217369_A();
        List<ServerPlayerEntity> found = new ArrayList<>();
        if (selector.equals("@s")) {
            found.add(source.getPlayer());
        } else if (selector.equals("@a")) {
            found.addAll(all);
        } else if (selector.equals("@p")) {
            ServerPlayerEntity nearest = null;
            double best = Double.MAX_VALUE;
            for (ServerPlayerEntity p : all) {
                double d = p.func_213303_ch().func_72436_e(source.func_197036_d());
                if (d < best) {
                    best = d;
                    nearest = p;
                }
            }
            if (nearest != null) found.add(nearest);
        } else {
            for (ServerPlayerEntity p : all) if (p.func_146103_bH().getName().equalsIgnoreCase(selector)) found.add(p);
        }
        return found;
    }
}
