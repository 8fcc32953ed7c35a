// Host stand-in, not the real class.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class ItemRenderer {
    private final Map<Item, Integer> colors = new HashMap<>();

    /** Host-internal: the ARGB of the item's sprite: its texture (assets/NS/textures/item/NAME.png) on average, else the missing texture's. */
    public int color(ItemStack stack) {
        return colors.computeIfAbsent(stack.func_77973_b(), ItemRenderer::load);
    }

    private static int load(Item item) {
        ResourceLocation id = item.getRegistryName();
        if (id == null) return TextureManager.MISSING;
        String path = "assets/" + id.getNamespace() + "/textures/item/" + id.func_110623_a() + ".png";
        try (InputStream in = ItemRenderer.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) return NativeImage.func_195713_a(in).average(0, 0, 1, 1);
        } catch (IOException e) {
            // unreadable: shown as the missing texture, like a missing one
        }
        return TextureManager.MISSING;
    }
}
