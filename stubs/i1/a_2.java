// Stand-in for libGDX scene2d Button (short name): a table that is tapped; keeps checked and disabled state.
package i1;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class a_2 extends Table {
    private Button.ButtonStyle style;
    private boolean checked, disabled;
    b_2<?> group;

    /** Its own click listener, the first one: a tap toggles checked (and so fires a change). */
    protected a_2() {
        setTouchable(TOUCH_ENABLED);
        m(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!R1()) setChecked(!checked, true);
            }
        });
    }

    public a_2(o_2 skin, String styleName) {
        this();
        X1(skin.F(styleName, Button.ButtonStyle.class));
        t0(getPrefWidth(), getPrefHeight());
    }

    /** setStyle */
    public void X1(Button.ButtonStyle style) {
        if (style == null) throw new IllegalArgumentException("style cannot be null.");
        this.style = style;
        stateChanged();
    }

    public Button.ButtonStyle getStyle() {
        return style;
    }

    /** isChecked */
    public boolean Q1() {
        return checked;
    }

    /** isDisabled */
    public boolean R1() {
        return disabled;
    }

    /** setChecked: fires a change when the state changes (its group may refuse) */
    public void U1(boolean checked) {
        setChecked(checked, true);
    }

    void setChecked(boolean checked, boolean fireEvent) {
        if (this.checked == checked) return;
        if (group != null && !group.canCheck(this, checked)) return;
        this.checked = checked;
        if (fireEvent) fire(new ChangeListener.ChangeEvent());
        stateChanged();
    }

    /** setDisabled: a disabled button hears no input and so fires nothing */
    public void W1(boolean disabled) {
        this.disabled = disabled;
        stateChanged();
    }

    @Override
    public boolean blocksInput() {
        return disabled;
    }

    /** The background (and, in subclasses, the image) for the current state. */
    protected void stateChanged() {
        if (style == null) return;
        j1.f_2 background = disabled && style.e != null ? style.e : checked && style.f != null ? style.f : style.a;
        if (background != getBackground()) J1(background);
    }
}
