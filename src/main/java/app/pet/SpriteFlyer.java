package app.pet;

import app.localization.GameAssets;

import p0.m_2;
import p0.o_2;

public class SpriteFlyer {

	private final p0.a_2<o_2> animation;
	
	private float x, y;
	private float wave = 0;
	private float stateTime = 0;
	private float scale;
	private float speed;
	private float baseOffset;
	private float time;

    // 1 and 3 drift horizontally, 2 falls vertically
    private final int mode;

	/**
	 * Any mode other than 1, 2 or 3 leaves the frame list empty and runs neither reset method. For
	 * such a mode, render draws nothing.
	 */
	public SpriteFlyer(int mode) {
		final com.badlogic.gdx.utils.a_2<o_2> frames = new com.badlogic.gdx.utils.a_2<o_2>();
		this.mode = mode;
		switch (mode) {
            // Mode 1 takes 14 frames of 70 by 65 from a single row. Mode 2 takes 3 rows of 9 cells
            // of 128 pixels, which is 27 frames. Mode 3 takes 16 cells of 65 by 65.
            case 1:
			    for (int i=0; i < 14; i++)
                    frames.e(new o_2(GameAssets.INSTANCE.fuzzies.butterflyAnim.f(), i * 70, 0, 70, 65));
			    resetHorizontal();
			    break;
			case 2:
			    for (int i=0; i < 3; i++)  
				    for (int j = 0; j < 9; j++)
                        frames.e(new o_2(GameAssets.INSTANCE.fuzzies.leafAnim.f(), j * 128, i * 128, 128, 128));
			    resetVertical();
			    break;
            case 3:
                for (int i=0; i < 16; i++)
                    frames.e(new o_2(GameAssets.INSTANCE.fuzzies.batAnim.f(), i * 65, 0, 65, 65));
                resetHorizontal();

		}
		animation = new p0.a_2<o_2>(0.08f, frames);
        animation.e(p0.a_2.b_2.LOOP);
	}
	
	private void renderHorizontal(m_2 batch, float dt) {
		// x advances by speed on each call regardless of dt, while time and stateTime do use dt.
		x += speed;
		time += dt;
		// The two terms keep y within baseOffset plus or minus 30. The vertical mode uses 80 and
		// 100, which gives plus or minus 180.
		wave = (float)Math.sin(2f * time) * 10 + (float)Math.cos(time/2.0f) * 20;
		y = baseOffset + wave; 
		stateTime += dt;
		o_2 frame = animation.b(stateTime);
		batch.D(frame.f(), x, y, 0, 0, 70, 65, scale, scale, 0, frame.d(), frame.e(), frame.c(), frame.b(), false, false);
		// Past 4800 the flyer is rewound to a start at negative x.
		if (x > 4800f)
			resetHorizontal();
	}
	
	private void resetHorizontal() {
		stateTime = 0;
		wave = 0;
		y = 0;
		// Both start x bounds are multiples of -480, so the restart is always left of zero.
		x = d1.g_2.k(-480 * d1.g_2.m(5, 10), -480);
		baseOffset = d1.g_2.k(0, 800);
		scale = 0.5f + d1.g_2.k(0.25f, 0.5f);
		time = d1.g_2.k(0, 1000);
		speed = 0.5f + d1.g_2.k(0, 0.5f);
	}
	
	private void resetVertical() {
		stateTime = 0;
		wave = 0;
		x = 0;
		y = d1.g_2.k(800f, 1600f);
		baseOffset = d1.g_2.k(0, 480);
		scale = 0.5f + d1.g_2.k(0.15f, 0.25f);
		time = d1.g_2.k(0, 1000);
		speed = 0.75f + d1.g_2.k(0, 0.5f);
	}
	
	private void renderVertical(m_2 batch, float dt) {
		y -= speed;
		time += dt;
		wave = (float)Math.sin(2f * time) * 80 + (float)Math.cos(time/2.0f) * 100;
		x = baseOffset + wave; 
		stateTime += dt;
		o_2 frame = animation.b(stateTime);
		batch.D(frame.f(), x, y, 0, 0, 128, 128, scale, scale, 0, frame.d(), frame.e(), frame.c(), frame.b(), false, false);
		if (y < d1.g_2.m(1, 5) * -800f)
			resetVertical();
	}
	
	public void render(m_2 batch, float dt) {
		switch (mode) {
			case 1:	
				renderHorizontal(batch, dt);
				break;
			case 2:
				renderVertical(batch, dt);
				break;
            case 3:
                renderHorizontal(batch, dt);
		}
	}
}
