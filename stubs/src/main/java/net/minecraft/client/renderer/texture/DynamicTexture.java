// Host stand-in, not the real class.
package net.minecraft.client.renderer.texture;

public class DynamicTexture extends Texture {
    private final NativeImage image;

    public DynamicTexture(NativeImage image) {
        // This class only keeps the image; the game's constructor uploads it to the GPU.
        this.image = image;
    }

    @Override
    public int color(float u0, float v0, float u1, float v1) {
        return image.average(u0, v0, u1, v1);
    }
}
