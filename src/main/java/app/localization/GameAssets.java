package app.localization;

import app.assets.AnimationAssets;
import app.assets.MusicAssets;
import app.assets.SoundAssets;
import app.assets.UiAtlases;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;
import java.util.Iterator;

/**
 * Store all used game assets + load them. Single instance.
 */
public class GameAssets implements Disposable, k0.b_2 {
    public final static String TAG = "e6.b";
    /**
     * Shared instance; call queueAssets first, then createSkins once loading is done. createSkins,
     * dispose and getAssets all use the manager stored by queueAssets.
     */
    public static GameAssets INSTANCE = new GameAssets();
    private k0.e_2 assets;
    public UiAtlases uiAtlases;
    /**
     * Fuzzies animation textures.
     */
    public AnimationAssets fuzzies;
    public SoundAssets sounds;
    public MusicAssets particles;

    public void queueAssets(k0.e_2 assets) {
        // Stored before anything else so that createSkins, dispose and getAssets work on the same
        // manager passed in here.
        this.assets = assets;

        assets.X(this);

        // This path must match the one createSkins reads; renaming one without the other breaks
        // createSkins.
        assets.U("images/game.pack", p0.n_2.class);

        //main menu stuff
        assets.U("images/mainmenu.pack", p0.n_2.class);

        //main music
        assets.U("media/music/main_music.ogg", n0.c_2.class);

        assets.U("media/music/world_select.ogg", n0.c_2.class);
        assets.U("media/music/green_forest.ogg", n0.c_2.class);
        assets.U("media/music/autumn_leaf.ogg", n0.c_2.class);
        assets.U("media/music/nomadic_desert.ogg", n0.c_2.class);
        assets.U("media/music/infinity_kingdom.ogg", n0.c_2.class);

        //sounds
        assets.U("media/sounds/booster_select.ogg", n0.d_2.class);
        assets.U("media/sounds/booster_unlock.ogg", n0.d_2.class);
        assets.U("media/sounds/brush_booster.ogg", n0.d_2.class);
        assets.U("media/sounds/button_click1.ogg", n0.d_2.class);
        assets.U("media/sounds/button_click2.ogg", n0.d_2.class);
        assets.U("media/sounds/collect_reward.ogg", n0.d_2.class);
        assets.U("media/sounds/counting_coins.ogg", n0.d_2.class);
        assets.U("media/sounds/destroyer_booster.ogg", n0.d_2.class);
        assets.U("media/sounds/hungry_fuzzy_voice.ogg", n0.d_2.class);
        assets.U("media/sounds/idle_eyes_close.ogg", n0.d_2.class);
        assets.U("media/sounds/idle_voice.ogg", n0.d_2.class);
        assets.U("media/sounds/idle_yes.ogg", n0.d_2.class);
        assets.U("media/sounds/lose_sound.ogg", n0.d_2.class);
        assets.U("media/sounds/open_new_content.ogg", n0.d_2.class);
        assets.U("media/sounds/reward_appear.ogg", n0.d_2.class);
        assets.U("media/sounds/rock_break.ogg", n0.d_2.class);
        assets.U("media/sounds/tutorial_notification.ogg", n0.d_2.class);
        assets.U("media/sounds/undo_booster.ogg", n0.d_2.class);
        assets.U("media/sounds/win_sound.ogg", n0.d_2.class);
        assets.U("media/sounds/move.ogg", n0.d_2.class);
        assets.U("media/sounds/eat.ogg", n0.d_2.class);
        assets.U("media/sounds/fuzzy_poof.ogg", n0.d_2.class);
        assets.U("media/sounds/fuzzy_poof2.ogg", n0.d_2.class);
        assets.U("media/sounds/rock_hmm.ogg", n0.d_2.class);
        assets.U("media/sounds/fuzzy_selected.ogg", n0.d_2.class);

    }

    @SuppressWarnings("unchecked")
    public void createSkins() {
        // Needs queueAssets to have run first; otherwise assets is null and this throws
        // NullPointerException.
        final p0.n_2 atlas = assets.F("images/game.pack");
        //Set linear filter
        Iterator<o0.n_2> iterator = atlas.E().iterator();
        while (iterator.hasNext()) {
            o0.n_2 texture = iterator.next();
            texture.I(o0.n_2.b_2.Linear, o0.n_2.b_2.Linear);
        }
        uiAtlases = new UiAtlases();
        fuzzies = new AnimationAssets(atlas);
        sounds = new SoundAssets(assets);
        particles = new MusicAssets(assets);
    }

    @Override
    public void dispose() {

        // uiAtlases is only created in createSkins, so calling dispose before it throws
        // NullPointerException after the manager has already been disposed.
        assets.dispose();

        uiAtlases.firstAtlas.dispose();
        uiAtlases.secondAtlas.dispose();
        uiAtlases.fifteenthAtlas.dispose();
        uiAtlases.thirdAtlas.dispose();
        uiAtlases.fifthAtlas.dispose();
        uiAtlases.sixthAtlas.dispose();
        uiAtlases.eighthAtlas.dispose();
        uiAtlases.seventhAtlas.dispose();
        uiAtlases.tenthAtlas.dispose();
        uiAtlases.eleventhAtlas.dispose();
        uiAtlases.twelfthAtlas.dispose();
        uiAtlases.thirteenthAtlas.dispose();
        uiAtlases.fourteenthAtlas.dispose();
        uiAtlases.sixteenthAtlas.dispose();
        uiAtlases.seventeenthAtlas.dispose();
        uiAtlases.ninthAtlas.dispose();
        uiAtlases.eighteenthAtlas.dispose();
        uiAtlases.twentyFirstAtlas.dispose();
        uiAtlases.nineteenthAtlas.dispose();
        uiAtlases.twentiethAtlas.dispose();
        uiAtlases.twentySecondAtlas.dispose();

    }

    @Override
    public void i(k0.a_2 asset, Throwable throwable) {
        // Logs the failing asset and its cause under TAG.
        Gdx.app.error(TAG,
                "Couldn't load asset " + asset, throwable);
    }

    public k0.e_2 getAssets() {
        return assets;
    }
}
