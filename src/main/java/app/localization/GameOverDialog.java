/*
 * Builds a full-stage end-of-level window and keeps it hidden until show is called. The window
 * stacks a panel image, a ribbon with a language-specific try-again image, score labels, a row of
 * fuzzy images picked by the won/lost flag, and three public buttons the caller wires up. The
 * caller adds getWindow() to a stage, sets the score, optionally calls showNewRecord, then calls
 * show, which animates the window in and picks the sound. Textures the dialog loads itself are
 * tracked by own and freed by dispose.
 */
package app.localization;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Game Over screen.
 */
public class GameOverDialog {
    /**
     * Fixed at construction; picks the levels or back button style, the title text and which fuzzy
     * images are shown.
     */
    private final boolean lost;
    public ImageButton restartButton, levelsButton, shopButton;
    private Window window;
    private Table content;
    private Label titleLabel, scoreLabel, scoreValueLabel;
    /**
     * Set by show, cleared by hide, read through isShown.
     */
    private boolean shown = false;
    private boolean soundEnabled = true;
    private final Translations translator = Translations.instance;
    /**
     * Set by showNewRecord and read by show to choose the win sound, which also clears it.
     */
    private boolean newRecord = false;
    private final Stage stage;
    private final Skin skin;
    /** The textures this dialog loads for itself; dispose releases them. */
    private final java.util.List<Disposable> owned = new java.util.ArrayList<>();


    public GameOverDialog(Stage stage, Skin skin, boolean gameLost) {
        this.stage = stage;
        this.skin = skin;
        lost = gameLost;
        build();
    }

    private void build() {
        Settings settings = Settings.INSTANCE;
        // load also replaces the in-memory language with the saved one, so a language set but not
        // yet saved is lost here.
        settings.load();
        translator.setLanguage(settings.getLanguage());

        restartButton = new ImageButton(skin, "restart_button");
        levelsButton = new ImageButton(skin, lost ? "levels_button" : "back_button");
        shopButton = new ImageButton(skin, "shop_mini_button");

        // These textures are created directly, not through the shared asset manager, so own
        // records them for dispose.
        Texture shining = own(new Texture(Gdx.files.internal("images/shining.png")));
        shining.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Texture starLight = own(new Texture(Gdx.files.internal("images/star_under.png")));
        starLight.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Texture bigRibbon = own(new Texture(Gdx.files.internal("images/panels/ribbon_big.png")));
        bigRibbon.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Image bigRibbonImg = new Image(bigRibbon);
        bigRibbonImg.setScaling(Scaling.none);
        Image starLightImg = new Image(starLight);
        starLightImg.setScaling(Scaling.none);
        // Rotation and scale origins sit at the stage centre, not the image centre.
        starLightImg.setOrigin(stage.getWidth() / 2, stage.getHeight() / 2);
        Image shiningImg = new Image(shining);
        shiningImg.setScaling(Scaling.none);
        shiningImg.setOrigin(stage.getWidth() / 2, stage.getHeight() / 2);

        // The stage is used only for sizes here; build never adds the window to it.
        window = new Window("", skin, "style_no_background");
        window.setSize(stage.getWidth(), stage.getHeight()); //canvas size

        titleLabel = new Label(translator.get("youLost"), skin, "labeltitle");

        //background dimming
        Table backgroundTable = new Table();
        backgroundTable.setFillParent(true);
        backgroundTable.setBackground(skin.getDrawable("backgrounddim"));

        // The String constructor resolves the path as an internal file, like the
        // Gdx.files.internal calls above.
        Texture ribbon = own(new Texture("images/panels/ribbon_big.png"));
        ribbon.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Needs one image per language code under images/translations, named from
        // translator.getLanguage().
        Texture tryAgain = own(new Texture("images/translations/try_again_" + translator.getLanguage() + ".png"));
        tryAgain.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Image ribbonImage = new Image(ribbon);
        ribbonImage.setScaling(Scaling.none);
        Image tryAgainContent = new Image(tryAgain);
        tryAgainContent.setScaling(Scaling.none);

        // A Stack draws its children over one another, so the text image sits on top of the
        // ribbon.
        Stack ribbonContent = new Stack();
        ribbonContent.add(ribbonImage);
        ribbonContent.add(tryAgainContent);

        final Table starsTable = new Table();
        starsTable.setFillParent(true);
        starsTable.center().top().pad(0f);
        starsTable.row();
        starsTable.add(ribbonContent).center();

        scoreLabel = new Label(translator.get("yourScore") + ":", skin, "labelbigger");
        scoreValueLabel = new Label("0", skin, "labelgolden");

        setTitle(lost ? translator.get("youLost") : translator.get("gameOver"));
        String[] fuzzies;
        // A lost game shows two fuzzy images and a won game three.
        if (lost) fuzzies = new String[]{"images/fuzzy_sad1.png", "images/fuzzy_sad2.png"};
        else
            fuzzies = new String[]{"images/fuzzy_happy1.png", "images/fuzzy_sad1.png", "images/fuzzy_happy2.png"};
        Image fuzzy;
        Texture texture;
        Table fuzziesTable = new Table();
        fuzziesTable.row().center();
        for (String path : fuzzies) {
            texture = own(new Texture(Gdx.files.internal(path)));
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            fuzzy = new Image(texture);
            // Each image is forced into an 80 by 80 cell whatever the texture's own size.
            fuzziesTable.add(fuzzy).width(80f).height(80f);
        }

        //Main content
        content = new Table();
        content.center();
        // A Table ignores scale unless transform is on, so this lets show's scale animation work;
        // the origin places the scaling centre at the stage centre.
        content.setTransform(true);
        content.setOrigin(stage.getWidth() / 2, stage.getHeight() / 2);

        // Single items span three columns so they line up over the row of three buttons below.
        content.row().center().padTop(50);
        content.add(starsTable).colspan(3);
        content.row().center().padTop(30);
        content.add(scoreLabel).colspan(3);
        content.row().center();
        content.add(scoreValueLabel).colspan(3);
        content.row().center().padTop(30).height(80);
        content.add(fuzziesTable).colspan(3);

        content.row().center().padTop(30).height(80);

        content.add(restartButton);
        content.add(levelsButton);
        content.add(shopButton);

        //Inner panel
        Table panel = new Table();
        // The panel image cell is 75% of the stage width and 50% of its height, padded by 20 on
        // each side.
        panel.defaults().pad(20).width((stage.getWidth()) * 0.75f).height(stage.getHeight() * 0.5f);
        panel.row();
        panel.add(new Image(skin.getDrawable("panel_full_one")));

        // Stack children draw in add order: the panel at the back, then the content, then the
        // ribbon table on top.
        Stack panelContent = new Stack();

        panelContent.add(panel);
        panelContent.add(content);
        panelContent.add(starsTable);

        window.pad(0, 0, 50, 0);
        window.row().fillX();
        window.add(panelContent);

        window.setColor(1f, 1f, 1f, 1f);

        window.setMovable(false);
        // pack sizes the window to its content's preferred size, replacing the earlier stage-sized
        // setSize, and the window is then centred on the stage.
        window.pack();
        window.setPosition((stage.getWidth() -
                window.getWidth()) / 2, (stage.getHeight() -
                window.getHeight()) / 2);

        window.setVisible(false);
    }

