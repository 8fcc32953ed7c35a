package com.welnoza.eisennavios.ship.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;

/**
 * Modelo Blockbench ({@code data/eisennavios/navios/<modelo>.bbmodel}): voxels do casco, grupos
 * "vela*", marcadores (locators) e as faces texturizadas para o render. Tudo em blocos (16
 * unidades do modelo = 1 bloco), girado em torno de Y como ShipBlueprints gira os blocos.
 */
public final class BBModel {
    /** Cache por modelo e graus (como em ShipBlueprints); só acessado sob o lock da classe. */
    private static final Map<String, BBModel> CACHE = new HashMap<>();

    private static final String[] FACE_NAMES = {"north", "south", "east", "west", "up", "down"};
    /**
     * Cantos de cada face vistos de fora (sup.-esq., inf.-esq., inf.-dir., sup.-dir.), 3 dígitos
     * x y z por canto: 0 = from, 1 = to. Anti-horário visto de fora, como os quads do MC.
     */
    private static final String[] CORNERS = {"110100000010", "011001101111", "111101100110",
            "010000001011", "010011111110", "001000100101"};
    private static final int[][] NORMALS = {{0, 0, -1}, {0, 0, 1}, {1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}};

    /** Grupo de vela: pivô (y do origin do grupo, em blocos) e os seus voxels. */
    public static final class SailGroup {
        public final float pivotY;
        public final Set<BlockPos> voxels;
        private final Set<BlockPos> set = new LinkedHashSet<>();

        SailGroup(float pivotY) {
            this.pivotY = pivotY;
            this.voxels = Collections.unmodifiableSet(set);
        }
    }

    /** Quad: 4 vértices x y z u v (posição em blocos, uv 0..1), normal e vela (-1 = casco). */
    public static final class Face {
        public final float[] verts;
        public final float nx, ny, nz;
        public final int sail;

        Face(float[] verts, float nx, float ny, float nz, int sail) {
            this.verts = verts;
            this.nx = nx;
            this.ny = ny;
            this.nz = nz;
            this.sail = sail;
        }
    }

    public final Set<BlockPos> voxels;
    public final List<SailGroup> sails;
    public final Map<String, Vector3d> locators;
    public final List<Face> faces;
    /** PNG embutido em textures[0] (data URL), ou null. */
    public final byte[] texturePng;

    public static synchronized BBModel get(String model, int rotationDeg) {
        String key = model + "@" + rotationDeg;
        BBModel m = CACHE.get(key);
        if (m == null) {
            // Fora de múltiplos de 90 vale 0, como ShipBlueprints.toRotation (NONE).
            int deg = ((rotationDeg % 360) + 360) % 360;
            m = load(model, deg % 90 == 0 ? deg / 90 : 0);
            CACHE.put(key, m);
        }
        return m;
    }

    public static synchronized void clear() {
        CACHE.clear();
    }

    private static BBModel load(String model, int quarters) {
        String path = "/data/eisennavios/navios/" + model + ".bbmodel";
        InputStream in = BBModel.class.getResourceAsStream(path);
        if (in == null) {
            throw new IllegalStateException("modelo Blockbench nao encontrado no jar: " + path);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new BBModel(new Gson().fromJson(r, JsonObject.class), quarters);
        } catch (IOException | RuntimeException e) {
            // JSON quebrado ou campo faltando (elements, from/to...)
            throw new IllegalStateException("modelo Blockbench invalido: " + path, e);
        }
    }

