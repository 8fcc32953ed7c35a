// Host stand-in, not the real class.
package net.minecraft.client.renderer;

import net.minecraft.util.math.vector.Vector3d;

/** The camera: position and view angles (yaw 0 looks +Z, yaw 90 looks -X, negative pitch looks up). */
public class ActiveRenderInfo {
    private Vector3d pos = Vector3d.field_186680_a;
    private float yaw, pitch;

    /** Host-internal: place and turn the camera. */
    public void setup(Vector3d pos, float yaw, float pitch) {
        func_216774_a(pos);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** setPosition */
    protected void func_216774_a(Vector3d pos) {
        this.pos = pos;
    }

    /** Host-internal. */
    public Vector3d position() {
        return pos;
    }

    public float yaw() {
        return yaw;
    }

    public float pitch() {
        return pitch;
    }

    /** Host-internal: unit view vector. */
    public Vector3d forward() {
        return Vector3d.func_189986_a(pitch, yaw);
    }

    /** Host-internal: unit vector to the right of the view, horizontal. */
    public Vector3d right() {
        double r = Math.toRadians(yaw);
        return new Vector3d(-Math.cos(r), 0, -Math.sin(r));
    }

    /** Host-internal: unit vector up on the screen. */
    public Vector3d up() {
        return right().crossProduct(forward());
    }
}
