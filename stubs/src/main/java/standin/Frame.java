// Host stand-in, not the real class.
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.MainWindow;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.settings.PointOfView;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

/** One frame of the client: camera, entity quads captured per render type, HUD, painted into a PNG. */
public final class Frame implements IRenderTypeBuffer {
    private static final double FOV = 70, NEAR = 0.05;
    private static Frame current;
    private final Map<RenderType, BufferBuilder> captured = new TreeMap<>(Comparator.comparing(t -> t.name));
    private Graphics2D hud;
    private int fills, texts, buffered;

    /** The capture of the frame being drawn (VertexBuffer draws go here). */
    public static IRenderTypeBuffer capture() {
        if (current == null) throw new IllegalStateException("no frame is being drawn");
        return current;
    }

    /** Counts the quads a VertexBuffer draw (the fast path) puts into the capture. */
    public static void fromBuffer(int quads) {
        current.buffered += quads;
    }

    /** The HUD layer (GUI pixels) while a frame draws its HUD, else null; counts one fill or text. */
    public static Graphics2D hud(boolean text) {
        Frame f = current;
        if (f == null || f.hud == null) return null;
        if (text) f.texts++;
        else f.fills++;
        return f.hud;
    }

    @Override
    public IVertexBuilder getBuffer(RenderType type) {
        return captured.computeIfAbsent(type, t -> {
            BufferBuilder b = new BufferBuilder(4096);
            // Every render type gets the same fixed mode and vertex format here. Minecraft's
            // buffers begin with each type's own draw mode and format.
            b.func_181668_a(7, DefaultVertexFormats.field_227849_i_);
            return b;
        });
    }

    public static void render(Minecraft mc, String file) {
        ClientPlayerEntity player = mc.field_71439_g;
        PointOfView pov = mc.field_71474_y.func_243230_g();
        float yaw = player.field_70177_z, pitch = player.field_70125_A;
        Vector3d eye = player.func_174824_e(1f), look = Vector3d.func_189986_a(pitch, yaw), pos = eye;
        // The third-person camera always sits 4 blocks from the eye. Minecraft's camera also moves
        // closer when a block is in the way.
        if (pov == PointOfView.THIRD_PERSON_BACK) {
            pos = eye.func_178788_d(look.func_186678_a(4));
        } else if (pov == PointOfView.THIRD_PERSON_FRONT) {
            pos = eye.func_178787_e(look.func_186678_a(4));
            yaw += 180;
            pitch = -pitch;
        }
        ActiveRenderInfo info = new ActiveRenderInfo();
        info.setup(pos, yaw, pitch);
        MinecraftForge.EVENT_BUS.post(new EntityViewRenderEvent.CameraSetup(info, 1.0, yaw, pitch));
        Frame f = new Frame();
        current = f;
        try {
            EntityRendererManager manager = new EntityRendererManager();
            manager.camera = info;
            Vector3d cam = info.position();
            // Every client entity is drawn, with none of the frustum or distance culling that
            // Minecraft's renderer applies.
            for (Entity e : mc.field_71441_e.func_217416_b()) {
                EntityRenderer<? super Entity> r = manager.getRenderer(e);
                if (r == null) continue;
                MatrixStack ms = new MatrixStack();
                ms.func_227861_a_(e.func_226277_ct_() - cam.field_72450_a, e.func_226278_cu_() - cam.field_72448_b, e.func_226281_cx_() - cam.field_72449_c);
                r.func_225623_a_(e, e.field_70177_z, 1f, ms, f, LightTexture.func_228451_a_(0, 15));
            }
            MainWindow w = mc.func_228018_at_();
            BufferedImage img = new BufferedImage(w.width, w.height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            List<String> lines = f.paintWorld(g, info, w.width, w.height, mc.func_110434_K());
            // Only the Post event for ALL is fired. The game also fires Pre events and one event
            // per HUD element, and it draws its own HUD.
            if (!mc.field_71474_y.field_74319_N) {
                f.hud = img.createGraphics();
                f.hud.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                f.hud.scale(w.guiScale, w.guiScale);
                MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(new MatrixStack(), 1f, RenderGameOverlayEvent.ElementType.ALL));
            }
            ImageIO.write(img, "png", new File(file));
            Out.line(String.format(Locale.ROOT, "[frame] %s camera %.2f %.2f %.2f yaw %.1f pitch %.1f %s", file, info.position().field_72450_a,
                    info.position().field_72448_b, info.position().field_72449_c, info.yaw(), info.pitch(), pov.name().toLowerCase(Locale.ROOT)));
            for (String s : lines) Out.line("[frame] " + s);
            Out.line("[frame] from vertex buffers: " + f.buffered + " quads");
            Out.line("[frame] hud: " + f.fills + " fills, " + f.texts + " texts");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            current = null;
        }
    }

