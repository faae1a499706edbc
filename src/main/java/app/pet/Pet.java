/*
 * Represents one pooled, animated game piece: it builds all its frame animations and three
 * textures once at construction, then is advanced and drawn each frame by updateAndDraw. Callers
 * size and position it with place, send it along a path with setRoute or moveTo, and start timed
 * actions with setAnimation, play or pickIdleAction. updateAndDraw then runs movement, the
 * reaction and pop sequences, the pulse or bob, and finally the body with its face loop, rock mark
 * and current action frame, in that order. Feeding goes through setHungry, whose count picks the
 * face loop and the bubble and turns the pet into a rock on the fourth feed; a rock ignores
 * setAnimation, play and pickIdleAction. Progress is reported by writing the shared
 * GameUtils.state: MOVING, NO_ROUTE, MOVE_END, and REMOVE_BALLS once a pop finishes.
 */
package app.pet;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Pool;

import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.localization.FuzzyAnimation;
import app.localization.GameAssets;
import app.localization.GameUtils;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Extends Sprite and implements Pool.Poolable, but draws through the SpriteBatch and Drawable
 * handed to updateAndDraw using its own posX, posY and size; getX and getY are overridden to
 * report those two fields.
 */
public class Pet extends Sprite implements Pool.Poolable{

	/**
	 * Set to 7 when the pet becomes a rock, and back to 0 by reset.
	 */
	public int colorIndex;
	/**
	 * drawBubble compares this against 8 to decide which side the bubble goes on and whether it is
	 * mirrored.
	 */
	public int col;
	public int row;
	/**
	 * Scales movement, in units per second on each axis, and the pace of the reaction, pop, pulse,
	 * bob and face-loop timers; 500 after construction and after reset.
	 */
	public int speed;
	private float posX;
	private float posY;
	/**
	 * size is the drawn side length and changes while pulsing and after a pop; baseSize is the
	 * resting value that pulsing and reactions restore it to.
	 */
	private float size;
	private float baseSize;
	/**
	 * Vertical lift while the pet has a bubble and is not pulsing; it rises to a sixth of size and
	 * falls back to 0.
	 */
	private float bobOffset;
	private float targetX;
	private float targetY;
	/**
	 * Stays between 0 and 3, because reaching 4 turns the pet into a rock and resets the count.
	 */
	private int feedCount;
	public boolean reacting;
	public boolean animating;
	public boolean moving;
	public boolean popping;
	private boolean pulsing;
	public boolean removed;
	private boolean rock;
	/**
	 * One direction flag shared by the pulse and the bob, since only one of the two runs in a
	 * frame.
	 */
	private boolean scaleUp;
	/**
	 * route holds {x, y} points; routeIndex is the point currently aimed at and advances each time
	 * the body reaches its target.
	 */
	private int routeIndex;
	private float[][] route;
	private Circle bodyCircle;
	/**
	 * Arrival test area: a square of the pet's size placed at the current target.
	 */
	private Rectangle targetRect;
	private FuzzyAnimation currentAction;
	private Animation<TextureRegion> defaultAnim;
	private Animation<TextureRegion> reactAnim;
	private Animation<TextureRegion> idleAnim;
	private Animation<TextureRegion> idle2Anim;
	private Animation<TextureRegion> idle3Anim;
	private Animation<TextureRegion> idle4Anim;
	private Animation<TextureRegion> eatAnim;
	private Animation<TextureRegion> eatEndAnim;
	private Animation<TextureRegion> nodAnim;
	private Animation<TextureRegion> shrinkAnim;
	private Animation<TextureRegion> happyAnim;
	private Animation<TextureRegion> smileAnim;
	private Animation<TextureRegion> blinkAnim;
	private Animation<TextureRegion> skeletonAnim;
	private Animation<TextureRegion> bounceAnim;
	private Animation<TextureRegion> shakeAnim;
	private Animation<TextureRegion> twistAnim;
	private Animation<TextureRegion> brushAnim;
	private Animation<TextureRegion> sadAnim;
	private Animation<TextureRegion> cryAnim;
	/**
	 * reactTime is shared by the reaction and the pop. animTime counts the current action down in
	 * real seconds, and while no action runs it is the clock of the face loop. stateTime counts
	 * seconds since the action began and picks its frame.
	 */
	private float reactTime;
	private float animTime;
	private float stateTime;
	private Texture smileTexture;
	private Texture rockTexture;
	private Texture bubbleTexture;
	/**
	 * Set by callers; it turns on the bob in updateAndDraw and enlarges the bubble in drawBubble.
	 */
	public boolean hasBubble;
	/**
	 * When true, the pet starts popping as soon as its current action runs out.
	 */
	public boolean queued;



	/**
	 * Starts with size 1 at the origin; loadAssets copies that size into baseSize and the
	 * collision shapes, so the real size comes later from place.
	 */
	public Pet()
	{
		this.posX = 0;
		this.posY = 0;
		this.size = 1;
		this.loadAssets();
	}
	
