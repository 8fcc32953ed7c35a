/*
 * Builds and registers the operator-only "navios" command tree, whose branches give ship,
 * cannonball or glue items, list loaded ships, print a model's settings and geometry, save a
 * model's helm position, change per-model settings, and remove nearby ships. Every branch that
 * changes a model follows the same path: look up the ShipType by the "navio" argument, write the
 * matching NaviosConfig.SHIPS value, save it, clear its cache, and broadcast a MessageShipSettings
 * to all players. Brigadier calls each handler, and the int it returns becomes the command's
 * result count, with 0 on failure.
 */
package com.welnoza.eisennavios.command;

import com.welnoza.eisennavios.ModRegistry;
import com.welnoza.eisennavios.config.NaviosConfig;
import com.welnoza.eisennavios.network.MessageShipSettings;
import com.welnoza.eisennavios.network.PacketHandler;
import com.welnoza.eisennavios.ship.ShipEntity;
import com.welnoza.eisennavios.ship.ShipGeometry;
import com.welnoza.eisennavios.ship.ShipSettings;
import com.welnoza.eisennavios.ship.ShipType;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.ISuggestionProvider;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.server.ServerWorld;

/** Comandos para entregar navios/itens e para ajustar e SALVAR a posicao (leme) de cada modelo. */
public final class CommandNavios {

    /**
     * A private constructor stops instantiation, because every member is static and reached only
     * through register.
     */
    private CommandNavios() {}

    /**
     * Builds the whole tree in one chain; when the optional "quantidade" argument is left out,
     * give runs with an amount of 1, and with it the range is 1 to 64.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.<CommandSource>func_197057_a("navios")
                .requires(src -> src.func_197034_c(2))
                // /navios dar <jogadores> <tipo> [quantidade] -> entrega itens de navio, balas ou cola
                .then(Commands.<CommandSource>func_197057_a("dar")
                        .then(Commands.func_197056_a("jogadores", EntityArgument.func_197094_d())
                                .then(Commands.func_197056_a("tipo", StringArgumentType.word())
                                        .suggests((ctx, builder) -> {
                                            // The suggestions are every ship id plus the two item
                                            // ids that give checks by exact string match, so these
                                            // strings must stay the same as the literals in give.
                                            List<String> ids = new ArrayList<>();
                                            for (ShipType t : ShipType.values()) ids.add(t.id());
                                            ids.add("bala_de_canhao");
                                            ids.add("barril_de_cola");
                                            return ISuggestionProvider.func_197005_b(ids, builder);
                                        })
                                        .executes(ctx -> give(ctx, 1))
                                        .then(Commands.func_197056_a("quantidade", IntegerArgumentType.integer(1, 64))
                                                .executes(ctx -> give(ctx, IntegerArgumentType.getInteger(ctx, "quantidade"))))))
                ).then(Commands.<CommandSource>func_197057_a("lista").executes(CommandNavios::list))
                 .then(Commands.<CommandSource>func_197057_a("info")
                        .then(Commands.func_197056_a("navio", StringArgumentType.word())
                                .suggests(CommandNavios::suggestShips)
                                .executes(CommandNavios::info)))
                // leme do modelo (sincroniza com todos): /navios leme <tipo> aqui | auto
                .then(Commands.<CommandSource>func_197057_a("leme")
                        .then(Commands.func_197056_a("navio", StringArgumentType.word())
                                .suggests(CommandNavios::suggestShips)
                                .then(Commands.<CommandSource>func_197057_a("aqui").executes(CommandNavios::helmHere))
                                .then(Commands.<CommandSource>func_197057_a("auto")
                                        .executes(ctx -> saveHelm(ctx, null)))))
                // ajustes por modelo, aplicados a todos na hora
                .then(setting("escala", DoubleArgumentType.doubleArg(0.05, 4.0)))
                .then(setting("linhadagua", DoubleArgumentType.doubleArg(0.0, 200.0)))
                .then(setting("velocidade", DoubleArgumentType.doubleArg(0.1, 5.0)))
                .then(setting("rotacao", IntegerArgumentType.integer(0, 270)))
                .then(Commands.<CommandSource>func_197057_a("remover")
                        .then(Commands.func_197056_a("raio", IntegerArgumentType.integer(1, 256))
                                .executes(CommandNavios::removeNear))));
    }

    /**
     * Suggests only ShipType ids, and is shared by "info", "leme" and each setting branch.
     */
    private static CompletableFuture<Suggestions> suggestShips(CommandContext<CommandSource> ctx, SuggestionsBuilder builder) {
        List<String> ids = new ArrayList<>();
        for (ShipType t : ShipType.values()) ids.add(t.id());
        return ISuggestionProvider.func_197005_b(ids, builder);
    }

