// Host stand-in, not the real class.
package net.minecraft.util.text;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Host-internal: every assets/<namespace>/lang/en_us.json on the classpath, merged, loaded on first use. */
public final class LanguageMap {
    /**
     * Only en_us.json files are read, unlike the game, which loads the chosen language on top of
     * its en_us fallback.
     */
    private static final Pattern LANG = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static Map<String, String> map;

    private LanguageMap() {}

    /** The en_us text of a key, or null when no lang file has it. */
    public static synchronized String translate(String key) {
        if (map == null) map = load();
        return map.get(key);
    }

    private static Map<String, String> load() {
        Map<String, String> out = new HashMap<>();
        for (File root : roots()) {
            try {
                if (root.isDirectory()) {
                    File[] namespaces = new File(root, "assets").listFiles();
                    if (namespaces == null) continue;
                    for (File ns : namespaces) {
                        File f = new File(ns, "lang/en_us.json");
                        if (f.isFile()) try (InputStream in = new FileInputStream(f)) { read(in, out); }
                    }
                } else if (root.isFile() && root.getName().matches(".*\\.(jar|zip)")) {
                    try (ZipFile zip = new ZipFile(root)) {
                        for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements(); ) {
                            ZipEntry e = en.nextElement();
                            if (LANG.matcher(e.getName()).matches()) try (InputStream in = zip.getInputStream(e)) { read(in, out); }
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read lang files of " + root, e);
            }
        }
        return out;
    }

    // The java.class.path entries, plus the class loader's directories and jars (Maven runs the
    // game and tests through loaders whose entries are not on java.class.path).
    private static Set<File> roots() {
        Set<File> roots = new LinkedHashSet<>();
        for (String p : System.getProperty("java.class.path", "").split(File.pathSeparator))
            if (!p.isEmpty()) roots.add(new File(p).getAbsoluteFile());
        try {
            ClassLoader cl = LanguageMap.class.getClassLoader();
            for (String res : new String[] {"", "META-INF/MANIFEST.MF"}) {
                for (Enumeration<URL> urls = cl.getResources(res); urls.hasMoreElements(); ) {
                    URL u = urls.nextElement();
                    String s = u.toString();
                    if (s.startsWith("jar:file:")) s = s.substring(4, s.indexOf("!/"));
                    else if (!s.startsWith("file:") || !res.isEmpty()) continue;
                    roots.add(new File(new URL(s).toURI()).getAbsoluteFile());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot list the classpath", e);
        }
        return roots;
    }

    private static void read(InputStream in, Map<String, String> out) {
        JsonObject o = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        // The first file found keeps a key and later files cannot change it, whereas in the game a
        // later resource pack overrides an earlier one.
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (!out.containsKey(e.getKey())) out.put(e.getKey(), e.getValue().getAsString());
    }
}
