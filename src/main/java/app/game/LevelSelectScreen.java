package app.game;

import app.platform.AppContext;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.g0_2;

import g1.f_2;
import g1.h_2;

import i1.g_2;
import i1.j_2;
import i1.o_2;
import i1.r_2;
import i1.s_2;

import j1.c_2;
import j1.d_2;

import o0.n_2;

import p0.m_2;

import app.localization.GameAssets;
import app.localization.GameData;
import app.localization.IndexListener;
import app.localization.Settings;
import app.localization.SkinBuilder;
import app.localization.SnapScrollPane;
import app.localization.Translations;

public class LevelSelectScreen implements Screen, IndexListener {
    private final Game game;
    private final int worldIndex;
    private final AppContext progress;

    private h_2 stage;

    private o_2 skin;
    private GameData data;
    private final Translations strings = Translations.instance;

    private i1.h_2 backButton;
    private n_2 background;
    private float backgroundX;
    private j_2 infoLabel;
    private m_2 batch;
    /** What this screen makes for itself, released when it is left. The skin shares the game's fonts and atlases, so it stays. */
    private final java.util.List<Disposable> owned = new java.util.ArrayList<>();

    LevelSelectScreen(Game game, int worldIndex, AppContext progress) {
        this.game = game;
        this.worldIndex = worldIndex;
        this.progress = progress;

        // Catching BACK keeps the Android back key from closing the app, so render can check it
        // each frame and return to MainScreen.
        Gdx.input.setCatchKey(Keys.BACK, true);
    }

    @Override
    public void resize(int width, int height) {
        stage.X().n(width, height, true);
    }

    @Override
    public void a() {
        data = GameData.INSTANCE;
        data.loadCurrentLevel();

        // A stored level of 0 is raised to 1 so that the first level of the world is always
        // unlocked.
        if(data.currentLevel == 0) data.currentLevel++;

        Settings settings = Settings.INSTANCE;
        settings.load();
        strings.setLanguage(settings.getLanguage());

        float width = 480;
        // The stage is 480 units wide, and its height follows the saved screen aspect ratio. For
        // example, a 1080 by 1920 setting gives 480 * 1920 / 1080 = 853.3 before the call.
        float height = d1.g_2.a(width * settings.getHeight() / settings.getWidth());

        stage = own(new h_2(new m1.b_2(width, height)));
        SkinBuilder skinBuilder = new SkinBuilder();
        skin = skinBuilder.createStyles();
        Gdx.input.setInputProcessor(stage);

        final SnapScrollPane scrollPane = new SnapScrollPane(this);
        scrollPane.C1(0.1f);
        scrollPane.setItemScale(30f);

        // Each world holds 30 levels, so the first number here is 1, 31, 61 or 91 for worlds 1 to
        // 4.
        int i = 1 + (worldIndex - 1) * 30;

        for (int p = 0; p < 2; p++) {
            s_2 paneTable = new s_2().A1(10);
            paneTable.n1().q(4f);

            for (int y = 0; y < 5; y++) {
                paneTable.I1();
                // Each pane takes up to 5 rows of 3 buttons, which is 15 levels per pane. The
                // second bound stops numbering at the world's last level.
                for (int x = 0; x < 3 && i <= worldIndex * 30; x++, i++) {
                    paneTable.d1(createLevelButton(i)).F(105f).l(105f);
                }
            }

            if (p == 0) {
                paneTable.E1(50f);
            }
            scrollPane.addItem(paneTable);
        }

        backButton = new i1.h_2(skin, "back_button");
        backButton.m(new c_2() {
            @Override
            public void b(c_2.a_2 event, g1.b_2 actor) {

                backButton.k(h1.a_2.E(h1.a_2.p(5, 5, 0.2f), h1.a_2.g(0.2f)));
                game.setScreen(new MainScreen(game, progress));
            }
        });

        String [] worldNames = {strings.get("greenForest"), strings.get("autumnLeaf"),
                                strings.get("nomadicDesert"), strings.get("springPicnic")};

        n_2 ribbonTex = own(new n_2("images/panels/ribbon_big.png"));
        ribbonTex.I(n_2.b_2.Linear, n_2.b_2.Linear);
        n_2 ribbonTitleTex = own(new n_2("images/translations/level_select_" + settings.getLanguage() + ".png"));
        ribbonTitleTex.I(n_2.b_2.Linear, n_2.b_2.Linear);
        g_2 ribbon = new g_2(ribbonTex);
        ribbon.K0(g0_2.j);
        g_2 ribbonTitle = new g_2(ribbonTitleTex);
        ribbonTitle.K0(g0_2.j);
        r_2 titleStack = new r_2();
        titleStack.c1(ribbon);
        titleStack.c1(ribbonTitle);

        s_2 topTable = new s_2();
        topTable.b1(true);
        topTable.i1().N1().A1(0);
        topTable.I1();
        topTable.d1(backButton).F(60f).l(60f).x(0).n();
        topTable.d1(titleStack).b().x(-10);
        topTable.c1().F(40f);

        infoLabel = new j_2("1 / 2", skin, "labelin");
        infoLabel.L0(1);
        s_2 bottomTable = new s_2();
        bottomTable.b1(true);
        bottomTable.i1().h1().A1(40);
        bottomTable.I1();
        bottomTable.d1(infoLabel).b();

        o_2 atlas = skin;
        g_2 panelBackground = new g_2(atlas.G("panel_full_one"));
        s_2 panelTable = new s_2();
        // The panel height is 90% of the stage height.
        panelTable.n1().q(20).F(456f).l(height * 90f / 100f);
        panelTable.I1().q(0);
        panelTable.d1(panelBackground);

        s_2 centerTable = new s_2();
        centerTable.I1().x(70);
        // worldNames has four entries, so worldIndex must be between 1 and 4. Any other value
        // throws ArrayIndexOutOfBoundsException.
        centerTable.d1(new j_2(worldNames[worldIndex - 1], skin, "worldTitleFont")).u(0);
        centerTable.I1().r(-10, 20, 20, 20).l(stage.T() / 4 * 3);
        centerTable.d1(scrollPane).f().i();

        r_2 rootStack = new r_2();
        rootStack.c1(panelTable);
        rootStack.c1(centerTable);
        rootStack.c1(topTable);
        rootStack.c1(bottomTable);

        s_2 rootTable = new s_2();
        rootTable.b1(true);
        rootTable.n1().q(0);
        rootTable.I1().j();
        rootTable.d1(rootStack);

        stage.E(rootTable);

        // Open the second page when the latest unlocked level is on it
        int currentWorld = data.currentLevel > 30 ?
                data.currentLevel - (worldIndex - 1) * 30 : data.currentLevel;
        // Example: with level 50 unlocked in world 2, currentWorld is 50 - 30 = 20, and 20 /
        // 15f = 1.33 is passed on.
        int scrolls = d1.g_2.a(currentWorld / 15f);

        // The label and scroll position are changed only here. Otherwise the screen starts at "1 /
        // 2".
        if(scrolls > 1) {
            infoLabel.P0("2 / 2");
            scrollPane.Z0();
            scrollPane.v1((scrolls * stage.Y()) + 40, 0, 0, 0);
        }

        background = own(new n_2(Gdx.files.internal("images/level_select_background.jpg")));
        background.I(n_2.b_2.Linear, n_2.b_2.Linear);
        batch = own(new m_2());
        backgroundX = 0f;
    }

