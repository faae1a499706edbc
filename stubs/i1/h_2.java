// Stand-in for libGDX scene2d ImageButton (short name): a button holding an image from its style.
package i1;

import com.badlogic.gdx.scenes.scene2d.ui.Button;

public class h_2 extends Button {
    /** ImageButtonStyle (short name): p imageUp, q imageDown, t imageChecked */
    public static class a_2 extends Button.ButtonStyle {
        public j1.f_2 p, q, t;
    }

    private final g_2 image = new com.badlogic.gdx.scenes.scene2d.ui.Image();

    public h_2(o_2 skin, String styleName) {
        d1(image);
        X1(skin.F(styleName, a_2.class));
        t0(getPrefWidth(), getPrefHeight());
    }

    /** setStyle: it must be an ImageButtonStyle */
    @Override
    public void X1(Button.ButtonStyle style) {
        if (!(style instanceof a_2)) throw new IllegalArgumentException("style must be an ImageButtonStyle.");
        super.X1(style);
    }

    @Override
    protected void stateChanged() {
        super.stateChanged();
        a_2 style = (a_2) getStyle();
        if (image == null || style == null) return;
        image.J0(Q1() && style.t != null ? style.t : style.p);
    }
}
