/*
 * Client-only wiring, called from the mod constructor. init adds the client setup listener to the
 * mod bus and registers the controls, HUD and camera handlers on the Forge bus. At client setup,
 * every ship entity type gets a ShipRenderer and the cannonball a sprite renderer, and the three
 * ShipControls key bindings are registered. A resource reload listener that clears ShipModelCache
 * is added through enqueueWork.
 */
package com.welnoza.eisennavios.client;

import com.welnoza.eisennavios.ModRegistry;
import com.welnoza.eisennavios.client.render.ShipModelCache;
import com.welnoza.eisennavios.client.render.ShipRenderer;
import com.welnoza.eisennavios.ship.ShipType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.SpriteRenderer;
import net.minecraft.resources.IReloadableResourceManager;
import net.minecraft.resources.IResourceManagerReloadListener;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public final class ClientSetup {

    private ClientSetup() {}

    public static void init(IEventBus bus) {
        bus.addListener(ClientSetup::clientSetup);
        MinecraftForge.EVENT_BUS.register(new ShipControls());
        MinecraftForge.EVENT_BUS.register(new ShipHud());
        MinecraftForge.EVENT_BUS.register(new ShipCamera());
    }

    private static void clientSetup(FMLClientSetupEvent e) {
        // The loop covers every ShipType, so a new type needs no change here; shipEntity resolves
        // the registered type, which exists by client setup.
        for (ShipType type : ShipType.values()) {
            RenderingRegistry.registerEntityRenderingHandler(
                ModRegistry.shipEntity(type), ShipRenderer::new);
        }
        RenderingRegistry.registerEntityRenderingHandler(ModRegistry.CANNONBALL.get(),
            manager -> new SpriteRenderer<>(
                manager, Minecraft.func_71410_x().func_175599_af(), 1.4F, false));

        // These are the same static KeyBinding objects that ShipControls polls each tick.
        ClientRegistry.registerKeyBinding(ShipControls.KEY_FIRE);
        ClientRegistry.registerKeyBinding(ShipControls.KEY_BURST);
        ClientRegistry.registerKeyBinding(ShipControls.KEY_CARGO);

        // limpa o cache de modelos de navio quando os resource packs recarregam
        e.enqueueWork(() -> ((IReloadableResourceManager)
            Minecraft.func_71410_x().func_195551_G())
            .func_219534_a((IResourceManagerReloadListener)
                manager -> ShipModelCache.clear()));
    }
}
