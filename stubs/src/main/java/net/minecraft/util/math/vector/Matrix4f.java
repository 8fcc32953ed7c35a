// Host stand-in, not the real class.
package net.minecraft.util.math.vector;

/** Row-major 4x4 affine matrix (positions). */
public final class Matrix4f {
    final float[] m;

    public Matrix4f() {
        m = new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    }

    public Matrix4f(Matrix4f o) {
        m = o.m.clone();
    }

    /** Host-internal: the rotation of a unit quaternion. */
    public Matrix4f(Quaternion q) {
        this();
        Matrix3f r = new Matrix3f(q);
        for (int i = 0; i < 3; i++) System.arraycopy(r.m, i * 3, m, i * 4, 3);
    }

    /** Host-internal: this = this x o. */
    public void mul(Matrix4f o) {
        float[] r = new float[16];
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++) {
                float s = 0;
                for (int k = 0; k < 4; k++) s += m[i * 4 + k] * o.m[k * 4 + j];
                r[i * 4 + j] = s;
            }
        System.arraycopy(r, 0, m, 0, 16);
    }

    /** Host-internal: this x translation. */
    public void translate(float x, float y, float z) {
        for (int r = 0; r < 3; r++) m[r * 4 + 3] += m[r * 4] * x + m[r * 4 + 1] * y + m[r * 4 + 2] * z;
    }

    /** Host-internal: this x diag(x, y, z, 1). */
    public void scale(float x, float y, float z) {
        for (int r = 0; r < 3; r++) {
            m[r * 4] *= x;
            m[r * 4 + 1] *= y;
            m[r * 4 + 2] *= z;
        }
    }

    /** Host-internal: the point (x, y, z, 1) times this matrix. */
    public float[] apply(float x, float y, float z) {
        float[] v = new float[3];
        for (int r = 0; r < 3; r++) v[r] = m[r * 4] * x + m[r * 4 + 1] * y + m[r * 4 + 2] * z + m[r * 4 + 3];
        return v;
    }
}
