package app.pet;

import com.badlogic.gdx.Gdx;

import o0.n_2;

import p0.m_2;

public class SparkleEmitter {

	private com.badlogic.gdx.utils.a_2<SparkleParticle> particles;

	private final float count;

	/**
	 * These sizes are fixed at construction, and there is no resize, so spawn bounds keep the size
	 * the screen had then.
	 */
	private final float screenWidth;
	private final float screenHeight;

	private final n_2 texture;

	public SparkleEmitter(float count) {
		this.count = count;
		texture = new n_2("images/dot.png");
		texture.I(n_2.b_2.Linear, n_2.b_2.Linear);
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		init();
	}
	
	private void init() {
		int len = (int) count;
		particles = new com.badlogic.gdx.utils.a_2<SparkleParticle>(len);

		for (int i=0; i < len; i++) {
			particles.e(createParticle());
		}
	}

    private SparkleParticle createParticle() {
		SparkleParticle p = new SparkleParticle();
		p.setSprite(texture);
		// The bounds leave a twentieth of the width at each edge, for example 40 and 760 for 800
		// px.
		p.baseX = d1.g_2.k(screenWidth / 20, screenWidth - screenWidth / 20);
		p.y = d1.g_2.k(-screenHeight / 2, screenHeight / 2);
		p.x = 0;

        p.scale = d1.g_2.k(0, 2) + 0.7f;
		p.alpha = d1.g_2.k(0, 0.7f) + 0.3f;
		p.swayAmplitude = d1.g_2.k(0, 20) + 10;
		p.swayPhase = d1.g_2.k(0, 1000);
		p.setSpeed(d1.g_2.k(0,0.95f) + 0.05f);


		return p;
	}

	public void dispose() {
		texture.dispose();
	}

	public void render(m_2 batch, float dt) {
		for (int i=particles.l-1; i >= 0; i--) {
			final SparkleParticle p = particles.get(i);
			// The rise is per call and ignores dt.
			p.y += p.speed;
			p.swayPhase += dt;
			p.sway = (float)Math.sin(p.swayPhase) * p.swayAmplitude;
			p.x = p.baseX + p.sway;
			p.draw(batch);	
			// A particle that rises past the top is replaced by a newly created one, so its scale,
			// alpha and speed are picked again rather than reused.
			if (p.y > screenHeight) {
                particles.C(i);
                particles.e(createParticle());
			}
		}
	}
}
