// Host stand-in, not the real class.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.Event;

/** One registered spec of a mod and the TOML file it is loaded from. */
public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    static {
        Config.setInsertionOrderPreserved(true); // parsed files keep their entry order when saved again
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private Path file;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return modId;
    }

    public String getFileName() {
        return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    /** Host-internal: reads the file (created when missing), corrects it, saves if changed, attaches it. */
    public synchronized void load(Path file) {
        CommentedFileConfig c = open(file);
        if (spec.correct(c)) c.save();
        this.file = file;
        spec.setConfig(c);
    }

    /** Host-internal: detaches the file; values throw IllegalStateException again. */
    public synchronized void unload() {
        file = null;
        spec.setConfig(null);
    }

    /** Host-internal: re-reads the same file; every value's cache is cleared. */
    public synchronized void reload() {
        if (file == null) throw new IllegalStateException("not loaded: " + getFileName());
        load(file);
    }

    /** Host-internal: sets one entry (dotted path) in the file, keeping the rest and the comments. */
    public static void edit(Path file, String dottedPath, String rawValue) {
        CommentedFileConfig c = open(file);
        try {
            c.set(dottedPath, parse(rawValue));
            c.save();
        } finally {
            c.close();
        }
    }

    // true/false, integer, decimal, "quoted" string; anything else is the string as typed.
    private static Object parse(String raw) {
        if (raw.equals("true") || raw.equals("false")) return Boolean.valueOf(raw);
        if (raw.matches("[-+]?\\d+")) {
            long l = Long.parseLong(raw.startsWith("+") ? raw.substring(1) : raw);
            return l == (int) l ? (Object) (int) l : (Object) l;
        }
        if (raw.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) return Double.parseDouble(raw);
        if (raw.length() >= 2 && raw.startsWith("\"") && raw.endsWith("\"")) return raw.substring(1, raw.length() - 1);
        return raw;
    }

    private static CommentedFileConfig open(Path file) {
        try {
            if (file.toAbsolutePath().getParent() != null) Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig c = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        c.load();
        return c;
    }

    public static class ModConfigEvent extends Event {
        private final ModConfig config;

        public ModConfigEvent(ModConfig config) {
            this.config = config;
        }

        public ModConfig getConfig() {
            return config;
        }
    }

    public static class Loading extends ModConfigEvent {
        public Loading(ModConfig config) {
            super(config);
        }
    }

    public static class Reloading extends ModConfigEvent {
        public Reloading(ModConfig config) {
            super(config);
        }
    }
}
