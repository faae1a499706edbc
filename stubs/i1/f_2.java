// Stand-in for libGDX scene2d Dialog (short name): a window shown on a stage; its buttons hide it.
package i1;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class f_2 extends Window {
    private final s_2 contentTable = new Table(), buttonTable = new Table();
    private final List<Actor> buttons = new CopyOnWriteArrayList<>();

    public f_2(String title, o_2 skin) {
        super(title, skin);
        d1(contentTable).f().i();
        I1();
        d1(buttonTable).j();
        // on the button table, so it hears a button's change after the button's own listeners
        buttonTable.m(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                for (Actor a = event.getTarget(); a != null; a = a.getParent()) {
                    if (buttons.contains(a)) {
                        hide();
                        return;
                    }
                }
            }
        });
    }

    public s_2 getButtonTable() {
        return buttonTable;
    }

    /** text(label) */
    public f_2 f2(j_2 label) {
        contentTable.d1(label);
        return this;
    }

    /** button(button): a change on it hides the dialog */
    public f_2 W1(a_2 button) {
        buttonTable.d1(button);
        buttons.add(button);
        return this;
    }

    /** show(stage): added, packed, centred, faded in */
    public f_2 d2(g1.h_2 stage) {
        p();
        stage.E(this);
        a1();
        q0(Math.round((stage.Y() - L()) / 2), Math.round((stage.T() - z()) / 2));
        k(h1.a_2.E(h1.a_2.b(0), h1.a_2.i(0.4f)));
        return this;
    }

    /** Fades out, then leaves the stage. */
    public void hide() {
        p();
        k(h1.a_2.E(h1.a_2.k(0.4f), h1.a_2.A(this::remove)));
    }
}
