/*
 * Builds and runs the game's main menu as a libGDX Screen. show() loads saved settings and
 * progress and creates a stage 480 units wide on a FillViewport. It then adds an animated logo and
 * title, a play button, two pop-up button columns in the bottom corners, and three hidden dialogs
 * (about, language and achievements) that button listeners fade in and out. render() draws the
 * stretched background and the sparkles through its own SpriteBatch, then draws the stage and
 * handles the back and escape keys. Textures, the stage and the batch are registered through own()
 * and released by hide() on a posted runnable, and both listeners that change screen build a new
 * screen instance.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Scaling;

import app.platform.AppContext;

import app.localization.Achievement;
import app.localization.GameAssets;
import app.localization.GameData;
import app.localization.Settings;
import app.localization.SkinBuilder;
import app.localization.Translations;

import app.pet.SparkleEmitter;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.List;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FillViewport;

/**
 * Main menu screen. show() builds the stage, loads saved progress and settings, and assembles the
 * logo, title, play button, settings and social menus and the three dialogs.
 */
public class MainMenuScreen implements Screen {

    /**
     * Built by SkinBuilder in show(). Every create method reads styles and drawables from it, so
     * none of them may run before it is set.
     */
    private Skin skin;
    /**
     * Created in show(). Its width and height set the title cell size and the play button size and
     * are used to centre each dialog, so the methods that read them must run after it exists.
     */
    private Stage stage;
    /**
     * Given the stage camera's combined matrix every frame, so the background and sparkles are
     * drawn in the same 480-wide coordinates as the stage.
     */
    private SpriteBatch batch;
    /** What this screen makes for itself, released when it is left. The skin shares the game's fonts and atlases, so it stays. */
    private final List<Disposable> owned = new ArrayList<>();

    /**
     * Drawn under everything in render() and released through owned in hide().
     */
    private Texture background;

    private Settings settings;
    /**
     * Language code used in the header image paths and in the choice of the language button style.
     * show() sets it from settings, createSelectLangDialog sets it again, and the language buttons
     * change it before OK saves it.
     */
    private String selectedLang;
    /**
     * Created in show() before createLogoAnimation and createTitleAnimation, which both read it;
     * the title's top padding depends on its height.
     */
    private Image logo;
    private final Translations translations = Translations.instance;
    private final AppContext context;
    private final GameData gameData;
    private final Game game;

    /**
     * The settings and social listeners read settingsButton and socialButton to learn the new
     * checked state. The music and sound listeners read their buttons the same way.
     */
    private ImageButton playButton, soundButton, musicButton, facebookButton, leaderboardButton, achievementsButton, settingsButton, socialButton;
    /**
     * Each window is built hidden by its create method. Button listeners show it, and render()
     * reads aboutWin's visibility for the back key.
     */
    private Window aboutWin, langWin, achieveWin;
    /**
     * Panel backgrounds behind the two button columns. They start at vertical scale 0, and the
     * toggle listeners scale them to 1 and back.
     */
    private Image menuSettings, menuSocial;

    /**
     * Created in show() with a random int from 10 to 20 inclusive. It is not registered through
     * own(), so hide() disposes it on its own.
     */
    private SparkleEmitter sparkleEmitter;
    private ImageButton closeAboutButton;

    /**
     * Only stores references. Everything that needs settings, the stage or the skin is built later
     * in show().
     */
    MainMenuScreen(Game game, AppContext context) {
        this.game = game;
        // A static singleton, so progress loaded or saved by one MainMenuScreen is what the next
        // instance sees.
        this.gameData = GameData.INSTANCE;
        this.context = context;
    }

