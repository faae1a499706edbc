/*
 * Holds one sparkle's position, look and motion state, written directly by SparkleEmitter and
 * drawn with the emitter's shared texture; it has no dispose because it owns no texture.
 */
package app.pet;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SparkleParticle {

	private Texture sprite;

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

	void setSprite(Texture sprite) {
		this.sprite = sprite;
		width = sprite.getWidth();
		height = sprite.getHeight();
	}

	void setSpeed(float speed) {
		this.speed = speed;
	}


	public void draw(SpriteBatch batch) {
		Color c = batch.getColor();
		batch.setColor(c.r, c.g, c.b, alpha);
		
		// Drawn at half the texture size times scale, about the bottom-left corner, never flipped;
		// alpha is reset to 1 afterwards.
		batch.draw(sprite, x, y, 0, 0, (width / 2), (height / 2), scale, scale, 0, 0, 0, sprite.getWidth(), sprite.getHeight(), false, false);
		
		batch.setColor(c.r, c.g, c.b, 1);
	}
	
	
}
