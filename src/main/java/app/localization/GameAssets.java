/*
 * Single shared holder that queues every atlas, music track and sound on a caller's AssetManager,
 * then wraps the loaded files into font, animation, sound and music holders. Calls must come in
 * order: queueAssets hands over the manager and queues files; the manager must then finish
 * loading; only then may createSkins run, since it reads the loaded atlas. dispose releases the
 * manager's assets and the fonts. Load failures are routed to the error method, which logs them.
 */
package app.localization;

import app.assets.AnimationAssets;
import app.assets.MusicAssets;
import app.assets.SoundAssets;
import app.assets.UiAtlases;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;
import java.util.Iterator;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Store all used game assets + load them. Single instance.
 */
public class GameAssets implements Disposable, AssetErrorListener {
    public final static String TAG = "GameAssets";
    /**
     * Created when the class loads; fonts, fuzzies, sounds and music stay null until createSkins
     * runs.
     */
    public static GameAssets INSTANCE = new GameAssets();
    /**
     * Stays null until queueAssets, so createSkins, dispose and getAssets all depend on that call
     * having run first.
     */
    private AssetManager assets;
    public UiAtlases fonts;
    /**
     * Fuzzies animation textures.
     */
    public AnimationAssets fuzzies;
    public SoundAssets sounds;
    public MusicAssets music;

    public void queueAssets(AssetManager assets) {
        this.assets = assets;

        // With a listener set, AssetManager reports a failed load to error() instead of throwing,
        // so loading continues; a later get of that file still fails.
        assets.setErrorListener(this);

        // load only queues the file; nothing is read until the manager is updated or told to
        // finish loading.
        assets.load("images/game.pack", TextureAtlas.class);

        //main menu stuff
        assets.load("images/mainmenu.pack", TextureAtlas.class);

        //main music
        assets.load("media/music/main_music.ogg", Music.class);

        assets.load("media/music/world_select.ogg", Music.class);
        assets.load("media/music/green_forest.ogg", Music.class);
        assets.load("media/music/autumn_leaf.ogg", Music.class);
        assets.load("media/music/nomadic_desert.ogg", Music.class);
        assets.load("media/music/infinity_kingdom.ogg", Music.class);

        //sounds
        assets.load("media/sounds/booster_select.ogg", Sound.class);
        assets.load("media/sounds/booster_unlock.ogg", Sound.class);
        assets.load("media/sounds/brush_booster.ogg", Sound.class);
        assets.load("media/sounds/button_click1.ogg", Sound.class);
        assets.load("media/sounds/button_click2.ogg", Sound.class);
        assets.load("media/sounds/collect_reward.ogg", Sound.class);
        assets.load("media/sounds/counting_coins.ogg", Sound.class);
        assets.load("media/sounds/destroyer_booster.ogg", Sound.class);
        assets.load("media/sounds/hungry_fuzzy_voice.ogg", Sound.class);
        assets.load("media/sounds/idle_eyes_close.ogg", Sound.class);
        assets.load("media/sounds/idle_voice.ogg", Sound.class);
        assets.load("media/sounds/idle_yes.ogg", Sound.class);
        assets.load("media/sounds/lose_sound.ogg", Sound.class);
        assets.load("media/sounds/open_new_content.ogg", Sound.class);
        assets.load("media/sounds/reward_appear.ogg", Sound.class);
        assets.load("media/sounds/rock_break.ogg", Sound.class);
        assets.load("media/sounds/tutorial_notification.ogg", Sound.class);
        assets.load("media/sounds/undo_booster.ogg", Sound.class);
        assets.load("media/sounds/win_sound.ogg", Sound.class);
        assets.load("media/sounds/move.ogg", Sound.class);
        assets.load("media/sounds/eat.ogg", Sound.class);
        assets.load("media/sounds/fuzzy_poof.ogg", Sound.class);
        assets.load("media/sounds/fuzzy_poof2.ogg", Sound.class);
        assets.load("media/sounds/rock_hmm.ogg", Sound.class);
        assets.load("media/sounds/fuzzy_selected.ogg", Sound.class);

    }

    @SuppressWarnings("unchecked")
    public void createSkins() {
        // AssetManager.get throws if the atlas has not finished loading, so this must run after
        // loading completes.
        final TextureAtlas atlas = assets.get("images/game.pack");
        //Set linear filter
        Iterator<Texture> iterator = atlas.getTextures().iterator();
        while (iterator.hasNext()) {
            Texture texture = iterator.next();
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        // UiAtlases is built without the manager, which is why dispose releases its fonts one by
        // one.
        fonts = new UiAtlases();
        // The animation holder reads frames from the game atlas, while the sound and music holders
        // are given the manager itself.
        fuzzies = new AnimationAssets(atlas);
        sounds = new SoundAssets(assets);
        music = new MusicAssets(assets);
    }

    @Override
    public void dispose() {

        // fonts is only created in createSkins, so calling dispose before it throws
        // NullPointerException after the manager has already been disposed.
        assets.dispose();

        // Disposing the manager unloads everything it loaded, including the atlases and audio the
        // holders point to; the fonts below are released separately.
        fonts.iconFont.dispose();
        fonts.labelFont.dispose();
        fonts.worldTitleFont.dispose();
        fonts.fluffyFont.dispose();
        fonts.panelFont.dispose();
        fonts.panelMiniFont.dispose();
        fonts.titleFont.dispose();
        fonts.blueButtonFont.dispose();
        fonts.goldenFont.dispose();
        fonts.panelInNormalFont.dispose();
        fonts.rewardTitleFont.dispose();
        fonts.bigNumberFont.dispose();
        fonts.levelNumberFont.dispose();
        fonts.levelNumberDisabledFont.dispose();
        fonts.shopItemDescFont.dispose();
        fonts.biggerFont.dispose();
        fonts.levelNameTitleFont.dispose();
        fonts.bigLabelFont.dispose();
        fonts.buyButtonFont.dispose();
        fonts.smallLabelFont.dispose();

    }

    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        // Logs through the application logger under TAG, passing the throwable so its stack trace
        // is printed.
        Gdx.app.error(TAG,
                "Couldn't load asset " + asset, throwable);
    }

    /**
     * Returns null until queueAssets has been called.
     */
    public AssetManager getAssets() {
        return assets;
    }
}
