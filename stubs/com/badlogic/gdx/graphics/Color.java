// Stand-in for libGDX Color (real name); members live in o0.b_2.
package com.badlogic.gdx.graphics;

import o0.b_2;

public class Color extends b_2 {
    public Color() {
    }

    public Color(float r, float g, float b, float a) {
        super(r, g, b, a);
    }

    public Color(b_2 color) {
        super(color);
    }

    public static Color valueOf(String hex) {
        String h = hex.startsWith("#") ? hex.substring(1) : hex;
        int r = Integer.parseInt(h.substring(0, 2), 16);
        int g = Integer.parseInt(h.substring(2, 4), 16);
        int b = Integer.parseInt(h.substring(4, 6), 16);
        int a = h.length() >= 8 ? Integer.parseInt(h.substring(6, 8), 16) : 255;
        return new Color(r / 255f, g / 255f, b / 255f, a / 255f);
    }
}