    /**
     * Needs logo to be set already; show() creates it just before calling this. The two moveBy calls use
     * equal and opposite offsets (-3 and 3), so keep them paired if either is changed.
     */
    private Table createLogoAnimation() {
        Table logoTable = new Table();
        // The 75 top padding places the logo below the stage top, and the 125 bottom padding keeps
        // room below it.
        logoTable.center().top().pad(75f, 0.f, 125f, 0.f);
        logoTable.add(logo).center();
        logoTable.setTransform(true);
        // The fade and the bobbing are two separate actions on the same table, so they run
        // together. alpha(0) makes the table invisible before the 1.25 s fade-in starts.
        logoTable.addAction(Actions.sequence(
                Actions.alpha(0f),
                Actions.fadeIn(1.25f)
        ));
        // One cycle lasts 1.5 + 0.5 + 1.5 + 0.5 = 4 seconds, and forever repeats it until the
        // actor is removed.
        logoTable.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.moveBy(0f, -3f, 1.5f, Interpolation.fade),
                                Actions.delay(0.5f),
                                Actions.moveBy(0f, 3f, 1.5f, Interpolation.fade),
                                Actions.delay(0.5f)
                        )
                )
        );
        return logoTable;
    }

    /**
     * Lays seven letter images in one row under the logo. Each letter bobs on its own random
     * timing while the whole row fades in once. Needs logo and stage to be set already.
     */
    private Table createTitleAnimation() {
        Table titleTable = new Table();
        // Top padding grows with the logo. If logo.getHeight() is 150, the padding is 150 + 50 + 50 = 250.
        titleTable.center().top().pad(logo.getHeight() + logo.getHeight() / 3 + 50f, -1f, 0.f, -1f);
        titleTable.row().center();

        // Each name becomes a file path images/title/<name>.png, so z1 and z2 are two separate
        // files.
        String[] titleLetters = {"f", "u", "z1", "z2", "i", "e", "s"};
        // Seven images share the row. With stage.getWidth() at 480, each cell is 480 / 7.1, about 67.6
        // square.
        float cellSize = stage.getWidth() / 7.1f, bobDistance;

        for (int i = 0; i < titleLetters.length; i++) {
            // Registered with own() so hide() releases it; one texture is loaded per letter.
            Texture texture = own(new Texture(Gdx.files.internal("images/title/" + titleLetters[i] + ".png")));
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Image letterImage = new Image(texture);
            // Scaling.fit keeps each letter's aspect ratio inside its square cell.
            letterImage.setScaling(Scaling.fit);
            // bobDistance and bobPause are computed again on every pass, so each letter gets its own values.
            // The -bobDistance and bobDistance pair keeps that letter's two moves equal and opposite.
            bobDistance = MathUtils.random(6f, 16f);
            // With bobPause at its ends of 0.3 and 1, a cycle lasts from 1.5 + 0.3 + 1.5 + 0.3 =
            // 3.6 s to 5 s, so the letters drift out of step with each other.
            float bobPause = MathUtils.random(0.3f, 1f);
            letterImage.addAction(Actions.forever(Actions.sequence(
                    Actions.moveBy(0f, -bobDistance, 1.5f, Interpolation.fade),
                    Actions.delay(bobPause),
                    Actions.moveBy(0f, bobDistance, 1.5f, Interpolation.fade),
                    Actions.delay(bobPause)))
            );
            // A padding of -4 on each side makes neighbouring letters overlap by 8 units. The row
            // is therefore narrower than 7 × cellSize.
            titleTable.add(letterImage).height(cellSize).width(cellSize).pad(-4f).center();
        }

        titleTable.setTransform(true);
        titleTable.addAction(Actions.sequence(
                Actions.alpha(0.0f),
                Actions.fadeIn(1.25f)
        ));
        return titleTable;
    }

    /**
     * Builds the achievements window: a panel image, a scrolling list with one row per entry of
     * gameData's achievement list, and a header with the close button, layered in one Stack. Reads
     * selectedLang for the header image, so it must be set first.
     */
    private Table createAchievementsDialog() {
        achieveWin = new Window("", skin, "style_no_background");

        ImageButton achCloseButton = new ImageButton(skin, "close_button");
        achCloseButton.padTop(-5f);
        // The window is hidden only once the 0.4 s fade ends. Hiding it also stops it taking
        // touches, which a fully transparent but still visible actor would keep doing.
        achCloseButton.addListener(new ChangeListener() {
                             @Override
                             public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                                 achieveWin.addAction(Actions.sequence(
                                         Actions.fadeOut(0.4f),
                                         Actions.run(new Runnable() {
                                             @Override
                                             public void run() {
                                                 achieveWin.setVisible(false);
                                             }
                                         })));
                             }
                         }
        );

        Texture ribbon = own(new Texture("images/panels/ribbon.png"));
        ribbon.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The path is built from the language code. For example, en gives
        // images/translations/progress_en.png.
        Texture title = own(new Texture("images/translations/progress_" + selectedLang + ".png"));
        title.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Image ribbonImage = new Image(ribbon);
        // Scaling.none draws both header images at their texture size, centred on each other by
        // the Stack.
        ribbonImage.setScaling(Scaling.none);
        Image titleImage = new Image(title);
        titleImage.setScaling(Scaling.none);

        Stack stack = new Stack();
        stack.add(ribbonImage);
        stack.add(titleImage);

        // The empty cell 70 wide on the left balances the close button cell on the right (50 wide
        // plus 20 left padding), so the ribbon stays centred.
        Table topTable = new Table();
        topTable.setFillParent(true);
        topTable.center().top().pad(0f);
        topTable.row();
        topTable.add().width(70f);
        topTable.add(stack).center();
        topTable.add(achCloseButton).width(50f).height(43f).padLeft(20f).padTop(10f);

        // The 20 padding around the 408 by 560 panel makes its cell 448 by 600.
        Table panelTable = new Table();
        panelTable.defaults().pad(20f).width(408f).height(560f);
        panelTable.row();
        panelTable.add(new Image(skin.getDrawable("panel_full_one")));

        Table scrollTable = new Table();
        scrollTable.pad(0.f);
        scrollTable.defaults().pad(0.f);
        List<Achievement> achievementList = gameData.getAchievementList();
        // completed == 0 marks an achievement as not done: its row gets the disabled drawables and
        // shows its 1-based position (the third entry shows 3). Any other value shows the success
        // drawable and a blank label.
        for (int i = 0; i < achievementList.size(); i++) {
            Table table = new Table();
            table.defaults().pad(2f).height(60f);
            table.background(skin.getDrawable(achievementList.get(i).completed == 0 ? "scroll_row_disabled" : "scroll_row_enabled"));
            Image numberBack = new Image(skin.getDrawable(achievementList.get(i).completed == 0 ? "scroll_row_number_disabled" : "achievement_success"));
            numberBack.setScaling(Scaling.fit);
            Label numberLabel = new Label(achievementList.get(i).completed == 0 ? String.valueOf(i + 1) : " ", skin, "bigNumberFont");
            numberLabel.setAlignment(Align.center);
            Stack scrollRowNumberStack = new Stack();
            scrollRowNumberStack.add(numberBack);
            scrollRowNumberStack.add(numberLabel);

            // Looks up the key "achievement-" plus the id.
            Label nameLabel = new Label(translations.get("achievement-" + achievementList.get(i).id), skin, "labelPanelInNormal");
            nameLabel.setWrap(true);
            nameLabel.setAlignment(Align.left);
            nameLabel.setWidth(360f);
            // Wrap is on and the width is set first, so getPrefHeight() is measured for text
            // wrapped at 360.
            nameLabel.setHeight(nameLabel.getPrefHeight());
            // Labels whose getHeight() exceeds 30 after wrapping at 360 get a 90-high row; all others get
            // 60.
            table.row().height(nameLabel.getHeight() > 30 ? 90 : 60).fillX().left();
            // The number badge is a fixed 45 square with 10 padding on its left; the name cell
            // takes the rest of the row width.
            table.add(scrollRowNumberStack).height(45f).width(45f).padLeft(10f);
            table.add(nameLabel).expandX().fillX().padRight(10f);

            scrollTable.row().expandX().fillX();
            scrollTable.add(table).padBottom(8f).left().fillX().expandX().row();
        }

        // With fading turned off, the scroll bars stay shown at all times.
        ScrollPane scrollPane = new ScrollPane(scrollTable, skin);
        scrollPane.setFlingTime(0.2f);
        scrollPane.setSmoothScrolling(true);
        scrollPane.setFadeScrollBars(false);

        Table scroll = new Table();
        scroll.defaults().pad(0.f);
        scroll.row();
        // The 360 by 480 list area sits inside the 408 by 560 panel drawn beneath it.
        scroll.add(scrollPane).pad(0.f).width(360f).height(480f);

        // Later Stack children draw on top and are hit-tested first, so the header, with its close
        // button, goes last.
        Stack innerStack = new Stack();
        innerStack.add(panelTable);
        innerStack.add(scroll);
        innerStack.add(topTable);


        achieveWin.pad(0f, 0f, 50f, 0f);
        achieveWin.row().fillX();
        achieveWin.add(innerStack);

        // Full opacity is set here, but the window stays hidden until a listener fades it in.
        achieveWin.setColor(1.f, 1.f, 1.f, 1.f);
        achieveWin.setMovable(false);
        // pack() sizes the window to its content so that getWidth() and getHeight() below give the
        // values used for centring.
        achieveWin.pack();
        // Each dialog is sized once here and then centred. For example, a stage.getWidth() of 480 and a
        // width of 400 give posX = 40. The about and language dialogs use the same steps.
        float width = achieveWin.getWidth();
        float height = achieveWin.getHeight();
        float posX = (stage.getWidth() - width) / 2f;
        float posY = (stage.getHeight() - height) / 2f;
        achieveWin.setPosition(posX, posY);
        // Every dialog is built hidden. Only the button listeners call setVisible(true) on it.
        achieveWin.setVisible(false);

        return achieveWin;
    }

    /**
     * The about dialog. Its header image is chosen by selectedLang, and its credit texts come from
     * translations, so show() must set both first.
     */
    private Table createAboutDialog() {
        aboutWin = new Window("", skin, "style_no_background");
        aboutWin.padTop(0f);

        // Kept in a field because its listener moves the button when it is pressed.
        closeAboutButton = new ImageButton(skin, "close_button");
        closeAboutButton.padTop(-5f);
        closeAboutButton.addListener(new ChangeListener() {
                                @Override
                                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                                    // A 1-unit nudge down and back up over 0.04 s gives visual
                                    // feedback for the press.
                                    closeAboutButton.addAction(Actions.sequence(
                                            Actions.moveBy(0f, -1f, 0.02f),
                                            Actions.moveBy(0f, 1f, 0.02f)
                                    ));
                                    // alpha(1) first makes the fade always start from fully
                                    // opaque, even if the opening fade-in has not finished.
                                    aboutWin.addAction(Actions.sequence(
                                            Actions.alpha(1f),
                                            Actions.fadeOut(0.2f),
                                            Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    aboutWin.setVisible(false);
                                                }
                                            }))
                                    );
                                }
                            }
        );

        Texture ribbon = own(new Texture("images/panels/ribbon.png"));
        ribbon.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The header image depends on the language code in the same way as the progress header.
        Texture title = own(new Texture("images/translations/about_" + selectedLang + ".png"));
        title.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Image ribbonImage = new Image(ribbon);
        Image titleImage = new Image(title);
        titleImage.setScaling(Scaling.fit);

        Stack stack = new Stack();
        stack.add(ribbonImage);
        stack.add(titleImage);

        Table topTable = new Table();
        topTable.setFillParent(true);
        topTable.center().top().pad(0f);
        topTable.row();
        topTable.add().width(70f);
        topTable.add(stack).center();
        topTable.add(closeAboutButton).width(50f).height(43f).padLeft(20f).padTop(10f);

        // creditTable holds the texts and scrolls inside the pane; infoTable places that pane over
        // the panel.
        Table creditTable = new Table();
        Table infoTable = new Table();

        Label welcome = new Label(translations.get("aboutInfo"), skin, "label");
        welcome.setAlignment(Align.center);
        welcome.setWrap(true);

        infoTable.pad(0f).defaults();
        creditTable.pad(0f).defaults().expandX();
        creditTable.row();
        creditTable.add(welcome).expandX().fillX();

        // Each credit group is a heading row with 15 padding above it, followed directly by a row
        // with the name.
        creditTable.row().padTop(15f);
        Label producer = new Label(translations.get("executiveProducer"), skin, "label");
        producer.setAlignment(Align.center);
        Label producerName = new Label(translations.get("aMorgan"), skin, "labelin");
        producerName.setAlignment(Align.center);
        // This name is a fixed string and is not looked up in translations.
        Label soundMusicName = new Label("Bright Harbor Studio", skin, "labelin");
        soundMusicName.setWrap(true);
        soundMusicName.setAlignment(Align.center);
        Label programmer = new Label(translations.get("programmer"), skin, "label");
        programmer.setAlignment(Align.center);
        Label programmerName = new Label(translations.get("bkeller"), skin, "labelin");
        programmerName.setAlignment(Align.center);
        Label soundMusic = new Label(translations.get("soundMusic"), skin, "label");
        soundMusic.setWrap(true);
        soundMusic.setAlignment(Align.center);
        Label specialThanks = new Label(translations.get("specialThanks"), skin, "label");
        specialThanks.setAlignment(Align.center);
        Label thanksName = new Label(translations.get("cwalsh"), skin, "labelin");
        thanksName.setAlignment(Align.center);

        creditTable.add(producer).center().expandX().fillX();
        creditTable.row();
        creditTable.add(producerName).center().expandX().fillX();

        creditTable.row().padTop(15f);
        creditTable.add(programmer).center().expandX().fillX();
        creditTable.row();
        creditTable.add(programmerName).center().expandX().fillX();

        creditTable.row().padTop(15f);
        creditTable.add(soundMusic).center().expandX().fillX();
        creditTable.row();
        creditTable.add(soundMusicName).expandX().fillX();

        creditTable.row().padTop(15f);
        creditTable.add(specialThanks).center().expandX().fillX();
        creditTable.row();
        creditTable.add(thanksName).expandX().fillX();

        // With flick scrolling off, dragging the text does not scroll it; only the scroll bar
        // does.
        ScrollPane scrollPane = new ScrollPane(creditTable, skin);
        scrollPane.setFlingTime(0.1f);
        scrollPane.setSmoothScrolling(true);
        scrollPane.setWidth(240f);
        scrollPane.setHeight(400f);
        scrollPane.setFlickScroll(false);

        infoTable.row();
        infoTable.add(scrollPane).padTop(20f).width(336f).height(400f);

        infoTable.row().height(50f).padTop(15f);

        Table panelTable = new Table();
        // The about panel is 432 by 600, larger than the achievements panel.
        panelTable.defaults().pad(0.f).width(432f).height(600f);
        panelTable.row();
        panelTable.add(new Image(skin.getDrawable("panel_full_one")));

        Stack innerStack = new Stack();
        innerStack.add(panelTable);
        innerStack.add(infoTable);
        innerStack.add(topTable);

        // The 50 bottom padding leaves space below the stacked panel.
        aboutWin.pad(0f, 0f, 50f, 0f);
        aboutWin.row().fillX();
        aboutWin.add(innerStack);

        aboutWin.setColor(1.f, 1.f, 1.f, 1.f);
        aboutWin.setMovable(false);
        aboutWin.pack();
        float width = aboutWin.getWidth();
        float height = aboutWin.getHeight();
        float posX = (stage.getWidth() - width) / 2f;
        float posY = (stage.getHeight() - height) / 2f;
        aboutWin.setPosition(posX, posY);
        aboutWin.setVisible(false);
        return aboutWin;
    }

    /**
     * Builds the language picker: three flag buttons of which exactly one is checked, a close
     * button and an OK button. OK saves selectedLang and swaps in a fresh MainMenuScreen built in
     * the new language.
     */
    private Table createSelectLangDialog() {
        langWin = new Window("", skin, "style_no_background");

        // Reloaded from the saved settings, so each build starts from the stored code rather than
        // an earlier unsaved pick.
        selectedLang = Settings.INSTANCE.getLanguage();
        ImageButton closeBtn = new ImageButton(skin, "close_button");
        closeBtn.addListener(new ChangeListener() {
                       @Override
                       public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                           closeBtn.addAction(Actions.sequence(
                                   Actions.moveBy(0f, -2f, 0.03f),
                                   Actions.moveBy(0f, 2f, 0.03f)
                           ));

                           langWin.addAction(Actions.sequence(
                                   Actions.alpha(1f),
                                   Actions.fadeOut(0.25f),
                                   Actions.run(new Runnable() {
                                       @Override
                                       public void run() {
                                           langWin.setVisible(false);
                                       }
                                   })));
                       }
                   }
        );

        ImageButton okBtn = new ImageButton(skin, "submit_button");
        okBtn.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        okBtn.addAction(Actions.sequence(
                                Actions.moveBy(0f, -2f, 0.03f),
                                Actions.moveBy(0f, 2f, 0.03f)
                        ));
                        // The language is stored and saved as soon as OK is pressed; only the
                        // screen swap waits for the 0.3 s fade to end.
                        settings.setLanguage(selectedLang);
                        settings.saveLanguage();
                        langWin.addAction(Actions.sequence(
                                Actions.alpha(1f),
                                Actions.fadeOut(0.3f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Music stops first because the new screen's show() starts it
                                        // again when musicOn is set. A fresh MainMenuScreen is
                                        // built so that every image and label chosen by language
                                        // is created again.
                                        GameAssets.INSTANCE.music.mainMusic.stop();
                                        game.setScreen(new MainMenuScreen(game, context));
                                    }
                                })));
                    }
                }
        );

        // This local texture is the window's own panel. It is separate from the screen's
        // background field, which it hides inside this method.
        Texture background = own(new Texture("images/panels/panel-small.png"));
        background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Wrapping the texture in an Image is a way to get a drawable for the window background.
        langWin.background(new Image(background).getDrawable());

        Texture ribbon = own(new Texture("images/panels/ribbon.png"));
        ribbon.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Texture title = own(new Texture("images/translations/language_" + selectedLang + ".png"));
        title.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Image ribbonImage = new Image(ribbon);
        Image titleImage = new Image(title);
        titleImage.setScaling(Scaling.fit);

        Stack stack = new Stack();
        stack.add(ribbonImage);
        stack.add(titleImage);

        Table langTable = new Table();
        Table buttonsTable = new Table();

        ImageButton engLang = new ImageButton(skin, "lang_eng");
        ImageButton ruLang = new ImageButton(skin, "lang_ru");
        ImageButton tmLang = new ImageButton(skin, "lang_tm");

        // A button's position in this constructor is the index that getCheckedIndex() reports (0 eng, 1 ru, 2
        // tm). The listeners below depend on it, so reordering these arguments changes which code
        // is stored.
        ButtonGroup<ImageButton> buttonGroup = new ButtonGroup<>(engLang, ruLang, tmLang);
        // With both the maximum and minimum set to 1, exactly one flag stays checked, and clicking
        // the checked flag does not uncheck it.
        buttonGroup.setMaxCheckCount(1);
        buttonGroup.setMinCheckCount(1);

        engLang.addListener(new ChangeListener() {
                      @Override
                      public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                          // selectedLang changes only when the group's getCheckedIndex() matches this button's
                          // index. It keeps the last pick even if the dialog is then closed
                          // without OK.
                          if (buttonGroup.getCheckedIndex() == 0)
                              selectedLang = "en";
                      }
                  }
        );
        ruLang.addListener(new ChangeListener() {
                      @Override
                      public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                          if (buttonGroup.getCheckedIndex() == 1)
                              selectedLang = "ru";
                      }
                  }
        );
        // This button's style name says tm but it stores the code tk. createSettingsButtonsTable
        // maps tk back to the lang_tm style.
        tmLang.addListener(new ChangeListener() {
                      @Override
                      public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                          if (buttonGroup.getCheckedIndex() == 2)
                              selectedLang = "tk";
                      }
                  }
        );

        // setChecked fires the ChangeListeners, since libGDX buttons send change events on
        // programmatic changes by default, so selectedLang is rewritten to the checked button's
        // code. Any saved code other than en and ru checks the third button and so becomes tk.
        if (selectedLang.equals("en")) {
            engLang.setChecked(true);
        } else {
            if (settings.getLanguage().equals("ru")) {
                ruLang.setChecked(true);
            } else {
                tmLang.setChecked(true);
            }
        }

        // The space of 5 separates the three flags, and expandX spreads them across the window.
        langTable.pad(5f).defaults().expandX().space(5f);
        langTable.row().padTop(15f).padBottom(15f);
        langTable.add(engLang);
        langTable.add(ruLang);
        langTable.add(tmLang);

        // The negative bottom padding lets the close and OK buttons hang below the panel's lower
        // edge.
        buttonsTable.defaults().expandX().padBottom(-20f);
        buttonsTable.row();
        buttonsTable.add(closeBtn).width(65f).height(65f).right().padRight(5f);
        buttonsTable.add(okBtn).width(65f).height(65f).left().padLeft(5f);

        langWin.pad(50f).padTop(0f).padBottom(0f);
        // The negative top padding raises the ribbon so that it overlaps the top of the panel.
        langWin.row().fillX().padTop(-15f);
        langWin.add(stack);
        langWin.row().fillX();
        langWin.add(langTable).fillX().expandX().row();
        langWin.row().fillX();
        langWin.add(buttonsTable);
        langWin.setColor(1.f, 1.f, 1.f, 1.f);
        langWin.setMovable(false);
        langWin.pack();
        float width = langWin.getWidth();
        float height = langWin.getHeight();
        float posX = (stage.getWidth() - width) / 2f;
        float posY = (stage.getHeight() - height) / 2f;
        langWin.setPosition(posX, posY);
        langWin.setVisible(false);
        return langWin;
    }

    /**
     * Builds the bottom-left column: language, music and sound buttons above a settings button
     * that opens and closes them. Reads selectedLang and gameData's sound flags, so show() must
     * have loaded them.
     */
    private Table createSettingsButtonsTable() {
        Table settingsButtonsTable = new Table();
        settingsButtonsTable.setFillParent(true);
        settingsButtonsTable.row().height(100f).width(100f);
        settingsButtonsTable.left().bottom().pad(10f, 15f, 30f, 5f);

        musicButton = new ImageButton(skin, "music_mini");
        soundButton = new ImageButton(skin, "sound_mini");
        // For example, tk gives lang_tm. Any code other than ru and tk gives lang_eng.
        String langStyle = selectedLang.equals("ru") ? "lang_ru" : selectedLang.equals("tk") ? "lang_tm" : "lang_eng";
        // Declared as Actor because only its click listener is needed.
        Actor langButton = new ImageButton(skin, langStyle);
        // The buttons hold the opposite of the saved flags. setChecked is given !musicOn here, and the
        // listener stores !isChecked() back, so a true isChecked() means off.
        musicButton.setChecked(!gameData.musicOn);
        soundButton.setChecked(!gameData.soundOn);

        // The button's own click handling toggles its checked state before this listener runs, so
        // isChecked() already holds the new state. With music on, the button starts unchecked; a
        // click checks it, stores musicOn false and stops the music.
        musicButton.addListener(new ClickListener() {
                          @Override
                          public void clicked(InputEvent event, float x, float y) {
                              gameData.musicOn = !musicButton.isChecked();
                              // Saved on every click, so the choice persists without any later
                              // step.
                              gameData.saveSoundSettings();
                              if (musicButton.isChecked())
                                  GameAssets.INSTANCE.music.mainMusic.stop();
                              else
                                  GameAssets.INSTANCE.music.mainMusic.play();
                          }
                      }
        );

        soundButton.addListener(new ClickListener() {
                          @Override
                          public void clicked(InputEvent event, float x, float y) {
                              // Only the flag is stored and saved; nothing in this screen plays
                              // sound effects.
                              gameData.soundOn = !soundButton.isChecked();
                              gameData.saveSoundSettings();
                          }
                      }
        );

        langButton.addListener(new ClickListener() {
                     @Override
                     public void clicked(InputEvent event, float x, float y) {
                         // Opens the language dialog: setVisible(true) first, then a 0.2 s fade in
                         // from zero opacity.
                         langWin.setVisible(true);
                         langWin.addAction(Actions.sequence(Actions.alpha(0f), Actions.fadeIn(0.2f)));
                     }
                 }
        );

        Table table = new Table();
        table.pad(0f, 0f, 15f, 5f);
        table.defaults().pad(2f, 5f, 2f, 5f);
        table.add(langButton).expandX().left().width(60f).height(40f).row();
        table.add(musicButton).expandX().left().width(60f).height(40f).row();
        table.add(soundButton).expandX().left().width(60f).height(40f).row();
        // Fading out over 0.1 s hides the column at startup; the settings toggle fades it back in.
        table.addAction(Actions.parallel(Actions.fadeOut(0.1f)));

        // The column's 120 height fits the three buttons at 40 each.
        settingsButtonsTable.add(table).expandX().left().width(80f).height(120f).padBottom(5f).row();

        settingsButton = new ImageButton(skin, "settings_button");
        settingsButtonsTable.add(settingsButton).expandX().left().width(75f).height(75f);

        // Opening takes 0.5 s: the panel grows for 0.25 s, then the buttons fade in over the next
        // 0.25 s. Closing fades the buttons out over 0.25 s while the panel starts to shrink after
        // 0.2 s.
        settingsButton.addListener(new ClickListener() {
                              @Override
                              public void clicked(InputEvent event, float x, float y) {
                                  // The two branches must stay mirror images. One forces setChecked(true)
                                  // and plays the opening actions on menuSettings and table; the
                                  // other forces setChecked(false) and reverses them. The social toggle
                                  // follows the same pattern.
                                  if (settingsButton.isChecked()) {
                                      settingsButton.addAction(Actions.parallel(Actions.moveBy(0f, -1f, 0.02f), Actions.color(Color.CORAL, 0.02f)));
                                      settingsButton.setChecked(true);
                                      menuSettings.addAction(Actions.scaleTo(1f, 1f, 0.25f));
                                      table.addAction(Actions.sequence(Actions.delay(0.25f), Actions.fadeIn(0.25f)));
                                  } else {
                                      settingsButton.addAction(Actions.parallel(Actions.moveBy(0f, 1f, 0.02f), Actions.color(Color.YELLOW, 0.02f)));
                                      settingsButton.setChecked(false);
                                      table.addAction(Actions.fadeOut(0.25f));
                                      menuSettings.addAction(Actions.sequence(Actions.delay(0.2f), Actions.scaleTo(1f, 0.0f, 0.25f)));
                                  }
                              }
                          }
        );

        return settingsButtonsTable;
    }

    /**
     * The panel behind the settings column, 65 by 200 in the bottom-left corner. Scaling its
     * height to 0 over 0.1 s means it starts collapsed.
     */
    private Table createSettingsMenuTable() {
        menuSettings = new Image(skin.getDrawable("panel_setting_back"));
        menuSettings.addAction(Actions.scaleTo(1f, 0.f, 0.1f));

        Table settingsTable = new Table();
        settingsTable.setFillParent(true);
        settingsTable.row().height(100f);
        settingsTable.left().bottom().pad(10f, 18f, 50f, 10f);
        settingsTable.add(menuSettings).expandX().left().width(65f).height(200f);

        return settingsTable;
    }

    /**
     * The mirror of createSettingsMenuTable for the bottom-right corner, with the padding on the
     * right side instead of the left.
     */
    private Table createSocialMenuTable() {
        menuSocial = new Image(skin.getDrawable("panel_setting_back"));
        menuSocial.addAction(Actions.scaleTo(1f, 0.f, 0.1f));

        Table socialTable = new Table();
        socialTable.setFillParent(true);
        socialTable.row().height(100f);
        socialTable.right().bottom().pad(10f, 10f, 50f, 18f);
        socialTable.add(menuSocial).expandX().right().width(65f).height(200f);

        return socialTable;
    }

    /**
     * Builds the bottom-right column: achievements, external page and about buttons above a social
     * button that opens and closes them. It works the same way as the settings column. The
     * aboutWin and achieveWin fields are read only when a button is clicked, after show() has
     * built them.
     */
    private Table createSocialButtonsTable() {
        Table socialButtonsTable = new Table();
        socialButtonsTable.setFillParent(true);
        socialButtonsTable.row().height(100f).width(100f);
        socialButtonsTable.right().bottom().pad(10f, 10f, 30f, 10f);

        facebookButton = new ImageButton(skin, "facebook_button");
        // The leaderboard button's listener only plays the press nudge.
        leaderboardButton = new ImageButton(skin, "leadersboard_button");
        achievementsButton = new ImageButton(skin, "achievements_button");
        Actor aboutButton = new ImageButton(skin, "info_mini");
        aboutButton.addListener(new ClickListener() {
                     @Override
                     public void clicked(InputEvent event, float x, float y) {
                         // Same opening sequence as the language button, applied to the about
                         // window.
                         aboutWin.setVisible(true);
                         aboutWin.addAction(Actions.sequence(Actions.alpha(0f), Actions.fadeIn(0.2f)));
                     }
                 }
        );

        facebookButton.addListener(new ChangeListener() {
                             @Override
                             public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                                 facebookButton.addAction(Actions.sequence(
                                         Actions.moveBy(0f, -1f, 0.02f),
                                         Actions.moveBy(0f, 1f, 0.02f)
                                 ));
                                 // Asks the platform to open the page externally; the menu stays
                                 // as it is.
                                 Gdx.net.openURI("https://www.facebook.com/examplestudio/");
                             }
                         }
        );

        achievementsButton.addListener(new ChangeListener() {
                                 @Override
                                 public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                                     // The achievements window is shown in its state from when it
                                     // was built, since its rows are made only once in show().
                                     achieveWin.setVisible(true);
                                     achieveWin.addAction(Actions.sequence(Actions.alpha(0f), Actions.fadeIn(0.2f)));
                                     achievementsButton.addAction(Actions.sequence(
                                             Actions.moveBy(0f, -1f, 0.02f),
                                             Actions.moveBy(0f, 1f, 0.02f)
                                     ));
                                 }
                             }
        );

        leaderboardButton.addListener(new ChangeListener() {
                               @Override
                               public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                                   leaderboardButton.addAction(Actions.sequence(
                                           Actions.moveBy(0f, -1f, 0.02f),
                                           Actions.moveBy(0f, 1f, 0.02f)
                                   ));
                               }
                           }
        );

        Table table = new Table();
        table.pad(0f, 5f, 10f, 5f);
        table.defaults().pad(2f, 5f, 2f, 5f);
        table.add(achievementsButton).expandX().right().width(60f).height(40f).row();
        table.add(facebookButton).expandX().right().width(60f).height(40f).row();
        table.add(aboutButton).expandX().left().width(60f).height(40f).row();
        // The column starts faded out, like the settings column.
        table.addAction(Actions.parallel(Actions.fadeOut(0.1f)));

        socialButtonsTable.add(table).expandX().right().width(80f).height(120f).padBottom(5f).row();

        socialButton = new ImageButton(skin, "social_button");
        socialButtonsTable.add(socialButton).expandX().right().width(75f).height(75f);

        socialButton.addListener(new ClickListener() {
                           @Override
                           public void clicked(InputEvent event, float x, float y) {
                               // Same open and close pattern and timings as the settings toggle,
                               // applied to menuSocial and this column.
                               if (socialButton.isChecked()) {
                                   socialButton.addAction(Actions.parallel(Actions.moveBy(0f, -1f, 0.02f), Actions.color(Color.CORAL, 0.02f)));
                                   socialButton.setChecked(true);
                                   menuSocial.addAction(Actions.scaleTo(1f, 1f, 0.25f));
                                   table.addAction(Actions.sequence(Actions.delay(0.25f), Actions.fadeIn(0.25f)));
                               } else {
                                   socialButton.addAction(Actions.parallel(Actions.moveBy(0f, 1f, 0.02f), Actions.color(Color.YELLOW, 0.02f)));
                                   socialButton.setChecked(false);
                                   table.addAction(Actions.fadeOut(0.25f));
                                   menuSocial.addAction(Actions.sequence(Actions.delay(0.2f), Actions.scaleTo(1f, 0.0f, 0.25f)));
                               }
                           }
                       }
        );

        return socialButtonsTable;
    }

    /**
     * The play button's size comes from stage.getWidth() / 3, for example 160 when stage.getWidth() is 480.
     */
    private Table createPlayButtonTable() {
        // Sits at the bottom centre, raised by 130 bottom padding so that it clears the two corner
        // columns.
        Table playButtonTable = new Table();
        playButtonTable.row().height(100f);
        playButtonTable.center().bottom().pad(10f, 10f, 130f, 10f);

        playButton = new ImageButton(skin, "play_button");
        playButtonTable.add(playButton).fill().width(stage.getWidth() / 3f).height(stage.getWidth() / 3f).colspan(2);
        playButton.addListener(new ChangeListener() {
                          @Override
                          public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                              playButton.addAction(Actions.sequence(
                                      Actions.moveBy(0f, -1f, 0.02f),
                                      Actions.moveBy(0f, 1f, 0.02f)
                              ));
                              // A stage-wide action: a 0.05 s delay, then a slide left by the full
                              // stage width over 0.4 s while fading over 0.25 s. The run step
                              // waits for the longer of the two, so the screen changes at 0.45 s.
                              stage.addAction(Actions.sequence(Actions.delay(0.05f), Actions.parallel(Actions.moveBy(-stage.getWidth(), 0f, 0.4f), Actions.fadeOut(0.25f)), Actions.run(new Runnable() {
                                  @Override
                                  public void run() {
                                      // This screen's pause, resume and hide() leave the music on, so
                                      // stopping the music here is what ends it on leaving for
                                      // MainScreen.
                                      GameAssets.INSTANCE.music.mainMusic.stop();
                                      game.setScreen(new MainScreen(game, context));
                                  }
                              })));
                          }
                      }
        );

        // An extra row of height 80 with 40 top padding below the play button.
        playButtonTable.row().height(80f).padTop(40f).expandX().bottom();

        return playButtonTable;
    }

    /**
     * Called by render() when back or escape is pressed and the about window is not visible.
     */
    public void exitApp() {
        Gdx.app.exit();
    }

    /**
     * The order matters: settings and translations before any label, the stage before the create
     * methods that read its size, the skin before any widget, and the logo before the logo and
     * title tables.
     */
    @Override
    public void show() {
        settings = Settings.INSTANCE;
        // Loaded before the language and the stored screen width and height are read below.
        settings.load();
        selectedLang = settings.getLanguage();
        // Set before any dialog is built, since every translations.get call below uses this
        // language.
        translations.setLanguage(selectedLang);

        // The 480 units are kept and the height follows the screen's aspect ratio. For example,
        // 1920 / 1080 × 480 is about 853.3 before MathUtils.ceil. This is float division, so a stored
        // width of 0 gives an infinite or NaN height.
        final float height = MathUtils.ceil(settings.getHeight() * 480f / settings.getWidth());
        stage = own(new Stage(new FillViewport(480, height)));
        // Input goes to this stage only; each new screen instance sets its own stage as the
        // processor.
        Gdx.input.setInputProcessor(stage);
        // render() handles the back key itself, so Android must not close the app on it first.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        SkinBuilder skinBuilder = new SkinBuilder();
        // A new skin is built for each screen instance.
        skin = skinBuilder.createStyles();

        // The saves below run only when isFirstPlay() reports true; markFirstPlay is one of them.
        if (gameData.isFirstPlay()) {
            gameData.resetProgress();
            gameData.saveBoosters();
            gameData.saveSoundSettings();
            gameData.saveCurrentLevel();
            gameData.markFirstPlay();
            gameData.saveCurrency();
            gameData.saveBestScore(gameData.bestScore);
        }

        // When no achievements load (null or empty), they are initialised and loaded again.
        // Otherwise completeLevel is called with the currentLevel value held at this point, before
        // loadCurrentLevel runs below.
        gameData.loadAchievements();
        gameData.loadLevels();

        if (gameData.achievements == null || gameData.achievements.length == 0) {
            gameData.initAchievements();
            gameData.loadAchievements();
        } else
            gameData.completeLevel(gameData.currentLevel);
        gameData.initLevels();
        gameData.initTutorials();
        gameData.loadCurrentLevel();
        gameData.loadBestScores();
        gameData.loadCoinsAndDiamonds();
        gameData.loadSoundSettings();

        // Must exist before createLogoAnimation and createTitleAnimation, which add it and read
        // its height.
        Texture logoTexture = own(new Texture(Gdx.files.internal("images/fuzzies_title.png")));
        logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        logo = new Image(logoTexture);
        logo.setScaling(Scaling.fit);

        Table logoTable = createLogoAnimation();
        Table titleTable = createTitleAnimation();
        // Needs the stage, because the play button's size is a third of the stage width.
        Table playButtonTable = createPlayButtonTable();
        batch = own(new SpriteBatch());

        background = own(new Texture("images/background_main.jpg"));
        background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        stage.clear();
        Stack stack = new Stack();
        // Added in this order, the about and language windows draw above the whole stack and
        // receive touches before it. The achievements window is a layer inside the stack, on top
        // of the stack's other layers.
        stage.addActor(stack);
        stage.addActor(createAboutDialog());
        stage.addActor(createSelectLangDialog());
        // Sized to the stage so that each fill-parent table inside it spans the full menu area.
        stack.setSize(stage.getWidth(), stage.getHeight());
        stack.add(logoTable);
        stack.add(titleTable);
        stack.add(playButtonTable);
        stack.add(createSettingsMenuTable());
        stack.add(createSocialMenuTable());
        stack.add(createSocialButtonsTable());
        stack.add(createSettingsButtonsTable());
        stack.add(createAchievementsDialog());
        // Only the stack fades in over 0.5 s; the about and language windows are hidden anyway.
        stack.addAction(Actions.sequence(Actions.alpha(0f), Actions.fadeIn(0.5f)));

        sparkleEmitter = new SparkleEmitter(MathUtils.random(10, 20));

        // Looping is set only when music is on; the music button in the settings column calls
        // play() without setting it.
        if (gameData.musicOn) {
            GameAssets.INSTANCE.music.mainMusic.setLooping(true);
            GameAssets.INSTANCE.music.mainMusic.play();
        }
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres the camera. FillViewport keeps the aspect ratio and crops whatever
        // does not fit.
        stage.getViewport().update(width, height, true);
    }

    /**
     * Each frame the background and sparkles are drawn through batch, between begin() and end(), before
     * stage.draw() is called.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Set every frame so that the batch follows the camera after a resize.
        batch.setProjectionMatrix(stage.getViewport().getCamera().combined);
        // Actions advance before anything is drawn, so fades and moves shown this frame already
        // include delta.
        stage.act(delta);

        batch.begin();
        // The background texture is stretched to stage.getWidth() by stage.getHeight(), whatever its own size.
        batch.draw(background, 0, 0, stage.getWidth(), stage.getHeight());
        // Sparkles draw after the background and before the stage, so they appear behind every
        // widget.
        sparkleEmitter.render(batch, delta);
        batch.end();

        stage.draw();

        // Only aboutWin is checked. When it is hidden, the key exits the app even if the language
        // or achievements window is open.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            if (aboutWin.isVisible())
                aboutWin.setVisible(false);
            else
                exitApp();
        }
    }

    /**
     * Empty: no state is saved and no action is stopped when the app pauses.
     */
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
     * Records the resource for release in hide() and returns the same object, so a constructor
     * call can be wrapped inline. Registering one object twice would dispose it twice.
     */
    private <T extends Disposable> T own(T resource) {
        owned.add(resource);
        return resource;
    }

    /** Every exit makes a new screen, so this one is done: its resources go once this frame has drawn. */
    @Override
    public void hide() {
        // setScreen can be called from a stage action during stage.act(), and render() then keeps
        // using the batch and the stage. Disposing at once would free them while they are still in
        // use, so the work is posted to run later on the render thread.
        Gdx.app.postRunnable(() -> {
            for (Disposable resource : owned) resource.dispose();
            sparkleEmitter.dispose();
        });
    }
}
