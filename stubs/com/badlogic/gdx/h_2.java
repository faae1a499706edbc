// Stand-in for libGDX Game (short name): an application that hands its frames to the current screen.
package com.badlogic.gdx;

public abstract class h_2 implements ApplicationListener {
    protected q_2 screen;

    /** setScreen: hides the old screen, shows the new one and sizes it. */
    public void d(q_2 next) {
        setScreen(next);
    }

    public void setScreen(q_2 next) {
        if (screen != null) screen.e();
        screen = next;
        if (screen != null) {
            screen.a();
            screen.b(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }
    }

    public q_2 getScreen() {
        return screen;
    }

    @Override
    public void render() {
        if (screen != null) screen.c(Gdx.graphics.getDeltaTime());
    }

    @Override
    public void resize(int width, int height) {
        if (screen != null) screen.b(width, height);
    }

    @Override
    public void pause() {
        if (screen != null) screen.pause();
    }

    @Override
    public void resume() {
        if (screen != null) screen.resume();
    }

    @Override
    public void dispose() {
        if (screen != null) screen.e();
    }
}
