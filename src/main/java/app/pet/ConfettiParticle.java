/*
 * Holds one confetti piece's position, look and motion values. ConfettiEmitter writes these fields
 * directly; this class only draws the piece and disposes its texture.
 */
package app.pet;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ConfettiParticle {

    private Texture sprite;

    protected float x, y;
    protected float width, height;
    // the base (resting) horizontal position of the particle
    protected float baseX;
    protected float scale;
    protected float alpha;
    protected float speed;
    protected float swayAmplitude;
    protected boolean flipped = false;
    protected float swayPhase = 0;
    protected float sway = 0;

    ConfettiParticle() {
    }

    void setSprite(Texture sprite) {
        this.sprite = sprite;
        width = sprite.getWidth();
        height = sprite.getHeight();
    }

    void setSpeed(float speed) {
        this.speed = speed;
    }

    void dispose() {
        sprite.dispose();
    }

    public void draw(SpriteBatch batch) {
        Color c = batch.getColor();
        batch.setColor(c.r, c.g, c.b, alpha);
        // Draws at half the texture's pixel size times scale, scaled about the bottom-left corner.
        // For example, a 32-pixel texture with scale 2 covers 32 pixels. flipped mirrors the image
        // vertically.
        batch.draw(sprite, x, y, 0, 0, (width / 2), (height / 2), scale, scale, 0, 0, 0, sprite.getWidth(), sprite.getHeight(), false, flipped);

        // Alpha is set back to 1, not to the value the batch had before.
        batch.setColor(c.r, c.g, c.b, 1);
    }

}
