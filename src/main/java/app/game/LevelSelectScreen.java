/*
 * Builds the level picker for one world: 30 levels on two swipeable pages of 15 stone buttons,
 * with levels past the saved progress shown locked. show() loads the saved level and settings,
 * builds the stage and layout, and opens the second page when the saved level falls on it. The
 * scroll pane reports page changes back through onIndexChanged, which updates the page label.
 * Clicking an unlocked stone fades the stage and starts a GameScreen for that world and level. The
 * back button, BACK and Escape all return to MainScreen. Whatever own() registered is disposed
 * after hide().
 */
package app.game;

import app.platform.AppContext;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Scaling;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import app.localization.GameAssets;
import app.localization.GameData;
import app.localization.IndexListener;
import app.localization.Settings;
import app.localization.SkinBuilder;
import app.localization.SnapScrollPane;
import app.localization.Translations;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.viewport.FillViewport;

public class LevelSelectScreen implements Screen, IndexListener {
    private final Game game;
    /**
     * 1-based world number. World n holds levels (n-1)*30+1 to n*30, and worldIndex-1 indexes
     * worldNames, so only 1 to 4 are in range.
     */
    private final int worldIndex;
    private final AppContext gameHost;

    private Stage stage;

    private Skin skin;
    private GameData data;
    private final Translations strings = Translations.instance;

    private ImageButton backButton;
    private Texture background;
    private float backgroundX;
    private Label infoLabel;
    private SpriteBatch batch;
    /** What this screen makes for itself, released when it is left. The skin shares the game's fonts and atlases, so it stays. */
    private final java.util.List<Disposable> owned = new java.util.ArrayList<>();

