package app.localization;

import d1.f_2;
import h1.a_2;
import i1.b0_2;
import i1.g_2;
import i1.h_2;
import i1.j_2;
import i1.o_2;
import i1.r_2;
import i1.s_2;

/**
 * Level complete screen, built like GameOverDialog.
 */
public class LevelCompleteDialog {
    public h_2 levelsButton, restartButton, nextButton;
    private b0_2 stage;
    private s_2 content;
    private j_2 scoreLabel, scoreValueLabel;
    private boolean shown = false;
    private boolean soundOn = true;
    private final Translations translator = Translations.instance;
    private final g1.h_2 game;
    private final o_2 skin;

    public LevelCompleteDialog(g1.h_2 game, o_2 skin) {
        this.game = game;
        this.skin = skin;
        build();
    }

    private void build() {
        levelsButton = new h_2(skin, "levels_button");
        restartButton = new h_2(skin, "restart_button");
        nextButton = new h_2(skin, "next_button");

        stage = new b0_2("", skin, "style_no_background");
        stage.t0(game.Y(), game.T()); //canvas size

        j_2 titleLabel = new j_2(translator.get("youWin"), skin, "labeltitle");
        scoreLabel = new j_2(translator.get("yourScore") + ":", skin, "labelbigger");
        scoreValueLabel = new j_2("0", skin, "labelgolden");

        //Main content
        content = new s_2();
        content.i1();
        content.W0(true);
        content.o0(game.Y() / 2, game.T() / 2);

        content.I1().b().x(50);
        content.d1(titleLabel).d(3);
        content.I1().b().x(30);
        content.d1(scoreLabel).d(3);
        content.I1().b();
        content.d1(scoreValueLabel).d(3);
        content.I1().b().x(30).l(80);

        content.d1(levelsButton);
        content.d1(restartButton);
        content.d1(nextButton);

        //Inner panel
        s_2 panel = new s_2();
        panel.n1().q(20).F((game.Y()) * 0.75f).l(game.T() * 0.5f);
        panel.I1();
        panel.d1(new g_2(skin.G("panel_full_one")));

        r_2 panelContent = new r_2();
        panelContent.c1(panel);
        panelContent.c1(content);

        stage.B1(0, 0, 50, 0);
        stage.I1().j();
        stage.d1(panelContent);

        stage.j0(1f, 1f, 1f, 1f);

        stage.U1(false);
        stage.a1();
        stage.q0((game.Y() -
                stage.L()) / 2, (game.T() -
                stage.z()) / 2);

        // Hidden until show is called.
        stage.w0(false);
    }

    public b0_2 getWindow() {
        return this.stage;
    }

    public void hide() {
        stage.w0(false);
        content.k(a_2.k(0.5f));
        content.p();
        shown = false;
    }

    public boolean isShowing() {
        return shown;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public void setScore(int score) {
        scoreValueLabel.P0(score + "");
    }

    /**
     * A first completion shows the number as the prize, a replay as the score reached.
     */
    public void setFirstCompletion(boolean firstCompletion) {
        scoreLabel.P0(translator.get(firstCompletion ? "youPrize" : "yourScore") + ":");
    }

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
        if (soundOn) GameAssets.INSTANCE.sounds.winSound.play();
    }
}
