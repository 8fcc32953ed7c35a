// Host stand-in, not the real class.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.text.ITextComponent;

import standin.Frame;

/** GUI drawing in scaled GUI pixels; it lands in the HUD layer of the frame being drawn. */
public abstract class AbstractGui {
    /** fill: the rectangle between the two corners, ARGB colour. */
    public static void func_238467_a_(MatrixStack ms, int x1, int y1, int x2, int y2, int argb) {
        Graphics2D g = Frame.hud(false);
        if (g == null) return;
        Matrix4f m = ms.func_227866_c_().func_227870_a_();
        float[] a = m.apply(x1, y1, 0), b = m.apply(x2, y2, 0);
        g.setColor(new Color(argb, true));
        g.fill(new Rectangle2D.Float(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.abs(b[0] - a[0]), Math.abs(b[1] - a[1])));
    }

    /** drawCenteredString (with shadow) */
    public static void func_238472_a_(MatrixStack ms, FontRenderer font, ITextComponent text, int cx, int y, int color) {
        String s = text.getString();
        font.func_238405_a_(ms, s, cx - font.func_78256_a(s) / 2, y, color);
    }
}
