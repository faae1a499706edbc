// Stand-in for libGDX scene2d CheckBox (short name): a text button with an on/off image.
package i1;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class d_2 extends TextButton {
    private final g_2 image = new com.badlogic.gdx.scenes.scene2d.ui.Image();

    public d_2(String text, o_2 skin, String styleName) {
        super(text, skin.F(styleName, CheckBox.CheckBoxStyle.class));
        d1(image);
        stateChanged();
        t0(getPrefWidth(), getPrefHeight());
    }

    @Override
    protected void stateChanged() {
        super.stateChanged();
        if (image == null || !(getStyle() instanceof CheckBox.CheckBoxStyle)) return;
        CheckBox.CheckBoxStyle style = (CheckBox.CheckBoxStyle) getStyle();
        image.J0(Q1() ? style.z : style.A);
    }
}