    @Override
    public void render(float delta) {
        Gdx.g.glClearColor(0, 0, 0, 1);
        // GL_COLOR_BUFFER_BIT
        Gdx.g.glClear(16384);

        batch.v();
        batch.z(background, backgroundX, 0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.f();

        stage.z(Gdx.graphics.getDeltaTime());
        stage.M();

        // This works on Android only because BACK was caught in the constructor. ESCAPE gives
        // desktop the same exit.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            game.setScreen(new MainScreen(game, progress));
        }
    }

    /**
     * One listener is shared by every unlocked button, so it reads the level number from the event
     * rather than capturing it.
     */
    private final d_2 levelClickListener = new d_2() {
        @Override
        public void l(f_2 event, float x, float y) {
            // This text must be a plain decimal number. createLevelButton passes
            // Integer.toString(levelNum) to n0, and anything else makes parseInt throw
            // NumberFormatException.
            final int level = Integer.parseInt(event.c().A());

            // The music is stopped only when it is on.
            if (data.musicOn) {
                GameAssets.INSTANCE.particles.worldSelectMusic.stop();
            }

            // The switch to GameScreen runs inside the Runnable at the end of the action chain,
            // not at once.
            stage.D(h1.a_2.E(h1.a_2.k(0.4f), h1.a_2.A(new Runnable() {
                @Override
                public void run() {
                    game.setScreen(new GameScreen(game, worldIndex, level, progress));
                }
            })));
        }
    };

    private i1.a_2 createLevelButton(int levelNum) {
        i1.a_2 button = new i1.a_2(skin, "level_stone");

        // Only levels up to currentLevel get the listener. Locked buttons show the locked image
        // and do nothing when clicked.
        if (levelNum <= data.currentLevel) {
            j_2 label = new j_2(Integer.toString(levelNum), skin, "levelNumberFont");
            label.L0(1);
            button.M1(label).f().i();
            button.m(levelClickListener);
        } else {
            j_2 label = new j_2(Integer.toString(levelNum), skin, "levelNumberDisabledFont");
            label.L0(1);
            button.M1(new g_2(skin.G("level_stone_locked")), label).f().i();
        }

        button.n0(Integer.toString(levelNum));

        return button;

    }

    private <T extends Disposable> T own(T resource) {
        owned.add(resource);
        return resource;
    }

    /** Every exit makes a new screen, so this one is done: its resources go once this frame has drawn. */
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

    @Override
    public void onIndexChanged(int currentPaneIndex) {
        // Java evaluates this left to right, so the int sum comes first. Index 0 shows "1 / 2",
        // not "01 / 2".
        infoLabel.P0(currentPaneIndex + 1 + " / 2");
    }
}
