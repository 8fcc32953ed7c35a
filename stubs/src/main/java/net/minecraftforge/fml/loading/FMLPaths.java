// Host stand-in, not the real class.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    /** The game's folder; the stand-in game runs in run/. */
    public static Path gameDir = Paths.get("run");
    private final String sub;

    FMLPaths(String sub) {
        this.sub = sub;
    }

    public Path get() {
        return sub.isEmpty() ? gameDir : gameDir.resolve(sub);
    }
}
