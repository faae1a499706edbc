// Stand-in for libGDX Circle (short name): nothing reads it back, so it keeps nothing.
package d1;

public class b_2 {
    public b_2(float x, float y, float radius) {
    }

    /** set(x, y, radius) */
    public void a(float x, float y, float radius) {
    }
}