    /**
     * Creates the subtree "<name> <navio> <valor>", where valueType sets the allowed range (for
     * example, escala accepts 0.05 to 4.0), and name is passed unchanged to applySetting to pick
     * the config field.
     */
    private static LiteralArgumentBuilder<CommandSource> setting(String name, ArgumentType<?> valueType) {
        return Commands.<CommandSource>func_197057_a(name)
                .then(Commands.func_197056_a("navio", StringArgumentType.word())
                        .suggests(CommandNavios::suggestShips)
                        .then(Commands.func_197056_a("valor", valueType)
                                .executes(ctx -> applySetting(ctx, name))));
    }

    /**
     * Writes one per-model value, makes it persistent, and pushes the new settings to every client
     * so existing ships change at once.
     */
    private static int applySetting(CommandContext<CommandSource> ctx, String name) {
        ShipType type = ShipType.byId(StringArgumentType.getString(ctx, "navio"));
        if (type == null) {
            ctx.getSource().func_197021_a(new StringTextComponent("Navio desconhecido."));
            return 0;
        }
        // Every ShipType is assumed to have an entry in NaviosConfig.SHIPS, because values is
        // dereferenced without a null check.
        NaviosConfig.ShipValues values = NaviosConfig.SHIPS.get(type);
        String shown;
        switch (name) {
            // The order set, save, clearCache keeps the value on disk and makes later reads return
            // the new number and not a cached old one.
            case "escala": { double d = DoubleArgumentType.getDouble(ctx, "valor"); values.scale.set(d); values.scale.save(); values.scale.clearCache(); shown = String.valueOf(d); break; }
            case "linhadagua": { double d = DoubleArgumentType.getDouble(ctx, "valor"); values.waterline.set(d); values.waterline.save(); values.waterline.clearCache(); shown = String.valueOf(d); break; }
            case "velocidade": { double d = DoubleArgumentType.getDouble(ctx, "valor"); values.speed.set(d); values.speed.save(); values.speed.clearCache(); shown = String.valueOf(d); break; }
            // Any name other than the three double settings lands here and is read as an integer,
            // which matches the registered integer-typed setting, "rotacao" (0 to 270). The value
            // goes through ShipSettings.normalizeRotation before it is stored and shown.
            default: { int r = ShipSettings.normalizeRotation(IntegerArgumentType.getInteger(ctx, "valor")); values.rotation.set(r); values.rotation.save(); values.rotation.clearCache(); shown = r + " graus"; break; }
        }
        // The broadcast is sent only after the config is saved, so clients receive the value that
        // was just stored.
        PacketHandler.sendToAll(new MessageShipSettings());
        ctx.getSource().func_197030_a(new StringTextComponent(type.id() + ": " + name + " = " + shown + " (aplicado a todos)")
                .func_240699_a_(TextFormatting.GREEN), true);
        return 1;
    }

