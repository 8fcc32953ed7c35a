// Host stand-in, not the real class.
package net.minecraft.util.math;

public final class MathHelper {
    private MathHelper() {}

    public static float func_76131_a(float v, float min, float max) { return v < min ? min : v > max ? max : v; }
    public static int func_76125_a(int v, int min, int max) { return v < min ? min : v > max ? max : v; }
    public static double func_151237_a(double v, double min, double max) { return v < min ? min : v > max ? max : v; }

    /** Degrees into [-180, 180). */
    public static float func_76142_g(float deg) {
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static int func_76128_c(double v) { return (int) Math.floor(v); }
    public static int func_76143_f(double v) { return (int) Math.ceil(v); }
    public static int func_76123_f(float v) { return (int) Math.ceil(v); }
    /**
     * Sine and cosine are exact here; Minecraft reads both from a precomputed table, so results
     * can differ slightly.
     */
    public static float func_76126_a(float rad) { return (float) Math.sin(rad); }
    public static float cos(float rad) { return (float) Math.cos(rad); }
    public static float sqrt(float v) { return (float) Math.sqrt(v); }

    public static double func_219803_d(double pct, double start, double end) { return start + pct * (end - start); }
    public static float func_219799_g(float pct, float start, float end) { return start + pct * (end - start); }
    /** Angle lerp along the shorter way round. */
    public static float func_219805_h(float pct, float start, float end) { return start + pct * func_76142_g(end - start); }
}
