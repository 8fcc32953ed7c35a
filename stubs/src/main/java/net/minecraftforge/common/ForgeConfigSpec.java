// Host stand-in, not the real class.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Typed values with defaults and comments, read from a night-config TOML file once one is attached. */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private volatile CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        for (ConfigValue<?> v : values) v.spec = this;
    }

    /** Host-internal: puts back missing or invalid entries (default) and the spec's comments; true if anything changed. */
    public boolean correct(CommentedConfig c) {
        boolean changed = false;
        // Only the spec's own paths are visited, so entries the spec does not define stay in the
        // file, where Forge's correct removes them; the result here is a flag, not Forge's count
        // of corrections.
        for (ConfigValue<?> v : values) {
            if (!v.valid(c.get(v.path))) {
                c.set(v.path, v.def);
                changed = true;
            }
            changed |= comment(c, v.path, v.comment);
        }
        for (Map.Entry<List<String>, String> e : sectionComments.entrySet()) changed |= comment(c, e.getKey(), e.getValue());
        return changed;
    }

    private static boolean comment(CommentedConfig c, List<String> path, String text) {
        if (text == null || text.equals(c.getComment(path))) return false;
        c.setComment(path, text);
        return true;
    }

    /** Host-internal: attaches the loaded file (null = unloaded), closing the previous one; clears every cache. */
    public synchronized void setConfig(CommentedFileConfig c) {
        if (config != null && config != c) config.close();
        config = c;
        for (ConfigValue<?> v : values) v.clearCache();
    }

    /**
     * Only plain, boolean, and int or double range definitions exist here; Forge's builder also
     * offers list, enum and long values, among others.
     */
    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        /** Comment lines for the next define or push. */
        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            String c = take(null);
            if (c != null) sectionComments.put(new ArrayList<>(path), c);
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalStateException("pop() without push()");
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(key(name), def, take(null)));
        }

        public <T> ConfigValue<T> define(String name, T def) {
            return add(new ConfigValue<>(key(name), def, take(null)));
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(key(name), def, take(min + " ~ " + max), min, max));
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(key(name), def, take(min + " ~ " + max), min, max));
        }

        public ForgeConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("push() without pop(): " + path);
            return new ForgeConfigSpec(new ArrayList<>(values), new LinkedHashMap<>(sectionComments));
        }

        private List<String> key(String name) {
            List<String> p = new ArrayList<>(path);
            p.add(name);
            return Collections.unmodifiableList(p);
        }

        // The pending comment, plus a "Range: min ~ max" line for range values.
        private String take(String range) {
            String c = comment;
            comment = null;
            return range == null ? c : (c == null ? "" : c + "\n") + "Range: " + range;
        }

        private <V extends ConfigValue<?>> V add(V v) {
            values.add(v);
            return v;
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T def;
        final String comment;
        ForgeConfigSpec spec;
        private volatile T cached;

        ConfigValue(List<String> path, T def, String comment) {
            this.path = path;
            this.def = def;
            this.comment = comment;
        }

        boolean valid(Object raw) {
            return def.getClass().isInstance(raw);
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }

        private CommentedFileConfig loaded() {
            CommentedFileConfig c = spec == null ? null : spec.config;
            if (c == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return c;
        }

        public T get() {
            CommentedFileConfig c = loaded();
            T v = cached;
            if (v == null) cached = v = convert(c.get(path));
            return v;
        }

        public void set(T value) {
            loaded().set(path, value);
            cached = null;
        }

        public void save() {
            loaded().save();
        }

        public void clearCache() {
            cached = null;
        }

        /** Host-internal: dotted path, e.g. "navios.soDonoPilota". */
        public String getPath() {
            // Forge's getPath returns the path as a list of names; this one joins the names with
            // dots.
            return String.join(".", path);
        }

        /** Host-internal. */
        public T getDefault() {
            return def;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def, String comment) {
            super(path, def, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(List<String> path, int def, String comment, int min, int max) {
            super(path, def, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean valid(Object raw) {
            return (raw instanceof Integer || raw instanceof Long)
                    && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max;
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(List<String> path, double def, String comment, double min, double max) {
            super(path, def, comment);
            this.min = min;
            this.max = max;
        }

        // Any number in range: `escala = 1` reads as 1.0.
        @Override
        boolean valid(Object raw) {
            return raw instanceof Number && ((Number) raw).doubleValue() >= min && ((Number) raw).doubleValue() <= max;
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }
}
