// Host stand-in, not the real class.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/** An ARGB image in memory. */
public class NativeImage {
    private final int width, height;
    private final int[] argb;

    public NativeImage(int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        argb = new int[width * height]; // Java zeroes it either way
    }

    /** read (PNG and the other formats javax.imageio knows) */
    public static NativeImage func_195713_a(InputStream in) throws IOException {
        BufferedImage img = ImageIO.read(in);
        if (img == null) throw new IOException("not a readable image");
        NativeImage n = new NativeImage(img.getWidth(), img.getHeight(), false);
        img.getRGB(0, 0, n.width, n.height, n.argb, 0, n.width);
        return n;
    }

    /** Host-internal: over the uv rectangle, the mean alpha and the mean RGB of the pixels a cutout keeps (alpha >= 0.1). */
    public int average(float u0, float v0, float u1, float v1) {
        int x0 = lo(u0, u1, width), x1 = hi(u0, u1, width, x0), y0 = lo(v0, v1, height), y1 = hi(v0, v1, height, y0);
        long a = 0, r = 0, g = 0, b = 0, kept = 0;
        for (int y = y0; y < y1; y++)
            for (int x = x0; x < x1; x++) {
                int c = argb[y * width + x];
                a += c >>> 24;
                if (c >>> 24 < 26) continue;
                kept++;
                r += (c >> 16) & 255;
                g += (c >> 8) & 255;
                b += c & 255;
            }
        if (kept == 0) return 0;
        long n = (long) (x1 - x0) * (y1 - y0);
        return (int) (a / n) << 24 | (int) (r / kept) << 16 | (int) (g / kept) << 8 | (int) (b / kept);
    }

    private static int lo(float a, float b, int size) {
        return Math.max(0, Math.min(size - 1, (int) Math.floor(Math.min(a, b) * size)));
    }

    private static int hi(float a, float b, int size, int lo) {
        return Math.max(lo + 1, Math.min(size, (int) Math.ceil(Math.max(a, b) * size)));
    }
}
