// Stand-in for libGDX Graphics.
package com.badlogic.gdx;

public interface Graphics {
    int getWidth();
    int getHeight();
    float getDeltaTime();
}