    /** Salva o ponto EXATO onde o criativo esta como leme do modelo (sincroniza com todos). */
    private static int helmHere(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ShipType type = ShipType.byId(StringArgumentType.getString(ctx, "navio"));
        if (type == null) { ctx.getSource().func_197021_a(new StringTextComponent("Navio desconhecido.")); return 0; }
        // Needs a player source; a console or command block source makes this throw a
        // CommandSyntaxException and never reaches the search.
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        // The player must not be riding anything, because the saved point is taken from the
        // player's own position relative to the ship.
        if (player.func_184187_bx() != null) {
            ctx.getSource().func_197021_a(new StringTextComponent("Desembarque e voe (criativo) ate o lugar do leme no navio, depois use o comando."));
            return 0;
        }
        ShipEntity ship = null;
        // Searches a box around the player grown by 160 blocks for ships of the requested type
        // only, then keeps the closest one by squared distance.
        for (ShipEntity s : player.field_70170_p.func_175647_a(ShipEntity.class, player.func_174813_aQ().func_186662_g(160),
                candidate -> candidate.getShipType() == type)) {
            if (ship == null || s.func_70068_e(player) < ship.func_70068_e(player)) ship = s;
        }
        if (ship == null) {
            ctx.getSource().func_197021_a(new StringTextComponent("Nenhum " + type.id() + " por perto (160 blocos)."));
            return 0;
        }
        // Turns the player's world offset into model-space coordinates: it rotates the horizontal
        // offset by the ship's yaw, then divides all three axes by the model scale, so the stored
        // helm stays valid at any scale or heading.
        double scale = ship.geo().scale;
        double dx = player.func_226277_ct_() - ship.func_226277_ct_();
        double dz = player.func_226281_cx_() - ship.func_226281_cx_();
        double rad = ship.field_70177_z * (Math.PI / 180.0);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        // Worked example with yaw 90 (cos 0, sin 1), the player 2 blocks east (dx 2, dz 0) and
        // scale 2: lx = (2*0 + 0*1)/2 = 0 and lz = (-2*1 + 0*0)/2 = -1.
        double lx = (dx * cos + dz * sin) / scale;
        double lz = (-dx * sin + dz * cos) / scale;
        // Height is measured from the ship's own Y position, not from its waterline, and is
        // divided by the same scale.
        double ly = (player.func_226278_cu_() - ship.func_226278_cu_()) / scale;
        return saveHelm(ctx, new Vector3d(lx, ly, lz));
    }

    /**
     * Shared by "leme aqui", which passes a computed point, and "leme auto", which passes null.
     * Either way, ShipSettings.formatHelm turns the value into the string that is stored in the
     * config and shown to the sender.
     */
    private static int saveHelm(CommandContext<CommandSource> ctx, Vector3d helm) {
        // Looks up the type again, because the "auto" branch arrives here directly without passing
        // through helmHere.
        ShipType type = ShipType.byId(StringArgumentType.getString(ctx, "navio"));
        if (type == null) { ctx.getSource().func_197021_a(new StringTextComponent("Navio desconhecido.")); return 0; }
        NaviosConfig.ShipValues values = NaviosConfig.SHIPS.get(type);
        String value = ShipSettings.formatHelm(helm);
        values.helm.set(value);
        values.helm.save();
        values.helm.clearCache();
        // Atualiza em todos os jogadores na hora.
        PacketHandler.sendToAll(new MessageShipSettings());
        ctx.getSource().func_197030_a(new StringTextComponent(type.id() + ": leme = " + value + " (aplicado a todos)")
                .func_240699_a_(TextFormatting.GREEN), true);
        return 1;
    }

    /**
     * Read-only: it prints the current settings and derived geometry for one model, and changes
     * nothing.
     */
    private static int info(CommandContext<CommandSource> ctx) {
        ShipType type = ShipType.byId(StringArgumentType.getString(ctx, "navio"));
        if (type == null) {
            ctx.getSource().func_197021_a(new StringTextComponent("Navio desconhecido."));
            return 0;
        }
        // The geometry is obtained from ShipGeometry.get with false as its second argument, and
        // its settings field supplies the configured scale, rotation, waterline, speed and helm
        // that are printed.
        ShipGeometry g = ShipGeometry.get(type, false);
        ShipSettings s = g.settings;
        ctx.getSource().func_197030_a(new StringTextComponent(String.format(
                "%s: escala %.2f | rotacao %d | linha d'agua %.1f (calado %.1f blocos) | velocidade x%.2f",
                type.id(), s.scale, s.rotation, s.waterline, g.draft, s.speed)).func_240699_a_(TextFormatting.GOLD), false);
        // The second line reports the model size, hitbox, seat and cannon counts, and the helm
        // formatted the same way saveHelm stores it.
        ctx.getSource().func_197030_a(new StringTextComponent(String.format(
                "  modelo %.1f x %.1f x %.1f blocos (comp x larg x alt) | hitbox %.1f x %.1f | %d lugares | %d canhoes | leme %s",
                g.length, g.modelWidth, g.modelHeight, g.boxWidth, g.boxHeight,
                g.seats.length, g.cannons.length, ShipSettings.formatHelm(s.helm))).func_240699_a_(TextFormatting.GRAY), false);
        return 1;
    }

