// Stand-in for libGDX scene2d TextField (short name): keeps its text; typed keys reach it once touched.
package i1;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class u_2 extends g1.b_2 {
    private final TextField.TextFieldStyle style;
    private String text = "";

    public u_2(String text, o_2 skin) {
        style = skin.F("default", TextField.TextFieldStyle.class);
        i1(text);
        t0(getPrefWidth(), getPrefHeight());
        m(new EventListener() {
            @Override
            public boolean handle(Event event) {
                return typed(event);
            }
        });
    }

    private boolean typed(Event event) {
        if (!(event instanceof g1.f_2)) return false;
        g1.f_2 input = (g1.f_2) event;
        if (input.getType() == g1.f_2.TOUCH_DOWN) {
            if (getStage() != null) getStage().setKeyboardFocus(this);
            return true;
        }
        if (input.getType() != g1.f_2.KEY_TYPED) return false;
        char c = input.getCharacter();
        String old = text;
        if (c == '\b') {
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
        } else if (c >= ' ') {
            text += c;
        }
        if (!text.equals(old)) fire(new ChangeListener.ChangeEvent());
        return true;
    }

    /** getText */
    public String V0() {
        return text;
    }

    /** setText */
    public void i1(String text) {
        this.text = text == null ? "" : text;
    }

    @Override
    public float getPrefWidth() {
        return 150;
    }

    @Override
    public float getPrefHeight() {
        float height = style.a != null ? style.a.getLineHeight() : 0;
        return style.e != null ? Math.max(height, style.e.getMinHeight()) : height;
    }
}
