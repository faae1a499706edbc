/*
 * Keeps a fixed number of dot particles that rise with a horizontal sway, all sharing one linearly
 * filtered texture. When a particle passes the top of the screen it is removed and a freshly
 * randomized one is appended, so the count stays constant. Screen size is read only once, at
 * construction.
 */
package app.pet;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class SparkleEmitter {

	private Array<SparkleParticle> particles;

	private final float count;

	private final float screenWidth;
	private final float screenHeight;

	private final Texture texture;

	public SparkleEmitter(float count) {
		this.count = count;
		texture = new Texture("images/dot.png");
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		init();
	}
	
	private void init() {
		int len = (int) count;
		particles = new Array<SparkleParticle>(len);

		for (int i=0; i < len; i++) {
			particles.add(createParticle());
		}
	}

    private SparkleParticle createParticle() {
		SparkleParticle p = new SparkleParticle();
		p.setSprite(texture);
		// Keeps a 5% margin on each side; a width of 480 gives 24 to 456.
		p.baseX = MathUtils.random(screenWidth / 20, screenWidth - screenWidth / 20);
		// New particles, replacements included, start anywhere from half a screen below the bottom
		// up to mid-screen.
		p.y = MathUtils.random(-screenHeight / 2, screenHeight / 2);
		p.x = 0;

        // The int overload of random gives 0, 1 or 2, so scale is only ever 0.7, 1.7 or 2.7. Alpha
        // ranges from 0.3 to 1.0 and speed from 0.05 to 1.0 pixels per call.
        p.scale = MathUtils.random(0, 2) + 0.7f;
		p.alpha = MathUtils.random(0, 0.7f) + 0.3f;
		p.swayAmplitude = MathUtils.random(0, 20) + 10;
		p.swayPhase = MathUtils.random(0, 1000);
		p.setSpeed(MathUtils.random(0,0.95f) + 0.05f);


		return p;
	}

	/**
	 * Only the shared texture is freed, since the particles own none.
	 */
	public void dispose() {
		texture.dispose();
	}

	public void render(SpriteBatch batch, float dt) {
		// Walking backwards lets removeIndex(i) run without skipping an element. The replacement
		// lands at the end, past i, so it is first moved on the next call.
		for (int i=particles.size-1; i >= 0; i--) {
			final SparkleParticle p = particles.get(i);
			p.y += p.speed;
			p.swayPhase += dt;
			p.sway = (float)Math.sin(p.swayPhase) * p.swayAmplitude;
			p.x = p.baseX + p.sway;
			p.draw(batch);	
			if (p.y > screenHeight) {
                particles.removeIndex(i);
                particles.add(createParticle());
			}
		}
	}
}
