package app.localization;

import d1.g_2;
import g1.b_2;
import i1.c_2;
import i1.m_2;
import i1.s_2;

public class SnapScrollPane extends m_2 {

    private final s_2 content;
    private boolean scrolling = false;
    private IndexListener listener;

    public SnapScrollPane(IndexListener listener) {
        super(null);
        content = new s_2();
        content.n1().C(50);
        z1(content);
        this.listener = listener;
    }

    /**
     * Scrolls so that the nearest item is centered and reports its index. Does nothing at or past
     * either end of the scroll range.
     */
    private void snapToNearest() {

        float width = L();
        float position = p1();
        float fartherEdge = k1();

        if (position >= fartherEdge || position <= 0) return;

        b_2 actor;
        com.badlogic.gdx.utils.a_2<b_2> act = content.O0();
        int index = 0;
        float toCoordinate = 0, worldX = 0, cellWidth = 0;

        if (act.l > 0) {

            // Stops at the first item whose midpoint lies past the current position; if there is
            // none, the last item is used.
            for (b_2 value : act) {
                actor = value;
                cellWidth = actor.L();
                worldX = actor.M();
                if (position < (worldX + cellWidth * 0.5)) {
                    break;
                }
            }

            // Centers the chosen item. For example, a width of 400 and an item 200 wide at x 600
            // give 600 - 100 = 500, and an index of 500 / 200 = 2 after truncation.
            toCoordinate = (worldX - (width - cellWidth) / 2);
            index = (int) (toCoordinate / cellWidth);
            // Called whenever there are items, so a null listener passed to the constructor throws
            // here.
            listener.onIndexChanged(index);
            F1(g_2.b(toCoordinate, 0, fartherEdge));
        }
    }

    public void addItem(b_2 actor) {
        content.d1(actor).h().k();
    }

    public void setItemScale(float margin) {
        if (content != null) {
            content.n1().C(margin);
            for (c_2 c : content.t1()) {
                c.C(margin);
            }
            content.Y0();
        }
    }

    @Override
    public void j(float delta) {
        super.j(delta);

        // The snap runs once, on the first frame where all three checks are false after a frame
        // where any of them was true.
        if (scrolling && !u1() && !s1() && !t1()) {
            scrolling = false;
            snapToNearest();
        } else if (u1() || s1() || t1()) {
            scrolling = true;
        }
    }

    @Override
    public void x0(float parentAlpha) {
        super.x0(parentAlpha);
        // may run from the superclass constructor before content is set
        if (content != null) {
            for (c_2 c : content.t1()) {
                c.F(parentAlpha);
            }
            content.Y0();
        }
    }
}
