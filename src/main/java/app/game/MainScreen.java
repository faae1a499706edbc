package app.game;

import app.platform.AppContext;

import app.localization.Achievement;
import app.localization.BoosterType;
import app.localization.GameAssets;
import app.localization.GameData;
import app.localization.GameUtils;
import app.localization.RewardDialog;
import app.localization.Settings;
import app.localization.SkinBuilder;
import app.localization.Translations;

import app.pet.SparkleEmitter;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Scaling;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen for picking a world, with header balances, a timed free reward, and hidden shop and
 * achievement panels. The UI is built in initUi, which a() calls, not in the constructors, so
 * stage, skin, gameData and the widgets stay null until then.
 */
public class MainScreen implements Screen {

    private final Translations strings;
    Stage stage;
    private Preferences preferences;
    private String languageCode;
    private ProgressBar progressBar;
    private Label progressLabel;
    private ImageButton shopButton;
    private ImageButton rewardButton;
    private ImageButton achievementButton;
    private TextButton freeCoinsButton;
    private Table smallStar, bigStar;
    private com.badlogic.gdx.scenes.scene2d.ui.Skin skin;
    private Texture worldTexture;
    private SpriteBatch batch;
    private float backgroundY;
    private SparkleEmitter particles;
    private Window shopPanel, achievementPanel;
    private Label coinsLabel, diamondsLabel, cupcakesLabel;
    private Label shopCoinsLabel, shopDiamondsLabel, shopCupcakesLabel;
    private Label timerLabel;
    private RewardDialog rewardDialog;
    private TimerTask countdownTask;
    private Label.LabelStyle ruLabelStyle, enLabelStyle;
    final Game game;
    GameData gameData;
    private boolean showIntro = false;
    /**
     * One Timer per screen instance drives the countdown. It is cancelled when the screen is left,
     * and a cancelled java.util.Timer accepts no further tasks.
     */
    final Timer timer = new Timer();
    /** Polls for the rewarded ad's result; made only when the free-coins button is wired. */
    private Timer rewardTimer;
    /** What this screen makes for itself, released when it is left. The skin shares the game's fonts and atlases, so it stays. */
    private final List<Disposable> owned = new ArrayList<>();
    final AppContext gameHost;

