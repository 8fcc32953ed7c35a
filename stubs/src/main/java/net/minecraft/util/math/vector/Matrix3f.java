// Host stand-in, not the real class.
package net.minecraft.util.math.vector;

/** Row-major 3x3 matrix (normals). */
public final class Matrix3f {
    final float[] m;

    public Matrix3f() {
        m = new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1};
    }

    public Matrix3f(Matrix3f o) {
        m = o.m.clone();
    }

    /** Host-internal: the rotation of a unit quaternion. */
    public Matrix3f(Quaternion q) {
        float x = q.x, y = q.y, z = q.z, w = q.w;
        m = new float[] {
            1 - 2 * (y * y + z * z), 2 * (x * y - z * w), 2 * (x * z + y * w),
            2 * (x * y + z * w), 1 - 2 * (x * x + z * z), 2 * (y * z - x * w),
            2 * (x * z - y * w), 2 * (y * z + x * w), 1 - 2 * (x * x + y * y)};
    }

    /** Host-internal: the upper-left 3x3 of a 4x4 matrix. */
    public Matrix3f(Matrix4f o) {
        m = new float[9];
        for (int r = 0; r < 3; r++) System.arraycopy(o.m, r * 4, m, r * 3, 3);
    }

    /** Host-internal: this = this x o. */
    public void mul(Matrix3f o) {
        float[] r = new float[9];
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                r[i * 3 + j] = m[i * 3] * o.m[j] + m[i * 3 + 1] * o.m[3 + j] + m[i * 3 + 2] * o.m[6 + j];
        System.arraycopy(r, 0, m, 0, 9);
    }

    /** Host-internal: this x diag(x, y, z). */
    public void scale(float x, float y, float z) {
        for (int r = 0; r < 3; r++) {
            m[r * 3] *= x;
            m[r * 3 + 1] *= y;
            m[r * 3 + 2] *= z;
        }
    }

    /** Host-internal: the vector times this matrix, normalized (zero stays zero). */
    public float[] applyNormal(float x, float y, float z) {
        float[] v = new float[3];
        for (int r = 0; r < 3; r++) v[r] = m[r * 3] * x + m[r * 3 + 1] * y + m[r * 3 + 2] * z;
        float len = (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        if (len > 1e-6f) for (int i = 0; i < 3; i++) v[i] /= len;
        return v;
    }
}
