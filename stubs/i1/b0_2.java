// Stand-in for libGDX scene2d Window (short name): a table with a title; a modal one takes every touch.
package i1;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class b0_2 extends Table {
    private final j_2 titleLabel;
    private final s_2 titleTable = new Table();
    private boolean modal;

    public b0_2(String title, o_2 skin) {
        this(title, skin, "default");
    }

    public b0_2(String title, o_2 skin, String styleName) {
        Window.WindowStyle style = skin.F(styleName, Window.WindowStyle.class);
        setTouchable(TOUCH_ENABLED);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.a = style.b;
        titleLabel = new Label(title, labelStyle);
        titleTable.d1(titleLabel).g().j();
        E0(titleTable);
        J1(style.a);
        t0(150, 150);
    }

    /** getTitleLabel */
    public j_2 P1() {
        return titleLabel;
    }

    /** getTitleTable */
    public s_2 Q1() {
        return titleTable;
    }

    /** setModal */
    public void T1(boolean modal) {
        this.modal = modal;
    }

    /** setMovable */
    public void U1(boolean movable) {
    }

    @Override
    public void layout() {
        super.layout();
        titleTable.setBounds(0, z() - getPadTop(), L(), getPadTop());
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (!U()) return null;
        Actor hit = super.hit(x, y, touchable);
        return hit == null && modal && (!touchable || getTouchable() == TOUCH_ENABLED) ? this : hit;
    }
}
