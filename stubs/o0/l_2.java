// Stand-in for libGDX Pixmap (short name): keeps size, format and the last fill; holds no pixels.
package o0;

public class l_2 {
    /** Format */
    public enum c_2 { RGB565, RGBA8888 }

    public final int width, height;
    public final c_2 format;
    public final b_2 color = new com.badlogic.gdx.graphics.Color(0, 0, 0, 0);
    public int fills;

    public l_2(int width, int height, c_2 format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    /** setColor */
    public void r(b_2 c) {
        color.set(c);
    }

    /** fillRectangle */
    public void F(int x, int y, int width, int height) {
        fills++;
    }
}
