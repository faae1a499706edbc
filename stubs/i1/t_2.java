// Stand-in for libGDX scene2d TextButton (short name): a button holding a label.
package i1;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class t_2 extends Button {
    private final j_2 label;

    public t_2(String text, o_2 skin, String styleName) {
        this(text, skin.F(styleName, TextButton.TextButtonStyle.class));
    }

    protected t_2(String text, TextButton.TextButtonStyle style) {
        X1(style);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.a = style.p;
        label = new Label(text, labelStyle);
        d1(label).f().i();
        t0(getPrefWidth(), getPrefHeight());
    }

    /** getLabel */
    public j_2 Z1() {
        return label;
    }

    /** setText */
    public void b2(String text) {
        label.P0(text);
    }
}