    LevelSelectScreen(Game game, int worldIndex, AppContext gameHost) {
        this.game = game;
        this.worldIndex = worldIndex;
        this.gameHost = gameHost;

        // Catching BACK keeps Android from handling the key itself, so render can turn it into a
        // return to MainScreen.
        Gdx.input.setCatchKey(Keys.BACK, true);
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera on the 480-wide virtual area after each resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        data = GameData.INSTANCE;
        data.loadCurrentLevel();

        // createLevelButton unlocks every level up to currentLevel, so raising a saved 0 to 1
        // keeps level 1 playable.
        if(data.currentLevel == 0) data.currentLevel++;

        Settings settings = Settings.INSTANCE;
        settings.load();
        strings.setLanguage(settings.getLanguage());

        float width = 480;
        // Keeps the device aspect ratio at a fixed virtual width of 480: a 1080x1920 setting gives
        // ceil(853.33) = 854.
        float height = MathUtils.ceil(width * settings.getHeight() / settings.getWidth());

        stage = own(new Stage(new FillViewport(width, height)));
        SkinBuilder skinBuilder = new SkinBuilder();
        skin = skinBuilder.createStyles();
        Gdx.input.setInputProcessor(stage);

        // The screen is handed to the pane as its listener, and its onIndexChanged keeps the page
        // label in step with swipes.
        final SnapScrollPane scrollPane = new SnapScrollPane(this);
        scrollPane.setFlingTime(0.1f);
        scrollPane.setItemSpacing(30f);

        // First level of this world, so world 2 starts at 31. levelNum keeps counting across both
        // panes.
        int levelNum = 1 + (worldIndex - 1) * 30;

        for (int pane = 0; pane < 2; pane++) {
            Table paneTable = new Table().pad(10);
            paneTable.defaults().pad(4f);

            for (int row = 0; row < 5; row++) {
                paneTable.row();
                // Each pane has 5 rows of 3, so two panes hold exactly 30. The bound on levelNum
                // stops adding buttons once the world's last level is placed.
                for (int column = 0; column < 3 && levelNum <= worldIndex * 30; column++, levelNum++) {
                    paneTable.add(createLevelButton(levelNum)).width(105f).height(105f);
                }
            }

            if (pane == 0) {
                paneTable.padLeft(50f);
            }
            scrollPane.addItem(paneTable);
        }

        backButton = new ImageButton(skin, "back_button");
        backButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {

                backButton.addAction(Actions.sequence(Actions.moveBy(5, 5, 0.2f), Actions.delay(0.2f)));
                game.setScreen(new MainScreen(game, gameHost));
            }
        });

        // Indexed by worldIndex - 1, so this order decides each world's title; a worldIndex above
        // 4 throws ArrayIndexOutOfBoundsException.
        String [] worldNames = {strings.get("greenForest"), strings.get("autumnLeaf"),
                                strings.get("nomadicDesert"), strings.get("springPicnic")};

        Texture ribbonTex = own(new Texture("images/panels/ribbon_big.png"));
        ribbonTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The title art is picked by language code, so each language setting needs a matching
        // image under images/translations.
        Texture ribbonTitleTex = own(new Texture("images/translations/level_select_" + settings.getLanguage() + ".png"));
        ribbonTitleTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image ribbon = new Image(ribbonTex);
        // Scaling.none keeps both images at texture size, so the title lies over the ribbon
        // unscaled.
        ribbon.setScaling(Scaling.none);
        Image ribbonTitle = new Image(ribbonTitleTex);
        ribbonTitle.setScaling(Scaling.none);
        Stack titleStack = new Stack();
        titleStack.add(ribbon);
        titleStack.add(ribbonTitle);

        Table topTable = new Table();
        topTable.setFillParent(true);
        topTable.center().top().pad(0);
        topTable.row();
        topTable.add(backButton).width(60f).height(60f).padTop(0).left();
        topTable.add(titleStack).center().padTop(-10);
        topTable.add().width(40f);

        // Starts on page 1; the page jump below and onIndexChanged overwrite it.
        infoLabel = new Label("1 / 2", skin, "labelin");
        infoLabel.setAlignment(Align.center);
        Table bottomTable = new Table();
        bottomTable.setFillParent(true);
        bottomTable.center().bottom().pad(40);
        bottomTable.row();
        bottomTable.add(infoLabel).center();

        Image panelBackground = new Image(skin.getDrawable("panel_full_one"));
        Table panelTable = new Table();
        // The panel is 90 percent of the virtual height, e.g. 768.6 when the height is 854.
        panelTable.defaults().pad(20).width(456f).height(height * 90f / 100f);
        panelTable.row().pad(0);
        panelTable.add(panelBackground);

        Table centerTable = new Table();
        centerTable.row().padTop(70);
        centerTable.add(new Label(worldNames[worldIndex - 1], skin, "worldTitleFont")).padBottom(0);
        // The scroll area gets three quarters of the stage's virtual height, read from the
        // viewport set up above.
        centerTable.row().pad(-10, 20, 20, 20).height(stage.getHeight() / 4 * 3);
        centerTable.add(scrollPane).expand().fill();

        // A Stack draws children in add order, so the panel lies behind and the top and bottom
        // bars lie over everything.
        Stack rootStack = new Stack();
        rootStack.add(panelTable);
        rootStack.add(centerTable);
        rootStack.add(topTable);
        rootStack.add(bottomTable);

        Table rootTable = new Table();
        rootTable.setFillParent(true);
        rootTable.defaults().pad(0);
        rootTable.row().fillX();
        rootTable.add(rootStack);

        stage.addActor(rootTable);

        // Open the second page when the latest unlocked level is on it
        int levelInWorld = data.currentLevel > 30 ?
                data.currentLevel - (worldIndex - 1) * 30 : data.currentLevel;
        // Example: with level 50 unlocked in world 2, levelInWorld is 50 - 30 = 20, and 20 /
        // 15f = 1.33 is passed on.
        int page = MathUtils.ceil(levelInWorld / 15f);

        if(page > 1) {
            infoLabel.setText("2 / 2");
            // Lays the pane out first so its content is sized before scrollTo is asked to reach an
            // offset inside it.
            scrollPane.layout();
            // For page 2 with a width of 480, this targets x = 2 * 480 + 40 = 1000.
            scrollPane.scrollTo((page * stage.getWidth()) + 40, 0, 0, 0);
        }

        background = own(new Texture(Gdx.files.internal("images/level_select_background.jpg")));
        background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        batch = own(new SpriteBatch());
        // render draws the background from this x; nothing here changes it from 0.
        backgroundX = 0f;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();
        // Drawn at real window size with the batch's own projection, before stage.draw(), so the
        // UI appears on top.
        batch.draw(background, backgroundX, 0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.end();

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        // BACK only reaches this check because the constructor catches it.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            game.setScreen(new MainScreen(game, gameHost));
        }
    }

    /**
     * One listener is shared by every unlocked stone, which it tells apart by the actor's name.
     */
    private final ClickListener levelClickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // This text must be a plain decimal number. createLevelButton passes
            // Integer.toString(levelNum) to setName, and anything else makes parseInt throw
            // NumberFormatException.
            final int level = Integer.parseInt(event.getListenerActor().getName());

            // The world music is stopped only when the saved data has music on.
            if (data.musicOn) {
                GameAssets.INSTANCE.music.worldSelectMusic.stop();
            }

            // The new GameScreen is created only once the 0.4 s fade has finished.
            stage.addAction(Actions.sequence(Actions.fadeOut(0.4f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    game.setScreen(new GameScreen(game, worldIndex, level, gameHost));
                }
            })));
        }
    };

    private Button createLevelButton(int levelNum) {
        Button button = new Button(skin, "level_stone");

        // Only stones up to the saved level get the click listener, so locked stones do nothing
        // when pressed.
        if (levelNum <= data.currentLevel) {
            Label label = new Label(Integer.toString(levelNum), skin, "levelNumberFont");
            label.setAlignment(Align.center);
            button.stack(label).expand().fill();
            button.addListener(levelClickListener);
        } else {
            Label label = new Label(Integer.toString(levelNum), skin, "levelNumberDisabledFont");
            label.setAlignment(Align.center);
            button.stack(new Image(skin.getDrawable("level_stone_locked")), label).expand().fill();
        }

        button.setName(Integer.toString(levelNum));

        return button;

    }

    /**
     * Registers a resource for disposal in hide() and returns it, so creating and registering fit
     * in one expression.
     */
    private <T extends Disposable> T own(T resource) {
        owned.add(resource);
        return resource;
    }

    /** Every exit makes a new screen, so this one is done: its resources go once this frame has drawn. */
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

    @Override
    public void onIndexChanged(int currentPaneIndex) {
        // Left-to-right evaluation adds the ints before concatenating, so the 0-based index 1
        // shows "2 / 2", not "11 / 2".
        infoLabel.setText(currentPaneIndex + 1 + " / 2");
    }
}
