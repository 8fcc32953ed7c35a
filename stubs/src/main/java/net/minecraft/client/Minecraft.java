// Host stand-in, not the real class.
package net.minecraft.client;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.multiplayer.PlayerController;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.color.BlockColors;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.resources.IResourceManager;
import net.minecraft.resources.SimpleReloadableResourceManager;
import net.minecraft.util.math.RayTraceResult;

/** The client: its world and player, settings, screen, and the render helpers. */
public class Minecraft {
    private static Minecraft instance;

    public ClientPlayerEntity field_71439_g;
    public ClientWorld field_71441_e;
    public PlayerController field_71442_b;
    public Screen field_71462_r;
    public final FontRenderer field_71466_p = new FontRenderer();
    public final GameSettings field_71474_y = new GameSettings();
    public RayTraceResult field_71476_x;
    private final MainWindow window = new MainWindow();
    private final SimpleReloadableResourceManager resourceManager = new SimpleReloadableResourceManager();
    private final TextureManager textureManager = new TextureManager();
    private final BlockColors blockColors = new BlockColors();
    private final BlockRendererDispatcher blockRenderer = new BlockRendererDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public Entity func_175606_aa() {
        // Always the player here; the game returns its own render-view entity, which can be
        // another entity.
        return field_71439_g;
    }

    public ItemRenderer func_175599_af() {
        return itemRenderer;
    }

    public IResourceManager func_195551_G() {
        return resourceManager;
    }

    /** The "resources" input: resource packs reload. */
    public void reloadResources() {
        resourceManager.reloadResources();
    }

    public MainWindow func_228018_at_() {
        // A fixed size and GUI scale here; the game's window can be resized.
        return window;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public BlockRendererDispatcher func_175602_ab() {
        return blockRenderer;
    }

    public BlockColors func_184125_al() {
        return blockColors;
    }
}
