/*
 * Runs the world-selection screen. show() calls initUi, which loads saved progress, balances and
 * settings into the shared GameData, builds the stage, and fills it with a balance header, six
 * cards (endless mode, four worlds and a placeholder) and two hidden Window panels that buttons
 * fade in. Balances live in GameData and are copied into labels by hand after each reward,
 * collection or purchase, which also saves them. Two java.util.Timer threads tick the free-reward
 * countdown and poll preferences for a rewarded-ad result, and they hand widget changes to the
 * render thread through Gdx.app.postRunnable. Textures, the batch and the stage are registered
 * through own() so that hide() can dispose them after the frame that leaves the screen.
 */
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
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Scaling;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * Screen for picking a world, with header balances, a timed free reward, and hidden shop and
 * achievement panels. The UI is built in initUi, which show() calls, not in the constructors, so
 * stage, skin, gameData and the widgets stay null until then.
 */
public class MainScreen implements Screen {

    /**
     * Shared Translations instance. initUi sets its language from Settings before any widget is
     * built, so every strings.get and strings.format call in the builders uses that language.
     */
    private final Translations strings;
    /**
     * Package-private because LevelButtonListener adds its fade-out action to it. The stage is
     * created in initUi, so it is null before show().
     */
    Stage stage;
    /**
     * The "adprefs" preferences. Their "result" integer decides whether the free-coins button is
     * wired (1), and the ad poll waits for it to become 2.
     */
    private Preferences preferences;
    /**
     * Picks the per-language ribbon images in both panels, so each language in Settings needs
     * matching progress_ and shop_ image files.
     */
    private String languageCode;
    /**
     * Ranges from 0 to 30 in steps of 1 and gets its value only from updateProgress.
     */
    private ProgressBar progressBar;
    private Label progressLabel;
    private ImageButton shopButton;
    private ImageButton rewardButton;
    private ImageButton achievementButton;
    private TextButton freeCoinsButton;
    /**
     * smallStar sits behind the achievement button and shows while some completed achievement is
     * uncollected. bigStar sits behind the shop slot and shows while the free reward is ready.
     */
    private Table smallStar, bigStar;
    private com.badlogic.gdx.scenes.scene2d.ui.Skin skin;
    private Texture worldTexture;
    private SpriteBatch batch;
    private float backgroundX;
    private SparkleEmitter particles;
    private Window shopPanel, achievementPanel;
    /**
     * Header balance labels. This class does not bind them to GameData, so every place that
     * changes coins, diamonds or cupcakes sets these by hand afterwards.
     */
    private Label coinsLabel, diamondsLabel, cupcakesLabel;
    private Label shopCoinsLabel, shopDiamondsLabel, shopCupcakesLabel;
    /**
     * Shows the remaining wait as HH:MM:SS under the shop slot, and is emptied once the countdown
     * reaches zero.
     */
    private Label timerLabel;
    /**
     * One dialog shared by the free reward, the ad reward and addRewardDiamonds. Each caller sets
     * all of its texts and its icon before show(), so nothing from an earlier reward carries over.
     */
    private RewardDialog rewardDialog;
    /**
     * The countdown task that is running now. rollRandomReward cancels it before starting a new
     * one, so only one task writes timerLabel. It stays null when initUi finds the reward already
     * waiting.
     */
    private TimerTask countdownTask;
    /**
     * Built in initUi before the carousel, because buildInfinityCard, buildWorldCard and
     * buildComingSoonPanel all read these styles.
     */
    private Label.LabelStyle bigLabelStyle, smallLabelStyle;
    /**
     * Package-private so that LevelStartRunnable can call setScreen on it.
     */
    final Game game;
    /**
     * Holds GameData.INSTANCE once initUi runs. Every builder and listener reads and writes this
     * same object and then calls its save methods.
     */
    GameData gameData;
    private boolean openShop = false;
    /**
     * One Timer per screen instance drives the countdown. It is cancelled when the screen is left,
     * and a cancelled java.util.Timer accepts no further tasks.
     */
    final Timer timer = new Timer();
    /** Polls for the rewarded ad's result; made only when the free-coins button is wired. */
    private Timer rewardTimer;
    /** What this screen makes for itself, released when it is left. The skin shares the game's fonts and atlases, so it stays. */
    private final List<Disposable> owned = new ArrayList<>();
    /**
     * Platform bridge used for rewarded videos, highscores, the player name and the maximum score.
     * It is passed on to every screen this one opens.
     */
    final AppContext gameHost;

