// Stand-in for libGDX Screen (short name): a(show), b(resize), c(render), e(hide), pause, resume.
package com.badlogic.gdx;

public interface q_2 {
    /** show */
    void a();

    /** resize */
    void b(int width, int height);

    /** render */
    void c(float delta);

    /** hide */
    void e();

    void pause();

    void resume();
}
