package app.game;

import app.platform.AppContext;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.Disposable;

import g1.h_2;

import i1.g_2;
import i1.s_2;

import o0.n_2;

import app.localization.GameAssets;
import app.localization.Settings;

public class SplashScreen implements Screen {
    private final Game game;
    private final AppContext progress;

    private h_2 stage;
    /** What this screen makes for itself, released when it is left. */
    private final java.util.List<Disposable> owned = new java.util.ArrayList<>();

    public SplashScreen(final Game game, AppContext progress) {
        this.game = game;
        // Assets are queued in the constructor, before a() builds the stage.
        GameAssets.INSTANCE.queueAssets(new k0.e_2());
        this.progress = progress;
    }

    @Override
    public void resize(int width, int height) {
        stage.X().n(width, height, true);
    }

    @Override
    public void a() {
        Settings settings = Settings.INSTANCE;
        settings.load();

        float width = 480;
        // This uses the same 480-wide, aspect-scaled stage as the other screens, so the layout
        // matches across screens.
        float height = d1.g_2.a(width * settings.getHeight() / settings.getWidth());
        stage = own(new h_2(new m1.b_2(width, height)));
        stage.K();

        n_2 logoTex = own(new n_2("images/logo.jpg"));
        logoTex.I(n_2.b_2.Linear, n_2.b_2.Linear);
        g_2 logo = new g_2(logoTex);

        n_2 studioTex = own(new n_2("images/studio_logo.jpg"));
        studioTex.I(n_2.b_2.Linear, n_2.b_2.Linear);
        g_2 studioLogo = new g_2(studioTex);

        s_2 topTable = new s_2();
        topTable.i1().b1(true);
        topTable.d1(logo).b();
        topTable.x().d = 0f;
        topTable.k(h1.a_2.h(0.5f, h1.a_2.E(h1.a_2.i(0.5f), h1.a_2.h(1.4f, h1.a_2.k(0.5f)))));

        s_2 bottomTable = new s_2();
        bottomTable.i1().b1(true);
        bottomTable.d1(studioLogo).b();
        bottomTable.I1();
        bottomTable.x().d = 0f;
        // The Runnable is the last step of the bottom table's chain. It is the only way this
        // screen moves on to MainMenuScreen.
        bottomTable.k(h1.a_2.h(3.5f, h1.a_2.F(h1.a_2.i(0.5f), h1.a_2.h(1.4f, h1.a_2.k(0.5f)), h1.a_2.A(new Runnable() {
            @Override
            public void run() {
                GameAssets.INSTANCE.getAssets().finishLoading();
                GameAssets.INSTANCE.createSkins();
                game.setScreen(new MainMenuScreen(game, progress));
            }
        }))));

        stage.E(topTable);
        stage.E(bottomTable);
    }

    @Override
    public void render(float delta) {
        Gdx.g.glClearColor(0, 0, 0, 1);
        // GL_COLOR_BUFFER_BIT
        Gdx.g.glClear(16384);

        stage.i();
        stage.M();
    }

    private <T extends Disposable> T own(T resource) {
        owned.add(resource);
        return resource;
    }

    /** The splash is shown once: its resources go once this frame has drawn. */
    @Override
    public void e() {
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
}