    /** Sky and sea, then every captured quad as a flat polygon, far ones first; returns the per-type quad counts. */
    private List<String> paintWorld(Graphics2D g, ActiveRenderInfo info, int w, int h, TextureManager textures) {
        // The field of view is fixed at 70 degrees here, while the game takes it from the player's
        // options.
        double focal = h / 2.0 / Math.tan(Math.toRadians(FOV / 2));
        double horizon = h / 2.0 - Math.tan(Math.toRadians(Math.max(-89, Math.min(89, info.pitch())))) * focal;
        g.setColor(new Color(0x8DB6F5));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x2F5DA8));
        g.fillRect(0, (int) Math.max(0, Math.round(horizon)), w, h);
        Vector3d fw = info.forward(), rt = info.right(), up = info.up();
        List<String> counts = new ArrayList<>();
        List<Object[]> polys = new ArrayList<>(); // {depth, path, colour}
        for (Map.Entry<RenderType, BufferBuilder> en : captured.entrySet()) {
            RenderType type = en.getKey();
            float[] v = en.getValue().vertices();
            int quads = v.length / (4 * BufferBuilder.STRIDE);
            if (quads > 0) counts.add(type.name + ": " + quads + " quads");
            for (int q = 0; q < quads; q++) {
                int base = q * 4 * BufferBuilder.STRIDE;
                Color c = color(type, v, base, textures);
                if (c == null) continue;
                List<double[]> pts = new ArrayList<>();
                double depth = 0;
                for (int i = 0; i < 4; i++) {
                    int o = base + i * BufferBuilder.STRIDE;
                    Vector3d p = new Vector3d(v[o], v[o + 1], v[o + 2]);
                    double[] a = {p.dotProduct(rt), p.dotProduct(up), p.dotProduct(fw)};
                    pts.add(a);
                    depth += a[2] / 4;
                }
                List<double[]> clipped = clip(pts);
                if (clipped.size() < 3) continue;
                Path2D.Double path = new Path2D.Double();
                for (double[] a : clipped) {
                    double sx = w / 2.0 + a[0] / a[2] * focal, sy = h / 2.0 - a[1] / a[2] * focal;
                    if (path.getCurrentPoint() == null) path.moveTo(sx, sy);
                    else path.lineTo(sx, sy);
                }
                path.closePath();
                polys.add(new Object[] {depth, path, c});
            }
        }
        // There is no depth buffer: whole quads are painted back to front by their mean depth.
        // Where two quads cross, the one painted later covers the other entirely, unlike the
        // game's per-pixel depth test.
        polys.sort((a, b) -> Double.compare((Double) b[0], (Double) a[0]));
        for (Object[] p : polys) {
            g.setColor((Color) p[2]);
            g.fill((Path2D) p[1]);
        }
        return counts;
    }

    /** The polygon's part in front of the near plane (camera space: x right, y up, z depth). */
    private static List<double[]> clip(List<double[]> pts) {
        List<double[]> out = new ArrayList<>();
        for (int i = 0; i < pts.size(); i++) {
            double[] a = pts.get(i), b = pts.get((i + 1) % pts.size());
            if (a[2] >= NEAR) out.add(a);
            if (a[2] >= NEAR != b[2] >= NEAR) {
                double t = (NEAR - a[2]) / (b[2] - a[2]);
                out.add(new double[] {a[0] + t * (b[0] - a[0]), a[1] + t * (b[1] - a[1]), NEAR});
            }
        }
        return out;
    }

    /** Vertex colour x texture colour over the quad's uv, shaded by its normal and light, red when hurt; null when cut out. */
    private static Color color(RenderType type, float[] v, int base, TextureManager textures) {
        float r = 0, gr = 0, b = 0, a = 0, u0 = 1e9f, v0 = 1e9f, u1 = -1e9f, v1 = -1e9f;
        for (int i = 0; i < 4; i++) {
            int o = base + i * BufferBuilder.STRIDE;
            r += v[o + 3] / 4;
            gr += v[o + 4] / 4;
            b += v[o + 5] / 4;
            a += v[o + 6] / 4;
            u0 = Math.min(u0, v[o + 7]);
            u1 = Math.max(u1, v[o + 7]);
            v0 = Math.min(v0, v[o + 8]);
            v1 = Math.max(v1, v[o + 8]);
        }
        int tex = textures.color(type.texture, u0, v0, u1, v1);
        a *= (tex >>> 24) / 255f;
        if (a < 0.1f) return null;
        float nx = v[base + 11], ny = v[base + 12];
        float shade = (ny >= 0 ? 0.8f + 0.2f * ny : 0.8f + 0.3f * ny) - 0.2f * Math.abs(nx);
        float k = shade * (LightTexture.level((int) v[base + 10]) + 5) / 20f / 255f;
        float[] c = {r * ((tex >> 16) & 255) * k, gr * ((tex >> 8) & 255) * k, b * (tex & 255) * k};
        if (OverlayTexture.red((int) v[base + 9])) c = new float[] {c[0] * 0.6f + 0.4f, c[1] * 0.6f, c[2] * 0.6f};
        return new Color(clamp(c[0]), clamp(c[1]), clamp(c[2]), type.translucent ? Math.min(1, a) : 1f);
    }

    private static float clamp(float f) {
        return Math.max(0, Math.min(1, f));
    }
}