    /** Entrega itens de navio (um por vez) ou balas/cola (em um unico stack). */
    private static int give(CommandContext<CommandSource> ctx, int amount) throws CommandSyntaxException {
        // Resolves the target players first, so an invalid selector fails before anything is
        // given.
        Collection<ServerPlayerEntity> players = EntityArgument.func_197090_e(ctx, "jogadores");
        String id = StringArgumentType.getString(ctx, "tipo");
        ShipType type = ShipType.byId(id);
        // A ShipType id gives one separate item per loop pass, so 3 ships make three single
        // stacks. The two ammo ids build a single stack of the full amount and set i to amount,
        // which ends the inner loop after that one pass, so 10 cannonballs make one stack of 10.
        for (ServerPlayerEntity p : players) {
            for (int i = 0; i < amount; i++) {
                ItemStack stack;
                if (type != null) stack = new ItemStack(ModRegistry.shipItem(type));
                else if ("bala_de_canhao".equals(id)) { stack = new ItemStack(ModRegistry.CANNONBALL_ITEM.get(), amount); i = amount; }
                else if ("barril_de_cola".equals(id)) { stack = new ItemStack(ModRegistry.COLA_ITEM.get(), amount); i = amount; }
                else { ctx.getSource().func_197021_a(new StringTextComponent("Tipo desconhecido: " + id)); return 0; }
                // Whatever the inventory cannot take is dropped near the player instead.
                if (!p.field_71071_by.func_70441_a(stack)) p.func_71019_a(stack, false);
            }
        }
        ctx.getSource().func_197030_a(new StringTextComponent("Entregue " + id + " x" + amount + " para "
                + players.size() + " jogador(es).").func_240699_a_(TextFormatting.GREEN), true);
        // The result counts players, not items.
        return players.size();
    }

    /**
     * Covers only ships currently loaded in the sender's world; ships in unloaded chunks are not
     * counted.
     */
    private static int list(CommandContext<CommandSource> ctx) {
        ServerWorld world = ctx.getSource().func_197023_e();
        List<ShipEntity> ships = new ArrayList<>();
        world.getEntities().forEach(e -> {
            if (e instanceof ShipEntity) ships.add((ShipEntity) e);
        });
        ctx.getSource().func_197030_a(new StringTextComponent("Navios carregados neste mundo: " + ships.size())
                .func_240699_a_(TextFormatting.GOLD), false);
        for (ShipEntity s : ships) {
            // An empty owner name is shown as "?" so the captain column is never blank.
            String owner = s.getOwnerName().isEmpty() ? "?" : s.getOwnerName();
            // Each line shows the ship's name, its captain, its current and maximum hull converted
            // to whole numbers, and its block coordinates.
            ctx.getSource().func_197030_a(new StringTextComponent(" - ").func_230529_a_(s.func_145748_c_())
                    .func_230529_a_(new StringTextComponent(String.format(" | capitao %s | casco %d/%d | %d %d %d",
                            owner, MathHelper.func_76123_f(s.getHull()), MathHelper.func_76123_f(s.maxHull()),
                            MathHelper.func_76128_c(s.func_226277_ct_()), MathHelper.func_76128_c(s.func_226278_cu_()),
                            MathHelper.func_76128_c(s.func_226281_cx_()))).func_240699_a_(TextFormatting.GRAY)), false);
        }
        return ships.size();
    }

    /**
     * Removes every loaded ShipEntity whose position is within the radius of the command source's
     * position, with the boundary included through <=.
     */
    private static int removeNear(CommandContext<CommandSource> ctx) {
        int radius = IntegerArgumentType.getInteger(ctx, "raio");
        ServerWorld world = ctx.getSource().func_197023_e();
        Vector3d center = ctx.getSource().func_197036_d();
        List<Entity> toRemove = new ArrayList<>();
        // Matches are collected during the iteration and removed only afterwards, so the world's
        // entity collection is never changed while it is being walked.
        world.getEntities().forEach(entity -> {
            if (entity instanceof ShipEntity && entity.func_213303_ch().func_72438_d(center) <= radius) {
                toRemove.add(entity);
            }
        });
        // Each matched ship gets the call func_184226_ay and then discard, in that order.
        for (Entity e : toRemove) {
            e.func_184226_ay();
            ((ShipEntity) e).discard();
        }
        // The reply comes from a translation key and takes the number of ships removed as its
        // argument, and that number is also the command's result.
        ctx.getSource().func_197030_a(new TranslationTextComponent("msg.eisennavios.removed", toRemove.size())
                .func_240699_a_(TextFormatting.YELLOW), true);
        return toRemove.size();
    }
}
