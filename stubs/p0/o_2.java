// Stand-in for libGDX TextureRegion (short name): a texture and a rectangle on it, in pixels.
package p0;

import o0.n_2;

public class o_2 {
    public n_2 texture;
    public int x, y, width, height;

    public o_2(n_2 texture) {
        this(texture, 0, 0, texture.U(), texture.R());
    }

    public o_2(n_2 texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** getRegionHeight */
    public int b() {
        return height;
    }

    /** getRegionWidth */
    public int c() {
        return width;
    }

    /** getRegionX */
    public int d() {
        return x;
    }

    /** getRegionY */
    public int e() {
        return y;
    }

    /** getTexture */
    public n_2 f() {
        return texture;
    }
}
