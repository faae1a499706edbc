// Stand-in for libGDX scene2d Cell (short name): one table cell, keeping what is set on it.
package i1;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class c_2 {
    static final int CENTER = 1, TOP = 2, BOTTOM = 4, LEFT = 8, RIGHT = 16;

    final s_2 table;
    Actor actor;
    Float width, height;
    float padTop, padLeft, padBottom, padRight, space;
    boolean expandX, expandY, fillX, fillY, endRow;
    int colspan = 1, align = CENTER;
    int column, row; // set by the table's layout

    c_2(s_2 table) {
        this.table = table;
    }

    void set(c_2 o) {
        width = o.width;
        height = o.height;
        padTop = o.padTop;
        padLeft = o.padLeft;
        padBottom = o.padBottom;
        padRight = o.padRight;
        space = o.space;
        expandX = o.expandX;
        expandY = o.expandY;
        fillX = o.fillX;
        fillY = o.fillY;
        colspan = o.colspan;
        align = o.align;
    }

    private c_2 changed() {
        if (table != null) table.invalidateHierarchy();
        return this;
    }

    float minWidth() {
        return width != null ? width : actor == null ? 0 : actor.getMinWidth();
    }

    float minHeight() {
        return height != null ? height : actor == null ? 0 : actor.getMinHeight();
    }

    float prefWidth() {
        return width != null ? width : actor == null ? 0 : actor.getPrefWidth();
    }

    float prefHeight() {
        return height != null ? height : actor == null ? 0 : actor.getPrefHeight();
    }

    /** bottom */
    public c_2 a() {
        align = (align | BOTTOM) & ~TOP & ~CENTER;
        return changed();
    }

    /** center */
    public c_2 b() {
        align = CENTER;
        return changed();
    }

    /** colspan */
    public c_2 d(int colspan) {
        this.colspan = Math.max(1, colspan);
        return changed();
    }

    /** expand */
    public c_2 f() {
        expandX = expandY = true;
        return changed();
    }

    /** expandX */
    public c_2 g() {
        expandX = true;
        return changed();
    }

    /** expandY */
    public c_2 h() {
        expandY = true;
        return changed();
    }

    /** fill */
    public c_2 i() {
        fillX = fillY = true;
        return changed();
    }

    /** fillX */
    public c_2 j() {
        fillX = true;
        return changed();
    }

    /** fillY */
    public c_2 k() {
        fillY = true;
        return changed();
    }

    /** height */
    public c_2 l(float height) {
        this.height = height;
        return changed();
    }

    /** left */
    public c_2 n() {
        align = (align | LEFT) & ~RIGHT & ~CENTER;
        return changed();
    }

    /** pad */
    public c_2 q(float pad) {
        return r(pad, pad, pad, pad);
    }

    /** pad(top, left, bottom, right) */
    public c_2 r(float top, float left, float bottom, float right) {
        padTop = top;
        padLeft = left;
        padBottom = bottom;
        padRight = right;
        return changed();
    }

    /** padBottom */
    public c_2 u(float pad) {
        padBottom = pad;
        return changed();
    }

    /** padLeft */
    public c_2 v(float pad) {
        padLeft = pad;
        return changed();
    }

    /** padRight */
    public c_2 w(float pad) {
        padRight = pad;
        return changed();
    }

    /** padTop */
    public c_2 x(float pad) {
        padTop = pad;
        return changed();
    }

    /** right */
    public c_2 y() {
        align = (align | RIGHT) & ~LEFT & ~CENTER;
        return changed();
    }

    /** row: ends the table's row; gives the next row's defaults */
    public c_2 z() {
        return table.I1();
    }

    /** space, between this cell and its neighbours */
    public c_2 C(float space) {
        this.space = space;
        return changed();
    }

    /** top */
    public c_2 E() {
        align = (align | TOP) & ~BOTTOM & ~CENTER;
        return changed();
    }

    /** width */
    public c_2 F(float width) {
        this.width = width;
        return changed();
    }
}
