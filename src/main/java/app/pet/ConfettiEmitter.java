package app.pet;

import com.badlogic.gdx.Gdx;

import o0.n_2;

import p0.m_2;

public class ConfettiEmitter {

	private com.badlogic.gdx.utils.a_2<ConfettiParticle> particles;

    private final float count;

    private float screenWidth;
	private float screenHeight;

	private n_2 sprite;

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
		// A fractional count is truncated, so 10.7 gives 10 particles, and a count below 1 gives
		// none.
		int len = (int) count;
		particles = new com.badlogic.gdx.utils.a_2<ConfettiParticle>(len);

		for (int i=0; i < len; i++) {
            particles.e(createParticle());
		}
	}
	
	private ConfettiParticle createParticle() {

		// Each particle loads its own texture file, and the sprite field keeps only the latest
		// one.
		sprite = new n_2(Gdx.files.internal("images/ui/" +
                textureNames[d1.g_2.m(0, textureNames.length - 1)] + ".png"));
		final ConfettiParticle p = new ConfettiParticle();
		p.setSprite(sprite);
		
		resetParticle(p);
        p.scale = d1.g_2.k(0, 1.5f) + 0.75f;
		p.alpha = d1.g_2.k(0, 0.5f) + 0.5f;
		p.swayAmplitude = d1.g_2.k(0, 40) + 20;
		p.swayPhase = d1.g_2.k(0, 1000);
        p.flipped = d1.g_2.n();
		p.setSpeed(d1.g_2.k(0,4.5f) + 3);
		
		return p;
	}
	
	/**
	 * x is left at 0 because render rebuilds it from baseX and sway every frame. The start height
	 * is screenHeight shifted within bounds of -h/2 and h/5, so for 1000 px these are -500 and
	 * +200.
	 */
	private void resetParticle(final ConfettiParticle p) {
		p.baseX = d1.g_2.k(0, screenWidth);
		p.y = screenHeight + d1.g_2.k(-screenHeight / 2, screenHeight / 5);
		p.x = 0;
	}
	
	public void dispose() {
		for (ConfettiParticle p : particles)
			p.dispose();
	}
	
	/**
	 * Only later resets use the new size. Particles already falling keep their positions.
	 */
	public void resize(float width, float height) {
		screenHeight = height;
		screenWidth = width;
	}
	
	public void render(final m_2 batch, float dt) {
		for (int i=particles.l-1; i >= 0; i--) {
			final ConfettiParticle p = particles.get(i);
			// The fall is per call and is not scaled by dt, so the fall rate follows the frame
			// rate. Particles below -50 are respawned rather than removed.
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
