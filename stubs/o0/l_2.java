// Stand-in for libGDX Pixmap (short name): keeps its size; holds no pixels.
package o0;

public class l_2 {
    /** Format */
    public enum c_2 { RGB565, RGBA8888 }

    public final int width, height;

    public l_2(int width, int height, c_2 format) {
        this.width = width;
        this.height = height;
    }

    /** setColor */
    public void r(b_2 c) {
    }

    /** fillRectangle */
    public void F(int x, int y, int width, int height) {
    }

    public void dispose() {
    }
}
