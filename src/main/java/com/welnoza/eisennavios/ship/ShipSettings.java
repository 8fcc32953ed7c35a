package com.welnoza.eisennavios.ship;

import com.welnoza.eisennavios.config.NaviosConfig;

import java.util.EnumMap;
import java.util.Map;

/**
 * Per-type ship settings: scale, rotation, waterline, speed and helm position.
 * The server reads them from the config; the client uses values set via {@link #setClient},
 * falling back to the type defaults.
 */
public final class ShipSettings {

    public final float scale;
    public final int rotation;   // degrees, normalized to 0/90/180/270
    public final float waterline;
    public final float speed;
    /** Custom helm position in unscaled entity-local blocks; null = auto-detect. */
    public final net.minecraft.util.math.vector.Vector3d helm;

    public ShipSettings(float scale, int rotation, float waterline, float speed,
                        net.minecraft.util.math.vector.Vector3d helm) {
        this.scale = scale;
        this.rotation = rotation;
        this.waterline = waterline;
        this.speed = speed;
        this.helm = helm;
    }

    /** Parses "x y z" (spaces or commas); null when not exactly three numbers. */
    public static net.minecraft.util.math.vector.Vector3d parseHelm(String s) {
        if (s == null) return null;
        // Commas become spaces: "1, 2.5,-3" splits into three parts; a blank string yields one
        // part and so null.
        String[] p = s.trim().replace(',', ' ').split("\\s+");
        if (p.length != 3) return null;
        try {
            return new net.minecraft.util.math.vector.Vector3d(
                    Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String formatHelm(net.minecraft.util.math.vector.Vector3d h) {
        // Locale.ROOT keeps "." as the decimal mark so parseHelm reads it back; "auto" parses to
        // null.
        return h == null ? "auto" : String.format(java.util.Locale.ROOT, "%.2f %.2f %.2f", h.field_72450_a, h.field_72448_b, h.field_72449_c);
    }

    public static ShipSettings defaults(ShipType type) {
        return new ShipSettings(type.defaultScale, type.defaultRotation, type.defaultWaterline, 1.0F, null);
    }

    // Client-side values, set through setClient.
    private static final Map<ShipType, ShipSettings> CLIENT = new EnumMap<>(ShipType.class);

    /** Client: the stored client values or the defaults; server: the config values. */
    public static ShipSettings get(ShipType type, boolean clientSide) {
        if (clientSide) {
            synchronized (CLIENT) {
                ShipSettings s = CLIENT.get(type);
                // Types never set through setClient use the defaults, not the config.
                return s != null ? s : defaults(type);
            }
        }
        return fromConfig(type);
    }

    public static ShipSettings fromConfig(ShipType type) {
        NaviosConfig.ShipValues v = NaviosConfig.SHIPS.get(type);
        ShipSettings d = defaults(type);
        return new ShipSettings(
                (float) NaviosConfig.get(v.scale, d.scale),
                normalizeRotation(NaviosConfig.get(v.rotation, d.rotation)),
                (float) NaviosConfig.get(v.waterline, d.waterline),
                (float) NaviosConfig.get(v.speed, 1.0),
                parseHelm(configString(v.helm)));
    }

    // falls back to "auto" when the config value can't be read
    private static String configString(net.minecraftforge.common.ForgeConfigSpec.ConfigValue<String> v) {
        // An unreadable value becomes "auto", which parses to null and so selects the automatic
        // helm.
        try {
            return v.get();
        } catch (IllegalStateException | NullPointerException e) {
            return "auto";
        }
    }

    public static void setClient(ShipType type, ShipSettings s) {
        synchronized (CLIENT) {
            CLIENT.put(type, s);
        }
    }

    public static int normalizeRotation(int rotation) {
        // Java's % keeps the sign, so -90 becomes 270; off-grid values round down, 135 to 90.
        int r = rotation % 360;
        if (r < 0) r += 360;
        return (r / 90) * 90;
    }

    public boolean sameAs(ShipSettings o) {
        // Exact float comparison; Objects.equals covers a null helm on either side.
        return o != null && o.scale == scale && o.rotation == rotation
                && o.waterline == waterline && o.speed == speed
                && java.util.Objects.equals(o.helm, helm);
    }
}
