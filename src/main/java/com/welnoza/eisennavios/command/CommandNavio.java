/*
 * Registers the /navio command, which prints help with no argument, stows the player's nearest
 * owned ship with guardar, and recalls a ship listed in the ShipRegistry with chamar. Stowing
 * searches loaded entities by distance to each hull's bounding box. Recalling reads the player's
 * ships from the registry, lists them when no number is given and there is more than one, and
 * enforces a per-player cooldown. The cooldown is tracked in the static LAST_RECALL map, which is
 * written only after a successful recall.
 */
package com.welnoza.eisennavios.command;

import com.welnoza.eisennavios.config.NaviosConfig;
import com.welnoza.eisennavios.ship.ShipEntity;
import com.welnoza.eisennavios.ship.ShipRegistry;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

public final class CommandNavio {
    private CommandNavio() {}

    /** Última chamada por jogador (UUID → tick do mundo). Memória do servidor: por sessão. */
    private static final Map<UUID, Long> LAST_RECALL = new HashMap<>();

    /**
     * chamar with no argument calls recall with 0, meaning "no number given"; an explicit number
     * is restricted to 1 through 100, so 0 never comes from the player.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("navio")
                .executes(CommandNavio::help)
                .then(Commands.func_197057_a("guardar")
                        .executes(CommandNavio::stow))
                .then(Commands.func_197057_a("chamar")
                        .executes(ctx -> recall(ctx, 0))
                        .then(Commands.func_197056_a("numero", IntegerArgumentType.integer(1, 100))
                                .executes(ctx -> recall(ctx, IntegerArgumentType.getInteger(ctx, "numero"))))));
    }

    private static int help(CommandContext<CommandSource> ctx) {
        CommandSource src = ctx.getSource();
        src.func_197030_a(new StringTextComponent("Navios:").func_240699_a_(TextFormatting.GOLD), false);
        src.func_197030_a(new StringTextComponent(" /navio guardar").func_240699_a_(TextFormatting.YELLOW)
                .func_230529_a_(new StringTextComponent(" - recolhe o seu navio que esta perto (com a carga do porao)")
                        .func_240699_a_(TextFormatting.GRAY)), false);
        src.func_197030_a(new StringTextComponent(" /navio chamar").func_240699_a_(TextFormatting.YELLOW)
                .func_230529_a_(new StringTextComponent(" - traz de volta um navio seu que ficou longe")
                        .func_240699_a_(TextFormatting.GRAY)), false);
        src.func_197030_a(new StringTextComponent(" Shift + soco no casco").func_240699_a_(TextFormatting.YELLOW)
                .func_230529_a_(new StringTextComponent(" - tambem recolhe o navio")
                        .func_240699_a_(TextFormatting.GRAY)), false);
        return 1;
    }

    /**
     * A ship with no owner counts as not owned.
     */
    private static boolean ownedBy(ShipEntity ship, ServerPlayerEntity player) {
        return ship.getOwner().map(id -> id.equals(player.func_110124_au())).orElse(false);
    }

