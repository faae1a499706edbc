package app.pet;

import o0.b_2;

import o0.n_2;

import p0.m_2;

public class ConfettiParticle {

    private n_2 sprite;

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

    void setSprite(n_2 sprite) {
        this.sprite = sprite;
        width = sprite.U();
        height = sprite.R();
    }

    void setSpeed(float speed) {
        this.speed = speed;
    }

    void dispose() {
        sprite.dispose();
    }

    /**
     * Only alpha is changed; the batch's current red, green and blue are kept, and alpha is set
     * back to 1 afterwards so later draws in the batch are not faded.
     */
    public void draw(m_2 batch) {
        b_2 c = batch.y();
        batch.w(c.a, c.b, c.c, alpha);
        batch.D(sprite, x, y, 0, 0, (width / 2), (height / 2), scale, scale, 0, 0, 0, sprite.U(), sprite.R(), false, flipped);

        batch.w(c.a, c.b, c.c, 1);
    }

}
