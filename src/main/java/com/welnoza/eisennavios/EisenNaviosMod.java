/*
 * Entry point of the mod: the constructor hooks up the deferred registries, the server and client
 * configs and every event listener, and runs the client-only setup only on the client dist.
 * Network messages are registered at common setup. Ship settings go to each player on login and to
 * everyone when the server config reloads. On logout, ships the player owns are stowed into item
 * stacks that ShipRegistry keeps as pending under the player's id, and the next login hands those
 * stacks back, so logout and login work as a pair.
 */
package com.welnoza.eisennavios;

import com.welnoza.eisennavios.client.ClientSetup;
import com.welnoza.eisennavios.command.CommandNavio;
import com.welnoza.eisennavios.command.CommandNavios;
import com.welnoza.eisennavios.config.NaviosClientConfig;
import com.welnoza.eisennavios.config.NaviosConfig;
import com.welnoza.eisennavios.network.MessageShipSettings;
import com.welnoza.eisennavios.network.PacketHandler;
import com.welnoza.eisennavios.ship.ShipEntity;
import com.welnoza.eisennavios.ship.ShipRegistry;

import java.util.List;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Util;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

@Mod(EisenNaviosMod.MODID)
public class EisenNaviosMod {

    public static final String MODID = "eisennavios";

    public EisenNaviosMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // Attaches the entity and item deferred registers to the mod bus here, before the bus
        // fires its registry events; attached later, none of the ship types or items would be
        // registered.
        ModRegistry.register(bus);

        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, NaviosConfig.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, NaviosClientConfig.SPEC);

        bus.addListener(this::commonSetup);
        bus.addListener(this::configReloaded);
        MinecraftForge.EVENT_BUS.addListener(this::registerCommands);
        MinecraftForge.EVENT_BUS.addListener(this::playerLogin);
        MinecraftForge.EVENT_BUS.addListener(this::playerLogout);

        // The nested supplier keeps ClientSetup from being loaded on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientSetup.init(bus));
    }

    private void commonSetup(FMLCommonSetupEvent e) {
        PacketHandler.registerMessages();
    }

    private void configReloaded(ModConfig.Reloading e) {
        // Reacts only to the server config, matched by SPEC identity, and only while a server is
        // running; execute runs the broadcast on the server thread rather than on the thread
        // delivering the event.
        if (e.getConfig().getSpec() == NaviosConfig.SPEC && ServerLifecycleHooks.getCurrentServer() != null) {
            ServerLifecycleHooks.getCurrentServer().execute(
                () -> PacketHandler.sendToAll(new MessageShipSettings()));
        }
    }

    private void playerLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (!(e.getPlayer() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) e.getPlayer();
        PacketHandler.sendTo(new MessageShipSettings(), player);

        // Navios guardados enquanto o jogador estava offline voltam ao inventario.
        ShipRegistry reg = ShipRegistry.get(player.func_184102_h());
        // These are the stacks playerLogout queued under this same player id, and each goes back
        // through ShipEntity.giveTo.
        List<ItemStack> pending = reg.takePending(player.func_110124_au());
        for (ItemStack stack : pending) {
            ShipEntity.giveTo(player, stack);
        }
        // The chat line reports the count, so three returned stacks give "3 navio(s) ...". It is
        // skipped when nothing was pending.
        if (!pending.isEmpty()) {
            player.func_145747_a(new StringTextComponent(
                pending.size() + " navio(s) recolhido(s) quando voce saiu voltaram para o seu inventario.")
                .func_240699_a_(TextFormatting.GREEN), Util.field_240973_b_);
        }
    }

    private void playerLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        if (!(e.getPlayer() instanceof ServerPlayerEntity)) return;
        // Config can turn off stowing on logout, and true is passed as the fallback value to
        // NaviosConfig.get.
        if (!NaviosConfig.get(NaviosConfig.STOW_ON_LOGOUT, true)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) e.getPlayer();
        ShipRegistry reg = ShipRegistry.get(player.func_184102_h());
        // Entries that find cannot resolve to a ship (null) and ships that are sinking stay in the
        // world. Every other owned ship is stowed, and the stack it returns waits for the next
        // login.
        for (ShipRegistry.Entry entry : reg.ownedBy(player.func_110124_au())) {
            ShipEntity ship = reg.find(player.func_184102_h(), entry);
            if (ship != null && !ship.isSinking()) {
                reg.addPending(player.func_110124_au(), ship.stow());
            }
        }
    }

    private void registerCommands(RegisterCommandsEvent e) {
        CommandNavios.register(e.getDispatcher());
        CommandNavio.register(e.getDispatcher());
    }
}
