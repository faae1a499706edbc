/*
 * Looks up a fixed set of animation regions in one texture atlas by name, once, when the object is
 * built. It keeps them in final fields so drawing code can reuse the same region objects without
 * repeating string lookups.
 */
package app.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class AnimationAssets {
    /**
     * Each region points into a texture the atlas owns, so these fields stay usable only while
     * that atlas has not been disposed.
     */
    public final TextureAtlas.AtlasRegion explodeAnim2;
    public final TextureAtlas.AtlasRegion explodeAnim;
    public final TextureAtlas.AtlasRegion butterflyAnim;
    public final TextureAtlas.AtlasRegion batAnim;
    public final TextureAtlas.AtlasRegion ballEatAnim;
    public final TextureAtlas.AtlasRegion ballYesAnim;
    public final TextureAtlas.AtlasRegion ballIdleAnim;
    public final TextureAtlas.AtlasRegion ballIdleCloseEyes;
    public final TextureAtlas.AtlasRegion ballIdleLeftRight;
    public final TextureAtlas.AtlasRegion ballIdleUpDown;
    public final TextureAtlas.AtlasRegion ballRockExplodeAnim;
    public final TextureAtlas.AtlasRegion ballHungry1Anim;
    public final TextureAtlas.AtlasRegion ballHungry2Anim;
    public final TextureAtlas.AtlasRegion ballHungry3Anim;
    public final TextureAtlas.AtlasRegion explodeAnim3;
    public final TextureAtlas.AtlasRegion ballShockwave;
    public final TextureAtlas.AtlasRegion ballBouncing;
    public final TextureAtlas.AtlasRegion ballShacking;
    public final TextureAtlas.AtlasRegion ballTwist;
    public final TextureAtlas.AtlasRegion ballBrush;
    public final TextureAtlas.AtlasRegion ballSad;
    public final TextureAtlas.AtlasRegion ballCry;
    public final TextureAtlas.AtlasRegion leafAnim;

    /**
     * findRegion returns null for a name the atlas does not contain, so a misspelt or missing
     * region leaves its field null here and fails only later, where it is drawn. When several
     * indexed regions share a name, only the first is kept.
     */
    public AnimationAssets(TextureAtlas atlas) {
        // Every lookup key is the field name in lower case; for example, ballIdleLeftRight becomes
        // ballidleleftright.
        explodeAnim2 = atlas.findRegion("explodeanim2");
        explodeAnim = atlas.findRegion("explodeanim");
        butterflyAnim = atlas.findRegion("butterflyanim");
        batAnim = atlas.findRegion("batanim");
        ballEatAnim = atlas.findRegion("balleatanim");
        ballYesAnim = atlas.findRegion("ballyesanim");
        ballIdleAnim = atlas.findRegion("ballidleanim");
        ballIdleCloseEyes = atlas.findRegion("ballidlecloseeyes");
        ballIdleLeftRight = atlas.findRegion("ballidleleftright");
        ballIdleUpDown = atlas.findRegion("ballidleupdown");
        ballRockExplodeAnim = atlas.findRegion("ballrockexplodeanim");
        ballHungry1Anim = atlas.findRegion("ballhungry1anim");
        ballHungry2Anim = atlas.findRegion("ballhungry2anim");
        ballHungry3Anim = atlas.findRegion("ballhungry3anim");
        explodeAnim3 = atlas.findRegion("explodeanim3");
        ballShockwave = atlas.findRegion("ballshockwave");
        ballBouncing = atlas.findRegion("ballbouncing");
        ballShacking = atlas.findRegion("ballshacking");
        ballTwist = atlas.findRegion("balltwist");
        ballBrush = atlas.findRegion("ballbrush");
        ballSad = atlas.findRegion("ballsad");
        ballCry = atlas.findRegion("ballcry");
        leafAnim = atlas.findRegion("leafanim");
    }
}
