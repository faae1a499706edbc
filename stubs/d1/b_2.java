// Stand-in for libGDX Circle (short name).
package d1;

public class b_2 {
    public float x, y, radius;

    public b_2(float x, float y, float radius) {
        a(x, y, radius);
    }

    /** set(x, y, radius) */
    public void a(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }
}
