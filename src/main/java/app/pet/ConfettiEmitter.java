/*
 * Keeps a fixed pool of confetti pieces that fall down the screen with a sine sway. Each piece
 * gets a randomly chosen colour texture, scale, alpha, sway and fall speed when it is created.
 * Once a piece drops below y = -50 it is recycled to above the top, not replaced. Each render call
 * moves and draws every piece in one pass. dispose frees each piece's own texture.
 */
package app.pet;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class ConfettiEmitter {

	private Array<ConfettiParticle> particles;

    /**
     * Truncated to int in init, so a count of 10.9 makes 10 particles.
     */
    private final float count;

    private float screenWidth;
	private float screenHeight;

	private Texture sprite;

    private final String[] textureNames = {
            "confetti_blue_1",
            "confetti_blue_2",
            "confetti_green_1",
            "confetti_green_2",
            "confetti_orange_1",
            "confetti_orange_2",
            "confetti_red_1",
            "confetti_red_2"
    };
	
	public ConfettiEmitter(float count) {
		this.count = count;
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();
		init();
	}
	
	private void init() {
		int len = (int) count;
		particles = new Array<ConfettiParticle>(len);

		for (int i=0; i < len; i++) {
            particles.add(createParticle());
		}
	}
	
	private ConfettiParticle createParticle() {

		// A new Texture is loaded per particle, so each particle owns one and dispose frees them
		// one by one; the sprite field only keeps the latest. The int random is inclusive, so all
		// eight names can be chosen.
		sprite = new Texture(Gdx.files.internal("images/ui/" +
                textureNames[MathUtils.random(0, textureNames.length - 1)] + ".png"));
		final ConfettiParticle p = new ConfettiParticle();
		p.setSprite(sprite);
		
		resetParticle(p);
        // Ranges: scale 0.75 to 2.25, alpha 0.5 to 1.0, sway amplitude 20 to 60 pixels, fall speed
        // 3 to 7.5 pixels per render call.
        p.scale = MathUtils.random(0, 1.5f) + 0.75f;
		p.alpha = MathUtils.random(0, 0.5f) + 0.5f;
		p.swayAmplitude = MathUtils.random(0, 40) + 20;
		p.swayPhase = MathUtils.random(0, 1000);
        p.flipped = MathUtils.randomBoolean();
		p.setSpeed(MathUtils.random(0,4.5f) + 3);
		
		return p;
	}
	
	private void resetParticle(final ConfettiParticle p) {
		p.baseX = MathUtils.random(0, screenWidth);
		// With a height of 800, y lands between 400 and 960, so some pieces start on screen. A
		// reset keeps the piece's scale, speed and texture.
		p.y = screenHeight + MathUtils.random(-screenHeight / 2, screenHeight / 5);
		p.x = 0;
	}
	
	public void dispose() {
		for (ConfettiParticle p : particles)
			p.dispose();
	}
	
	/**
	 * Only later resets see the new size; current positions are left as they are.
	 */
	public void resize(float width, float height) {
		screenHeight = height;
		screenWidth = width;
	}
	
	public void render(final SpriteBatch batch, float dt) {
		for (int i=particles.size-1; i >= 0; i--) {
			final ConfettiParticle p = particles.get(i);
			// The fall is a fixed step per render call, while the sway phase advances by dt
			// seconds.
			p.y -= p.speed;
			p.swayPhase += dt;
			p.sway = (float)Math.sin(p.swayPhase) * p.swayAmplitude;
			p.x = p.baseX + p.sway;
			p.draw(batch);	
			if (p.y < -50) {
				resetParticle(p);
			}
		}
	}
}
