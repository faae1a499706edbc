package app.localization;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.g0_2;
import d1.f_2;
import h1.a_2;
import i1.b0_2;
import i1.g_2;
import i1.h_2;
import i1.j_2;
import i1.o_2;
import i1.r_2;
import i1.s_2;
import o0.n_2;

/**
 * Game Over screen.
 */
public class GameOverDialog {
    /**
     * Fixed at construction; lost picks the title, the second button style and the fuzzy images.
     */
    private final boolean lost;
    public h_2 restartButton, levelsButton, shopButton;
    private b0_2 stage;
    private s_2 content;
    private j_2 titleLabel, scoreLabel, scoreValueLabel;
    private boolean shown = false;
    private boolean soundEnabled = true;
    private final Translations translator = Translations.instance;
    private boolean newRecord = false;
    private final g1.h_2 game;
    private final o_2 skin;
    /** The textures this dialog loads for itself; dispose releases them. */
    private final java.util.List<Disposable> owned = new java.util.ArrayList<>();


    public GameOverDialog(g1.h_2 game, o_2 skin, boolean gameLost) {
        this.game = game;
        this.skin = skin;
        lost = gameLost;
        build();
    }

    private void build() {
        Settings s = Settings.INSTANCE;
        // Reads settings from disk on every build so that the translator uses the saved language.
        s.load();
        translator.setLanguage(s.getLanguage());

        restartButton = new h_2(skin, "restart_button");
        levelsButton = new h_2(skin, lost ? "levels_button" : "back_button");
        shopButton = new h_2(skin, "shop_mini_button");

        n_2 shining = own(new n_2(Gdx.files.internal("images/shining.png")));
        shining.I(n_2.b_2.Linear, n_2.b_2.Linear);
        n_2 starLight = own(new n_2(Gdx.files.internal("images/star_under.png")));
        starLight.I(n_2.b_2.Linear, n_2.b_2.Linear);
        n_2 bigRibbon = own(new n_2(Gdx.files.internal("images/panels/ribbon_big.png")));
        bigRibbon.I(n_2.b_2.Linear, n_2.b_2.Linear);

        g_2 bigRibbonImg = new g_2(bigRibbon);
        bigRibbonImg.K0(g0_2.j);
        g_2 starLightImg = new g_2(starLight);
        starLightImg.K0(g0_2.j);
        starLightImg.o0(game.Y() / 2, game.T() / 2);
        g_2 shiningImg = new g_2(shining);
        shiningImg.K0(g0_2.j);
        shiningImg.o0(game.Y() / 2, game.T() / 2);

        stage = new b0_2("", skin, "style_no_background");
        stage.t0(game.Y(), game.T()); //canvas size

        // Created with the lost title and replaced by setTitle below; setTitle needs the label to
        // exist first.
        titleLabel = new j_2(translator.get("youLost"), skin, "labeltitle");

        //background dimming
        s_2 backgroundTable = new s_2();
        backgroundTable.b1(true);
        backgroundTable.J1(skin.G("backgrounddim"));

        n_2 ribbon = own(new n_2("images/panels/ribbon_big.png"));
        ribbon.I(n_2.b_2.Linear, n_2.b_2.Linear);
        // Needs one image per language code under images/translations, named from
        // translator.getLanguage().
        n_2 tryAgain = own(new n_2("images/translations/try_again_" + translator.getLanguage() + ".png"));
        tryAgain.I(n_2.b_2.Linear, n_2.b_2.Linear);

        g_2 ribbonImage = new g_2(ribbon);
        ribbonImage.K0(g0_2.j);
        g_2 tryAgainContent = new g_2(tryAgain);
        tryAgainContent.K0(g0_2.j);

        r_2 ribbonContent = new r_2();
        ribbonContent.c1(ribbonImage);
        ribbonContent.c1(tryAgainContent);

        final s_2 starsTable = new s_2();
        starsTable.b1(true);
        starsTable.i1().N1().A1(0f);
        starsTable.I1();
        starsTable.d1(ribbonContent).b();

        scoreLabel = new j_2(translator.get("yourScore") + ":", skin, "labelbigger");
        scoreValueLabel = new j_2("0", skin, "labelgolden");

        setTitle(lost ? translator.get("youLost") : translator.get("gameOver"));
        String[] fuzzies;
        // A lost game shows two images; otherwise three are shown.
        if (lost) fuzzies = new String[]{"images/fuzzy_sad1.png", "images/fuzzy_sad2.png"};
        else
            fuzzies = new String[]{"images/fuzzy_happy1.png", "images/fuzzy_sad1.png", "images/fuzzy_happy2.png"};
        g_2 fuzzy;
        n_2 fr;
        s_2 fuzziesTable = new s_2();
        fuzziesTable.I1().b();
        for (String s1 : fuzzies) {
            fr = own(new n_2(Gdx.files.internal(s1)));
            fr.I(n_2.b_2.Linear, n_2.b_2.Linear);
            fuzzy = new g_2(fr);
            fuzziesTable.d1(fuzzy).F(80f).l(80f);
        }

        //Main content
        content = new s_2();
        content.i1();
        content.W0(true);
        content.o0(game.Y() / 2, game.T() / 2);

        content.I1().b().x(50);
        content.d1(starsTable).d(3);
        content.I1().b().x(30);
        content.d1(scoreLabel).d(3);
        content.I1().b();
        content.d1(scoreValueLabel).d(3);
        content.I1().b().x(30).l(80);
        content.d1(fuzziesTable).d(3);

        content.I1().b().x(30).l(80);

        content.d1(restartButton);
        content.d1(levelsButton);
        content.d1(shopButton);

        //Inner panel
        s_2 panel = new s_2();
        panel.n1().q(20).F((game.Y()) * 0.75f).l(game.T() * 0.5f);
        panel.I1();
        panel.d1(new g_2(skin.G("panel_full_one")));

        r_2 panelContent = new r_2();

        panelContent.c1(panel);
        panelContent.c1(content);
        panelContent.c1(starsTable);

        stage.B1(0, 0, 50, 0);
        stage.I1().j();
        stage.d1(panelContent);

        stage.j0(1f, 1f, 1f, 1f);

        stage.U1(false);
        stage.a1();
        stage.q0((game.Y() -
                stage.L()) / 2, (game.T() -
                stage.z()) / 2);

        // Ends in the same state that hide leaves, so a new dialog is not shown until show is
        // called.
        stage.w0(false);
    }