    private void setTitle(String title) {
        titleLabel.setText(title);
    }

    /**
     * Registers a disposable and hands it back, so creating a texture and tracking it take one
     * expression.
     */
    private <T extends Disposable> T own(T resource) {
        owned.add(resource);
        return resource;
    }

    /** Releases the textures; the dialog is not shown again after this. */
    public void dispose() {
        // Only textures passed through own are freed; the window stays in any stage that holds it,
        // and its images must not be drawn afterwards.
        for (Disposable resource : owned) resource.dispose();
    }

    public Window getWindow() {
        return this.window;
    }

    /**
     * The window disappears at once, and shown is reset so isShown reports false.
     */
    public void hide() {
        window.setVisible(false);
        content.addAction(Actions.fadeOut(0.5f));
        content.clearActions();
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    /**
     * Set score.
     *
     * @param score
     */
    public void setScore(int score) {
        // Concatenating with an empty string turns the int into the label text.
        scoreValueLabel.setText(score + "");
    }

    /**
     * Display score screen.
     */
    public void show() {
        // The window is reset to fully transparent and fades in over 0.3 s; the content starts
        // transparent at 10% scale and grows to full size while fading in over the same 0.3 s.
        shown = true;
        window.setVisible(true);

        window.addAction(Actions.alpha(0f));
        window.addAction(Actions.fadeIn(0.3f));

        content.addAction(Actions.sequence(Actions.alpha(0f),
                Actions.scaleTo(0.1f, 0.1f), Actions.parallel(
                        Actions.scaleTo(1f, 1f, 0.3f, Interpolation.fade),
                        Actions.fadeIn(0.3f))
        ));
        // The else belongs to the inner if: with sound on, a new record plays the win sound and
        // clears the flag, otherwise the lose sound plays; with sound off nothing plays and the
        // flag stays set.
        if (soundEnabled) if (newRecord) {
            GameAssets.INSTANCE.sounds.winSound.play();
            newRecord = false;
        } else GameAssets.INSTANCE.sounds.loseSound.play();
    }

    /**
     * Call this method after all calculations.
     */
    public void showNewRecord() {
        // Swaps the score heading text for the new-record text; the score value label is left as
        // it is.
        scoreLabel.setText(translator.get("newRecord"));
        newRecord = true;
    }
}