    /**
     * Catching BACK keeps the Android back key from closing the app, so render can handle it
     * instead.
     */
    MainScreen(Game newGame, AppContext newHost){
        strings = Translations.instance;
        game = newGame;
        gameHost = newHost;
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    /**
     * showIntro true opens the shop panel as soon as the UI is built.
     */
    MainScreen(Game newGame, AppContext newHost, boolean showIntro){
        strings = Translations.instance;
        game = newGame;
        gameHost = newHost;
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        this.showIntro = showIntro;
    }

    /**
     * Must run after the progress widgets, achievementButton and smallStar exist.
     * countCompletedAchievements runs first because it also refreshes achievementCounter, which
     * picks the button style and the star switch below. The "/30" text assumes thirty
     * achievements, matching the progress bar's 0 to 30 range.
     */
    private void updateProgress() {
        int count = countCompletedAchievements();
        progressLabel.P0(count + "/30");
        progressBar.V0(count);
        achievementButton.X1(skin.F(
                gameData.achievementCounter>0? "achievement_info_button":"achievement_button",
                ImageButton.ImageButtonStyle.class));
        smallStar.w0(gameData.achievementCounter>0);
    }

    /**
     * One row per achievement, built once with the panel. Later changes reach the rows only
     * through the collect listener and updateProgress.
     */
    private Table buildAchievementList() {
        Table achievementsTable = new Table();
        achievementsTable.A1(0);
        achievementsTable.n1().q(0);
        List<Achievement> achievements = gameData.getAchievementList();
        for (int i = 0; i < achievements.size(); i++) {
            final Achievement ach = achievements.get(i);
            Table row = new Table();
            row.n1().q(2).l(68);
            row.g1(skin.G(ach.completed == 0 ? "scroll_row_disabled" : "scroll_row_enabled"));
            final Label name = new Label((strings.format("achievement-"+ach.id,ach.progress)), skin,"labelPanelInNormal");
            name.R0(true);
            name.L0(8);
            name.x0(288);
            name.m0(name.d());
            Table diamond = new Table();
            diamond.n1().q(0);
            diamond.I1().b();
            // Collected achievements get only the "submit" image, with no reward text or button.
            if (ach.collected == 0) {
                final TextButton collect = new TextButton(strings.get("collect"), skin, "collect_button");
                diamond.d1(new Image(skin.G("diamond_mini")));
                diamond.d1(new Label(ach.reward+"", skin,"labelPanelInNormal")).n();
                diamond.I1();
                diamond.d1(collect).F(70).l(28).d(2).w(5).u(2);

                // Uncompleted achievements get a button with no listener, so nothing can be
                // collected early.
                if (ach.completed == 0) {
                    collect.W1(true);
                } else {
                    // Credits the diamonds, marks the achievement collected and saves both.
                    // updateProgress then recounts achievementCounter from the saved flags, so the
                    // decrement here only holds until that recount.
                    collect.m(new ChangeListener() {
                        @Override
                        public void changed(ChangeEvent event, Actor actor) {
                            Dialog rewardDialog = new Dialog(strings.get("reward"), skin);
                            rewardDialog.n1().q(5);
                            rewardDialog.Q1().J1(skin.G("cupcake_shop_button"));
                            rewardDialog.Q1().i1();
                            rewardDialog.P1().L0(1);
                            rewardDialog.T1(true);
                            Label diamonds = new Label(ach.reward + " " + strings.get("diamonds"), skin, "labelin");
                            diamonds.L0(1);
                            rewardDialog.f2(diamonds).G1(60);
                            rewardDialog.W1(new ImageButton(skin, "submit_button"));
                            rewardDialog.d2(stage);
                            gameData.diamonds += ach.reward;
                            gameData.saveCurrency();
                            diamondsLabel.Q0(gameData.diamonds);
                            collect.W1(true);
                            ach.collected = 1;
                            gameData.updateAchievement(ach);
                            gameData.achievementCounter--;
                            gameData.saveAchievementCounter();
                            updateProgress();
                        }
                    });
                }
            } else {
                diamond.d1(new Image(skin.G("submit"))).F(45).l(45).w(5);
            }
            row.I1().l(name.z() > 30 ? 90 : 60).j().n();
            row.d1(name).g().j().v(15);
            row.d1(diamond);
            achievementsTable.I1().g().j();
            achievementsTable.d1(row).u(8).n().j().g().z();
        }
        return achievementsTable;
    }

    // Also recounts the achievements whose reward has not been collected yet.
    private int countCompletedAchievements() {
        // Only completed == 1 counts; any other value is treated as not completed. The counter is
        // rebuilt from the flags on every call and saved, so it cannot drift from the list.
        gameData.achievementCounter = 0;
        int count = 0;
        for (Achievement ach : gameData.getAchievementList()) {
            if (ach.completed == 1) {
                if (ach.collected == 0) gameData.achievementCounter++;
                count++;
            }
        }
        gameData.saveAchievementCounter();
        return count;
    }

    private Table buildComingSoonPanel(){
        Table comingSoonTable = new Table();
        final Texture coming = own(new Texture(Gdx.files.internal("images/coming_soon2.png")));
        coming.I(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image image = new Image(coming);
        Label commingSoon = new Label(strings.get("comingSoon"),ruLabelStyle);
        commingSoon.L0(1);
        comingSoonTable.J1(image.H0());
        comingSoonTable.d1(commingSoon);
        return comingSoonTable;
    }

    /**
     * The infinity card unlocks once currentLevel reaches GameUtils.colorCount. Only then does it
     * get a click listener that starts GameScreen.
     */
    private Table buildInfinityCard(){
        // "infinityLevel" must contain at least one space. The first word becomes the title, the
        // second the subtitle, and anything after is dropped. With no space, worldTitle[1] throws.
        String[] worldTitle = strings.get("infinityLevel").split(" ");
        final Label title = new Label(worldTitle[0], skin, "labelin");
        title.L0(1);
        final Label subTitle;
        // Russian subtitles use the big label style; every other language uses the small one.
        if(strings.getLanguage().equals("ru")) {
            subTitle = new Label(worldTitle[1], ruLabelStyle);
        }else {
            subTitle = new Label(worldTitle[1], enLabelStyle);
        }
        subTitle.L0(1);

        Table infoTable = new Table();

        final Texture score = own(new Texture(Gdx.files.internal("images/score_back.png")));
        score.I(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        final Image scoreBack = new Image(score);

        final Texture infinity_lock = own(new Texture(Gdx.files.internal("images/lock.png")));
        infinity_lock.I(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image lockImage = new Image(infinity_lock);
        lockImage.K0(Scaling.b);
        Stack scoreStack = new Stack();
        final Table rowSore = new Table();
        rowSore.I1().b().l(20);
        rowSore.d1(new Label(strings.get("highScore"),skin, "labelin"));
        rowSore.I1().b().l(25);
        rowSore.d1(new Label(gameData.bestScore+"", skin, "labelin"));
        scoreStack.c1(scoreBack);

        scoreStack.c1(rowSore);
        Table completionTable = new Table();
        completionTable.n1().f().i();
        completionTable.I1().l(25);
        completionTable.d1(title).x(0);
        completionTable.I1().l(25);
        completionTable.d1(subTitle).x(0);
        completionTable.I1().l(126);
        // Unlocked cards show a blank label where locked ones show the lock.
        completionTable.d1(gameData.currentLevel>=GameUtils.colorCount?new Label(" ", skin,"labelin"):
                lockImage).x(0);
        completionTable.I1().l(50).w(10).v(10);
        completionTable.d1(scoreStack);

        Texture world_image = own(new Texture(Gdx.files.internal(
                gameData.currentLevel>=GameUtils.colorCount?"images/infinity/thumbnail.png":
                "images/infinity/thumbnail_disabled.png")));
        world_image.I(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image worldImage = new Image(world_image);
        infoTable.J1(worldImage.H0());
        infoTable.d1(completionTable);
        infoTable.n0(Integer.toString(0));
        if(gameData.currentLevel>=GameUtils.colorCount) {
            infoTable.m(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    stage.D(Actions.E(Actions.k(0.4f), Actions.A(new Runnable() {
                        @Override
                        public void run() {
                            // The countdown timer is cancelled before leaving, so its task stops
                            // updating this screen's labels.
                            timer.cancel();
                            if (gameData.musicOn) GameAssets.INSTANCE.particles.worldSelectMusic.stop();
                            game.setScreen(new GameScreen(game, gameHost));
                        }
                    })));
                }
            });
        }
        return infoTable;
    }

    /**
     * world is 1-based, 1 to 4, indexing the four-entry arrays below; any other value throws.
     */
    private Table buildWorldCard(final int world) {
        String[] worldName = {strings.get("greenLabel"), strings.get("autumnLabel"), strings.get("nomadicLabel"), strings.get("springLabel")};
        String[] worldTitle = {strings.get("forestLabel"),strings.get("leafLabel"), strings.get("desertLabel"), strings.get("picnicLabel")};
        String[] worldImages = {"images/green_forest/thumbnail.png","images/autumn_leaf/thumbnail.png",
                "images/nomadic_desert/thumbnail.png","images/spring_picnic/thumbnail.png"};
        String[] worldDisabledImages = {"images/green_forest/thumbnail_disabled.png","images/autumn_leaf/thumbnail_disabled.png",
                "images/nomadic_desert/thumbnail_disabled.png","images/spring_picnic/thumbnail_disabled.png"};
        // Each world spans 30 levels. World n unlocks once currentLevel exceeds (n - 1) * 30, so
        // level 1 opens world 1 and level 31 opens world 2.
        int level = gameData.currentLevel;
        final Label title = new Label(worldName[world - 1], ruLabelStyle);
        title.L0(1);
        final Label subTitle;
        if(strings.getLanguage().equals("ru")) {
            subTitle = new Label(worldTitle[world - 1], ruLabelStyle);
        }else {
            subTitle = new Label(worldTitle[world - 1], enLabelStyle);
        }
        subTitle.L0(1);

        Table infoTable = new Table();
        final Texture _lock = own(new Texture(Gdx.files.internal("images/lock.png")));
        _lock.I(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image lockImage = new Image(_lock);
        lockImage.K0(Scaling.b);

        StringBuilder levels = new StringBuilder();
        if ((world - 1) * 30 < level) {
            infoTable.m(new LevelButtonListener(this, world));
            // Progress within the world: at level 45, world 2 reads "15 / 30" and world 1 reads
            // "30 / 30". At level 60, world 2 reads "30 / 30" and world 3 is still locked.
            levels.append(level < (world) * 30 ? level % 30 : 30).append(" / " + 30);
        }else{
            // Locked worlds show a blank space instead of a count.
            levels.append(" ");
        }
        final Texture score = own(new Texture(Gdx.files.internal("images/score_back.png")));
        score.I(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        final Image scoreBack = new Image(score);
        Stack scoreStack = new Stack();
        final Table rowSore = new Table();
        rowSore.I1().b().l(35);
        final Label score_label = new Label(levels.toString(), skin, "labelin");
        rowSore.d1(score_label);
        rowSore.c1();
        scoreStack.c1(scoreBack);
        scoreStack.c1(rowSore);
        Table completionTable = new Table();
        completionTable.n1().f().i();
        completionTable.I1().l(30);
        completionTable.d1(title).x(0);
        completionTable.I1().l(40);
        completionTable.d1(subTitle).x(-5);
        completionTable.I1().l(106);
        completionTable.d1((world - 1) * 30 < level ?
                        new Label(" ", skin, "labelin") : lockImage).x(0);
        completionTable.I1().l(40).w(30).v(30).x(10);
        completionTable.d1(scoreStack);
        Texture world_image = own(new Texture(Gdx.files.internal(
                (world - 1) * 30 < level ?
                        worldImages[world - 1] : worldDisabledImages[world - 1])));
        world_image.I(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image worldImage = new Image(world_image);
        infoTable.J1(worldImage.H0());
        infoTable.d1(completionTable);
        return infoTable;
    }

    /**
     * Order matters here. gameData and settings load before any label uses their values.
     * languageCode is set before the shop and achievement panels load their translated ribbon
     * images. Both label styles exist before the carousel cards are built.
     */
    private void initUi() {
        preferences = Gdx.app.getPreferences("adprefs");
        gameData = GameData.INSTANCE;
        gameData.loadCurrentLevel();
        gameData.loadCoinsAndDiamonds();
        gameData.loadBoosters();
        gameData.loadBestScore();
        gameData.loadRewardData();
        gameData.loadAchievements();
        gameData.loadAchievementCounter();
        gameData.loadGameStats();
        gameData.loadSoundSettings();
        gameData.loadPlayerName();
        // A fresh save has currentLevel 0. Raising it to 1 keeps world 1 unlocked under the (world
        // - 1) * 30 < level rule.
        if (gameData.currentLevel == 0) gameData.currentLevel++;
        Settings settings = Settings.INSTANCE;
        settings.load();
        languageCode = settings.getLanguage();
        strings.setLanguage(settings.getLanguage());
        // The stage world is 480 units wide, and its height follows the stored screen ratio: 1080
        // by 1920 gives about 853.
        float h = MathUtils.a(settings.getHeight() * 480f / settings.getWidth());
        stage = own(new Stage(new m1.a_2(480, h)));
        SkinBuilder skinBuilder = new SkinBuilder();
        skin = skinBuilder.createStyles();
        Gdx.input.setInputProcessor(stage);
        // The dialog's submit button only hides it; rewards are credited before it is shown.
        rewardDialog = new RewardDialog(stage, skin);
        rewardDialog.setOpened(true);
        rewardDialog.submitButton.m(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                rewardDialog.hide();
            }
        });

        // Header and shop keep separate labels for the same three balances.
        coinsLabel = new Label(gameData.coins + "", skin, "labelin");
        diamondsLabel = new Label(gameData.diamonds + "", skin, "labelin");
        cupcakesLabel = new Label(gameData.cupcakes + "", skin, "labelin");
        shopCoinsLabel = new Label(gameData.coins + "", skin, "labelin");
        shopDiamondsLabel = new Label(gameData.diamonds + "", skin, "labelin");
        shopCupcakesLabel = new Label(gameData.cupcakes + "", skin, "labelin");

        timerLabel = new Label("", skin, "labelin");
        coinsLabel.L0(1);
        diamondsLabel.L0(1);
        cupcakesLabel.L0(1);
        timerLabel.L0(1);

        ruLabelStyle = skinBuilder.createBigLabelStyle();
        enLabelStyle = skinBuilder.createSmallLabelStyle();

        final Table root = new Table();
        root.n1().q(0);

        stage.E(root);
        stage.E(buildShopPanel());
        stage.E(buildAchievementPanel());
        stage.E(rewardDialog.getRootGroup());
        root.b1(true);
        ImageButton backButton = new ImageButton(skin, "back_button");
        backButton.m(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.setScreen(new MainMenuScreen(game, gameHost));
                if (gameData.musicOn) GameAssets.INSTANCE.particles.worldSelectMusic.stop();
            }
        });
        shopButton = new ImageButton(skin, "shop_button");
        shopButton.m(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Action blink = Actions.E(
                        Actions.p(0f, -1f, 0.02f),
                        Actions.p(0f, 1f, 0.02f));
                shopButton.k(blink);
                gameData.loadCoinsAndDiamonds();
                coinsLabel.P0(gameData.coins + "");
                cupcakesLabel.P0(gameData.cupcakes + "");
                diamondsLabel.P0(gameData.diamonds + "");
                shopCoinsLabel.P0(gameData.coins + "");
                shopDiamondsLabel.P0(gameData.diamonds + "");
                shopCupcakesLabel.P0(gameData.cupcakes + "");
                shopPanel.w0(true);
                shopPanel.k(Actions.b(0.0f));
                shopPanel.k(Actions.i(0.4f));
            }
        });

        achievementButton = new ImageButton(skin, "achievement_button");
        achievementButton.m(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Action blink = Actions.E(
                        Actions.p(0f, -1f, 0.02f),
                        Actions.p(0f, 1f, 0.02f));
                achievementButton.k(blink);
                achievementPanel.k(Actions.b(0.0f));
                achievementPanel.k(Actions.i(0.4f));
                achievementPanel.w0(true);
            }
        });

        rewardButton = new ImageButton(skin, "shop_reward");
        rewardButton.m(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Action blink = Actions.E(
                        Actions.p(0f, -1f, 0.02f),
                        Actions.p(0f, 1f, 0.02f));
                rewardButton.k(blink);
                // purge drops cancelled tasks from the timer queue. rollRandomReward then cancels
                // the running countdown and schedules a new one.
                timer.purge();
                rollRandomReward(true);
            }
        });

        achievementButton.k(Actions.E(
                Actions.b(0.0f),
                Actions.i(0.25f)));
        achievementButton.k(Actions.m(Actions.G(
                Actions.q(0,-3,1.25f, Interpolation.e),
                Actions.g(0.1f),
                Actions.q(0,3,1.25f, Interpolation.e),
                Actions.g(0.1f))));

        shopButton.k(Actions.E(
                Actions.b(0.0f),
                Actions.i(0.25f)));
        shopButton.k(Actions.m(Actions.G(
                Actions.q(0,-3,1.25f, Interpolation.e),
                Actions.g(0.1f),
                Actions.q(0,3,1.25f, Interpolation.e),
                Actions.g(0.1f))));

        rewardButton.k(Actions.m(Actions.G(
                Actions.D(1.2f, 1.2f, 0.5f, Interpolation.e),
                Actions.g(0.1f),
                Actions.D(1f, 1f, 0.5f, Interpolation.e),
                Actions.g(0.1f))));

        // smallStar follows uncollected achievements through updateProgress; bigStar follows the
        // free reward through startCountdown.
        Stack left = new Stack();
        smallStar = buildStar(40);
        smallStar.w0(false);
        left.c1(smallStar);
        left.c1(achievementButton);

        Stack right = new Stack();
        bigStar = buildStar(45);
        bigStar.w0(false);
        right.c1(bigStar);
        right.c1(shopButton);
        // shopButton and rewardButton share this slot. Every place that switches one passes the
        // opposite value to the other and the same value as rewardButton to bigStar.
        right.c1(rewardButton);
        Table settingsTable = new Table();
        settingsTable.I1().l(90).F(90).b();
        settingsTable.d1(right);
        settingsTable.I1().b();
        settingsTable.d1(timerLabel).x(-15);

        freeCoinsButton = new TextButton(strings.get("freeCoins"), skin, "blue_button");
        // Only a stored "result" of 1 wires the free-coins button; any other value leaves it
        // without a listener. After a click, polling waits for "result" to become 2, then rolls a
        // reward without restarting the countdown.
        if (preferences.getInteger("result", 0) == 1) {
            rewardTimer = new Timer();
            freeCoinsButton.m(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    Action blink = Actions.E(
                            Actions.p(0f, -1f, 0.02f),
                            Actions.p(0f, 1f, 0.02f));
                    freeCoinsButton.k(blink);
                    gameHost.showRewardedVideo(true);
                    freeCoinsButton.W1(true);
                    freeCoinsButton.w0(false);
                    // Poll the preferences until the host reports the ad result.
                    rewardTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Checked every 1000 ms, the first time at once. The poll stops on the
                            // first 2, so one poll rolls one reward.
                            if (preferences.getInteger("result", 0) == 2) {
                                rewardTimer.cancel();
                                Gdx.app.postRunnable(() -> rollRandomReward(false));
                            }
                        }
                    }, 0, 1000);
                }
            });
        } else {
            freeCoinsButton.W1(true);
            freeCoinsButton.w0(false);
        }

        Table diamondTable = new Table();
        diamondTable.I1().F(45).l(45).w(5);
        diamondTable.d1(new Image(skin.G("diamond")));

        Table coinTable = new Table();
        coinTable.I1().F(45).l(45).w(5);
        coinTable.d1(new Image(skin.G("coin")));

        Table cakeTable = new Table();
        cakeTable.I1().F(45).l(45).w(5);
        cakeTable.d1(new Image(skin.G("cake")));

        Table diamondBg = new Table();
        diamondBg.n1().q(0);
        diamondBg.J1(skin.G("panel_label_back"));
        diamondBg.I1().F(121).l(40).u(5);
        diamondBg.d1(diamondTable).F(45);
        diamondBg.d1(diamondsLabel).F(76).w(15).b();

        Table coinBg = new Table();
        coinBg.n1().q(0);
        coinBg.J1(skin.G("panel_label_back"));
        coinBg.I1().F(121).l(40).q(0);
        coinBg.d1(coinTable).F(45);
        coinBg.d1(coinsLabel).F(76).w(15).b();

        Table cupcakesBg = new Table();
        cupcakesBg.n1().q(0);
        cupcakesBg.J1(skin.G("panel_label_back"));
        cupcakesBg.I1().F(121).l(40).q(0);
        cupcakesBg.d1(cakeTable).F(45);
        cupcakesBg.d1(cupcakesLabel).F(76).w(15).b();
        Table headerTable = new Table();

        Label select_world = new Label(strings.get("selectWorld"), skin, "labeltitle");
        select_world.L0(1);
        headerTable.n1().E().r(0, 5, 0, 5);
        headerTable.I1().l(50).j().g();
        headerTable.d1(backButton).F(50).w(15).n();

        headerTable.d1(diamondBg).F(121).l(40).w(15).n();
        headerTable.d1(coinBg).F(121).l(40).w(15).n();
        headerTable.d1(cupcakesBg).F(121).l(40).n();

        Table header = new Table();
        header.W0(true);
        header.n1().E().r(0, 15, 0, 10);
        header.I1().g().j();
        header.d1(left).F(80).l(80).n();
        header.d1(select_world).b();
        header.d1(settingsTable).F(90).l(90).y();
        Table bottom = new Table();
        bottom.n1().a().r(10, 5, 20, 5);
        bottom.I1().l(50).j().g();
        bottom.d1(freeCoinsButton).F(stage.Y()-stage.Y()/10f).v(15).b();

        Table carousel = new Table();
        carousel.n1().q(10);
        int h1 = 148;
        carousel.I1().E().j().g().F(h1).l(266.4f);
        carousel.d1(buildInfinityCard()).r(4, 8, 4, 4);
        carousel.d1(buildWorldCard(1)).r(4, 4, 4, 4);
        carousel.d1(buildWorldCard(2)).r(4, 4, 4, 8);
        carousel.I1().E().j().g().F(h1).l(266.4f);
        carousel.d1(buildWorldCard(3)).r(4, 8, 4, 4);
        carousel.d1(buildWorldCard(4)).r(4, 4, 4, 4);
        carousel.d1(buildComingSoonPanel()).r(4, 4, 4, 8);
        root.d1(headerTable).x(10);
        root.I1().q(0).g().j();
        root.d1(header).x(10);
        root.I1().q(0).E();
        root.d1(carousel).E().f().i();
        root.I1();
        root.d1(bottom).g().i();
        worldTexture = own(new Texture(Gdx.files.internal("images/world_background.jpg")));
        worldTexture.I(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        batch = own(new SpriteBatch());
        backgroundY = 0;
        // Between 10 and 20 sparkles, both ends inclusive.
        particles = new SparkleEmitter(MathUtils.random(10, 20));
        if (gameData.musicOn) {
            GameAssets.INSTANCE.particles.worldSelectMusic.setLooping(true);
            GameAssets.INSTANCE.particles.worldSelectMusic.play();
        }
        // timeLimit is in seconds, and the 1000L keeps the millisecond product in long range. A
        // zero rewardData means no reward was ever claimed and falls through to
        // startCountdown, whose first tick finds no time left.
        if (gameData.rewardData > 0 && gameData.rewardData + GameUtils.timeLimit*1000L < System.currentTimeMillis()) {
            rewardButton.w0(true);
            shopButton.w0(false);
            bigStar.w0(true);
        } else {
            startCountdown();
        }
        gameData.loadNewWorldUnlocked();
        // Shown only once: the flag is cleared and saved right after the dialog is set up.
        if (gameData.isNewWorldUnlocked) {
            Dialog delegatorsWindow = new Dialog(strings.get("congratulations"), skin);
            delegatorsWindow.n1().q(15);
            delegatorsWindow.Q1().J1(skin.G("cupcake_shop_button"));
            delegatorsWindow.P1().L0(1);
            delegatorsWindow.T1(true);
            Label delegators = new Label(strings.get("worldUnlocked"), skin, "labelin");
            delegators.L0(1);
            delegatorsWindow.f2(delegators).G1(60);
            delegatorsWindow.I1();
            delegatorsWindow.W1(new ImageButton(skin, "submit_button"));
            delegatorsWindow.d2(stage);
            gameData.isNewWorldUnlocked = false;
            gameData.saveNewWorldUnlocked();
        }
        if (showIntro) {
            shopPanel.w0(true);
            shopPanel.k(Actions.b(0.0f));
            shopPanel.k(Actions.i(0.4f));
        }
        // Runs last, after every widget updateProgress touches exists, so the progress shows any
        // achievements updateAchievements has just completed.
        gameData.updateAchievements();
        updateProgress();
    }

    /**
     * Builds the achievements and leaderboard window, hidden at first and added to the stage by
     * initUi. The two tabs share one stack. The leaderboard is filled once, from the host or the
     * saved copy.
     */
    private Table buildAchievementPanel() {
        achievementPanel = new Window("", skin, "style_no_background");
        ImageButton closeButton = new ImageButton(skin, "close_button");
        closeButton.G1(-5);
        closeButton.m(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                achievementPanel.k(Actions.E(
                        Actions.k(0.4f),
                        Actions.A(new Runnable() {
                            @Override
                            public void run() {
                                achievementPanel.w0(false);
                            }
                        })));
            }
        });

        Texture pre_ribbon = own(new Texture("images/panels/ribbon.png"));
        pre_ribbon.I(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Texture ribbon = own(new Texture("images/translations/progress_" + languageCode + ".png"));
        ribbon.I(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image ribbonImage = new Image(pre_ribbon);
        ribbonImage.K0(Scaling.j);
        Image ribbonTextImage = new Image(ribbon);
        ribbonTextImage.K0(Scaling.j);
        Stack ribbonStack = new Stack();
        ribbonStack.c1(ribbonImage);
        ribbonStack.c1(ribbonTextImage);

        Table topTable = new Table();
        topTable.b1(true);
        topTable.i1().N1().A1(0);
        topTable.I1();
        topTable.c1().F(70);
        topTable.d1(ribbonStack).b();
        topTable.d1(closeButton).F(50).l(43).v(20).x(10);

        Table background = new Table();
        background.n1().q(20).F(408).l(560);

        background.I1();
        background.d1(new Image(skin.G("panel_full_one")));

        Table achievementsTable = buildAchievementList();
        ScrollPane achievementScroll = new ScrollPane(achievementsTable, skin);
        achievementScroll.C1(0.2f);
        achievementScroll.I1(true);
        achievementScroll.A1(false);

        Table currentListTable = new Table();
        currentListTable.A1(0);
        currentListTable.n1().q(0);
        List<String[]> scores = new ArrayList<String[]>();
        // The host's list wins when it is non-empty and is saved as the fallback. Otherwise the
        // saved copy is used; a null or empty one leaves the list empty.
        if (gameHost.getHighscores().size() > 0) {
            scores = gameHost.getHighscores();
            gameData.saveBestScores(scores);
        } else {
            gameData.loadBestScores();
            if (gameData.bestScores != null && gameData.bestScores.length > 0) {
                List<String[]> rows = Arrays.asList(gameData.bestScores);
                scores = new ArrayList<>(rows);
            }
        }
        for (int i = 0; i < scores.size(); i++) {
            // Each entry needs a name at [0] and a score at [1]. Place numbers start at 1, in list
            // order.
            String[] array = scores.get(i);
            Table row = new Table();
            row.n1().q(2);

            row.I1().l(40).g().j().n();
            Label place = new Label((i + 1) + "", skin, "labelPanelIn");
            place.L0(1);
            row.d1(place).F(24).g().j().n();

            Label name = new Label(array[0], skin, "labelPanelIn");
            name.L0(8);
            row.d1(name).F(168).g().j().n();

            Label score = new Label(array[1], skin, "labelPanelIn");
            score.L0(1);
            row.d1(score).F(72).b();
            currentListTable.I1().l(40).g().j();
            currentListTable.d1(row).n();
        }

        ScrollPane currScroll = new ScrollPane(currentListTable, skin);
        currScroll.C1(0.2f);
        currScroll.I1(true);

        final Button achievementTab = new TextButton(strings.get("achievements"), skin, "tab_left_checkable");
        final Button currentTab = new TextButton(strings.get("leaderboards"), skin, "tab_right_checkable");

        // Achievements is the tab selected at first.
        achievementTab.W1(true);
        achievementTab.m(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                achievementTab.W1(true);
                currentTab.W1(false);
            }
        });
        currentTab.m(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                achievementTab.W1(false);
                currentTab.W1(true);
            }
        });

        Table tabTable = new Table();
        tabTable.g1(skin.G("button_base"));
        tabTable.A1(5);
        tabTable.I1().l(40);
        tabTable.d1(achievementTab);
        tabTable.d1(currentTab);

        ProgressBar.ProgressBarStyle progressbarstyle = new ProgressBar.ProgressBarStyle();
        progressbarstyle.a = skin.G("progressout2");
        progressbarstyle.e = skin.G("progressin2");
        // Range 0 to 30 in steps of 1, one step per completed achievement.
        progressBar = new ProgressBar(0, 30, 1, false, progressbarstyle);
        progressBar.S0(0.3f);
        // This call also refreshes achievementCounter before the panel is shown.
        String progress = countCompletedAchievements() + "/30";
        progressLabel = new Label(progress, skin, "labelPanelInNormal");
        progressLabel.L0(1);
        ImageButton submit = new ImageButton(skin, "submit_button");
        // Each press runs addRewardDiamonds and then refreshes the progress.
        submit.m(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                addRewardDiamonds();
                updateProgress();
            }
        });
        Stack progressStack = new Stack();
        progressStack.c1(progressBar);
        progressStack.c1(progressLabel);
        Table progressTable = new Table();
        progressTable.n1().q(0);
        progressTable.I1().j();
        progressTable.d1(new Image(skin.G("achievement_mini"))).F(60).l(60);
        progressTable.d1(progressStack).j().g().w(10);
        Stack progressStackBg = new Stack();
        progressStackBg.c1(new Image(skin.G("achievment_progress_bar")));
        progressStackBg.c1(progressTable);

        Table currentTable = new Table();
        currentTable.n1().q(0);
        currentTable.I1();
        currentTable.d1(progressStackBg).g().j().l(60).r(10, 0, 10, 0);
        currentTable.I1();
        currentTable.d1(achievementScroll).q(0).F(360).l(320);

        Texture leader = own(new Texture("images/leader_knight.png"));
        leader.I(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image knight = new Image(leader);
        knight.K0(Scaling.b);
        // The host's name is used unless it is the empty string; the host's score unless it is
        // zero or less.
        String name = gameHost.getPlayerName().equals("") ? gameData.playerName : gameHost.getPlayerName();
        Label playerName = new Label(name, skin, "labelPanelIn");
        playerName.L0(8);
        int score = gameHost.getMaxScore() > 0 ? gameHost.getMaxScore() : gameData.bestScore;
        Label playerScore = new Label(score + "", skin, "labelPanelIn");
        playerScore.L0(8);
        Label name_table = new Label(strings.get("name").toUpperCase(), skin, "labelin");
        name_table.L0(1);
        Label score_table = new Label(strings.get("score").toUpperCase(), skin, "labelin");
        score_table.L0(1);

        Table leaderRow = new Table();
        leaderRow.n1().q(0).l(60);
        leaderRow.g1(skin.G("scroll_row_enabled"));
        leaderRow.I1().l(60);
        leaderRow.d1(knight).F(60).n();
        leaderRow.d1(playerName).g().n();
        leaderRow.d1(playerScore).n().F(72);
        Table leaderHeader = new Table();
        leaderHeader.n1().q(0).l(40);
        leaderHeader.I1().j().g();
        leaderHeader.d1(name_table).F(192).g().j().b();
        leaderHeader.d1(score_table).F(72).g().b();
        Table frame = new Table();
        frame.g1(skin.G("panel_full_yellow"));
        frame.n1().q(0);
        frame.I1().l(60).g().j();
        frame.d1(leaderHeader).b();
        frame.I1();
        frame.d1(currScroll).q(0).F(336).l(240);

        final Table currContent = new Table();
        currContent.n1().q(0);
        currContent.J1(skin.G("panel_light_yellow"));
        currContent.I1().l(60).g().j();
        currContent.d1(leaderRow).u(8).n().j().g();
        currContent.I1();
        currContent.d1(frame);

        Table panelTable = new Table();
        panelTable.n1().q(0);
        ButtonGroup group = new ButtonGroup<>();
        group.f(1);
        group.e(1);
        group.a(achievementTab);
        group.a(currentTab);
        Stack tableStack = new Stack();
        tableStack.c1(currentTable);
        tableStack.c1(currContent);
        panelTable.I1();
        panelTable.d1(tabTable).l(48).q(0);
        panelTable.I1();
        panelTable.d1(tableStack);

        // The leaderboard content starts hidden to match the initially selected achievements tab.
        currContent.w0(false);
        // Added after each tab's own listener, so it reads the states those listeners have just
        // set.
        ChangeListener tabListener = new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                currentTable.w0(achievementTab.Q1());
                currContent.w0(currentTab.Q1());
            }
        };
        achievementTab.m(tabListener);
        currentTab.m(tabListener);

        Stack table_stack = new Stack();
        table_stack.c1(background);
        table_stack.c1(panelTable);
        table_stack.c1(topTable);

        achievementPanel.B1(0, 0, 50, 0);

        achievementPanel.I1().j();
        achievementPanel.d1(table_stack);

        achievementPanel.j0(1, 1, 1, 1);
        achievementPanel.U1(false);
        achievementPanel.a1();
        achievementPanel
                .q0((stage.Y() - achievementPanel.L()) / 2f,
                        (stage.T() - achievementPanel.z()) / 2f);
        achievementPanel.w0(false);
        return achievementPanel;
    }

    /**
     * Each call loads its own star texture.
     */
    private Table buildStar(int side){
        Texture star = own(new Texture(Gdx.files.internal("images/star_under.png")));
        star.I(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image starImage = new Image(star);
        starImage.K0(Scaling.b);

        Table starTable = new Table();
        starTable.I1().b();
        starTable.d1(starImage);
        starTable.W0(true);
        starTable.o0(side, side);
        starTable.k(Actions.m(Actions.y(180,25)));
        starTable.k(Actions.m(Actions.G(
                Actions.q(0,-3,1.25f, Interpolation.e),
                Actions.g(0.1f),
                Actions.q(0,3,1.25f, Interpolation.e),
                Actions.g(0.1f))));
        return starTable;
    }

    /**
     * Builds the shop window with booster, cupcake and diamond tabs, hidden at first. Boosters are
     * paid in diamonds; cupcake and diamond packs are paid in coins.
     */
    private Table buildShopPanel() {
        shopPanel = new Window("", skin, "style_no_background");
        ImageButton closeButton = new ImageButton(skin, "close_button");
        closeButton.G1(-5);
        closeButton.m(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Closing saves stats and rechecks achievements, since purchases change the stats.
                gameData.saveGameStats();
                gameData.updateAchievements();
                shopPanel.k(Actions.E(
                        Actions.k(0.4f),
                        Actions.A(new Runnable() {
                            @Override
                            public void run() {
                                shopPanel.w0(false);
                            }
                        })));
            }
        });

        Texture pre_ribbon = own(new Texture("images/panels/ribbon.png"));
        pre_ribbon.I(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Texture ribbon = own(new Texture("images/translations/shop_" + languageCode + ".png"));
        ribbon.I(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image ribbonImage = new Image(pre_ribbon);
        ribbonImage.K0(Scaling.j);
        Image ribbonTextImage = new Image(ribbon);
        ribbonTextImage.K0(Scaling.j);
        Stack ribbonStack = new Stack();
        ribbonStack.c1(ribbonImage);
        ribbonStack.c1(ribbonTextImage);

        Table topTable = new Table();
        topTable.b1(true);
        topTable.i1().N1().A1(0);
        topTable.I1();
        topTable.c1().F(60);
        topTable
                .d1(ribbonStack)
                .b();
        topTable
                .d1(closeButton).F(50).l(43).v(20).x(10);

        Table background = new Table();
        background.n1().q(20).F(432).l(560);

        background.I1();
        Image backImage = new Image(skin.G("panel_full_one"));
        background.d1(backImage);

        Table hammerView = new Table();
        hammerView.A1(0);
        hammerView.n1().q(0);
        // Boosters cost 3, 5, 2 and 4 diamonds, one item per purchase.
        hammerView.d1(
                new ShopItem(strings.get("hammer"), strings.get("hammerDescription"),
                        "hammer_shop", BoosterType.HAMMER, 3, false).buildRow())
                .u(8)
                .n()
                .j()
                .g()
                .z();
        hammerView.d1(
                new ShopItem(strings.get("megaBrush"), strings.get("megaBrushDescription"),
                        "color_brush_shop", BoosterType.COLOR_BRUSH, 5, false).buildRow())
                .u(8)
                .n()
                .j()
                .g()
                .z();
        hammerView.d1(
                new ShopItem(strings.get("destroyer"), strings.get("destroyerDescription"),
                        "destroyer_shop", BoosterType.DESTROYER, 2, false).buildRow())
                .u(8)
                .n()
                .j()
                .g()
                .z();
        hammerView.d1(
                new ShopItem(strings.get("undo"), strings.get("undoDescription"),
                        "undo_shop", BoosterType.UNDO, 4, false).buildRow())
                .u(8)
                .n()
                .j()
                .g()
                .z();
        ScrollPane hammerScroll = new ScrollPane(hammerView, skin);
        hammerScroll.C1(0.2f);
        hammerScroll.I1(true);
        hammerScroll.A1(false);

        Table cupcakeView = new Table();
        cupcakeView.A1(0);
        cupcakeView.n1().q(0);
        // Packs use the second ShopItem constructor. The price is in coins and the last int is how
        // many items one purchase adds, so 1000 coins buy 10 cupcakes.
        cupcakeView
                .d1(new ShopItem(strings.get("tinyPack"), strings.format("getCupcakes", 10),
                        "cupcake_tiny", 1000, 10, false).buildRow())
                .u(8)
                .n()
                .j()
                .g()
                .z();
        cupcakeView
                .d1(new ShopItem(strings.get("smallPack"), strings.format("getCupcakes", 30),
                        "cupcake_small", 2900, 30, false).buildRow())
                .u(8)
                .n()
                .j()
                .g()
                .z();
        cupcakeView
                .d1(new ShopItem(strings.get("mediumPack"), strings.format("getCupcakes", 50),
                        "cupcake_medium", 4800, 50, false).buildRow())
                .u(8)
                .n()
                .j()
                .g()
                .z();
        cupcakeView
                .d1(new ShopItem(strings.get("bigPack"), strings.format("getCupcakes", 100),
                        "cupcake_large", 9500, 100, false).buildRow())
                .u(8)
                .n()
                .j()
                .g()
                .z();
        cupcakeView
                .d1(new ShopItem(strings.get("largePack"), strings.format("getCupcakes", 150),
                        "cupcake_huge", 14200, 150, false).buildRow())
                .u(8)
                .n()
                .j()
                .g()
                .z();

        ScrollPane cupcakeScroll = new ScrollPane(cupcakeView, skin);
        cupcakeScroll.C1(0.2f);
        cupcakeScroll.I1(true);

        Table diamondView = new Table();
        diamondView.A1(0);
        diamondView.n1().q(0);
        // true here makes the pack add diamonds instead of cupcakes. These are also paid in coins,
        // for example 2500 coins for 5 diamonds.
        diamondView
                .d1(new ShopItem(strings.get("tinyPack"), strings.format("getDiamonds", 5),
                        "diamond_tiny", 2500, 5, true).buildRow())
                .u(8)
                .n()
                .j()
                .g()
                .z();
        diamondView
                .d1(new ShopItem(strings.get("smallPack"), strings.format("getDiamonds", 20),
                        "diamond_small", 9000, 20, true).buildRow())
                .u(8)
                .n()
                .j()
                .g()
                .z();
        diamondView
                .d1(new ShopItem(strings.get("mediumPack"), strings.format("getDiamonds", 50),
                        "diamond_medium", 22000, 50, true).buildRow())
                .u(8)
                .n()
                .j()
                .g()
                .z();
        diamondView
                .d1(new ShopItem(strings.get("bigPack"), strings.format("getDiamonds", 70),
                        "diamond_large", 30000, 70, true).buildRow())
                .u(8)
                .n()
                .j()
                .g()
                .z();
        diamondView
                .d1(new ShopItem(strings.get("largePack"), strings.format("getDiamonds", 100),
                        "diamond_huge", 43000, 100, true).buildRow())
                .u(8)
                .n()
                .j()
                .g()
                .z();
        ScrollPane diamondScroll = new ScrollPane(diamondView, skin);
        diamondScroll.C1(0.2f);
        diamondScroll.I1(true);

        final Button boosterTab = new TextButton(strings.get("boosters"), skin, "booster_shop_button");
        final Button cupcakeTab = new TextButton(strings.get("cupcakes"),skin, "cupcake_shop_button");
        final Button diamondTab = new TextButton(strings.get("diamonds"),skin, "diamond_shop_button");

        // Boosters is the tab selected at first.
        boosterTab.W1(true);
        boosterTab.m(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                boosterTab.W1(true);
                cupcakeTab.W1(false);
                diamondTab.W1(false);

            }
        });
        cupcakeTab.m(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                boosterTab.W1(false);
                cupcakeTab.W1(true);
                diamondTab.W1(false);

            }
        });
        diamondTab.m(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                boosterTab.W1(false);
                cupcakeTab.W1(false);
                diamondTab.W1(true);
            }
        });
        Table tabTable = new Table();
        tabTable.g1(skin.G("button_base"));
        tabTable.A1(5);
        tabTable.I1().l(40);
        tabTable.d1(boosterTab);
        tabTable.d1(cupcakeTab);
        tabTable.d1(diamondTab);

        Texture fuzzy = own(new Texture(Gdx.files.internal("images/fuzzy_shop.png")));
        fuzzy.I(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image fuzzyImage = new Image(fuzzy);
        fuzzyImage.K0(Scaling.j);
        Table fuzzyTable = new Table();
        fuzzyTable.I1();
        fuzzyTable.d1(fuzzyImage).l(40).F(40).y();
        Table hammerTable = new Table();
        hammerTable.n1().q(0);
        hammerTable.I1();
        hammerTable.d1(hammerScroll).q(0).F(384).l(400);
        Table cupcakeTable = new Table();
        cupcakeTable.n1().q(0);
        cupcakeTable.I1();
        cupcakeTable.d1(cupcakeScroll).q(0).F(384).l(400);
        Table diamondTable = new Table();
        diamondTable.n1().q(0);
        diamondTable.I1();
        diamondTable.d1(diamondScroll).q(0).F(384).l(400);

        Table panelTable = new Table();
        panelTable.n1().q(0);
        ButtonGroup group = new ButtonGroup<>();
        group.f(1);
        group.e(1);
        group.a(boosterTab);
        group.a(cupcakeTab);
        group.a(diamondTab);
        Stack shopStack = new Stack();
        shopStack.c1(hammerTable);
        shopStack.c1(cupcakeTable);
        shopStack.c1(diamondTable);
        panelTable.I1().u(8);
        panelTable.d1(tabTable).l(48).q(0);
        panelTable.I1();
        panelTable.d1(shopStack);
        panelTable.I1();
        panelTable.d1(fuzzyTable).y();
        // Only the booster table starts visible, matching the initially selected tab.
        cupcakeTable.w0(false);
        diamondTable.w0(false);
        // Added after each tab's own listener, so it reads the states those listeners have just
        // set.
        ChangeListener tabListener = new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                hammerTable.w0(boosterTab.Q1());
                cupcakeTable.w0(cupcakeTab.Q1());
                diamondTable.w0(diamondTab.Q1());
            }
        };
        boosterTab.m(tabListener);
        cupcakeTab.m(tabListener);
        diamondTab.m(tabListener);
        Stack table_stack = new Stack();
        table_stack.c1(background);
        table_stack.c1(panelTable);
        table_stack.c1(topTable);

        shopPanel.B1(0, 0, 50, 0);

        shopPanel.I1().j();
        shopPanel.d1(table_stack);

        shopPanel.j0(1, 1, 1, 1);
        shopPanel.U1(false);
        shopPanel.a1();
        shopPanel
                .q0((stage.Y() - shopPanel.L()) / 2f,
                        (stage.T() - shopPanel.z()) / 2f);
        shopPanel.w0(false);
        return shopPanel;
    }

    /**
     * A fixed reward of 25 diamonds; the balance is saved after the dialog is set up.
     */
    private void addRewardDiamonds() {
        int sum = 25;
        gameData.diamonds += sum;
        diamondsLabel.Q0(gameData.diamonds);
        rewardDialog.setDiamondText(sum + "");
        rewardDialog.setTitleText(strings.get("congratulations"));
        rewardDialog.setDiamondIcon("reward_diamonds");
        rewardDialog.setRewardText(strings.get("reward"));
        rewardDialog.show();
        gameData.saveCurrency();
    }

    /**
     * number runs from 0 to 100 inclusive, giving 101 values. 0 to 70 pays coins: 500 (21 values),
     * 750 (20), 1000 (15) and 1500 (15). 71 to 100 pays diamonds: 2 and 3 (10 values each), 5 and
     * 10 (5 each). Coins come out about 70% of the time.
     */
    private void rollRandomReward(boolean repeat) {
        int number = MathUtils.random(0, 100);
        int sum;
        if (number <= 20) {
            sum = 500;
        } else if (number <= 40) {
            sum = 750;
        } else if (number <= 55) {
            sum = 1000;
        } else if (number <= 70) {
            sum = 1500;
        } else if (number <= 80) {
            sum = 2;
        } else if (number <= 90) {
            sum = 3;
        } else if (number <= 95) {
            sum = 5;
        } else {
            sum = 10;
        }
        String image;
        // The same boundary of 70 picks the currency, so sums of 2 to 10 are always diamonds.
        if (number <= 70) {
            gameData.coins += sum;
            coinsLabel.Q0(gameData.coins);
            image = "reward_coins";
        } else {
            gameData.diamonds += sum;
            diamondsLabel.Q0(gameData.diamonds);
            image = "reward_diamonds";
        }
        rewardDialog.setDiamondText(sum + "");
        rewardDialog.setTitleText(strings.get("congratulations"));
        rewardDialog.setDiamondIcon(image);
        rewardDialog.setRewardText(strings.get("reward"));
        rewardDialog.show();
        gameData.saveCurrency();
        // Only the timed reward button passes true. It stamps and saves the claim time and
        // restarts the countdown; the ad reward leaves the timer alone.
        if (repeat) {
            gameData.rewardData = System.currentTimeMillis();
            gameData.saveRewardData();
            if(countdownTask!=null) countdownTask.cancel();
            startCountdown();
        }
    }

    /**
     * Schedules a tick every 1000 ms on the Timer's own thread, the first at once. counter is the
     * seconds left: with timeLimit 3600 and 600 000 ms since the last claim, it is 3000.
     */
    private void startCountdown() {
        float counter = MathUtils.f(GameUtils.timeLimit*1000L - (System.currentTimeMillis() - gameData.rewardData)) / 1000f;
        // A count above the limit means rewardData lies in the future. It is reset to now, and
        // the full limit applies.
        if(counter>GameUtils.timeLimit) {
            counter = GameUtils.timeLimit;
            gameData.rewardData = System.currentTimeMillis();
            gameData.saveRewardData();
        }
        rewardButton.w0(false);
        shopButton.w0(true);
        bigStar.w0(false);
        // A one-element array, so the anonymous task can change the count.
        final float[] time = new float[]{counter};
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // Decrements before formatting, so the first text shows one second less than
                // counter. At 3725 the label reads 01:02:05.
                time[0]--;
                int hours = MathUtils.f(time[0] / 3600);
                int minutes = MathUtils.f(time[0] / 60) - hours * 60;
                int seconds = (int) time[0] % 60;
                // The widgets change on the render thread, between frames.
                Gdx.app.postRunnable(() -> {
                    timerLabel.P0(
                            String.format(Locale.getDefault(), "%02d", hours) + ":" +
                                    String.format(Locale.getDefault(), "%02d", minutes) + ":" +
                                    String.format(Locale.getDefault(), "%02d", seconds));
                    // At zero or below, the text clears and the reward button comes back. The task
                    // keeps running, so this branch repeats every second until it is cancelled.
                    if (time[0] <= 0) {
                        timerLabel.P0("");
                        rewardButton.w0(true);
                        shopButton.w0(false);
                        bigStar.w0(true);
                    }
                });
            }
        };
        timer.schedule(countdownTask, 0, 1000);
    }

    @Override
    public void a() {
        initUi();
    }

    @Override
    public void resize(int width, int height) {
        stage.X().n(width, height, true);
    }

    @Override
    public void render(float delta) {
        // The background is drawn across the whole screen before the stage, so the UI lands on
        // top. backgroundY stays 0.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.v();
        batch.z(worldTexture, backgroundY, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        particles.render(batch, delta);
        batch.f();

        stage.z(Gdx.graphics.getDeltaTime());
        stage.M();
        // When shopPanel.U() holds, Back or Escape only hides the shop. Otherwise music stops and
        // the main menu opens.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            if (shopPanel.U()) {
                shopPanel.w0(false);
            }else {
                if (gameData.musicOn) GameAssets.INSTANCE.particles.worldSelectMusic.stop();
                game.setScreen(new MainMenuScreen(game, gameHost));
            }
        }
    }

    private <T extends Disposable> T own(T resource) {
        owned.add(resource);
        return resource;
    }

    /** Every exit makes a new screen, so this one is done: its timers stop, and its resources go once this frame has drawn. */
    @Override
    public void e() {
        timer.cancel();
        if (rewardTimer != null) rewardTimer.cancel();
        Gdx.app.postRunnable(() -> {
            for (Disposable resource : owned) resource.dispose();
            particles.dispose();
        });
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * One shop row. amount is the price and increment is what one purchase adds. isCoinPrice
     * chooses coins or diamonds as payment.
     */
    private class ShopItem{
        private final String title;
        private final String description;
        private final int amount;
        private final int increment;
        private final String textureName;
        private final BoosterType itemType;
        private final boolean isCoinPrice;
        private final boolean isSingleUse;
        private int ownedCount;
        private Button buyButton;
        private Label priceLabel;

        /**
         * Booster constructor: each purchase adds 1, and the row shows the owned count. Every
         * shown caller passes false, so boosters are paid in diamonds.
         */
        ShopItem(String title, String description, String textureName,
                 BoosterType itemType, int amount, boolean isCoinPrice){
            this.title = title;
            this.description = description;
            this.textureName = textureName;
            this.itemType = itemType;
            this.amount = amount;
            this.isCoinPrice = isCoinPrice;
            ownedCount = 0;
            isSingleUse = true;
            increment = 1;
        }

        /**
         * Pack constructor: the isCoinPrice argument only chooses the item, true for diamonds and
         * false for cupcakes. Payment is always coins.
         */
        ShopItem(String title, String description, String textureName,
                 int amount, int increment, boolean isCoinPrice){
            this.title = title;
            this.description = description;
            this.textureName = textureName;
            this.itemType = isCoinPrice? BoosterType.DIAMOND:BoosterType.CUP_CAKE;
            this.amount = amount;
            this.isCoinPrice = true;
            ownedCount = 0;
            isSingleUse = false;
            this.increment = increment;
        }

        Table buildRow(){
            // Reloads boosters so the owned count comes from saved values when the row is built.
            gameData.loadBoosters();
            switch (itemType){
                case HAMMER:
                    ownedCount = gameData.hammers;
                    break;
                case COLOR_BRUSH:
                    ownedCount = gameData.colorBrushes;
                    break;
                case DESTROYER:
                    ownedCount = gameData.destroyers;
                    break;
                case UNDO:
                    ownedCount = gameData.undos;
                    break;
                case DIAMOND:
                    ownedCount = gameData.diamonds;
                    break;
                case CUP_CAKE:
                    ownedCount = gameData.cupcakes;
                    break;
                default:
                    break;
            }
            priceLabel = new Label(ownedCount+"", skin, "labelin");
            Label title_l =  new Label(title, skin,"rewardTitleFont");
            Label description_l =  new Label(description, skin, "shopItemDescFont");
            description_l.L0(8);
            description_l.R0(true);
            title_l.L0(8);
            title_l.L0(8);
            Table item = new Table();
            item.A1(2);
            item.I1().l(90).F(shopPanel.L() /2f).g().i();
            item.g1(skin.G("shop_row"));
            Image iconImage = new Image(skin.G(textureName));
            iconImage.K0(Scaling.b);
            item.d1(iconImage).l(60).F(60).v(0).w(5);
            if(isSingleUse) {
                // Only booster rows show the owned count; for packs it is read but not added.
                item.d1(priceLabel).q(0).v(-50).u(-35).F(1);
            }
            Table namesTable = new Table();
            namesTable.A1(0);
            namesTable.I1();
            namesTable.d1(title_l).n().g();
            namesTable.I1().x(-5);
            namesTable.d1(description_l).n().F(180);
            item.d1(namesTable).g().j().F(180).n();
            buyButton = new Button(skin, "buy_button");
            Table costTable = new Table();
            costTable.I1();
            Label count = new Label(amount + "", skin, "buyButtonFont");
            costTable.d1(count)
                    .w(-35);
            costTable.d1(new Image(skin.G(isCoinPrice ? "coin_mini" : "diamond_mini")))
                    .l(25)
                    .F(25)
                    .v(-20-count.L());
            buyButton.d1(costTable);
            buyButton.m(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    Action selectButton = Actions.E(
                            Actions.p(0f, -1f, 0.02f),
                            Actions.p(0f, 1f, 0.02f));
                    buyButton.k(selectButton);
                    // Balances are reloaded so the check uses saved values, not this screen's
                    // copy.
                    gameData.loadCoinsAndDiamonds();
                    int actualAmount = isCoinPrice ? gameData.coins : gameData.diamonds;
                    if (actualAmount < amount) {
                        Dialog buyDialog = new Dialog(strings.get("warning"), skin);
                        buyDialog.n1().q(5);
                        buyDialog.Q1().J1(skin.G("cupcake_shop_button"));
                        buyDialog.Q1().i1();
                        buyDialog.P1().L0(1);
                        buyDialog.T1(true);
                        Label label = new Label(strings.get("unsufficient") + " " +
                                (isCoinPrice ? strings.get("coins") : strings.get("diamonds")).toLowerCase()
                                + ".\n" + strings.get("pleaseGet") + " " +
                                (isCoinPrice ? strings.get("coins") : strings.get("diamonds")).toLowerCase() + "."
                                , skin, "labelin");
                        label.L0(1);
                        buyDialog
                                .f2(label)
                                .G1(60);
                        buyDialog.W1(new ImageButton(skin, "submit_button"));
                        buyDialog.d2(stage);
                    } else {
                        Dialog buyDialog = new Dialog(strings.get("confirm"), skin);
                        buyDialog.n1().q(5);
                        buyDialog.Q1().J1(skin.G("cupcake_shop_button"));
                        buyDialog.Q1().i1();
                        buyDialog.P1().L0(1);
                        buyDialog.T1(true);
                        Label label = new Label(strings.get("wantToBuy"),
                                skin, "labelin");
                        label.L0(1);
                        buyDialog.f2(label).G1(60);
                        ImageButton buttonSubmit = new ImageButton(skin, "submit_button");
                        buttonSubmit.m(new ChangeListener() {
                            @Override
                            public void changed(ChangeEvent event, Actor actor) {
                                // Reloads again before deducting, so the purchase applies to the
                                // saved balances.
                                gameData.loadCoinsAndDiamonds();
                                gameData.loadBoosters();
                                // stats[23] goes up once per purchase. stats[12] adds the coins
                                // spent and stats[11] the diamonds spent.
                                gameData.gameStats[23]++;
                                if (isCoinPrice) {
                                    gameData.coins -= amount;
                                    gameData.gameStats[12] = gameData.gameStats[12] + amount;
                                } else {
                                    gameData.diamonds -= amount;
                                    gameData.gameStats[11] = gameData.gameStats[11] + amount;
                                }
                                switch (itemType){
                                    case HAMMER:
                                        gameData.hammers+=increment;
                                        break;
                                    case COLOR_BRUSH:
                                        gameData.colorBrushes+=increment;
                                        break;
                                    case DESTROYER:
                                        gameData.destroyers+=increment;
                                        break;
                                    case UNDO:
                                        gameData.undos+=increment;
                                        break;
                                    case DIAMOND:
                                        gameData.diamonds+=increment;
                                        break;
                                    case CUP_CAKE:
                                        gameData.cupcakes+=increment;
                                        break;
                                    default:
                                        break;
                                }
                                // ownedCount follows the increment for every item but is shown
                                // only on booster rows.
                                ownedCount+=increment;
                                priceLabel.P0(""+ownedCount);
                                coinsLabel.P0(gameData.coins + "");
                                diamondsLabel.P0(gameData.diamonds + "");
                                cupcakesLabel.P0(gameData.cupcakes + "");
                                shopCoinsLabel.P0(gameData.coins + "");
                                shopDiamondsLabel.P0(gameData.diamonds + "");
                                shopCupcakesLabel.P0(gameData.cupcakes + "");
                                // Boosters and currency are saved together after both have
                                // changed.
                                gameData.saveBoosters();
                                gameData.saveCurrency();
                            }
                        });
                        buyDialog.W1(buttonSubmit);
                        ImageButton buttonCancel = new ImageButton(skin, "close_button");
                        buyDialog.W1(buttonCancel);
                        buyDialog.d2(stage);
                    }
                }
            });
            // Prices of 100 or more get 110 instead of 100.
            item.d1(buyButton).l(50).F(amount>99?110:100).y();
            return item;
        }
    }
}
