/*
 * Animates one looping sprite-sheet creature. In modes 1 and 3 it drifts right with a small
 * vertical wave; in mode 2 it falls with a wide horizontal wave. The constructor slices frames
 * from the matching GameAssets sheet and sets a random start. Each render call advances position,
 * wave time and frame time, and resets the flyer once it leaves its range. For any other mode,
 * render does nothing.
 */
package app.pet;

import app.localization.GameAssets;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class SpriteFlyer {

	private final Animation<TextureRegion> animation;
	
	private float x, y;
	private float wave = 0;
	private float stateTime = 0;
	private float scale;
	private float speed;
	private float baseOffset;
	private float time;

    // 1 and 3 drift horizontally, 2 falls vertically
    private final int mode;

	public SpriteFlyer(int mode) {
		final Array<TextureRegion> frames = new Array<TextureRegion>();
		this.mode = mode;
		switch (mode) {
            case 1:
			    // 14 frames of 70x65 taken from a single row.
			    for (int i=0; i < 14; i++)
                    frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.butterflyAnim.getTexture(), i * 70, 0, 70, 65));
			    resetHorizontal();
			    break;
			case 2:
			    // The leaf sheet is read row by row: 3 rows of 9 cells, 128 pixels each, giving 27
			    // frames in order.
			    for (int i=0; i < 3; i++)  
				    for (int j = 0; j < 9; j++)
                        frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.leafAnim.getTexture(), j * 128, i * 128, 128, 128));
			    resetVertical();
			    break;
            case 3:
                for (int i=0; i < 16; i++)
                    frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.batAnim.getTexture(), i * 65, 0, 65, 65));
                resetHorizontal();

		}
		// 0.08 s per frame, looping; 14 frames give a 1.12 s cycle.
		animation = new Animation<TextureRegion>(0.08f, frames);
        animation.setPlayMode(Animation.PlayMode.LOOP);
	}
	
	private void renderHorizontal(SpriteBatch batch, float dt) {
		x += speed;
		time += dt;
		// The terms of ±10 and ±20 keep y within baseOffset ±30.
		wave = (float)Math.sin(2f * time) * 10 + (float)Math.cos(time/2.0f) * 20;
		y = baseOffset + wave; 
		stateTime += dt;
		TextureRegion frame = animation.getKeyFrame(stateTime);
		batch.draw(frame.getTexture(), x, y, 0, 0, 70, 65, scale, scale, 0, frame.getRegionX(), frame.getRegionY(), frame.getRegionWidth(), frame.getRegionHeight(), false, false);
		// The threshold is a fixed 4800, independent of screen width.
		if (x > 4800f)
			resetHorizontal();
	}
	
	private void resetHorizontal() {
		stateTime = 0;
		wave = 0;
		y = 0;
		// k = random 5..10 is re-rolled on each reset; with k = 7, x falls between -3360 and -480,
		// which staggers when flyers enter.
		x = MathUtils.random(-480 * MathUtils.random(5, 10), -480);
		baseOffset = MathUtils.random(0, 800);
		scale = 0.5f + MathUtils.random(0.25f, 0.5f);
		// A random start time offsets the wave so separate flyers don't move in step.
		time = MathUtils.random(0, 1000);
		speed = 0.5f + MathUtils.random(0, 0.5f);
	}
	
	private void resetVertical() {
		stateTime = 0;
		wave = 0;
		x = 0;
		y = MathUtils.random(800f, 1600f);
		baseOffset = MathUtils.random(0, 480);
		scale = 0.5f + MathUtils.random(0.15f, 0.25f);
		time = MathUtils.random(0, 1000);
		speed = 0.75f + MathUtils.random(0, 0.5f);
	}
	
	private void renderVertical(SpriteBatch batch, float dt) {
		y -= speed;
		time += dt;
		// The wider terms swing x up to ±180 around baseOffset.
		wave = (float)Math.sin(2f * time) * 80 + (float)Math.cos(time/2.0f) * 100;
		x = baseOffset + wave; 
		stateTime += dt;
		TextureRegion frame = animation.getKeyFrame(stateTime);
		batch.draw(frame.getTexture(), x, y, 0, 0, 128, 128, scale, scale, 0, frame.getRegionX(), frame.getRegionY(), frame.getRegionWidth(), frame.getRegionHeight(), false, false);
		// The limit is re-rolled each frame among -800 to -4000. Once y is between -800 and -1600,
		// only k = 1 matches, a 1-in-5 chance per frame.
		if (y < MathUtils.random(1, 5) * -800f)
			resetVertical();
	}
	
	/**
	 * Mode 3 shares the horizontal path with mode 1 and differs only in its frames.
	 */
	public void render(SpriteBatch batch, float dt) {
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
