/*
 * Shows a two-logo intro on a black screen, then moves to MainMenuScreen with assets ready. The
 * constructor queues game assets on a new AssetManager. show() builds a stage where the game logo
 * fades in at 0.5 s and is gone by 2.9 s, and the studio logo fades in at 3.5 s and is gone by 5.9
 * s. The final action of the studio logo finishes loading, builds the skins and switches screens.
 * hide() then disposes the stage and both logo textures.
 */
package app.game;

import app.platform.AppContext;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Disposable;

import com.badlogic.gdx.scenes.scene2d.Stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.badlogic.gdx.graphics.Texture;

import app.localization.GameAssets;
import app.localization.Settings;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.FillViewport;

public class SplashScreen implements Screen {
    private final Game game;
    private final AppContext context;

    private Stage stage;
    /** What this screen makes for itself, released when it is left. */
    private final java.util.List<Disposable> owned = new java.util.ArrayList<>();

    public SplashScreen(final Game game, AppContext context) {
        this.game = game;
        // Assets are queued in the constructor, before show() builds the stage.
        GameAssets.INSTANCE.queueAssets(new AssetManager());
        this.context = context;
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        Settings settings = Settings.INSTANCE;
        settings.load();

        float width = 480;
        // Fixed virtual width of 480 with the device aspect ratio: a 720x1280 setting gives
        // ceil(853.33) = 854.
        float height = MathUtils.ceil(width * settings.getHeight() / settings.getWidth());
        stage = own(new Stage(new FillViewport(width, height)));
        stage.clear();

        Texture logoTex = own(new Texture("images/logo.jpg"));
        logoTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image logo = new Image(logoTex);

        Texture studioTex = own(new Texture("images/studio_logo.jpg"));
        studioTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image studioLogo = new Image(studioTex);

        Table topTable = new Table();
        topTable.center().setFillParent(true);
        topTable.add(logo).center();
        // Alpha 0 hides the logo during its 0.5 s delay, until fadeIn raises it.
        topTable.getColor().a = 0f;
        topTable.addAction(Actions.delay(0.5f, Actions.sequence(Actions.fadeIn(0.5f), Actions.delay(1.4f, Actions.fadeOut(0.5f)))));

        Table bottomTable = new Table();
        bottomTable.center().setFillParent(true);
        bottomTable.add(studioLogo).center();
        bottomTable.row();
        // Hidden until 3.5 s, after the game logo has faded out at 2.9 s.
        bottomTable.getColor().a = 0f;
        // The Runnable is the last step of the bottom table's chain. It is the only way this
        // screen moves on to MainMenuScreen.
        bottomTable.addAction(Actions.delay(3.5f, Actions.sequence(Actions.fadeIn(0.5f), Actions.delay(1.4f, Actions.fadeOut(0.5f)), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Blocks until every queued asset is loaded, so createSkins and the menu screen
                // run only with assets in place.
                GameAssets.INSTANCE.getAssets().finishLoading();
                GameAssets.INSTANCE.createSkins();
                game.setScreen(new MainMenuScreen(game, context));
            }
        }))));

        stage.addActor(topTable);
        stage.addActor(bottomTable);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // act() with no argument advances by the frame's delta time, which is what times the
        // fades.
        stage.act();
        stage.draw();
    }

    /**
     * Registers a resource for disposal in hide() and returns it, so it can wrap the constructor
     * call.
     */
    private <T extends Disposable> T own(T resource) {
        owned.add(resource);
        return resource;
    }

    /** The splash is shown once: its resources go once this frame has drawn. */
    @Override
    public void hide() {
        Gdx.app.postRunnable(() -> {
            for (Disposable resource : owned) resource.dispose();
        });
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {

    }

    /** What the screen made is released when it is hidden (see hide). */
    @Override
    public void dispose() {
    }
}
