// Stand-in for libGDX Screen (real name): resize/render under their real names, bridged to q_2.
package com.badlogic.gdx;

public interface Screen extends q_2 {
    void resize(int width, int height);

    void render(float delta);

    @Override
    default void b(int width, int height) {
        resize(width, height);
    }

    @Override
    default void c(float delta) {
        render(delta);
    }
}