    private BBModel(JsonObject root, int q) {
        JsonObject res = root.getAsJsonObject("resolution");
        float tw = res != null ? res.get("width").getAsFloat() : 16f;
        float th = res != null ? res.get("height").getAsFloat() : 16f;
        // outliner: uuid do cubo -> índice da vela; grupos "vela*" viram velas
        Map<String, Integer> sailOf = new HashMap<>();
        List<SailGroup> sl = new ArrayList<>();
        if (root.has("outliner")) walk(root.getAsJsonArray("outliner"), -1, sailOf, sl);
        Set<BlockPos> hull = new LinkedHashSet<>();
        List<Face> fs = new ArrayList<>();
        Map<String, Vector3d> locs = new LinkedHashMap<>();
        for (JsonElement el : root.getAsJsonArray("elements")) {
            JsonObject e = el.getAsJsonObject();
            String type = e.has("type") ? e.get("type").getAsString() : "cube";
            if (type.equals("locator")) {
                float[] p = vec(e.getAsJsonArray("position"));
                double[] xz = turn(p[0] / 16.0, p[2] / 16.0, q, 1);
                locs.put(e.get("name").getAsString(), new Vector3d(xz[0], p[1] / 16.0, xz[1]));
                continue;
            }
            if (!type.equals("cube")) continue;
            Integer s = e.has("uuid") ? sailOf.get(e.get("uuid").getAsString()) : null;
            int sail = s == null ? -1 : s;
            float[] a = vec(e.getAsJsonArray("from")), b = vec(e.getAsJsonArray("to"));
            float[][] box = new float[2][3]; // [0] = mínimo, [1] = máximo, em blocos
            int[] lo = new int[3], hi = new int[3];
            for (int i = 0; i < 3; i++) {
                box[0][i] = Math.min(a[i], b[i]) / 16f;
                box[1][i] = Math.max(a[i], b[i]) / 16f;
                lo[i] = (int) Math.floor(box[0][i]);
                // um cubo de 0 a 16 cobre só o bloco 0; planos (espessura 0) ainda ganham 1 bloco
                hi[i] = Math.max(lo[i], (int) Math.ceil(box[1][i]) - 1);
            }
            Set<BlockPos> vox = sail < 0 ? hull : sl.get(sail).set;
            for (int x = lo[0]; x <= hi[0]; x++)
                for (int z = lo[2]; z <= hi[2]; z++) {
                    double[] r = turn(x, z, q, 0);
                    for (int y = lo[1]; y <= hi[1]; y++) vox.add(new BlockPos((int) r[0], y, (int) r[1]));
                }
            JsonObject faces = e.getAsJsonObject("faces");
            for (int f = 0; faces != null && f < 6; f++) {
                JsonObject face = faces.getAsJsonObject(FACE_NAMES[f]);
                if (face == null || !face.has("texture") || face.get("texture").isJsonNull()) {
                    continue; // face sem textura: não desenha
                }
                float[] uv = face.has("uv") ? vec(face.getAsJsonArray("uv")) : new float[]{0, 0, tw, th};
                // cantos da textura na ordem dos vértices; rotation gira a textura (horário)
                float[][] tc = {{uv[0], uv[1]}, {uv[0], uv[3]}, {uv[2], uv[3]}, {uv[2], uv[1]}};
                int rot = face.has("rotation") ? Math.floorMod(face.get("rotation").getAsInt() / 90, 4) : 0;
                float[] v = new float[20];
                String c = CORNERS[f];
                for (int i = 0; i < 4; i++) {
                    double[] xz = turn(box[c.charAt(i * 3) - '0'][0], box[c.charAt(i * 3 + 2) - '0'][2], q, 1);
                    v[i * 5] = (float) xz[0];
                    v[i * 5 + 1] = box[c.charAt(i * 3 + 1) - '0'][1];
                    v[i * 5 + 2] = (float) xz[1];
                    v[i * 5 + 3] = tc[(i + rot) % 4][0] / tw;
                    v[i * 5 + 4] = tc[(i + rot) % 4][1] / th;
                }
                double[] n = turn(NORMALS[f][0], NORMALS[f][2], q, 0);
                fs.add(new Face(v, (float) n[0], NORMALS[f][1], (float) n[1], sail));
            }
        }
        this.voxels = Collections.unmodifiableSet(hull);
        this.sails = Collections.unmodifiableList(sl);
        this.locators = Collections.unmodifiableMap(locs);
        this.faces = Collections.unmodifiableList(fs);
        this.texturePng = png(root.getAsJsonArray("textures"));
    }

    /** Percorre o outliner; cubos dentro de um grupo "vela*" pertencem a essa vela. */
    private static void walk(JsonArray children, int sail, Map<String, Integer> sailOf, List<SailGroup> sails) {
        for (JsonElement c : children) {
            if (c.isJsonPrimitive()) {
                if (sail >= 0) sailOf.put(c.getAsString(), sail);
                continue;
            }
            JsonObject g = c.getAsJsonObject();
            int s = sail;
            String name = g.has("name") ? g.get("name").getAsString() : "";
            if (name.toLowerCase(Locale.ROOT).startsWith("vela")) {
                s = sails.size();
                sails.add(new SailGroup(g.has("origin") ? g.getAsJsonArray("origin").get(1).getAsFloat() / 16f : 0f));
            }
            if (g.has("children")) walk(g.getAsJsonArray("children"), s, sailOf, sails);
        }
    }

    /**
     * Gira (x, z) q quartos de volta como ShipBlueprints.rotate: 90 = (x, z) -> (c - z, x).
     * c = 0 para índices de bloco e normais; c = 1 para pontos, que giram em torno do centro do
     * bloco 0, e assim o bloco [x, x+1) continua coberto pelas faces depois de girado.
     */
    private static double[] turn(double x, double z, int q, double c) {
        for (int i = 0; i < q; i++) {
            double t = x;
            x = c - z;
            z = t;
        }
        return new double[]{x, z};
    }

    private static float[] vec(JsonArray a) {
        float[] out = new float[a.size()];
        for (int i = 0; i < out.length; i++) out[i] = a.get(i).getAsFloat();
        return out;
    }

    /** textures[0].source como data:image/png;base64,... -> bytes do PNG. */
    private static byte[] png(JsonArray textures) {
        JsonElement src = textures == null || textures.size() == 0 ? null : textures.get(0).getAsJsonObject().get("source");
        String s = src == null || src.isJsonNull() ? "" : src.getAsString();
        String head = "data:image/png;base64,";
        return s.startsWith(head) ? Base64.getMimeDecoder().decode(s.substring(head.length())) : null;
    }
}
