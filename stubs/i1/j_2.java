// Stand-in for libGDX scene2d Label (short name): keeps its text; sized from its font's estimate.
package i1;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class j_2 extends g1.b_2 {
    /** LabelStyle (short name): a font, b font colour */
    public static class a_2 {
        public BitmapFont a;
        public o0.b_2 b;
    }

    private static final BitmapFont FALLBACK = new BitmapFont();
    private final a_2 style;
    private String text = "";
    private boolean wrap;

    public j_2(CharSequence text, o_2 skin, String styleName) {
        this(text, skin.F(styleName, a_2.class));
    }

    public j_2(CharSequence text, a_2 style) {
        this.style = style;
        P0(text);
        t0(getPrefWidth(), getPrefHeight());
    }

    /** setText */
    public void P0(CharSequence text) {
        this.text = text == null ? "" : text.toString();
        invalidateHierarchy();
    }

    /** setText(int) */
    public void Q0(int value) {
        P0(Integer.toString(value));
    }

    public CharSequence getText() {
        return text;
    }

    /** setAlignment */
    public void L0(int align) {
    }

    /** setWrap */
    public void R0(boolean wrap) {
        this.wrap = wrap;
        invalidateHierarchy();
    }

    private BitmapFont font() {
        return style != null && style.a != null ? style.a : FALLBACK;
    }

    @Override
    public float getPrefWidth() {
        if (wrap) return 0;
        float width = 0;
        for (String line : text.split("\n", -1)) width = Math.max(width, font().width(line));
        return width;
    }

    @Override
    public float getPrefHeight() {
        int lines = 0;
        for (String line : text.split("\n", -1)) {
            float width = font().width(line);
            lines += wrap && L() > 0 && width > L() ? (int) Math.ceil(width / L()) : 1;
        }
        return lines * font().getLineHeight();
    }

    /** getPrefHeight */
    public float d() {
        return getPrefHeight();
    }
}
