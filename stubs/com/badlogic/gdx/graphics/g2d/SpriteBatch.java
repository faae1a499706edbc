// Stand-in for libGDX SpriteBatch (real name); members live in p0.m_2.
package com.badlogic.gdx.graphics.g2d;

public class SpriteBatch extends p0.m_2 {
}
