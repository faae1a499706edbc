// Stand-in for libGDX Rectangle (short name): x k, y l, width m, height n.
package d1;

public class l_2 {
    public float k, l, m, n;

    public l_2() {
    }

    public l_2(float x, float y, float width, float height) {
        g(x, y, width, height);
    }

    /** contains(x, y) */
    public boolean a(float x, float y) {
        return k <= x && k + m >= x && l <= y && l + n >= y;
    }

    /** getX */
    public float d() {
        return k;
    }

    /** getY */
    public float e() {
        return l;
    }

    /** overlaps: strict, rectangles that only touch do not overlap */
    public boolean f(l_2 r) {
        return k < r.k + r.m && k + m > r.k && l < r.l + r.n && l + n > r.l;
    }

    /** set(x, y, width, height) */
    public l_2 g(float x, float y, float width, float height) {
        k = x;
        l = y;
        m = width;
        n = height;
        return this;
    }

    /** setPosition(x, y) */
    public l_2 h(float x, float y) {
        k = x;
        l = y;
        return this;
    }
}
