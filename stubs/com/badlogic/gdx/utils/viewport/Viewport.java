// Stand-in for libGDX Viewport: a world of fixed size shown on the whole screen; maps screen to world.
package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.graphics.Camera;

public abstract class Viewport {
    private final Camera camera = new Camera();
    private final float worldWidth, worldHeight;
    public int screenWidth, screenHeight;

    protected Viewport(float worldWidth, float worldHeight) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
    }

    public float getWorldWidth() {
        return worldWidth;
    }

    public float getWorldHeight() {
        return worldHeight;
    }

    /** getCamera */
    public Camera c() {
        return camera;
    }

    /** unproject: screen pixels (y down) into world units (y up), in place; returns the argument */
    public d1.m_2 m(d1.m_2 screen) {
        int w = screenWidth > 0 ? screenWidth : com.badlogic.gdx.Gdx.graphics.getWidth();
        int h = screenHeight > 0 ? screenHeight : com.badlogic.gdx.Gdx.graphics.getHeight();
        float x = screen.k * worldWidth / w;
        float y = (h - screen.l) * worldHeight / h;
        return screen.b(x, y);
    }

    /** update(screenWidth, screenHeight, centerCamera): the world fills the whole screen */
    public void n(int width, int height, boolean centerCamera) {
        screenWidth = width;
        screenHeight = height;
    }
}
