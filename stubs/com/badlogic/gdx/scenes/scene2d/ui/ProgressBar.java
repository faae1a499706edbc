// Stand-in for libGDX scene2d ProgressBar (real name); members live in i1.l_2.
package com.badlogic.gdx.scenes.scene2d.ui;

public class ProgressBar extends i1.l_2 {
    /** ProgressBarStyle; its fields live in i1.l_2.a_2 */
    public static class ProgressBarStyle extends i1.l_2.a_2 {
    }

    public ProgressBar(float min, float max, float stepSize, boolean vertical, i1.l_2.a_2 style) {
        super(min, max, stepSize, vertical, style);
    }
}