	/**
	 * Used by setAnimation; the action is never queued, so running out does not start a pop.
	 */
	private void beginAction(FuzzyAnimation action, boolean queued) {
		// Eating lasts 3 seconds; any other action lasts 5 to 10.
		float duration = action == FuzzyAnimation.EAT ? 3f : MathUtils.random(5f, 10f);
		animTime = duration;
		setAction(action, queued, duration );
	}

	/**
	 * Aims at route[routeIndex] without the size/3 shift that moveTo uses, so callers must keep
	 * routeIndex below route.length. targetRect keeps its side length, so arrival means the body
	 * square overlaps a square placed at the point.
	 */
	private void moveToRoutePoint()
	{
		float[] point = route[routeIndex];
		targetX = point[0];
		targetY = point[1];
		moving = true;
		targetRect.setPosition(targetX, targetY);
	}

	/**
	 * Resets the state fields and cuts every animation from the GameAssets.INSTANCE.fuzzies
	 * sheets, each a horizontal strip of square cells, reusing one frames list that is cleared
	 * between animations. It runs only from the constructor, so the pool's reset does not repeat
	 * this work.
	 */
	private void loadAssets(){
        bodyCircle = new Circle(posX, posY, size);
        targetRect = new Rectangle(0,0,size,size);
        
        colorIndex = 0;
        queued = false;
        animating = false;
        removed= false;
        reacting=false;
		moving=false;
		pulsing=false;
		targetX = targetY = 0;
		row = 0;
		col = 0;
		bobOffset = 0;
		baseSize = size;
		routeIndex = 0;
		route = new float[0][0];
		speed = 500;
		feedCount = 0;

        com.badlogic.gdx.utils.Array<TextureRegion> frames = new com.badlogic.gdx.utils.Array<TextureRegion>();
		// Columns 2 to 9 of a 125-pixel strip: 8 frames at 0.16 s give 1.28 s, used for reactions
		// and for the pop of a pet that is not a rock.
		for(int i = 2; i<10; i++){
                frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.explodeAnim.getTexture(),i*125,0,125,125));
            }
            defaultAnim = new Animation<TextureRegion>(0.16f,frames);

            frames.clear();
            // reactAnim is the same object as defaultAnim, so reactions and normal pops show
            // identical frames.
            reactAnim = defaultAnim;
            
            
            // Four frames at 0.125 s make a 0.5 s loop that repeats for the whole EAT action.
            for(int i = 0; i<4; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballEatAnim.getTexture(),i*128,0,128,128));
            }
        eatAnim = new Animation<TextureRegion>(0.125f,frames);
        eatAnim.setPlayMode(Animation.PlayMode.LOOP);

        frames.clear();
            // Columns 4 to 9, 6 frames or 0.75 s, in normal play mode, so the last frame holds if
            // time runs past the end.
            for(int i = 4; i<10; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballEatAnim.getTexture(),i*128,0,128,128));
            }
        eatEndAnim = new Animation<TextureRegion>(0.125f,frames);

        frames.clear();
            // Repeating one column 12 times holds that pose for 1.2 s at 0.1 s a frame; the full
            // list is 67 frames, or 6.7 s per loop.
            for(int i = 0; i<12; i++){
            	frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleAnim.getTexture(),0,0,128,128));
            }
            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleAnim.getTexture(),128,0,128,128));
	    	for(int i = 0; i<12; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleAnim.getTexture(),256,0,128,128));
            }
            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleAnim.getTexture(),384,0,128,128));
            for(int i = 0; i<12; i++){
            	frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleAnim.getTexture(),512,0,128,128));
            }
            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleAnim.getTexture(),640,0,128,128));
	    	for(int i = 0; i<12; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleAnim.getTexture(),768,0,128,128));
            }
            for(int i = 7; i<10; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleAnim.getTexture(),i*128,0,128,128));
            }
            for(int i = 0; i<12; i++){
            	frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleAnim.getTexture(),1280,0,128,128));
            }
            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleAnim.getTexture(),1408,0,128,128));
            idleAnim = new Animation<TextureRegion>(0.1f,frames);
        idleAnim.setPlayMode(Animation.PlayMode.LOOP);

        frames.clear();
        	// 12 held frames plus 8 moving ones give 20 frames, 2.0 s, so pickIdleAction runs
        	// IDLE2 for 6.0 s.
        	for(int i = 0; i<12; i++){
                frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleCloseEyes.getTexture(),0,0,128,128));
            }
            for(int i = 0; i<8; i++){
            	frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleCloseEyes.getTexture(),i*128,0,128,128));
            }
            idle2Anim = new Animation<TextureRegion>(0.1f,frames);
        idle2Anim.setPlayMode(Animation.PlayMode.LOOP);
        
        frames.clear();
        	// Four held poses of 10 frames, each followed by 3 moving frames, give 52 frames, 5.2
        	// s.
        	for(int i = 0; i<10; i++){
                frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleLeftRight.getTexture(),0,0,128,128));
            }
            for(int i = 1; i<4; i++){
            	frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleLeftRight.getTexture(),i*128,0,128,128));
            }
        	for(int i = 0; i<10; i++){
                frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleLeftRight.getTexture(),512,0,128,128));
            }
            for(int i = 5; i<8; i++){
            	frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleLeftRight.getTexture(),i*128,0,128,128));
            }
        	for(int i = 0; i<10; i++){
                frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleLeftRight.getTexture(),1024,0,128,128));
            }
            for(int i = 9; i<12; i++){
            	frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleLeftRight.getTexture(),i*128,0,128,128));
            }
        	for(int i = 0; i<10; i++){
                frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleLeftRight.getTexture(),1536,0,128,128));
            }
            for(int i = 13; i<16; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleLeftRight.getTexture(),i*128,0,128,128));
            }
            idle3Anim = new Animation<TextureRegion>(0.1f,frames);
        idle3Anim.setPlayMode(Animation.PlayMode.LOOP);
        
        frames.clear();
        	// 12+2+12+3+12+3+10+7 gives 61 frames, 6.1 s.
        	for(int i = 0; i<12; i++){
                frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleUpDown.getTexture(),0,0,128,128));
            }
            for(int i = 1; i<3; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleUpDown.getTexture(),i*128,0,128,128));
            }
        	for(int i = 0; i<12; i++){
                frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleUpDown.getTexture(),512,0,128,128));
            }
            for(int i = 5; i<8; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleUpDown.getTexture(),i*128,0,128,128));
            }
			for(int i = 0; i<12; i++){
                frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleUpDown.getTexture(),1024,0,128,128));
            }
            for(int i = 9; i<12; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleUpDown.getTexture(),i*128,0,128,128));
            }
        	for(int i = 0; i<10; i++){
                frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleUpDown.getTexture(),1536,0,128,128));
            }
			for(int i = 13; i<20; i++){
                frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballIdleUpDown.getTexture(),i*128,0,128,128));
            }
            idle4Anim = new Animation<TextureRegion>(0.1f,frames);
        idle4Anim.setPlayMode(Animation.PlayMode.LOOP);
         
         frames.clear();
        // Five frames played forward and back for as long as NOD stays active.
        for(int i = 0; i<5; i++){
            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballYesAnim.getTexture(),i*128,0,128,128));
        }
        nodAnim = new Animation<TextureRegion>(0.1f,frames);
        nodAnim.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);


        frames.clear();
        // A 160-pixel strip of 8 frames at 0.25 s, 2.0 s, used when a rock pops.
        for(int i = 0; i<8; i++){
            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballRockExplodeAnim.getTexture(),i*160,0,160,160));
        }
        shrinkAnim = new Animation<TextureRegion>(0.25f,frames);


        frames.clear();
        // Alternates columns 0 and 1 fifteen times, 30 frames, then adds columns 2 to 13: 42
        // frames at 0.3 s, 12.6 s, shown as the face loop at feedCount 1.
        for(int i = 0; i<15; i++){
        for(int x = 0; x<2; x++){
            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballHungry1Anim.getTexture(),x*128,0,128,128));
        }
	    }


	    
        for(int i = 2; i<14; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballHungry1Anim.getTexture(),i*128,0,128,128));
        }
        happyAnim = new Animation<TextureRegion>(0.3f,frames);
        happyAnim.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        

		frames.clear();
        // Column 0 held for 16 frames, columns 1 to 7, column 8 held for 16, then columns 9 to 24:
        // 55 frames at 0.2 s, 11 s, the face loop at feedCount 2.
        for(int i = 0; i<16; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballHungry2Anim.getTexture(),0,0,128,128));
        }
		for(int i = 1; i<8; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballHungry2Anim.getTexture(),i*128,0,128,128));
        }
		for(int i = 0; i<16; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballHungry2Anim.getTexture(),1024,0,128,128));
        }
		
		for(int i = 9; i<25; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballHungry2Anim.getTexture(),i*128,0,128,128));
        }

		smileAnim = new Animation<TextureRegion>(0.2f,frames);
        smileAnim.setPlayMode(Animation.PlayMode.LOOP);
        
        frames.clear();
        // Seven frames at 0.3 s, 2.1 s, the face loop at feedCount 3.
        for(int i = 0; i<7; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballHungry3Anim.getTexture(),i*128,0,128,128));
        }
        blinkAnim = new Animation<TextureRegion>(0.3f,frames);
        blinkAnim.setPlayMode(Animation.PlayMode.LOOP);

		frames.clear();
        // Four held poses of 16 frames with short runs between them: 74 frames, 7.4 s.
        for(int i = 0; i<16; i++){
            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballSad.getTexture(),0,0,128,128));
        }
        for(int i = 1; i<4; i++){
            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballSad.getTexture(),i*128,0,128,128));
        }
        for(int i = 0; i<16; i++){
            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballSad.getTexture(),512,0,128,128));
        }
        for(int i = 5; i<7; i++){
            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballSad.getTexture(),i*128,0,128,128));
        }
        for(int i = 0; i<16; i++){
            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballSad.getTexture(),896,0,128,128));
        }
	for(int i = 8; i<10; i++){
            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballSad.getTexture(),i*128,0,128,128));
         }
        for(int i = 0; i<16; i++){
            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballSad.getTexture(),1280,0,128,128));
        }
	for(int i = 11; i<14; i++){
            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballSad.getTexture(),i*128,0,128,128));
         }
        sadAnim = new Animation<TextureRegion>(0.1f,frames);
        sadAnim.setPlayMode(Animation.PlayMode.LOOP);

		frames.clear();
        for(int i = 0; i<13; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballCry.getTexture(),i*128,0,128,128));
        }
        cryAnim = new Animation<TextureRegion>(0.1f,frames);
        cryAnim.setPlayMode(Animation.PlayMode.LOOP);


        frames.clear();
        // frames 3..11, then wrap around to 0..2
        int i = 3;
	    for(int x = 0; x<12; x++){
            	if(i==12)i=0;
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballBouncing.getTexture(),i*128,0,128,128));
        	i++;
	    }
        bounceAnim = new Animation<TextureRegion>(0.2f,frames);
        bounceAnim.setPlayMode(Animation.PlayMode.LOOP);

        frames.clear();
        // Twelve frames at 0.08 s, 0.96 s.
        for(i = 0; i<12; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballShacking.getTexture(),i*128,0,128,128));
        }
        shakeAnim = new Animation<TextureRegion>(0.08f,frames);
        shakeAnim.setPlayMode(Animation.PlayMode.LOOP);

        frames.clear();
        // The twist strip has 156-pixel cells; column 0 held for 15 frames, then columns 1 to 12:
        // 27 frames at 0.05 s, 1.35 s.
        for(i = 0; i<15; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballTwist.getTexture(),0,0,156,156));
        }
        for(i = 1; i<13; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballTwist.getTexture(),i*156,0,156,156));
        }
        twistAnim = new Animation<TextureRegion>(0.05f,frames);
        twistAnim.setPlayMode(Animation.PlayMode.LOOP);
        


        frames.clear();
	    // 41 frames at 0.05 s, 2.05 s.
	    for(int x = 0; x<41; x++){
            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballBrush.getTexture(),x*128,0,128,128));
        }
        brushAnim = new Animation<TextureRegion>(0.05f,frames);
        brushAnim.setPlayMode(Animation.PlayMode.LOOP);
        


        frames.clear();
        // Column 0 twice, then columns 1 to 12: 14 frames, 1.4 s, played for SKELETON.
        for(i = 0; i<2; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballShockwave.getTexture(),0,0,128,128));
        }
        for(i = 1; i<13; i++){
	            frames.add(new TextureRegion(GameAssets.INSTANCE.fuzzies.ballShockwave.getTexture(),i*128,0,128,128));
        }
        skeletonAnim = new Animation<TextureRegion>(0.1f,frames);
        skeletonAnim.setPlayMode(Animation.PlayMode.LOOP);
		  
		reactTime = 0;
		// Each instance loads its own three textures; linear filtering smooths them when drawn at
		// sizes other than their pixel size.
		smileTexture = new Texture(Gdx.files.internal("images/face_smile.png"));
		rockTexture = new Texture(Gdx.files.internal("images/face_rock.png"));
		bubbleTexture = new Texture(Gdx.files.internal("images/cupcakes/bubble.png"));
		smileTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		rockTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		bubbleTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

	/**
	 * Ignored for a rock; otherwise the length comes from beginAction.
	 */
	public void setAnimation(FuzzyAnimation action) {
        if(this.isRock()) return;
        this.beginAction(action, false);
    }

	/**
	 * Ignored for a rock; time is in seconds and is counted down by real frame time, not by speed.
	 */
	public void play(FuzzyAnimation action, float time) {
        if(this.isRock()){
			return;
		}
		this.setAction(action, false, time);
    }

    /**
     * Public and without the rock check of setAnimation and play. stopAction runs first so
     * stateTime restarts at 0 and the new action begins on its first frame.
     */
    public void setAction(FuzzyAnimation action, boolean queued, float time) {
        this.stopAction();
        this.animating = true;
        this.currentAction = action;
        this.animTime = time;
        this.queued = queued;
    }

    /**
     * MathUtils.random(1, 4) includes both ends, so 4 falls into the default branch: 1 gives
     * IDLE4, 2 IDLE3, 3 IDLE2 and 4 IDLE, each once in four picks. The action lasts one run of its
     * animation, for example 6.7 s for IDLE.
     */
    public FuzzyAnimation pickIdleAction() {
        int pick = MathUtils.random(1, 4);
        FuzzyAnimation action;
        float duration;
        switch (pick) {
            default:
				action = FuzzyAnimation.IDLE;
				duration = this.idleAnim.getAnimationDuration();
				break;
            case 2:
				action = FuzzyAnimation.IDLE3;
				duration = this.idle3Anim.getAnimationDuration();
				break;
            case 3:
				action = FuzzyAnimation.IDLE2;
				// IDLE2 runs for three times its getAnimationDuration() value.
				duration = this.idle2Anim.getAnimationDuration() * 3.0f;
				break;
			case 1:
				action = FuzzyAnimation.IDLE4;
				duration = this.idle4Anim.getAnimationDuration();
				break;
        }
        // A rock or a feeding pet starts nothing and reports NONE, though the pick is still made.
        if (this.isRock() || isHungry()) {
            action = FuzzyAnimation.NONE;
        } else {
            this.setAction(action, false, duration);
        }
        return action;
    }

    /**
     * Leaves currentAction, animTime and queued untouched; the next updateAndDraw shows the face
     * loops in place of the action.
     */
    public void stopAction() {
        this.animating = false;
		stateTime = 0;
    }
	
	/**
	 * Builds a new rectangle on each call: the square of side size with its lower-left corner at
	 * posX, posY, the shape tested against targetRect during moves.
	 */
	public Rectangle getBodyRect()
	{
			return new Rectangle(posX,posY,size,size);
	}


	public int getColorIndex()
	{
		return colorIndex;
	}

	public float getX()
	{
		return posX;
	}

	public float getY()
	{
		return posY;
	}

	/**
	 * True once the pet has been fed since the count was last cleared; it stops pickIdleAction
	 * from starting anything.
	 */
	public boolean isHungry()
	{
		return feedCount > 0;
	}

	public boolean isRock()
	{
		return rock;
	}


	/**
	 * Turning reacting on makes updateAndDraw play reactAnim once in place of the normal body and
	 * face; reactTime is left as it is here.
	 */
	public void setAppearing(boolean appearing)
	{
		reacting = appearing;
	}
	public void setColorIndex(int color)
	{
		colorIndex = color;
	}

	/**
	 * Sets position and both sizes together, so pulses and reactions settle back to s. targetRect
	 * gets side s, but its position is set only when a move starts.
	 */
	public void place(float x,float y,float s)
	{
		posX = x;
		posY = y;
		size = s;
		baseSize = s;
		bodyCircle.set(x,y,s);
		targetRect.set(0,0,s,s);
	}

	/**
	 * setRemoving(true) starts the pop in updateAndDraw, which ends with removed set and size 0.
	 */
	public void setRemoving(boolean removing)
	{
        this.stopAction();
        // Any setRemoving call, true or false, stops the action and clears the feed count.
        setHungry(false);
		popping = removing;
	}

	// the fourth feed in a row stuns the pet and resets the count
	public void setHungry(boolean increase){
        // From 0, three calls with true give 3; the fourth reaches 4, makes the pet a rock with
        // colorIndex 7 and drops the count back to 0. A call with false resets the count to 0.
        feedCount = increase ? feedCount + 1 : 0;
        if(feedCount == 4) {
            setRock(true);
            setColorIndex(7);
            feedCount = 0;
        }
    }

	/**
	 * Targets one point without touching route. targetRect is shifted by a third of size, e.g.
	 * size 90 and target (100, 200) put it at (130, 230). On arrival routeIndex still advances as
	 * for a route, and the move ends once routeIndex reaches route.length.
	 */
	public void moveTo(float x, float y)
	{
			targetX = x;
			targetY = y;
			moving = true;
			targetRect.setPosition(targetX + size / 3, targetY + size / 3);
			GameUtils.state = GameUtils.State.MOVING;
	}
	

	/**
	 * Jumps the pet to the first point and aims at that same point, so with a positive size the
	 * overlap test passes on the next frame and the walk goes on to the second point. A one-point
	 * route ends right there with MOVE_END. An empty route leaves moving unchanged and only
	 * reports NO_ROUTE.
	 */
	public void setRoute(float[][] route)
	{
		routeIndex = 0;
		this.route = route;
		if(route.length > 0) {
			this.posX = route[0][0];
			this.posY = route[0][1];
			moveToRoutePoint();
			GameUtils.state = GameUtils.State.MOVING;
		} else {
			GameUtils.state = GameUtils.State.NO_ROUTE;
		}
	}

	public void setSpeed(int speed)
	{
			this.speed = speed;
	}

	public void setRock(boolean rock)
	{
		this.rock = rock;
	}
	
	/**
	 * Like setPulsing but ignored for a rock. Turning either off snaps size back to baseSize at
	 * once instead of easing down.
	 */
	public void setHighlighted(boolean pulsing) {
		if(!isRock()) {
			this.pulsing = pulsing;
			if (!pulsing) this.size = baseSize;
		}
	}

	public void setPulsing(boolean pulsing){
		this.pulsing = pulsing;
		if (!pulsing) this.size = baseSize;
	}

	/**
	 * Draws only while feedCount is positive. bubbleOffset is a tenth of size cut to a whole
	 * number first, e.g. size 96.8 gives 9.6; it enlarges the bubble and lowers it by half that
	 * amount. Without hasBubble the bubble is exactly baseSize square.
	 */
	public void drawBubble(SpriteBatch sb){
		if(feedCount > 0){
			float bubbleOffset = (int)size / 10f;
			if(!hasBubble) bubbleOffset = 0;
			// Column 8 puts the bubble one baseSize to the left instead of the right.
			sb.draw(bubbleTexture, posX + baseSize * (col == 8 ? -1 : 1), posY + baseSize / 2f - bubbleOffset / 2f, baseSize + bubbleOffset, baseSize + bubbleOffset, 0, 0, bubbleTexture.getWidth(), bubbleTexture.getHeight(), col == 8, false);
		}
	}

	/**
	 * Call once per frame while the batch is drawing. bodyOffsetX and bodyOffsetY are still 0
	 * during the movement, reaction and pop steps, because only the pulse step sets them.
	 */
	public void updateAndDraw(float delta, SpriteBatch sb, Drawable bodyDrawable)
    {
		float bodyOffsetX = 0, bodyOffsetY = 0;
		// Without a bubble, or while pulsing, the bob is dropped so the body sits at posY.
		if(!hasBubble || pulsing) bobOffset = 0;
		// Each axis steps by speed*delta on its own, e.g. 8 units per frame at speed 500 and delta
		// 0.016. Diagonal moves are faster, and a step can pass the target. Arrival is whatever
		// targetRect.overlaps reports for the body rect, not exact equality.
		if(moving){
			if(posX < targetX) posX += speed * delta;
			if(posY < targetY) posY += speed * delta;
			if(posX > targetX) posX -= speed * delta;
			if(posY > targetY) posY -= speed * delta;
			Rectangle bodyRect = getBodyRect();
			if(targetRect.overlaps(bodyRect))
			{
				routeIndex++;
				System.out.println("Move step: " + routeIndex);
				if(routeIndex < route.length) {
					moveToRoutePoint();
				}
				else
				{
					// At the last point the position snaps exactly onto the target, and the target
					// is cleared before MOVE_END is reported.
					posY = targetY;
					posX = targetX;
					targetX = targetY = 0;
					targetRect.setPosition(0,0);
					moving = false;
					GameUtils.state = GameUtils.State.MOVE_END;
				}
			}
			System.out.println("Moving...");
		}
		if(reacting)
		{
			float animDuration = reactAnim.getAnimationDuration();
			// reactTime advances at speed/300 times real time: at speed 500 and delta 0.016 that
			// is about 0.027 per frame. Reaching the reactAnim.getAnimationDuration() value wraps it to 0, and that 0
			// ends the reaction, so it runs through once. With speed or delta at 0 it stays 0 and
			// ends on the first frame.
			reactTime = reactTime >= animDuration ? 0 : reactTime + speed * delta / 300;

			if(reactTime == 0 || reactTime > animDuration)
			{
				reacting = false;
				size = baseSize;
				reactTime = 0;
			}
			TextureRegion kf = reactAnim.getKeyFrame(reactTime);
			// The body is drawn under the reaction frame. The frame is 1.5 times baseSize and
			// shifted back a quarter, so it is centred on the body square: with baseSize 100 it
			// covers from 25 below posX to 125 above it.
			bodyDrawable.draw(sb, posX - bodyOffsetX, posY - bodyOffsetY, size + bodyOffsetX, size + bodyOffsetY);
			sb.draw(kf.getTexture(), posX - baseSize / 4, posY - baseSize / 4, 0, 0, baseSize * 1.5f, baseSize * 1.5f, 1, 1, 0, kf.getRegionX(), kf.getRegionY(), kf.getRegionWidth(), kf.getRegionHeight(), false, false);
		}
		if(popping)
		{
			// A rock pops with shrinkAnim, 2.0 s of animation time or 1.2 s of real time at speed
			// 500; any other pet uses defaultAnim, 1.28 s or about 0.77 s of real time.
			float animDuration = (this.isRock() ? shrinkAnim : defaultAnim).getAnimationDuration();
			reactTime = reactTime >= animDuration ? 0 : reactTime + speed * delta / 300;
			if(reactTime == 0 || reactTime > animDuration)
			{
				// Finishing the pop marks the pet removed with size 0, clears the rock flag and
				// reports REMOVE_BALLS, so callers read the end of a pop from GameUtils.state.
				reactTime = 0;
				size = 0;
				popping = false;
				removed = true;
				if(this.isRock()) setRock(false);
				GameUtils.state = GameUtils.State.REMOVE_BALLS;
			}
			TextureRegion kf = (this.isRock() ? shrinkAnim : defaultAnim).getKeyFrame(reactTime);
			sb.draw(kf.getTexture(), posX - size / 4, posY - size / 4, 0, 0, size * 1.5f, size * 1.5f, 1, 1, 0,kf.getRegionX(), kf.getRegionY(), kf.getRegionWidth(), kf.getRegionHeight(), false, false);
		}

		if(pulsing){
			// Size grows at speed/200 per second until it passes baseSize plus 1/32, then shrinks
			// back to baseSize. At speed 500 and delta 0.016 that is 0.04 per frame, so a baseSize
			// of 96 takes about 75 frames to pass 99.
			size = scaleUp ?  size  - speed * delta / 200 : size  + speed * delta / 200;
			if(size > baseSize + baseSize / 32f) scaleUp = true;
			if(size < baseSize){
				size = baseSize;
				scaleUp = false;
			}
			// The offsets are twice the growth and widen every later body draw on both sides, e.g.
			// size 99 on baseSize 96 gives 6.
			bodyOffsetX = (size - baseSize) * 2;
			bodyOffsetY = (size - baseSize) * 2;
		}else{
			if(hasBubble){
				// The bob moves at speed/30 per second, about 0.27 per frame at speed 500 and
				// delta 0.016, and turns back above a sixth of size, 16 for size 96.
				bobOffset = scaleUp ? bobOffset - speed * delta / 30 : bobOffset + speed * delta / 30;
				if(bobOffset > size / 6f) scaleUp = true;
				if(bobOffset <= 0){
					bobOffset = 0;
					scaleUp = false;
				}
			}
		}

        // A removed, popping or reacting pet draws nothing further; the reaction step has already
        // drawn its own body.
        if(!removed && !popping && !reacting) {
            // Idle loops and feed faces show only when no action runs and the pet is not a rock.
            boolean showLoops = !animating && !this.isRock();

            bodyDrawable.draw(sb, posX - bodyOffsetX, posY - bodyOffsetY + bobOffset, size + bodyOffsetX * 2, size + bodyOffsetY * 2);

            if(showLoops){
                if(hasBubble || feedCount >= 0){
                    // Without feeds, bubble or pulse, the static smile is drawn. Otherwise, unless
                    // pulsing with no feeds, a loop chosen by feedCount plays: 1 happyAnim, 2
                    // smileAnim, 3 blinkAnim, and bounceAnim for a bubble with no feeds. Pulsing
                    // with no feeds shows the smile stretched by the full offsets.
                    if(feedCount == 0 && !hasBubble && !pulsing){
                        sb.draw(smileTexture, posX - bodyOffsetX - bodyOffsetX / 2f, posY + baseSize / 10f - bodyOffsetY / 2f, baseSize + bodyOffsetX * 2, baseSize + bodyOffsetY * 2);
                    }else if(!pulsing || feedCount != 0){
                        float animDuration = (feedCount == 1 ? happyAnim : feedCount == 2 ? smileAnim : feedCount == 3 ? blinkAnim : bounceAnim).getAnimationDuration();
                        // Here animTime runs forward at speed/300 and wraps to 0 at the loop's
                        // end. It cannot clash with the action countdown, because this branch runs
                        // only while animating is false.
                        animTime = animTime >= animDuration ? 0 : animTime + speed * delta / 300;
                        if(animTime == 0 || animTime > animDuration) animTime = 0;
                        TextureRegion kf = (feedCount == 1 ? happyAnim : feedCount == 2 ? smileAnim : feedCount == 3 ? blinkAnim : bounceAnim).getKeyFrame(animTime);
                        sb.draw(kf.getTexture(), posX - bodyOffsetX, posY - bodyOffsetY + bobOffset, 0, 0, size + bodyOffsetX * 2, size + bodyOffsetY * 2, 1, 1, 0,kf.getRegionX(), kf.getRegionY(), kf.getRegionWidth(), kf.getRegionHeight(), false, false);
                    }else{
                        sb.draw(smileTexture, posX - bodyOffsetX, posY + baseSize / 10f - bodyOffsetY, baseSize + bodyOffsetX * 2, baseSize + bodyOffsetY * 2);
                    }
                }
            }

            if(this.rock) {
                // The rock face sits over the body, raised by a tenth of baseSize, or a fifth
                // while feedCount is positive.
                sb.draw(rockTexture, posX - bodyOffsetX / 2f, posY + baseSize / 10f * (feedCount > 0 ? 2 : 1) - bodyOffsetY / 2f, baseSize + bodyOffsetX, baseSize + bodyOffsetY);
            }

            if (animating) {
                // animTime counts down in real seconds, unlike the speed-scaled timers above,
                // while stateTime counts up and picks the frame.
                animTime -= delta;
                stateTime += delta;
                Animation<TextureRegion> targetAnim;
                TextureRegion kf;
                float offsetX = bodyOffsetX;
                float offsetY = bodyOffsetY;
                switch (currentAction) {
                    case EAT: {
                        targetAnim = eatAnim;
                        kf = targetAnim.getKeyFrame(stateTime);
                        break;
                    }
                    case EAT_END: {
                        targetAnim = eatEndAnim;
                        kf = targetAnim.getKeyFrame(stateTime);
                        break;
                    }
                    case NOD: {
                        targetAnim = nodAnim;
                        kf = targetAnim.getKeyFrame(stateTime);
                        break;
                    }
                    case SKELETON: {
                        targetAnim = skeletonAnim;
                        kf = targetAnim.getKeyFrame(stateTime);
                        // SKELETON and TWIST are drawn larger than the body by a fifth of the
                        // truncated size on every side, e.g. 19.2 for size 96, in place of the
                        // pulse offsets.
                        offsetX = offsetY = (int) size / 5f;
                        break;
                    }
                    case BOUNCING: {
                        targetAnim = bounceAnim;
                        kf = targetAnim.getKeyFrame(stateTime);
                        break;
                    }
                    case SHAKING: {
                        targetAnim = shakeAnim;
                        kf = targetAnim.getKeyFrame(stateTime);
                        break;
                    }
                    case BRUSH: {
                        targetAnim = brushAnim;
                        kf = targetAnim.getKeyFrame(stateTime);
                        break;
                    }
                    case TWIST: {
                        targetAnim = twistAnim;
                        kf = targetAnim.getKeyFrame(stateTime);
                        offsetX = offsetY = (int) size / 5f;
                        break;
                    }
                    case IDLE2: {
                        targetAnim = idle2Anim;
                        kf = targetAnim.getKeyFrame(stateTime);
                        break;
                    }
                    case IDLE3: {
                        targetAnim = idle3Anim;
                        kf = targetAnim.getKeyFrame(stateTime);
                        break;
                    }
                    case IDLE4: {
                        targetAnim = idle4Anim;
                        kf = targetAnim.getKeyFrame(stateTime);
                        break;
                    }
                    case SAD: {
                        targetAnim = sadAnim;
                        kf = targetAnim.getKeyFrame(stateTime);
                        break;
                    }
					case CRY: {
						targetAnim = cryAnim;
						kf = targetAnim.getKeyFrame(stateTime);
						break;
					}
                    default: {
                        // Any action without its own case, IDLE among them, plays idleAnim.
                        targetAnim = idleAnim;
                        kf = targetAnim.getKeyFrame(stateTime);
                        break;
                    }
                }

                sb.draw(kf.getTexture(), posX - offsetX, posY - offsetY + bobOffset, 0, 0, size + offsetX * 2, size + offsetY * 2, 1, 1, 0, kf.getRegionX(), kf.getRegionY(), kf.getRegionWidth(), kf.getRegionHeight(), false, false);

                // NOD never ends on time; it runs until stopAction or another setAction. EAT does
                // not end either but hands over to EAT_END for eatEndAnim.getAnimationDuration().
                if (currentAction != FuzzyAnimation.NOD && animTime < 0) {
                    if (currentAction == FuzzyAnimation.EAT) {
                        // EAT_END gets the full eatEndAnim length, 0.75 s, and the stateTime reset
                        // below starts it on its first frame.
                        currentAction = FuzzyAnimation.EAT_END;
                        animTime = eatEndAnim.getAnimationDuration();
                    } else {
                        animating = false;
                        // When a queued action runs out, it starts the pop. setRemoving also clears
                        // feedCount.
                        if (queued) {
                            setRemoving(true);
                            queued = false;
                        }
                    }
                    // Resetting stateTime here makes EAT_END, or whatever action is set next,
                    // start from frame 0.
                    stateTime = 0;
                }
            }
        }

    }
	
    /**
     * Called by the pool when the pet is freed. It clears targets, flags, feeds, route, speed and
     * the rock flag, and keeps the animations and textures built in the constructor, so a pooled
     * pet is not loaded again. popping, queued, currentAction and posX, posY keep their values.
     */
    @Override
    public void reset() {
		removed = false;
		reacting = false;
		moving = false;
		pulsing = false;
        colorIndex = 0;
        feedCount = 0;
		routeIndex = 0;
        row = 0;
        col = 0;
		targetX = targetY = 0;
		reactTime = 0;
		bobOffset = 0;
		// size is not reset, so after a finished pop it is 0 and baseSize follows it. Call
		// place before reusing a pet taken from the pool.
		baseSize = size;
		route = new float[0][0];
        speed = 500;
        setRock(false);
        hasBubble = false;
        animating = false;
    }
}