    private void setTitle(String title) {
        titleLabel.P0(title);
    }

    private <T extends Disposable> T own(T resource) {
        owned.add(resource);
        return resource;
    }

    /** Releases the textures; the dialog is not shown again after this. */
    public void dispose() {
        for (Disposable resource : owned) resource.dispose();
    }

    public b0_2 getStage() {
        return this.stage;
    }

    public void hide() {
        stage.w0(false);
        content.k(a_2.k(0.5f));
        content.p();
        // Only shown is reset here; newRecord keeps its value until the next show.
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
        // Shows the number as plain decimal text.
        scoreValueLabel.P0(score + "");
    }

    /**
     * Display score screen.
     */
    public void show() {
        shown = true;
        stage.w0(true);

        stage.k(a_2.b(0f));
        stage.k(a_2.i(0.3f));

        content.k(a_2.F(a_2.b(0f),
                a_2.B(0.1f, 0.1f), a_2.u(
                        a_2.D(1f, 1f, 0.3f, f_2.e),
                        a_2.i(0.3f))
        ));
        // The else belongs to the inner if. With sound off nothing plays; with sound on, a new
        // record plays the win sound and anything else plays the lose sound.
        if (soundEnabled) if (newRecord) {
            GameAssets.INSTANCE.sounds.winSound.play();
            // Cleared only after playing, so a later show plays the lose sound unless
            // showNewRecord is called again.
            newRecord = false;
        } else GameAssets.INSTANCE.sounds.loseSound.play();
    }

    /**
     * Call this method after all calculations.
     */
    public void showNewRecord() {
        // Must run before show for the win sound to play. It replaces the score caption until the
        // dialog is rebuilt.
        scoreLabel.P0(translator.get("newRecord"));
        newRecord = true;
    }
}
