// Stand-in for libGDX Vector3 (short name): x k, y l, z m.
package d1;

import java.io.Serializable;

public class n_2 implements Serializable {
    public float k, l, m;

    public n_2() {
    }

    /** add */
    public n_2 b(n_2 v) {
        return l(k + v.k, l + v.l, m + v.m);
    }

    /** nor */
    public n_2 i() {
        float len2 = k * k + l * l + m * m;
        if (len2 == 0f || len2 == 1f) return this;
        float s = (float) (1.0 / Math.sqrt(len2));
        return l(k * s, l * s, m * s);
    }

    /** scl */
    public n_2 k(float s) {
        return l(k * s, l * s, m * s);
    }

    /** set(x, y, z) */
    public n_2 l(float x, float y, float z) {
        k = x;
        l = y;
        m = z;
        return this;
    }

    /** set(v) */
    public n_2 m(n_2 v) {
        return l(v.k, v.l, v.m);
    }

    /** sub */
    public n_2 o(n_2 v) {
        return l(k - v.k, l - v.l, m - v.m);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof n_2)) return false;
        n_2 v = (n_2) o;
        return Float.floatToIntBits(k) == Float.floatToIntBits(v.k)
                && Float.floatToIntBits(l) == Float.floatToIntBits(v.l)
                && Float.floatToIntBits(m) == Float.floatToIntBits(v.m);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * (31 + Float.floatToIntBits(k)) + Float.floatToIntBits(l)) + Float.floatToIntBits(m);
    }

    @Override
    public String toString() {
        return "(" + k + "," + l + "," + m + ")";
    }
}
