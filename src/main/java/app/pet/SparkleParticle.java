package app.pet;

import o0.b_2;

import o0.n_2;

import p0.m_2;

public class SparkleParticle {

	private n_2 sprite;

	float x, y;
	float width, height;
    // the base (resting) horizontal position of the particle
	float baseX;
	float scale;
	float alpha;
	float speed;
	float swayAmplitude;
	float swayPhase = 0;
	float sway = 0;

	SparkleParticle() {
	}

	void setSprite(n_2 sprite) {
		this.sprite = sprite;
		width = sprite.U();
		height = sprite.R();
	}

	void setSpeed(float speed) {
		this.speed = speed;
	}


	/**
	 * Draws at the particle's alpha, then sets the batch alpha back to 1. Unlike confetti, the
	 * sprite is never flipped.
	 */
	public void draw(m_2 batch) {
		b_2 c = batch.y();
		batch.w(c.a, c.b, c.c, alpha);
		
		batch.D(sprite, x, y, 0, 0, (width / 2), (height / 2), scale, scale, 0, 0, 0, sprite.U(), sprite.R(), false, false);
		
		batch.w(c.a, c.b, c.c, 1);
	}
	
	
}
