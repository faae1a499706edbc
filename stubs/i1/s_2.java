// Stand-in for libGDX scene2d Table (short name): lays its cells out in rows and columns.
package i1;

import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class s_2 extends g1.e_2 {
    private final List<c_2> cells = new CopyOnWriteArrayList<>();
    private final c_2 defaults = new c_2(this);
    private c_2 rowDefaults;
    private float padTop, padLeft, padBottom, padRight;
    private int align = c_2.CENTER;
    private j1.f_2 background;
    private volatile float[] sizeCache;

    public s_2() {
        setTouchable(TOUCH_CHILDREN_ONLY);
    }

    private c_2 add(Actor actor) {
        if (actor != null) E0(actor);
        c_2 cell = new c_2(this);
        cell.set(rowDefaults != null ? rowDefaults : defaults);
        cell.actor = actor;
        cells.add(cell);
        invalidateHierarchy();
        return cell;
    }

    /** add(): an empty cell */
    public c_2 c1() {
        return add(null);
    }

    /** add(actor) */
    public c_2 d1(Actor actor) {
        return add(actor);
    }

    /** stack(actors): a cell holding a Stack of them */
    public c_2 M1(Actor... actors) {
        r_2 stack = new r_2();
        for (Actor actor : actors) stack.c1(actor);
        return add(stack);
    }

    /** row: ends the current row; gives the next row's defaults */
    public c_2 I1() {
        if (!cells.isEmpty()) {
            c_2 last = cells.get(cells.size() - 1);
            if (last.endRow && rowDefaults != null) return rowDefaults;
            last.endRow = true;
            invalidateHierarchy();
        }
        rowDefaults = new c_2(this);
        rowDefaults.set(defaults);
        return rowDefaults;
    }

    /** defaults */
    public c_2 n1() {
        return defaults;
    }

    /** getCells */
    public com.badlogic.gdx.utils.a_2<c_2> t1() {
        com.badlogic.gdx.utils.a_2<c_2> array = new com.badlogic.gdx.utils.a_2<>(cells.size());
        for (c_2 cell : cells) array.add(cell);
        return array;
    }

    @Override
    protected void childRemoved(Actor child) {
        for (c_2 cell : cells)
            if (cell.actor == child) cell.actor = null;
    }

    private s_2 padded(float top, float left, float bottom, float right) {
        padTop = top;
        padLeft = left;
        padBottom = bottom;
        padRight = right;
        invalidateHierarchy();
        return this;
    }

    /** pad */
    public s_2 A1(float pad) {
        return padded(pad, pad, pad, pad);
    }

    /** pad(top, left, bottom, right) */
    public s_2 B1(float top, float left, float bottom, float right) {
        return padded(top, left, bottom, right);
    }

    /** padBottom */
    public s_2 D1(float pad) {
        return padded(padTop, padLeft, pad, padRight);
    }

    /** padLeft */
    public s_2 E1(float pad) {
        return padded(padTop, pad, padBottom, padRight);
    }

    /** padRight */
    public s_2 F1(float pad) {
        return padded(padTop, padLeft, padBottom, pad);
    }

    /** padTop */
    public s_2 G1(float pad) {
        return padded(pad, padLeft, padBottom, padRight);
    }

    protected float getPadTop() {
        return padTop;
    }

    private s_2 aligned(int align) {
        this.align = align;
        invalidateHierarchy();
        return this;
    }

    /** top */
    public s_2 N1() {
        return aligned((align | c_2.TOP) & ~c_2.BOTTOM & ~c_2.CENTER);
    }

    /** bottom */
    public s_2 h1() {
        return aligned((align | c_2.BOTTOM) & ~c_2.TOP & ~c_2.CENTER);
    }

    /** center */
    public s_2 i1() {
        return aligned(c_2.CENTER);
    }

    /** left */
    public s_2 y1() {
        return aligned((align | c_2.LEFT) & ~c_2.RIGHT & ~c_2.CENTER);
    }

    /** right */
    public s_2 H1() {
        return aligned((align | c_2.RIGHT) & ~c_2.LEFT & ~c_2.CENTER);
    }

    /** background(drawable) */
    public s_2 g1(j1.f_2 background) {
        J1(background);
        return this;
    }

    /** setBackground */
    public void J1(j1.f_2 background) {
        this.background = background;
        invalidateHierarchy();
    }

    public j1.f_2 getBackground() {
        return background;
    }

    // ---- layout ----

    /** Numbers the cells' columns and rows; gives column min and pref widths, row min and pref heights. */
    private static float[][] measure(List<c_2> cells) {
        int column = 0, row = 0, columns = 0;
        for (c_2 c : cells) {
            c.column = column;
            c.row = row;
            column += c.colspan;
            if (c.endRow) {
                columns = Math.max(columns, column);
                column = 0;
                row++;
            }
        }
        columns = Math.max(columns, column);
        int rows = row + (column > 0 ? 1 : 0);
        float[] minW = new float[columns], prefW = new float[columns], minH = new float[rows], prefH = new float[rows];
        for (c_2 c : cells) {
            float padY = c.padTop + c.padBottom + (c.row > 0 ? c.space : 0);
            minH[c.row] = Math.max(minH[c.row], c.minHeight() + padY);
            prefH[c.row] = Math.max(prefH[c.row], c.prefHeight() + padY);
            if (c.colspan > 1) continue;
            minW[c.column] = Math.max(minW[c.column], c.minWidth() + padX(c));
            prefW[c.column] = Math.max(prefW[c.column], c.prefWidth() + padX(c));
        }
        for (c_2 c : cells) {
            if (c.colspan == 1) continue;
            spread(minW, c, c.minWidth() + padX(c));
            spread(prefW, c, c.prefWidth() + padX(c));
        }
        for (int i = 0; i < columns; i++) prefW[i] = Math.max(prefW[i], minW[i]);
        for (int i = 0; i < rows; i++) prefH[i] = Math.max(prefH[i], minH[i]);
        return new float[][] {minW, prefW, minH, prefH};
    }

    private static float padX(c_2 c) {
        return c.padLeft + c.padRight + (c.column > 0 ? c.space : 0);
    }

    /** Widens the spanned columns evenly until they hold the cell. */
    private static void spread(float[] widths, c_2 c, float need) {
        for (int i = 0; i < c.colspan; i++) need -= widths[c.column + i];
        if (need > 0) for (int i = 0; i < c.colspan; i++) widths[c.column + i] += need / c.colspan;
    }

    private static float sum(float[] values) {
        float total = 0;
        for (float v : values) total += v;
        return total;
    }

    /** {min width, min height, pref width, pref height}, kept until the table is invalidated */
    private float[] sizes() {
        float[] sizes = sizeCache;
        if (sizes == null) {
            float[][] m = measure(new ArrayList<>(cells));
            float bgWidth = background != null ? background.getMinWidth() : 0;
            float bgHeight = background != null ? background.getMinHeight() : 0;
            float padX = padLeft + padRight, padY = padTop + padBottom;
            sizeCache = sizes = new float[] {Math.max(bgWidth, sum(m[0]) + padX), Math.max(bgHeight, sum(m[2]) + padY),
                    Math.max(bgWidth, sum(m[1]) + padX), Math.max(bgHeight, sum(m[3]) + padY)};
        }
        return sizes;
    }

    @Override
    public float getMinWidth() {
        return sizes()[0];
    }

    @Override
    public float getMinHeight() {
        return sizes()[1];
    }

    @Override
    public float getPrefWidth() {
        return sizes()[2];
    }

    @Override
    public float getPrefHeight() {
        return sizes()[3];
    }

    @Override
    public void invalidate() {
        super.invalidate();
        sizeCache = null;
    }

    /**
     * Column widths (or row heights) for the room there is: the preferred ones with the extra room
     * shared by the expanded ones, or, when short of room, shrunk from preferred towards minimum.
     */
    private static float[] fit(float[] min, float[] pref, boolean[] expanded, float room) {
        float[] sizes = pref.clone();
        float totalMin = sum(min), totalPref = sum(pref);
        if (room < totalPref) {
            float share = totalPref > totalMin ? Math.max(0, room - totalMin) / (totalPref - totalMin) : 0;
            for (int i = 0; i < sizes.length; i++) sizes[i] = min[i] + (pref[i] - min[i]) * share;
            return sizes;
        }
        int count = 0;
        for (boolean e : expanded) if (e) count++;
        for (int i = 0; i < sizes.length && count > 0; i++) if (expanded[i]) sizes[i] += (room - totalPref) / count;
        return sizes;
    }

    @Override
    public void layout() {
        List<c_2> list = new ArrayList<>(cells);
        float[][] m = measure(list);
        boolean[] expandX = new boolean[m[0].length], expandY = new boolean[m[2].length];
        for (c_2 c : list) {
            if (c.expandX) for (int i = 0; i < c.colspan; i++) expandX[c.column + i] = true;
            if (c.expandY) expandY[c.row] = true;
        }
        float roomX = L() - padLeft - padRight, roomY = z() - padTop - padBottom;
        float[] widths = fit(m[0], m[1], expandX, roomX), heights = fit(m[2], m[3], expandY, roomY);
        float extraX = roomX - sum(widths), extraY = roomY - sum(heights);
        float left = padLeft, top = z() - padTop;
        if (extraX > 0 && (align & c_2.LEFT) == 0) left += (align & c_2.RIGHT) != 0 ? extraX : extraX / 2;
        if (extraY > 0 && (align & c_2.TOP) == 0) top -= (align & c_2.BOTTOM) != 0 ? extraY : extraY / 2;
        for (c_2 c : list) {
            if (c.actor == null) continue;
            float cellX = left, cellW = 0, cellTop = top;
            for (int i = 0; i < c.column; i++) cellX += widths[i];
            for (int i = 0; i < c.colspan; i++) cellW += widths[c.column + i];
            for (int i = 0; i < c.row; i++) cellTop -= heights[i];
            float spaceLeft = c.column > 0 ? c.space : 0, spaceTop = c.row > 0 ? c.space : 0;
            float x = cellX + spaceLeft + c.padLeft, width = cellW - spaceLeft - c.padLeft - c.padRight;
            float y = cellTop - spaceTop - c.padTop, height = heights[c.row] - spaceTop - c.padTop - c.padBottom;
            float w = Math.max(c.minWidth(), c.fillX ? width : Math.min(c.prefWidth(), width));
            float h = Math.max(c.minHeight(), c.fillY ? height : Math.min(c.prefHeight(), height));
            if ((c.align & c_2.LEFT) == 0) x += (c.align & c_2.RIGHT) != 0 ? width - w : (width - w) / 2;
            if ((c.align & c_2.TOP) != 0) y -= h;
            else if ((c.align & c_2.BOTTOM) != 0) y -= height;
            else y -= height - (height - h) / 2;
            c.actor.setBounds(x, y, Math.max(0, w), Math.max(0, h));
        }
    }
}