    MainScreen(Game newGame, AppContext newHost){
        strings = Translations.instance;
        game = newGame;
        gameHost = newHost;
        // Catching Back keeps the system from acting on it, so render() can poll it and either
        // close the shop or return to the main menu.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    /**
     * openShop true opens the shop panel as soon as the UI is built.
     */
    MainScreen(Game newGame, AppContext newHost, boolean openShop){
        strings = Translations.instance;
        game = newGame;
        gameHost = newHost;
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        this.openShop = openShop;
    }

    /**
     * Refreshes the achievement progress bar, the count label, the achievement button's style and
     * the small star. countCompletedAchievements runs first because it also recomputes
     * achievementCounter, which the style and the star then read.
     */
    private void updateProgress() {
        int count = countCompletedAchievements();
        // The total of 30 is fixed here and as the bar's maximum at 827, whatever the list's size.
        // For example, 12 completed achievements show "12/30" and a bar 40% full.
        progressLabel.setText(count + "/30");
        progressBar.setValue(count);
        // The info style marks the button while at least one completed reward still waits to be
        // collected.
        achievementButton.setStyle(skin.get(
                gameData.achievementCounter>0? "achievement_info_button":"achievement_button",
                ImageButton.ImageButtonStyle.class));
        smallStar.setVisible(gameData.achievementCounter>0);
    }

    /**
     * Builds one row per achievement. The row background shows whether it is completed. The right
     * column shows a diamond reward with a collect button while the reward is uncollected, or a
     * tick image once it is collected. Rows are built once per initUi, so each button reflects
     * completion at build time.
     */
    private Table buildAchievementList() {
        Table achievementsTable = new Table();
        achievementsTable.pad(0);
        achievementsTable.defaults().pad(0);
        List<Achievement> achievements = gameData.getAchievementList();
        for (int i = 0; i < achievements.size(); i++) {
            final Achievement ach = achievements.get(i);
            Table row = new Table();
            row.defaults().pad(2).height(68);
            row.background(skin.getDrawable(ach.completed == 0 ? "scroll_row_disabled" : "scroll_row_enabled"));
            // The text key is "achievement-" plus the id, formatted with the achievement's
            // progress. For example, id 5 with progress 3 formats "achievement-5" with 3.
            final Label name = new Label((strings.format("achievement-"+ach.id,ach.progress)), skin,"labelPanelInNormal");
            name.setWrap(true);
            name.setAlignment(Align.left);
            // The width is set before the height is read so that the wrapped text is measured at
            // 288 pixels. The height then chooses the row height at 236.
            name.setWidth(288);
            name.setHeight(name.getPrefHeight());
            Table rewardTable = new Table();
            rewardTable.defaults().pad(0);
            rewardTable.row().center();
            if (ach.collected == 0) {
                final TextButton collect = new TextButton(strings.get("collect"), skin, "collect_button");
                rewardTable.add(new Image(skin.getDrawable("diamond_mini")));
                rewardTable.add(new Label(ach.reward+"", skin,"labelPanelInNormal")).left();
                rewardTable.row();
                rewardTable.add(collect).width(70).height(28).colspan(2).padRight(5).padBottom(2);

                // An uncompleted achievement gets a disabled button and no listener, so tapping it
                // does nothing.
                if (ach.completed == 0) {
                    collect.setDisabled(true);
                } else {
                    collect.addListener(new ChangeListener() {
                        @Override
                        public void changed(ChangeEvent event, Actor actor) {
                            Dialog collectedDialog = new Dialog(strings.get("reward"), skin);
                            collectedDialog.defaults().pad(5);
                            collectedDialog.getTitleTable().setBackground(skin.getDrawable("cupcake_shop_button"));
                            collectedDialog.getTitleTable().center();
                            collectedDialog.getTitleLabel().setAlignment(Align.center);
                            collectedDialog.setModal(true);
                            Label rewardText = new Label(ach.reward + " " + strings.get("diamonds"), skin, "labelin");
                            rewardText.setAlignment(Align.center);
                            collectedDialog.text(rewardText).padTop(60);
                            collectedDialog.button(new ImageButton(skin, "submit_button"));
                            collectedDialog.show(stage);
                            // Diamonds are added and saved before the achievement is marked, and
                            // the header label follows straight away.
                            gameData.diamonds += ach.reward;
                            gameData.saveCurrency();
                            diamondsLabel.setText(gameData.diamonds);
                            // A disabled button no longer fires change events on click, so this
                            // row cannot pay its reward twice.
                            collect.setDisabled(true);
                            ach.collected = 1;
                            gameData.updateAchievement(ach);
                            // updateProgress below recounts achievementCounter from
                            // getAchievementList, so the saved counter ends up as that count.
                            gameData.achievementCounter--;
                            gameData.saveAchievementCounter();
                            updateProgress();
                        }
                    });
                }
            } else {
                // A collected reward shows only the tick image, with no button.
                rewardTable.add(new Image(skin.getDrawable("submit"))).width(45).height(45).padRight(5);
            }
            // A name whose wrapped height exceeds 30 gets a 90-pixel row, and any other name gets
            // 60. For example, a name measuring 40 high gets 90.
            row.row().height(name.getHeight() > 30 ? 90 : 60).fillX().left();
            row.add(name).expandX().fillX().padLeft(15);
            row.add(rewardTable);
            achievementsTable.row().expandX().fillX();
            achievementsTable.add(row).padBottom(8).left().fillX().expandX().row();
        }
        return achievementsTable;
    }

    // Also recounts the achievements whose reward has not been collected yet.
    private int countCompletedAchievements() {
        // Both totals are rebuilt from zero on each call, so repeated calls never add to a stale
        // value. For example, 4 completed achievements of which 1 is collected return 4 and leave
        // the counter at 3, which is then saved.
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

    /**
     * Builds the sixth carousel cell: a background image with a centred label and no listener, so
     * tapping it does nothing.
     */
    private Table buildComingSoonPanel(){
        Table comingSoonTable = new Table();
        final Texture comingSoonTexture = own(new Texture(Gdx.files.internal("images/coming_soon2.png")));
        comingSoonTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image image = new Image(comingSoonTexture);
        Label comingSoonLabel = new Label(strings.get("comingSoon"),bigLabelStyle);
        comingSoonLabel.setAlignment(Align.center);
        // Only the image's drawable is used, as the table background. The Image actor itself is
        // never added.
        comingSoonTable.setBackground(image.getDrawable());
        comingSoonTable.add(comingSoonLabel);
        return comingSoonTable;
    }

    /**
     * Builds the first card, for endless play. It unlocks once currentLevel reaches
     * GameUtils.colorCount and always shows the saved best score.
     */
    private Table buildInfinityCard(){
        // "infinityLevel" must contain at least one space. The first word becomes the title, the
        // second the subtitle, and anything after is dropped. With no space, titleWords[1] throws.
        String[] titleWords = strings.get("infinityLevel").split(" ");
        final Label title = new Label(titleWords[0], skin, "labelin");
        title.setAlignment(Align.center);
        final Label subTitle;
        // Russian subtitles use the big style and other languages use the small one, matching the
        // world cards.
        if(strings.getLanguage().equals("ru")) {
            subTitle = new Label(titleWords[1], bigLabelStyle);
        }else {
            subTitle = new Label(titleWords[1], smallLabelStyle);
        }
        subTitle.setAlignment(Align.center);

        Table infoTable = new Table();

        final Texture scoreTexture = own(new Texture(Gdx.files.internal("images/score_back.png")));
        scoreTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        final Image scoreBack = new Image(scoreTexture);

        final Texture lockTexture = own(new Texture(Gdx.files.internal("images/lock.png")));
        lockTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image lockImage = new Image(lockTexture);
        lockImage.setScaling(Scaling.fit);
        Stack scoreStack = new Stack();
        final Table scoreRow = new Table();
        scoreRow.row().center().height(20);
        scoreRow.add(new Label(strings.get("highScore"),skin, "labelin"));
        scoreRow.row().center().height(25);
        scoreRow.add(new Label(gameData.bestScore+"", skin, "labelin"));
        scoreStack.add(scoreBack);

        scoreStack.add(scoreRow);
        Table completionTable = new Table();
        completionTable.defaults().expand().fill();
        completionTable.row().height(25);
        completionTable.add(title).padTop(0);
        completionTable.row().height(25);
        completionTable.add(subTitle).padTop(0);
        completionTable.row().height(126);
        // An unlocked card shows a blank label in the middle row, and a locked one shows the lock
        // image.
        completionTable.add(gameData.currentLevel>=GameUtils.colorCount?new Label(" ", skin,"labelin"):
                lockImage).padTop(0);
        completionTable.row().height(50).padRight(10).padLeft(10);
        completionTable.add(scoreStack);

        // The disabled thumbnail variant marks the locked state in the background as well.
        Texture thumbnailTexture = own(new Texture(Gdx.files.internal(
                gameData.currentLevel>=GameUtils.colorCount?"images/infinity/thumbnail.png":
                "images/infinity/thumbnail_disabled.png")));
        thumbnailTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image thumbnail = new Image(thumbnailTexture);
        infoTable.setBackground(thumbnail.getDrawable());
        infoTable.add(completionTable);
        infoTable.setName(Integer.toString(0));
        // Only an unlocked card gets a listener, so taps on a locked card do nothing.
        if(gameData.currentLevel>=GameUtils.colorCount) {
            infoTable.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    stage.addAction(Actions.sequence(Actions.fadeOut(0.4f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // The countdown timer is cancelled here as well as in hide(), so no
                            // tick lands during the switch. Calling cancel again later has no
                            // effect.
                            timer.cancel();
                            if (gameData.musicOn) GameAssets.INSTANCE.music.worldSelectMusic.stop();
                            game.setScreen(new GameScreen(game, gameHost));
                        }
                    })));
                }
            });
        }
        return infoTable;
    }

    /**
     * Builds the card for world 1 to 4. The index is 1-based because every array lookup uses world
     * - 1, so 0 or 5 would throw ArrayIndexOutOfBoundsException. Each world holds 30 levels.
     */
    private Table buildWorldCard(final int world) {
        String[] worldName = {strings.get("greenLabel"), strings.get("autumnLabel"), strings.get("nomadicLabel"), strings.get("springLabel")};
        String[] worldTitle = {strings.get("forestLabel"),strings.get("leafLabel"), strings.get("desertLabel"), strings.get("picnicLabel")};
        String[] worldImages = {"images/green_forest/thumbnail.png","images/autumn_leaf/thumbnail.png",
                "images/nomadic_desert/thumbnail.png","images/spring_picnic/thumbnail.png"};
        String[] worldDisabledImages = {"images/green_forest/thumbnail_disabled.png","images/autumn_leaf/thumbnail_disabled.png",
                "images/nomadic_desert/thumbnail_disabled.png","images/spring_picnic/thumbnail_disabled.png"};
        // initUi raises a level of 0 to 1, so world 1's test (0 < level) always passes.
        int level = gameData.currentLevel;
        final Label title = new Label(worldName[world - 1], bigLabelStyle);
        title.setAlignment(Align.center);
        final Label subTitle;
        if(strings.getLanguage().equals("ru")) {
            subTitle = new Label(worldTitle[world - 1], bigLabelStyle);
        }else {
            subTitle = new Label(worldTitle[world - 1], smallLabelStyle);
        }
        subTitle.setAlignment(Align.center);

        Table infoTable = new Table();
        final Texture lockTexture = own(new Texture(Gdx.files.internal("images/lock.png")));
        lockTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image lockImage = new Image(lockTexture);
        lockImage.setScaling(Scaling.fit);

        StringBuilder levels = new StringBuilder();
        // A world is unlocked once the current level lies beyond all earlier worlds. For example,
        // with level 31, world 2 passes (30 < 31) and world 3 does not (60 < 31 is false).
        if ((world - 1) * 30 < level) {
            // Only unlocked cards get the listener, which carries this card's world number through
            // to LevelSelectScreen.
            infoTable.addListener(new LevelButtonListener(this, world));
            // A finished world shows 30 and the world in progress shows level % 30. With level 31,
            // world 1 gives "30 / 30" (31 < 30 fails) and world 2 gives "1 / 30". With level 30,
            // world 1 also gives "30 / 30" and world 2 stays locked.
            levels.append(level < (world) * 30 ? level % 30 : 30).append(" / " + 30);
        }else{
            levels.append(" ");
        }
        final Texture scoreTexture = own(new Texture(Gdx.files.internal("images/score_back.png")));
        scoreTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        final Image scoreBack = new Image(scoreTexture);
        Stack scoreStack = new Stack();
        final Table scoreRow = new Table();
        scoreRow.row().center().height(35);
        final Label levelsLabel = new Label(levels.toString(), skin, "labelin");
        scoreRow.add(levelsLabel);
        scoreRow.add();
        scoreStack.add(scoreBack);
        scoreStack.add(scoreRow);
        Table completionTable = new Table();
        completionTable.defaults().expand().fill();
        completionTable.row().height(30);
        completionTable.add(title).padTop(0);
        completionTable.row().height(40);
        completionTable.add(subTitle).padTop(-5);
        completionTable.row().height(106);
        completionTable.add((world - 1) * 30 < level ?
                        new Label(" ", skin, "labelin") : lockImage).padTop(0);
        completionTable.row().height(40).padRight(30).padLeft(30).padTop(10);
        completionTable.add(scoreStack);
        Texture thumbnailTexture = own(new Texture(Gdx.files.internal(
                (world - 1) * 30 < level ?
                        worldImages[world - 1] : worldDisabledImages[world - 1])));
        thumbnailTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image thumbnail = new Image(thumbnailTexture);
        infoTable.setBackground(thumbnail.getDrawable());
        infoTable.add(completionTable);
        return infoTable;
    }

    /**
     * Builds the whole screen in one pass. It loads saved data, sets the language, creates the
     * stage and skin, builds the panels, header, carousel and bottom bar, starts the music and the
     * reward state, then shows any pending dialogs. Widgets read GameData as they are built, so
     * the loads must come first.
     */
    private void initUi() {
        // These preferences carry the rewarded-ad state under the key "result", which the
        // free-coins button reads below.
        preferences = Gdx.app.getPreferences("adprefs");
        gameData = GameData.INSTANCE;
        // Every part of GameData that this screen's builders and listeners read is loaded here,
        // before any widget is created.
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
        // Raised only in memory. It lets world 1 unlock on a fresh save.
        if (gameData.currentLevel == 0) gameData.currentLevel++;
        Settings settings = Settings.INSTANCE;
        settings.load();
        languageCode = settings.getLanguage();
        strings.setLanguage(settings.getLanguage());
        // The world width is fixed at 480 and the height follows the stored aspect ratio. For
        // example, a 1080 by 1920 setting gives ceil(1920 × 480 / 1080) = ceil(853.33) = 854.
        float height = MathUtils.ceil(settings.getHeight() * 480f / settings.getWidth());
        // The stage is registered through own, so hide() disposes it together with the textures.
        stage = own(new Stage(new ExtendViewport(480, height)));
        SkinBuilder skinBuilder = new SkinBuilder();
        skin = skinBuilder.createStyles();
        // The stage becomes the input processor, so buttons receive touches. Back and Escape are
        // still read by polling in render().
        Gdx.input.setInputProcessor(stage);
        rewardDialog = new RewardDialog(stage, skin);
        rewardDialog.setOpened(true);
        rewardDialog.submitButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                rewardDialog.hide();
            }
        });

        // Each balance gets a header label and a shop label, both starting from the values just
        // loaded.
        coinsLabel = new Label(gameData.coins + "", skin, "labelin");
        diamondsLabel = new Label(gameData.diamonds + "", skin, "labelin");
        cupcakesLabel = new Label(gameData.cupcakes + "", skin, "labelin");
        shopCoinsLabel = new Label(gameData.coins + "", skin, "labelin");
        shopDiamondsLabel = new Label(gameData.diamonds + "", skin, "labelin");
        shopCupcakesLabel = new Label(gameData.cupcakes + "", skin, "labelin");

        timerLabel = new Label("", skin, "labelin");
        coinsLabel.setAlignment(Align.center);
        diamondsLabel.setAlignment(Align.center);
        cupcakesLabel.setAlignment(Align.center);
        timerLabel.setAlignment(Align.center);

        // These styles must exist before buildInfinityCard and the other card builders run further
        // down.
        bigLabelStyle = skinBuilder.createBigLabelStyle();
        smallLabelStyle = skinBuilder.createSmallLabelStyle();

        final Table root = new Table();
        root.defaults().pad(0);

        // Actors added later draw on top. The panels therefore cover the main layout, and the
        // reward dialog's group covers both panels.
        stage.addActor(root);
        stage.addActor(buildShopPanel());
        stage.addActor(buildAchievementPanel());
        stage.addActor(rewardDialog.getRootGroup());
        root.setFillParent(true);
        ImageButton backButton = new ImageButton(skin, "back_button");
        backButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Game.setScreen calls hide() on this screen, which cancels both timers and
                // schedules disposal.
                game.setScreen(new MainMenuScreen(game, gameHost));
                if (gameData.musicOn) GameAssets.INSTANCE.music.worldSelectMusic.stop();
            }
        });
        shopButton = new ImageButton(skin, "shop_button");
        shopButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Press feedback that moves the button down one pixel and back within 0.04
                // seconds. The same blink is used by the other buttons.
                Action blink = Actions.sequence(
                        Actions.moveBy(0f, -1f, 0.02f),
                        Actions.moveBy(0f, 1f, 0.02f));
                shopButton.addAction(blink);
                // Balances are reloaded from storage before the shop opens, so both label sets
                // show the saved values.
                gameData.loadCoinsAndDiamonds();
                coinsLabel.setText(gameData.coins + "");
                cupcakesLabel.setText(gameData.cupcakes + "");
                diamondsLabel.setText(gameData.diamonds + "");
                shopCoinsLabel.setText(gameData.coins + "");
                shopDiamondsLabel.setText(gameData.diamonds + "");
                shopCupcakesLabel.setText(gameData.cupcakes + "");
                shopPanel.setVisible(true);
                // alpha(0) is added before fadeIn, so in the first act it sets alpha to 0 before
                // fadeIn takes its start value. The panel therefore always fades in from fully
                // transparent.
                shopPanel.addAction(Actions.alpha(0.0f));
                shopPanel.addAction(Actions.fadeIn(0.4f));
            }
        });

        achievementButton = new ImageButton(skin, "achievement_button");
        achievementButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Action blink = Actions.sequence(
                        Actions.moveBy(0f, -1f, 0.02f),
                        Actions.moveBy(0f, 1f, 0.02f));
                achievementButton.addAction(blink);
                achievementPanel.addAction(Actions.alpha(0.0f));
                achievementPanel.addAction(Actions.fadeIn(0.4f));
                achievementPanel.setVisible(true);
            }
        });

        rewardButton = new ImageButton(skin, "shop_reward");
        rewardButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Action blink = Actions.sequence(
                        Actions.moveBy(0f, -1f, 0.02f),
                        Actions.moveBy(0f, 1f, 0.02f));
                rewardButton.addAction(blink);
                // purge only drops cancelled tasks from the timer's queue. rollRandomReward(true)
                // then cancels the current task and schedules a new one on the same timer.
                timer.purge();
                rollRandomReward(true);
            }
        });

        // The button fades in over 0.25 seconds and, alongside, bobs 3 pixels down and back up
        // forever, one full cycle taking about 2.7 seconds.
        achievementButton.addAction(Actions.sequence(
                Actions.alpha(0.0f),
                Actions.fadeIn(0.25f)));
        achievementButton.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0,-3,1.25f, Interpolation.fade),
                Actions.delay(0.1f),
                Actions.moveBy(0,3,1.25f, Interpolation.fade),
                Actions.delay(0.1f))));

        shopButton.addAction(Actions.sequence(
                Actions.alpha(0.0f),
                Actions.fadeIn(0.25f)));
        shopButton.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0,-3,1.25f, Interpolation.fade),
                Actions.delay(0.1f),
                Actions.moveBy(0,3,1.25f, Interpolation.fade),
                Actions.delay(0.1f))));

        // The reward button pulses between scale 1.2 and 1 while it is visible.
        rewardButton.addAction(Actions.forever(Actions.sequence(
                Actions.scaleTo(1.2f, 1.2f, 0.5f, Interpolation.fade),
                Actions.delay(0.1f),
                Actions.scaleTo(1f, 1f, 0.5f, Interpolation.fade),
                Actions.delay(0.1f))));

        // A Stack draws its children on top of each other, so each star sits behind its button.
        Stack left = new Stack();
        smallStar = buildStar(40);
        smallStar.setVisible(false);
        left.add(smallStar);
        left.add(achievementButton);

        // The shop and reward buttons share one slot. startCountdown and the ready branch in
        // initUi set their visibility so that only one shows at a time.
        Stack right = new Stack();
        bigStar = buildStar(45);
        bigStar.setVisible(false);
        right.add(bigStar);
        right.add(shopButton);
        right.add(rewardButton);
        Table shopSlotTable = new Table();
        shopSlotTable.row().height(90).width(90).center();
        shopSlotTable.add(right);
        shopSlotTable.row().center();
        // The negative top padding pulls the timer up under the 90-pixel slot.
        shopSlotTable.add(timerLabel).padTop(-15);

        freeCoinsButton = new TextButton(strings.get("freeCoins"), skin, "blue_button");
        // The button is wired only while "result" is 1. In any other state it is disabled and
        // hidden for this build of the screen.
        if (preferences.getInteger("result", 0) == 1) {
            // Created only on this path, which is why hide() checks it for null.
            rewardTimer = new Timer();
            freeCoinsButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    Action blink = Actions.sequence(
                            Actions.moveBy(0f, -1f, 0.02f),
                            Actions.moveBy(0f, 1f, 0.02f));
                    freeCoinsButton.addAction(blink);
                    gameHost.showRewardedVideo(true);
                    freeCoinsButton.setDisabled(true);
                    // The button hides after one use and appears again only when the screen is
                    // built anew.
                    freeCoinsButton.setVisible(false);
                    // Poll the preferences until the host reports the ad result.
                    rewardTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // This runs on the Timer thread and checks once a second, starting
                            // immediately.
                            if (preferences.getInteger("result", 0) == 2) {
                                // After cancel this Timer accepts no new tasks. The button was
                                // hidden above, so this schedule call is not reached a second
                                // time.
                                rewardTimer.cancel();
                                // false leaves rewardData and the countdown alone, so an ad reward
                                // does not delay the timed reward.
                                Gdx.app.postRunnable(() -> rollRandomReward(false));
                            }
                        }
                    }, 0, 1000);
                }
            });
        } else {
            freeCoinsButton.setDisabled(true);
            freeCoinsButton.setVisible(false);
        }

        Table diamondTable = new Table();
        diamondTable.row().width(45).height(45).padRight(5);
        diamondTable.add(new Image(skin.getDrawable("diamond")));

        Table coinTable = new Table();
        coinTable.row().width(45).height(45).padRight(5);
        coinTable.add(new Image(skin.getDrawable("coin")));

        Table cakeTable = new Table();
        cakeTable.row().width(45).height(45).padRight(5);
        cakeTable.add(new Image(skin.getDrawable("cake")));

        Table diamondBg = new Table();
        diamondBg.defaults().pad(0);
        diamondBg.setBackground(skin.getDrawable("panel_label_back"));
        diamondBg.row().width(121).height(40).padBottom(5);
        diamondBg.add(diamondTable).width(45);
        diamondBg.add(diamondsLabel).width(76).padRight(15).center();

        Table coinBg = new Table();
        coinBg.defaults().pad(0);
        coinBg.setBackground(skin.getDrawable("panel_label_back"));
        coinBg.row().width(121).height(40).pad(0);
        coinBg.add(coinTable).width(45);
        coinBg.add(coinsLabel).width(76).padRight(15).center();

        Table cupcakesBg = new Table();
        cupcakesBg.defaults().pad(0);
        cupcakesBg.setBackground(skin.getDrawable("panel_label_back"));
        cupcakesBg.row().width(121).height(40).pad(0);
        cupcakesBg.add(cakeTable).width(45);
        cupcakesBg.add(cupcakesLabel).width(76).padRight(15).center();
        Table headerTable = new Table();

        Label selectWorldLabel = new Label(strings.get("selectWorld"), skin, "labeltitle");
        selectWorldLabel.setAlignment(Align.center);
        headerTable.defaults().top().pad(0, 5, 0, 5);
        headerTable.row().height(50).fillX().expandX();
        headerTable.add(backButton).width(50).padRight(15).left();

        headerTable.add(diamondBg).width(121).height(40).padRight(15).left();
        headerTable.add(coinBg).width(121).height(40).padRight(15).left();
        headerTable.add(cupcakesBg).width(121).height(40).left();

        Table header = new Table();
        header.setTransform(true);
        header.defaults().top().pad(0, 15, 0, 10);
        header.row().expandX().fillX();
        header.add(left).width(80).height(80).left();
        header.add(selectWorldLabel).center();
        header.add(shopSlotTable).width(90).height(90).right();
        Table bottom = new Table();
        bottom.defaults().bottom().pad(10, 5, 20, 5);
        bottom.row().height(50).fillX().expandX();
        // The button spans nine tenths of the stage width. For example, a 480-wide stage gives 480
        // - 48 = 432.
        bottom.add(freeCoinsButton).width(stage.getWidth()-stage.getWidth()/10f).padLeft(15).center();

        Table carousel = new Table();
        carousel.defaults().pad(10);
        // The cards measure 148 by 266.4, a 1 to 1.8 ratio (148 × 1.8 = 266.4), laid out in two
        // rows of three.
        int cardWidth = 148;
        carousel.row().top().fillX().expandX().width(cardWidth).height(266.4f);
        carousel.add(buildInfinityCard()).pad(4, 8, 4, 4);
        carousel.add(buildWorldCard(1)).pad(4, 4, 4, 4);
        carousel.add(buildWorldCard(2)).pad(4, 4, 4, 8);
        carousel.row().top().fillX().expandX().width(cardWidth).height(266.4f);
        carousel.add(buildWorldCard(3)).pad(4, 8, 4, 4);
        carousel.add(buildWorldCard(4)).pad(4, 4, 4, 4);
        carousel.add(buildComingSoonPanel()).pad(4, 4, 4, 8);
        root.add(headerTable).padTop(10);
        root.row().pad(0).expandX().fillX();
        root.add(header).padTop(10);
        root.row().pad(0).top();
        root.add(carousel).top().expand().fill();
        root.row();
        root.add(bottom).expandX().fill();
        // Drawn in render() under the stage, stretched over the whole window.
        worldTexture = own(new Texture(Gdx.files.internal("images/world_background.jpg")));
        worldTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        batch = own(new SpriteBatch());
        backgroundX = 0;
        // Constructed with a random int from 10 to 20 inclusive. The emitter is not in owned, so
        // hide() disposes it on its own.
        particles = new SparkleEmitter(MathUtils.random(10, 20));
        if (gameData.musicOn) {
            // The music loops while the screen is shown. Each exit path stops it when music is on.
            GameAssets.INSTANCE.music.worldSelectMusic.setLooping(true);
            GameAssets.INSTANCE.music.worldSelectMusic.play();
        }
        // timeLimit is in seconds, and the 1000L keeps the millisecond product in long range. A
        // zero rewardData means no reward was ever claimed and falls through to
        // startCountdown, whose first tick finds no time left.
        if (gameData.rewardData > 0 && gameData.rewardData + GameUtils.timeLimit*1000L < System.currentTimeMillis()) {
            // The wait is over, so the reward button replaces the shop button and the big star
            // shows. No countdown task is scheduled until the reward is taken.
            rewardButton.setVisible(true);
            shopButton.setVisible(false);
            bigStar.setVisible(true);
        } else {
            startCountdown();
        }
        gameData.loadNewWorldUnlocked();
        if (gameData.isNewWorldUnlocked) {
            // Shown once per unlock. The flag is cleared and saved right after showing, so the
            // dialog does not appear again on the next visit.
            Dialog worldUnlockedDialog = new Dialog(strings.get("congratulations"), skin);
            worldUnlockedDialog.defaults().pad(15);
            worldUnlockedDialog.getTitleTable().setBackground(skin.getDrawable("cupcake_shop_button"));
            worldUnlockedDialog.getTitleLabel().setAlignment(Align.center);
            worldUnlockedDialog.setModal(true);
            Label worldUnlockedLabel = new Label(strings.get("worldUnlocked"), skin, "labelin");
            worldUnlockedLabel.setAlignment(Align.center);
            worldUnlockedDialog.text(worldUnlockedLabel).padTop(60);
            worldUnlockedDialog.row();
            worldUnlockedDialog.button(new ImageButton(skin, "submit_button"));
            worldUnlockedDialog.show(stage);
            gameData.isNewWorldUnlocked = false;
            gameData.saveNewWorldUnlocked();
        }
        // Opened the same way as the shop button does it, but without reloading balances, which
        // initUi has just loaded.
        if (openShop) {
            shopPanel.setVisible(true);
            shopPanel.addAction(Actions.alpha(0.0f));
            shopPanel.addAction(Actions.fadeIn(0.4f));
        }
        // Runs last, after every widget updateProgress touches exists, so the progress shows any
        // achievements updateAchievements has just completed.
        gameData.updateAchievements();
        updateProgress();
    }

    /**
     * Builds the hidden achievement window. One tab holds the progress bar and the achievement
     * list, and the other holds the player row and a leaderboard. The window is packed, centred
     * once on the stage, and hidden until the achievement button fades it in.
     */
    private Table buildAchievementPanel() {
        achievementPanel = new Window("", skin, "style_no_background");
        ImageButton closeButton = new ImageButton(skin, "close_button");
        closeButton.padTop(-5);
        closeButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The panel is hidden only after the fade ends, and the next open sets alpha to 0
                // again before fading in.
                achievementPanel.addAction(Actions.sequence(
                        Actions.fadeOut(0.4f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                achievementPanel.setVisible(false);
                            }
                        })));
            }
        });

        Texture ribbonTexture = own(new Texture("images/panels/ribbon.png"));
        ribbonTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Needs an image for the current language code, such as progress_ followed by the code.
        Texture ribbonTextTexture = own(new Texture("images/translations/progress_" + languageCode + ".png"));
        ribbonTextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image ribbonImage = new Image(ribbonTexture);
        ribbonImage.setScaling(Scaling.none);
        Image ribbonTextImage = new Image(ribbonTextTexture);
        ribbonTextImage.setScaling(Scaling.none);
        Stack ribbonStack = new Stack();
        ribbonStack.add(ribbonImage);
        ribbonStack.add(ribbonTextImage);

        Table topTable = new Table();
        topTable.setFillParent(true);
        topTable.center().top().pad(0);
        topTable.row();
        topTable.add().width(70);
        topTable.add(ribbonStack).center();
        topTable.add(closeButton).width(50).height(43).padLeft(20).padTop(10);

        Table background = new Table();
        background.defaults().pad(20).width(408).height(560);

        background.row();
        background.add(new Image(skin.getDrawable("panel_full_one")));

        Table achievementsTable = buildAchievementList();
        ScrollPane achievementScroll = new ScrollPane(achievementsTable, skin);
        achievementScroll.setFlingTime(0.2f);
        achievementScroll.setSmoothScrolling(true);
        achievementScroll.setFadeScrollBars(false);

        Table leaderboardList = new Table();
        leaderboardList.pad(0);
        leaderboardList.defaults().pad(0);
        List<String[]> scores = new ArrayList<String[]>();
        // Highscores from the host are preferred and saved as the offline copy. Without any, the
        // saved copy is shown, and with neither the list stays empty. Each entry holds a name at 0
        // and a score at 1.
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
            String[] entry = scores.get(i);
            Table row = new Table();
            row.defaults().pad(2);

            row.row().height(40).expandX().fillX().left();
            // Places are 1-based, so the first entry shows 1.
            Label place = new Label((i + 1) + "", skin, "labelPanelIn");
            place.setAlignment(Align.center);
            row.add(place).width(24).expandX().fillX().left();

            Label name = new Label(entry[0], skin, "labelPanelIn");
            name.setAlignment(Align.left);
            row.add(name).width(168).expandX().fillX().left();

            Label score = new Label(entry[1], skin, "labelPanelIn");
            score.setAlignment(Align.center);
            row.add(score).width(72).center();
            leaderboardList.row().height(40).expandX().fillX();
            leaderboardList.add(row).left();
        }

        ScrollPane leaderboardScroll = new ScrollPane(leaderboardList, skin);
        leaderboardScroll.setFlingTime(0.2f);
        leaderboardScroll.setSmoothScrolling(true);

        final Button achievementTab = new TextButton(strings.get("achievements"), skin, "tab_left_checkable");
        final Button leaderboardTab = new TextButton(strings.get("leaderboards"), skin, "tab_right_checkable");

        // The current tab is disabled and the other is enabled, and each tab's listener swaps
        // these states when it is selected.
        achievementTab.setDisabled(true);
        achievementTab.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                achievementTab.setDisabled(true);
                leaderboardTab.setDisabled(false);
            }
        });
        leaderboardTab.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                achievementTab.setDisabled(false);
                leaderboardTab.setDisabled(true);
            }
        });

        Table tabTable = new Table();
        tabTable.background(skin.getDrawable("button_base"));
        tabTable.pad(5);
        tabTable.row().height(40);
        tabTable.add(achievementTab);
        tabTable.add(leaderboardTab);

        ProgressBar.ProgressBarStyle progressBarStyle = new ProgressBar.ProgressBarStyle();
        progressBarStyle.background = skin.getDrawable("progressout2");
        progressBarStyle.knobBefore = skin.getDrawable("progressin2");
        // The range runs from 0 to 30 in steps of 1. setValue clamps values outside it, so a count
        // above 30 shows a full bar.
        progressBar = new ProgressBar(0, 30, 1, false, progressBarStyle);
        progressBar.setAnimateDuration(0.3f);
        // This also resets and saves achievementCounter. The bar is set only later by
        // updateProgress, which initUi calls last.
        String progress = countCompletedAchievements() + "/30";
        progressLabel = new Label(progress, skin, "labelPanelInNormal");
        progressLabel.setAlignment(Align.center);
        ImageButton submit = new ImageButton(skin, "submit_button");
        submit.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                addRewardDiamonds();
                updateProgress();
            }
        });
        Stack progressStack = new Stack();
        progressStack.add(progressBar);
        progressStack.add(progressLabel);
        Table progressTable = new Table();
        progressTable.defaults().pad(0);
        progressTable.row().fillX();
        progressTable.add(new Image(skin.getDrawable("achievement_mini"))).width(60).height(60);
        progressTable.add(progressStack).fillX().expandX().padRight(10);
        Stack progressStackBg = new Stack();
        progressStackBg.add(new Image(skin.getDrawable("achievment_progress_bar")));
        progressStackBg.add(progressTable);

        Table achievementContent = new Table();
        achievementContent.defaults().pad(0);
        achievementContent.row();
        achievementContent.add(progressStackBg).expandX().fillX().height(60).pad(10, 0, 10, 0);
        achievementContent.row();
        achievementContent.add(achievementScroll).pad(0).width(360).height(320);

        Texture knightTexture = own(new Texture("images/leader_knight.png"));
        knightTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image knight = new Image(knightTexture);
        knight.setScaling(Scaling.fit);
        // The host's name is preferred when it is not empty, and the saved player name is the
        // fallback.
        String name = gameHost.getPlayerName().equals("") ? gameData.playerName : gameHost.getPlayerName();
        Label playerName = new Label(name, skin, "labelPanelIn");
        playerName.setAlignment(Align.left);
        // The host's maximum score is preferred when it is positive, otherwise the saved best
        // score is shown.
        int score = gameHost.getMaxScore() > 0 ? gameHost.getMaxScore() : gameData.bestScore;
        Label playerScore = new Label(score + "", skin, "labelPanelIn");
        playerScore.setAlignment(Align.left);
        Label nameHeader = new Label(strings.get("name").toUpperCase(), skin, "labelin");
        nameHeader.setAlignment(Align.center);
        Label scoreHeader = new Label(strings.get("score").toUpperCase(), skin, "labelin");
        scoreHeader.setAlignment(Align.center);

        Table leaderRow = new Table();
        leaderRow.defaults().pad(0).height(60);
        leaderRow.background(skin.getDrawable("scroll_row_enabled"));
        leaderRow.row().height(60);
        leaderRow.add(knight).width(60).left();
        leaderRow.add(playerName).expandX().left();
        leaderRow.add(playerScore).left().width(72);
        Table leaderHeader = new Table();
        leaderHeader.defaults().pad(0).height(40);
        leaderHeader.row().fillX().expandX();
        leaderHeader.add(nameHeader).width(192).expandX().fillX().center();
        leaderHeader.add(scoreHeader).width(72).expandX().center();
        Table frame = new Table();
        frame.background(skin.getDrawable("panel_full_yellow"));
        frame.defaults().pad(0);
        frame.row().height(60).expandX().fillX();
        frame.add(leaderHeader).center();
        frame.row();
        frame.add(leaderboardScroll).pad(0).width(336).height(240);

        final Table leaderboardContent = new Table();
        leaderboardContent.defaults().pad(0);
        leaderboardContent.setBackground(skin.getDrawable("panel_light_yellow"));
        leaderboardContent.row().height(60).expandX().fillX();
        leaderboardContent.add(leaderRow).padBottom(8).left().fillX().expandX();
        leaderboardContent.row();
        leaderboardContent.add(frame);

        Table panelTable = new Table();
        panelTable.defaults().pad(0);
        // With minimum and maximum both 1, exactly one tab is checked at any time. The first
        // button added starts checked, which matches the leaderboard content being hidden below.
        ButtonGroup group = new ButtonGroup<>();
        group.setMinCheckCount(1);
        group.setMaxCheckCount(1);
        group.add(achievementTab);
        group.add(leaderboardTab);
        Stack tableStack = new Stack();
        tableStack.add(achievementContent);
        tableStack.add(leaderboardContent);
        panelTable.row();
        panelTable.add(tabTable).height(48).pad(0);
        panelTable.row();
        panelTable.add(tableStack);

        leaderboardContent.setVisible(false);
        // The visibility of both contents follows the checked state whenever either tab changes.
        ChangeListener tabListener = new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                achievementContent.setVisible(achievementTab.isChecked());
                leaderboardContent.setVisible(leaderboardTab.isChecked());
            }
        };
        achievementTab.addListener(tabListener);
        leaderboardTab.addListener(tabListener);

        // Later children draw on top, so the ribbon and close button cover the panel content.
        Stack panelStack = new Stack();
        panelStack.add(background);
        panelStack.add(panelTable);
        panelStack.add(topTable);

        achievementPanel.pad(0, 0, 50, 0);

        achievementPanel.row().fillX();
        achievementPanel.add(panelStack);

        achievementPanel.setColor(1, 1, 1, 1);
        achievementPanel.setMovable(false);
        // pack sizes the window to its content before centring. For example, a 440-wide panel on a
        // 480-wide stage gets x = 20. The position is set only here.
        achievementPanel.pack();
        achievementPanel
                .setPosition((stage.getWidth() - achievementPanel.getWidth()) / 2f,
                        (stage.getHeight() - achievementPanel.getHeight()) / 2f);
        achievementPanel.setVisible(false);
        return achievementPanel;
    }

    /**
     * Builds a spinning, bobbing star. side sets the rotation pivot at (side, side) in the table's
     * own coordinates: 40 for the small star and 45 for the big one.
     */
    private Table buildStar(int side){
        Texture star = own(new Texture(Gdx.files.internal("images/star_under.png")));
        star.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image starImage = new Image(star);
        starImage.setScaling(Scaling.fit);

        Table starTable = new Table();
        starTable.row().center();
        starTable.add(starImage);
        // Transform must be on for the table's rotation to show when it is drawn.
        starTable.setTransform(true);
        starTable.setOrigin(side, side);
        // The star turns 180 degrees every 25 seconds, forever.
        starTable.addAction(Actions.forever(Actions.rotateBy(180,25)));
        starTable.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0,-3,1.25f, Interpolation.fade),
                Actions.delay(0.1f),
                Actions.moveBy(0,3,1.25f, Interpolation.fade),
                Actions.delay(0.1f))));
        return starTable;
    }

    /**
     * Builds the hidden shop window, with booster, cupcake and diamond tabs of ShopItem rows, each
     * tab in its own scroll pane. It is packed, centred once, and hidden until the shop button,
     * openShop or the Back handling changes that.
     */
    private Table buildShopPanel() {
        // Assigned at the top because ShopItem.buildRow reads shopPanel's width for each row built
        // below.
        shopPanel = new Window("", skin, "style_no_background");
        ImageButton closeButton = new ImageButton(skin, "close_button");
        closeButton.padTop(-5);
        closeButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Purchases raise gameStats in memory, so closing the shop saves them and runs
                // updateAchievements.
                gameData.saveGameStats();
                gameData.updateAchievements();
                shopPanel.addAction(Actions.sequence(
                        Actions.fadeOut(0.4f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                shopPanel.setVisible(false);
                            }
                        })));
            }
        });

        Texture ribbonTexture = own(new Texture("images/panels/ribbon.png"));
        ribbonTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Needs an image for the current language code, such as shop_ followed by the code.
        Texture ribbonTextTexture = own(new Texture("images/translations/shop_" + languageCode + ".png"));
        ribbonTextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image ribbonImage = new Image(ribbonTexture);
        ribbonImage.setScaling(Scaling.none);
        Image ribbonTextImage = new Image(ribbonTextTexture);
        ribbonTextImage.setScaling(Scaling.none);
        Stack ribbonStack = new Stack();
        ribbonStack.add(ribbonImage);
        ribbonStack.add(ribbonTextImage);

        Table topTable = new Table();
        topTable.setFillParent(true);
        topTable.center().top().pad(0);
        topTable.row();
        topTable.add().width(60);
        topTable
                .add(ribbonStack)
                .center();
        topTable
                .add(closeButton).width(50).height(43).padLeft(20).padTop(10);

        Table background = new Table();
        background.defaults().pad(20).width(432).height(560);

        background.row();
        Image backImage = new Image(skin.getDrawable("panel_full_one"));
        background.add(backImage);

        Table boosterView = new Table();
        boosterView.pad(0);
        boosterView.defaults().pad(0);
        // The booster constructor's last argument is isCoinPrice, and false here makes each
        // booster cost diamonds. For example, one hammer costs 3 diamonds and adds 1.
        boosterView.add(
                new ShopItem(strings.get("hammer"), strings.get("hammerDescription"),
                        "hammer_shop", BoosterType.HAMMER, 3, false).buildRow())
                .padBottom(8)
                .left()
                .fillX()
                .expandX()
                .row();
        boosterView.add(
                new ShopItem(strings.get("megaBrush"), strings.get("megaBrushDescription"),
                        "color_brush_shop", BoosterType.COLOR_BRUSH, 5, false).buildRow())
                .padBottom(8)
                .left()
                .fillX()
                .expandX()
                .row();
        boosterView.add(
                new ShopItem(strings.get("destroyer"), strings.get("destroyerDescription"),
                        "destroyer_shop", BoosterType.DESTROYER, 2, false).buildRow())
                .padBottom(8)
                .left()
                .fillX()
                .expandX()
                .row();
        boosterView.add(
                new ShopItem(strings.get("undo"), strings.get("undoDescription"),
                        "undo_shop", BoosterType.UNDO, 4, false).buildRow())
                .padBottom(8)
                .left()
                .fillX()
                .expandX()
                .row();
        ScrollPane boosterScroll = new ScrollPane(boosterView, skin);
        boosterScroll.setFlingTime(0.2f);
        boosterScroll.setSmoothScrolling(true);
        boosterScroll.setFadeScrollBars(false);

        Table cupcakeView = new Table();
        cupcakeView.pad(0);
        cupcakeView.defaults().pad(0);
        // The pack constructor: this pack costs 1000 coins and adds 10 cupcakes. false selects
        // cupcakes as the item.
        cupcakeView
                .add(new ShopItem(strings.get("tinyPack"), strings.format("getCupcakes", 10),
                        "cupcake_tiny", 1000, 10, false).buildRow())
                .padBottom(8)
                .left()
                .fillX()
                .expandX()
                .row();
        cupcakeView
                .add(new ShopItem(strings.get("smallPack"), strings.format("getCupcakes", 30),
                        "cupcake_small", 2900, 30, false).buildRow())
                .padBottom(8)
                .left()
                .fillX()
                .expandX()
                .row();
        cupcakeView
                .add(new ShopItem(strings.get("mediumPack"), strings.format("getCupcakes", 50),
                        "cupcake_medium", 4800, 50, false).buildRow())
                .padBottom(8)
                .left()
                .fillX()
                .expandX()
                .row();
        cupcakeView
                .add(new ShopItem(strings.get("bigPack"), strings.format("getCupcakes", 100),
                        "cupcake_large", 9500, 100, false).buildRow())
                .padBottom(8)
                .left()
                .fillX()
                .expandX()
                .row();
        cupcakeView
                .add(new ShopItem(strings.get("largePack"), strings.format("getCupcakes", 150),
                        "cupcake_huge", 14200, 150, false).buildRow())
                .padBottom(8)
                .left()
                .fillX()
                .expandX()
                .row();

        ScrollPane cupcakeScroll = new ScrollPane(cupcakeView, skin);
        cupcakeScroll.setFlingTime(0.2f);
        cupcakeScroll.setSmoothScrolling(true);

        Table diamondView = new Table();
        diamondView.pad(0);
        diamondView.defaults().pad(0);
        // true selects diamonds as the item, while payment stays coins. For example, 2500 coins
        // buy 5 diamonds.
        diamondView
                .add(new ShopItem(strings.get("tinyPack"), strings.format("getDiamonds", 5),
                        "diamond_tiny", 2500, 5, true).buildRow())
                .padBottom(8)
                .left()
                .fillX()
                .expandX()
                .row();
        diamondView
                .add(new ShopItem(strings.get("smallPack"), strings.format("getDiamonds", 20),
                        "diamond_small", 9000, 20, true).buildRow())
                .padBottom(8)
                .left()
                .fillX()
                .expandX()
                .row();
        diamondView
                .add(new ShopItem(strings.get("mediumPack"), strings.format("getDiamonds", 50),
                        "diamond_medium", 22000, 50, true).buildRow())
                .padBottom(8)
                .left()
                .fillX()
                .expandX()
                .row();
        diamondView
                .add(new ShopItem(strings.get("bigPack"), strings.format("getDiamonds", 70),
                        "diamond_large", 30000, 70, true).buildRow())
                .padBottom(8)
                .left()
                .fillX()
                .expandX()
                .row();
        diamondView
                .add(new ShopItem(strings.get("largePack"), strings.format("getDiamonds", 100),
                        "diamond_huge", 43000, 100, true).buildRow())
                .padBottom(8)
                .left()
                .fillX()
                .expandX()
                .row();
        ScrollPane diamondScroll = new ScrollPane(diamondView, skin);
        diamondScroll.setFlingTime(0.2f);
        diamondScroll.setSmoothScrolling(true);

        final Button boosterTab = new TextButton(strings.get("boosters"), skin, "booster_shop_button");
        final Button cupcakeTab = new TextButton(strings.get("cupcakes"),skin, "cupcake_shop_button");
        final Button diamondTab = new TextButton(strings.get("diamonds"),skin, "diamond_shop_button");

        // The selected tab is disabled, and each tab's own listener moves that state when it is
        // chosen.
        boosterTab.setDisabled(true);
        boosterTab.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                boosterTab.setDisabled(true);
                cupcakeTab.setDisabled(false);
                diamondTab.setDisabled(false);

            }
        });
        cupcakeTab.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                boosterTab.setDisabled(false);
                cupcakeTab.setDisabled(true);
                diamondTab.setDisabled(false);

            }
        });
        diamondTab.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                boosterTab.setDisabled(false);
                cupcakeTab.setDisabled(false);
                diamondTab.setDisabled(true);
            }
        });
        Table tabTable = new Table();
        tabTable.background(skin.getDrawable("button_base"));
        tabTable.pad(5);
        tabTable.row().height(40);
        tabTable.add(boosterTab);
        tabTable.add(cupcakeTab);
        tabTable.add(diamondTab);

        Texture fuzzyTexture = own(new Texture(Gdx.files.internal("images/fuzzy_shop.png")));
        fuzzyTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image fuzzyImage = new Image(fuzzyTexture);
        fuzzyImage.setScaling(Scaling.none);
        Table fuzzyTable = new Table();
        fuzzyTable.row();
        fuzzyTable.add(fuzzyImage).height(40).width(40).right();
        Table boosterTable = new Table();
        boosterTable.defaults().pad(0);
        boosterTable.row();
        boosterTable.add(boosterScroll).pad(0).width(384).height(400);
        Table cupcakeTable = new Table();
        cupcakeTable.defaults().pad(0);
        cupcakeTable.row();
        cupcakeTable.add(cupcakeScroll).pad(0).width(384).height(400);
        Table diamondTable = new Table();
        diamondTable.defaults().pad(0);
        diamondTable.row();
        diamondTable.add(diamondScroll).pad(0).width(384).height(400);

        Table panelTable = new Table();
        panelTable.defaults().pad(0);
        // The group keeps exactly one tab checked, and the booster tab is checked first as the
        // first one added.
        ButtonGroup group = new ButtonGroup<>();
        group.setMinCheckCount(1);
        group.setMaxCheckCount(1);
        group.add(boosterTab);
        group.add(cupcakeTab);
        group.add(diamondTab);
        Stack shopStack = new Stack();
        shopStack.add(boosterTable);
        shopStack.add(cupcakeTable);
        shopStack.add(diamondTable);
        panelTable.row().padBottom(8);
        panelTable.add(tabTable).height(48).pad(0);
        panelTable.row();
        panelTable.add(shopStack);
        panelTable.row();
        panelTable.add(fuzzyTable).right();
        // Only the booster table starts visible, matching the tab that is checked first.
        cupcakeTable.setVisible(false);
        diamondTable.setVisible(false);
        ChangeListener tabListener = new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Each table's visibility follows its tab's checked state, so exactly one table
                // shows.
                boosterTable.setVisible(boosterTab.isChecked());
                cupcakeTable.setVisible(cupcakeTab.isChecked());
                diamondTable.setVisible(diamondTab.isChecked());
            }
        };
        boosterTab.addListener(tabListener);
        cupcakeTab.addListener(tabListener);
        diamondTab.addListener(tabListener);
        Stack panelStack = new Stack();
        panelStack.add(background);
        panelStack.add(panelTable);
        panelStack.add(topTable);

        shopPanel.pad(0, 0, 50, 0);

        shopPanel.row().fillX();
        shopPanel.add(panelStack);

        shopPanel.setColor(1, 1, 1, 1);
        shopPanel.setMovable(false);
        shopPanel.pack();
        shopPanel
                .setPosition((stage.getWidth() - shopPanel.getWidth()) / 2f,
                        (stage.getHeight() - shopPanel.getHeight()) / 2f);
        shopPanel.setVisible(false);
        return shopPanel;
    }

    /**
     * Pays a fixed 25 diamonds, updates the header label, fills and shows the reward dialog, then
     * saves the balances.
     */
    private void addRewardDiamonds() {
        int sum = 25;
        gameData.diamonds += sum;
        diamondsLabel.setText(gameData.diamonds);
        rewardDialog.setDiamondText(sum + "");
        rewardDialog.setTitleText(strings.get("congratulations"));
        rewardDialog.setDiamondIcon("reward_diamonds");
        rewardDialog.setRewardText(strings.get("reward"));
        rewardDialog.show();
        gameData.saveCurrency();
    }

    /**
     * roll runs from 0 to 100 inclusive, giving 101 values. 0 to 70 pays coins: 500 (21 values),
     * 750 (20), 1000 (15) and 1500 (15). 71 to 100 pays diamonds: 2 and 3 (10 values each), 5 and
     * 10 (5 each). Coins come out about 70% of the time.
     */
    private void rollRandomReward(boolean restartCountdown) {
        int roll = MathUtils.random(0, 100);
        int sum;
        // The thresholds are inclusive. For example, roll 37 pays 750 coins, roll 56 pays 1500
        // coins and roll 93 pays 5 diamonds.
        if (roll <= 20) {
            sum = 500;
        } else if (roll <= 40) {
            sum = 750;
        } else if (roll <= 55) {
            sum = 1000;
        } else if (roll <= 70) {
            sum = 1500;
        } else if (roll <= 80) {
            sum = 2;
        } else if (roll <= 90) {
            sum = 3;
        } else if (roll <= 95) {
            sum = 5;
        } else {
            sum = 10;
        }
        String icon;
        // The same bound of 70 that chose a coin amount above sends the sum to coins here.
        if (roll <= 70) {
            gameData.coins += sum;
            coinsLabel.setText(gameData.coins);
            icon = "reward_coins";
        } else {
            gameData.diamonds += sum;
            diamondsLabel.setText(gameData.diamonds);
            icon = "reward_diamonds";
        }
        rewardDialog.setDiamondText(sum + "");
        rewardDialog.setTitleText(strings.get("congratulations"));
        rewardDialog.setDiamondIcon(icon);
        rewardDialog.setRewardText(strings.get("reward"));
        rewardDialog.show();
        gameData.saveCurrency();
        // Only the reward-button path restarts the wait. Setting rewardData to now puts the next
        // reward a full timeLimit away, while the ad path leaves it unchanged.
        if (restartCountdown) {
            gameData.rewardData = System.currentTimeMillis();
            gameData.saveRewardData();
            // The task is null when initUi found the reward ready and never started one.
            if(countdownTask!=null) countdownTask.cancel();
            startCountdown();
        }
    }

    private void startCountdown() {
        // The remaining seconds are the limit in milliseconds minus the time since the last claim,
        // divided by 1000. For example, a limit of 3600 with a claim 600000 ms ago gives (3600000
        // - 600000) / 1000 = 3000. The result is negative once the wait is over.
        float counter = (float) Math.floor(GameUtils.timeLimit*1000L - (System.currentTimeMillis() - gameData.rewardData)) / 1000f;
        // A count above the limit means rewardData lies in the future. It is reset to now, and
        // the full limit applies.
        if(counter>GameUtils.timeLimit) {
            counter = GameUtils.timeLimit;
            gameData.rewardData = System.currentTimeMillis();
            gameData.saveRewardData();
        }
        // While counting, the shop button shows and the reward button and big star stay hidden.
        rewardButton.setVisible(false);
        shopButton.setVisible(true);
        bigStar.setVisible(false);
        // A one-element array, so the anonymous task can change the count between ticks.
        final float[] time = new float[]{counter};
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // Decremented before formatting, so the first tick, which runs at once, already
                // shows one second less. From 3000 it shows 00:49:59.
                time[0]--;
                // For example, 3725 seconds gives hours 1, minutes 62 - 60 = 2 and seconds 5,
                // which shows as 01:02:05.
                int hours = MathUtils.floor(time[0] / 3600);
                int minutes = MathUtils.floor(time[0] / 60) - hours * 60;
                // The cast drops any fraction before taking the remainder.
                int seconds = (int) time[0] % 60;
                // The widgets change on the render thread, between frames.
                Gdx.app.postRunnable(() -> {
                    timerLabel.setText(
                            String.format(Locale.getDefault(), "%02d", hours) + ":" +
                                    String.format(Locale.getDefault(), "%02d", minutes) + ":" +
                                    String.format(Locale.getDefault(), "%02d", seconds));
                    // The task is not cancelled here. Each later tick sets the text and clears it
                    // again in the same runnable, so the label stays empty and the reward button
                    // stays shown.
                    if (time[0] <= 0) {
                        timerLabel.setText("");
                        rewardButton.setVisible(true);
                        shopButton.setVisible(false);
                        bigStar.setVisible(true);
                    }
                });
            }
        };
        timer.schedule(countdownTask, 0, 1000);
    }

    @Override
    public void show() {
        initUi();
    }

    @Override
    public void resize(int width, int height) {
        // true centres the camera, so the stage stays centred after each resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void render(float delta) {
        // The background is drawn across the whole screen before the stage, so the UI lands on
        // top. backgroundX stays 0.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        // The batch's default projection covers the window in pixels, so the background fills the
        // whole window whatever the stage's world size.
        batch.draw(worldTexture, backgroundX, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Particles are drawn in the same batch, above the background and below the stage.
        particles.render(batch, delta);
        batch.end();

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
        // When shopPanel.isVisible() holds, Back or Escape only hides the shop. Otherwise music stops and
        // the main menu opens.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            // The shop hides at once, with no fade. An open achievement panel does not block this
            // path, so Back then leaves for the menu.
            if (shopPanel.isVisible()) {
                shopPanel.setVisible(false);
            }else {
                if (gameData.musicOn) GameAssets.INSTANCE.music.worldSelectMusic.stop();
                game.setScreen(new MainMenuScreen(game, gameHost));
            }
        }
    }

    /**
     * Records the resource for disposal in hide() and returns it unchanged, so a constructor call
     * can be wrapped inline.
     */
    private <T extends Disposable> T own(T resource) {
        owned.add(resource);
        return resource;
    }

    /** Every exit makes a new screen, so this one is done: its timers stop, and its resources go once this frame has drawn. */
    @Override
    public void hide() {
        // Both timers stop first, so no new ticks arrive. A tick already posted may still run on
        // the render thread, but it only sets labels.
        timer.cancel();
        if (rewardTimer != null) rewardTimer.cancel();
        Gdx.app.postRunnable(() -> {
            for (Disposable resource : owned) resource.dispose();
            // The emitter is disposed here because own never registered it.
            particles.dispose();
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

    /**
     * One shop row. price is the cost and increment is what one purchase adds. isCoinPrice
     * chooses coins or diamonds as payment.
     */
    private class ShopItem{
        private final String title;
        private final String description;
        private final int price;
        private final int increment;
        private final String textureName;
        private final BoosterType itemType;
        private final boolean isCoinPrice;
        private final boolean isBooster;
        /**
         * Starts from GameData in buildRow and rises by increment on each purchase. Only booster
         * rows show it.
         */
        private int ownedCount;
        private Button buyButton;
        /**
         * Added to the row only for boosters, but purchases update it for every item.
         */
        private Label ownedCountLabel;

        /**
         * The booster constructor: one purchase adds one of itemType, and isCoinPrice false means
         * payment in diamonds.
         */
        ShopItem(String title, String description, String textureName,
                 BoosterType itemType, int price, boolean isCoinPrice){
            this.title = title;
            this.description = description;
            this.textureName = textureName;
            this.itemType = itemType;
            this.price = price;
            this.isCoinPrice = isCoinPrice;
            ownedCount = 0;
            isBooster = true;
            increment = 1;
        }

        /**
         * Pack constructor: the isDiamondPack argument only chooses the item, true for diamonds and
         * false for cupcakes. Payment is always coins.
         */
        ShopItem(String title, String description, String textureName,
                 int price, int increment, boolean isDiamondPack){
            this.title = title;
            this.description = description;
            this.textureName = textureName;
            this.itemType = isDiamondPack? BoosterType.DIAMOND:BoosterType.CUP_CAKE;
            this.price = price;
            this.isCoinPrice = true;
            ownedCount = 0;
            isBooster = false;
            this.increment = increment;
        }

        Table buildRow(){
            // Booster counts are reloaded for each row, so every row starts from the stored
            // values.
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
                // Any other type leaves ownedCount at 0.
                default:
                    break;
            }
            ownedCountLabel = new Label(ownedCount+"", skin, "labelin");
            Label titleLabel =  new Label(title, skin,"rewardTitleFont");
            Label descriptionLabel =  new Label(description, skin, "shopItemDescFont");
            descriptionLabel.setAlignment(Align.left);
            descriptionLabel.setWrap(true);
            titleLabel.setAlignment(Align.left);
            titleLabel.setAlignment(Align.left);
            Table item = new Table();
            item.pad(2);
            // The row's width is taken from shopPanel's width at build time.
            item.row().height(90).width(shopPanel.getWidth() /2f).expandX().fill();
            item.background(skin.getDrawable("shop_row"));
            Image iconImage = new Image(skin.getDrawable(textureName));
            iconImage.setScaling(Scaling.fit);
            item.add(iconImage).height(60).width(60).padLeft(0).padRight(5);
            if(isBooster) {
                // A one-pixel-wide cell with negative padding pulls the count back over the icon's
                // lower part.
                item.add(ownedCountLabel).pad(0).padLeft(-50).padBottom(-35).width(1);
            }
            Table namesTable = new Table();
            namesTable.pad(0);
            namesTable.row();
            namesTable.add(titleLabel).left().expandX();
            namesTable.row().padTop(-5);
            namesTable.add(descriptionLabel).left().width(180);
            item.add(namesTable).expandX().fillX().width(180).left();
            buyButton = new Button(skin, "buy_button");
            Table costTable = new Table();
            costTable.row();
            Label priceLabel = new Label(price + "", skin, "buyButtonFont");
            costTable.add(priceLabel)
                    .padRight(-35);
            costTable.add(new Image(skin.getDrawable(isCoinPrice ? "coin_mini" : "diamond_mini")))
                    .height(25)
                    .width(25)
                    .padLeft(-20-priceLabel.getWidth());
            buyButton.add(costTable);
            buyButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    Action blink = Actions.sequence(
                            Actions.moveBy(0f, -1f, 0.02f),
                            Actions.moveBy(0f, 1f, 0.02f));
                    buyButton.addAction(blink);
                    // Balances are reloaded from storage before the check, so the comparison uses
                    // saved values.
                    gameData.loadCoinsAndDiamonds();
                    int balance = isCoinPrice ? gameData.coins : gameData.diamonds;
                    // When the balance is short, only a warning with a close button appears, and
                    // nothing is charged or saved.
                    if (balance < price) {
                        Dialog buyDialog = new Dialog(strings.get("warning"), skin);
                        buyDialog.defaults().pad(5);
                        buyDialog.getTitleTable().setBackground(skin.getDrawable("cupcake_shop_button"));
                        buyDialog.getTitleTable().center();
                        buyDialog.getTitleLabel().setAlignment(Align.center);
                        buyDialog.setModal(true);
                        Label label = new Label(strings.get("unsufficient") + " " +
                                (isCoinPrice ? strings.get("coins") : strings.get("diamonds")).toLowerCase()
                                + ".\n" + strings.get("pleaseGet") + " " +
                                (isCoinPrice ? strings.get("coins") : strings.get("diamonds")).toLowerCase() + "."
                                , skin, "labelin");
                        label.setAlignment(Align.center);
                        buyDialog
                                .text(label)
                                .padTop(60);
                        buyDialog.button(new ImageButton(skin, "submit_button"));
                        buyDialog.show(stage);
                    } else {
                        Dialog buyDialog = new Dialog(strings.get("confirm"), skin);
                        buyDialog.defaults().pad(5);
                        buyDialog.getTitleTable().setBackground(skin.getDrawable("cupcake_shop_button"));
                        buyDialog.getTitleTable().center();
                        buyDialog.getTitleLabel().setAlignment(Align.center);
                        buyDialog.setModal(true);
                        Label label = new Label(strings.get("wantToBuy"),
                                skin, "labelin");
                        label.setAlignment(Align.center);
                        buyDialog.text(label).padTop(60);
                        ImageButton buttonSubmit = new ImageButton(skin, "submit_button");
                        buttonSubmit.addListener(new ChangeListener() {
                            @Override
                            public void changed(ChangeEvent event, Actor actor) {
                                // Everything is reloaded again at confirm time, so the purchase
                                // applies to the stored values and not to older copies in memory.
                                gameData.loadCoinsAndDiamonds();
                                gameData.loadBoosters();
                                // The purchase count goes into slot 23. Coins spent add up in slot
                                // 12 and diamonds spent in slot 11.
                                gameData.gameStats[23]++;
                                if (isCoinPrice) {
                                    gameData.coins -= price;
                                    gameData.gameStats[12] = gameData.gameStats[12] + price;
                                } else {
                                    gameData.diamonds -= price;
                                    gameData.gameStats[11] = gameData.gameStats[11] + price;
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
                                    // A diamond pack is paid in coins, so coins fall by price here
                                    // while diamonds rise by increment.
                                    case DIAMOND:
                                        gameData.diamonds+=increment;
                                        break;
                                    case CUP_CAKE:
                                        gameData.cupcakes+=increment;
                                        break;
                                    default:
                                        break;
                                }
                                ownedCount+=increment;
                                ownedCountLabel.setText(""+ownedCount);
                                coinsLabel.setText(gameData.coins + "");
                                diamondsLabel.setText(gameData.diamonds + "");
                                cupcakesLabel.setText(gameData.cupcakes + "");
                                shopCoinsLabel.setText(gameData.coins + "");
                                shopDiamondsLabel.setText(gameData.diamonds + "");
                                shopCupcakesLabel.setText(gameData.cupcakes + "");
                                // Both boosters and currency are saved, because one purchase can
                                // change either.
                                gameData.saveBoosters();
                                gameData.saveCurrency();
                            }
                        });
                        buyDialog.button(buttonSubmit);
                        ImageButton buttonCancel = new ImageButton(skin, "close_button");
                        // Buttons added through Dialog.button close the dialog when clicked, so
                        // cancel needs no listener and submit also closes it.
                        buyDialog.button(buttonCancel);
                        buyDialog.show(stage);
                    }
                }
            });
            // A price above 99 gets the 110-pixel button. For example, a price of 1000 gets 110
            // and a price of 3 gets 100.
            item.add(buyButton).height(50).width(price>99?110:100).right();
            return item;
        }
    }
}
