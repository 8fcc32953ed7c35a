// Host stand-in, not the real class.
package net.minecraft.client;

/** The game window: 854x480 pixels at GUI scale 2. */
public class MainWindow {
    /** Host-internal. */
    public final int width = 854, height = 480, guiScale = 2;

    /** getScaledWidth */
    public int func_198107_o() {
        return width / guiScale;
    }

    /** getScaledHeight */
    public int func_198087_p() {
        return height / guiScale;
    }
}