    /** Distância do jogador até a AABB do navio (0 = por dentro/em cima). */
    private static double distanceToHull(ServerPlayerEntity player, Entity ship) {
        // On each axis the distance is 0 when the player is between the box's faces, otherwise the
        // gap to the nearer face: for a box spanning x 0 to 10, x = 13 gives 3 and x = 5 gives 0.
        AxisAlignedBB box = ship.func_174813_aQ();
        Vector3d p = new Vector3d(player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_());
        double dx = Math.max(Math.max(box.field_72340_a - p.field_72450_a, 0), p.field_72450_a - box.field_72336_d);
        double dy = Math.max(Math.max(box.field_72338_b - p.field_72448_b, 0), p.field_72448_b - box.field_72337_e);
        double dz = Math.max(Math.max(box.field_72339_c - p.field_72449_c, 0), p.field_72449_c - box.field_72334_f);
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    private static int stow(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        // Range comes from config with 30 as the fallback, and it is compared against the hull
        // distance, not the distance to the entity's centre.
        int range = NaviosConfig.get(NaviosConfig.STOW_RANGE, 30);
        ShipEntity best = null;
        double bestDist = Double.MAX_VALUE;
        // The entity collection is copied into an array before the loop.
        for (Entity e : player.func_71121_q().getEntities().toArray(Entity[]::new)) {
            if (!(e instanceof ShipEntity) || !e.func_70089_S()) continue;
            // Ships owned by others and ships that are sinking are never candidates.
            if (!ownedBy((ShipEntity) e, player) || ((ShipEntity) e).isSinking()) continue;
            double d = distanceToHull(player, e);
            // Keeps the closest ship within range; on equal distances the first one found wins.
            if (d <= range && d < bestDist) {
                bestDist = d;
                best = (ShipEntity) e;
            }
        }
        if (best == null) {
            ctx.getSource().func_197021_a(new StringTextComponent(
                    "Nenhum navio seu a ate " + range + " blocos. Longe dele? Use /navio chamar."));
            return 0;
        }
        // The name is read before stow() runs and is used in the success message.
        String name = best.func_145748_c_().getString();
        ShipEntity.giveTo(player, best.stow());
        ctx.getSource().func_197030_a(new StringTextComponent(name + " foi guardado no seu inventario.")
                .func_240699_a_(TextFormatting.GREEN), false);
        return 1;
    }

    private static int recall(CommandContext<CommandSource> ctx, int number) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        ShipRegistry registry = ShipRegistry.get(player.func_184102_h());
        // Ships are numbered by their position in this copied list, so the number shown in the
        // listing and the index chosen at 254 both come from this order.
        List<ShipRegistry.Entry> ships = new ArrayList<>(registry.ownedBy(player.func_110124_au()));

        if (ships.isEmpty()) {
            ctx.getSource().func_197021_a(new StringTextComponent("Voce nao tem navios no mar."));
            return 0;
        }

        // /navio chamar sem número com vários navios → lista pra escolher.
        if (number == 0 && ships.size() > 1) {
            ctx.getSource().func_197030_a(new StringTextComponent("Seus navios no mar:").func_240699_a_(TextFormatting.GOLD), false);
            for (int i = 0; i < ships.size(); i++) {
                ShipRegistry.Entry e = ships.get(i);
                ctx.getSource().func_197030_a(new StringTextComponent(" " + (i + 1) + ". ").func_240699_a_(TextFormatting.YELLOW)
                        .func_230529_a_(new StringTextComponent(e.name + String.format(" (%d %d %d)",
                                MathHelper.func_76128_c(e.x), MathHelper.func_76128_c(e.y), MathHelper.func_76128_c(e.z)))
                                .func_240699_a_(TextFormatting.GRAY)), false);
            }
            ctx.getSource().func_197030_a(new StringTextComponent("Use /navio chamar <numero>.").func_240699_a_(TextFormatting.YELLOW), false);
            return ships.size();
        }

        // Number 0 is only reached here when there is exactly one ship, so it maps to index 0; n
        // maps to n − 1, and only the upper bound needs checking.
        int index = number == 0 ? 0 : number - 1;
        if (index >= ships.size()) {
            ctx.getSource().func_197021_a(new StringTextComponent(
                    "Numero invalido: voce tem " + ships.size() + " navio(s)."));
            return 0;
        }

        // Cooldown (ops de nível 2 ignoram)
        boolean admin = player.func_211513_k(2);
        long now = player.func_184102_h().func_241755_D_().func_82737_E();
        // Config seconds are converted to ticks at 20 per second: the fallback of 300 gives 6000.
        long cooldown = NaviosConfig.get(NaviosConfig.RECALL_COOLDOWN_SECONDS, 300) * 20L;
        Long last = LAST_RECALL.get(player.func_110124_au());
        // Operators at level 2 skip the check, and a player with no recorded recall has no
        // cooldown.
        if (!admin && last != null && now - last < cooldown) {
            // Remaining ticks are rounded up to whole seconds: 125 ticks gives (125 + 19) / 20 =
            // 7.
            long left = (cooldown - (now - last) + 19) / 20;
            ctx.getSource().func_197021_a(new StringTextComponent(
                    "Aguarde " + (left >= 60 ? (left / 60) + "min " : "") + (left % 60) + "s para chamar um navio de novo."));
            return 0;
        }

        ShipRegistry.Entry entry = ships.get(index);
        // A null result means the registered ship could not be found, and the message reports its
        // recorded coordinates.
        ShipEntity ship = registry.find(player.func_184102_h(), entry);
        if (ship == null) {
            ctx.getSource().func_197021_a(new StringTextComponent(entry.name + " nao foi encontrado perto de "
                    + MathHelper.func_76128_c(entry.x) + " " + MathHelper.func_76128_c(entry.y) + " "
                    + MathHelper.func_76128_c(entry.z) + " (afundou ou foi removido)."));
            return 0;
        }
        if (ship.isSinking()) {
            ctx.getSource().func_197021_a(new StringTextComponent(entry.name + " esta afundando!"));
            return 0;
        }

        ShipEntity.giveTo(player, ship.stow());
        // The cooldown starts only after a ship is actually given to the player, so failed
        // attempts do not start it, while operator recalls still record a time.
        LAST_RECALL.put(player.func_110124_au(), now);
        ctx.getSource().func_197030_a(new StringTextComponent(entry.name + " voltou para o seu inventario.")
                .func_240699_a_(TextFormatting.GREEN), false);
        return 1;
    }
}
