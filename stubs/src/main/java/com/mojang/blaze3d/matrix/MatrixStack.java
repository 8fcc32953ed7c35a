// Host stand-in, not the real class.
package com.mojang.blaze3d.matrix;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Quaternion;

/** A stack of poses: a position matrix and its normal matrix. */
public class MatrixStack {
    private final Deque<Entry> stack = new ArrayDeque<>();

    public MatrixStack() {
        stack.push(new Entry(new Matrix4f(), new Matrix3f()));
    }

    /** push */
    public void func_227860_a_() {
        Entry e = stack.peek();
        stack.push(new Entry(new Matrix4f(e.matrix), new Matrix3f(e.normal)));
    }

    /** pop */
    public void func_227865_b_() {
        // Minecraft's pop has no such check.
        if (stack.size() == 1) throw new IllegalStateException("pop of the last pose");
        stack.pop();
    }

    /** translate */
    public void func_227861_a_(double x, double y, double z) {
        stack.peek().matrix.translate((float) x, (float) y, (float) z);
    }

    /** scale; the normal matrix gets the inverse scale (a uniform one only its sign). */
    public void func_227862_a_(float x, float y, float z) {
        Entry e = stack.peek();
        e.matrix.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0) e.normal.scale(-1, -1, -1);
        } else {
            // Minecraft also divides these reciprocals by the cube root of their product, but this
            // stub does not.
            e.normal.scale(1 / x, 1 / y, 1 / z);
        }
    }

    /** rotate */
    public void func_227863_a_(Quaternion q) {
        Entry e = stack.peek();
        e.matrix.mul(new Matrix4f(q));
        e.normal.mul(new Matrix3f(q));
    }

    /** getLast */
    public Entry func_227866_c_() {
        return stack.peek();
    }

    public static final class Entry {
        final Matrix4f matrix;
        final Matrix3f normal;

        Entry(Matrix4f matrix, Matrix3f normal) {
            this.matrix = matrix;
            this.normal = normal;
        }

        /** getMatrix */
        public Matrix4f func_227870_a_() {
            return matrix;
        }

        /** getNormal */
        public Matrix3f func_227872_b_() {
            return normal;
        }
    }
}
