// Host stand-in, not the real class.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import com.mojang.blaze3d.matrix.MatrixStack;

import standin.Frame;

/** Text 9 GUI pixels high, most letters 6 wide (narrow ones less), drawn with Java2D into the frame's HUD layer. */
public class FontRenderer {
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 9);

    /** drawStringWithShadow */
    public int func_238405_a_(MatrixStack ms, String s, float x, float y, int color) {
        return draw(ms, s, x, y, color, true);
    }

    /** drawString */
    public int func_238421_b_(MatrixStack ms, String s, float x, float y, int color) {
        return draw(ms, s, x, y, color, false);
    }

    /** getStringWidth */
    public int func_78256_a(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) w += width(s.charAt(i));
        return w;
    }

    private static int width(char c) {
        return "!',.:;i|".indexOf(c) >= 0 ? 2 : "`l".indexOf(c) >= 0 ? 3 : " It[]".indexOf(c) >= 0 ? 4 : "\"()*<>fk{}".indexOf(c) >= 0 ? 5 : 6;
    }

    /** Returns the x after the text (one more with the shadow). */
    private int draw(MatrixStack ms, String s, float x, float y, int color, boolean shadow) {
        if (color >>> 24 == 0) color |= 0xFF000000; // no alpha given: opaque
        Graphics2D g = Frame.hud(true);
        if (g != null) {
            float[] p = ms.func_227866_c_().func_227870_a_().apply(x, y, 0);
            g.setFont(FONT);
            if (shadow) paint(g, s, p[0] + 1, p[1] + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
            paint(g, s, p[0], p[1], color);
        }
        return (int) x + func_78256_a(s) + (shadow ? 1 : 0);
    }

    private static void paint(Graphics2D g, String s, float x, float y, int argb) {
        g.setColor(new Color(argb, true));
        for (int i = 0; i < s.length(); x += width(s.charAt(i++))) g.drawString(s.substring(i, i + 1), x, y + 7.5f);
    }
}
