/*
 * Builds, once in the constructor, a full-stage window that stays hidden until show: a panel image
 * with the title, the score text and three buttons stacked over it. show makes it visible, fades
 * the window in and grows the content from a tenth of its size, playing winSound when sound is on.
 * hide hides it at once and clears shown. setScore and setFirstCompletion only change label text,
 * so they can be called before or after show.
 */
package app.localization;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Level complete screen, built like GameOverDialog.
 */
public class LevelCompleteDialog {
    public ImageButton levelsButton, restartButton, nextButton;
    private Window window;
    private Table content;
    private Label scoreLabel, scoreValueLabel;
    private boolean shown = false;
    private boolean soundOn = true;
    private final Translations translator = Translations.instance;
    private final Stage stage;
    private final Skin skin;

    public LevelCompleteDialog(Stage stage, Skin skin) {
        this.stage = stage;
        this.skin = skin;
        build();
    }

    private void build() {
        levelsButton = new ImageButton(skin, "levels_button");
        restartButton = new ImageButton(skin, "restart_button");
        nextButton = new ImageButton(skin, "next_button");

        window = new Window("", skin, "style_no_background");
        window.setSize(stage.getWidth(), stage.getHeight()); //canvas size

        Label titleLabel = new Label(translator.get("youWin"), skin, "labeltitle");
        scoreLabel = new Label(translator.get("yourScore") + ":", skin, "labelbigger");
        scoreValueLabel = new Label("0", skin, "labelgolden");

        //Main content
        content = new Table();
        // Transform is enabled so the scale actions in show take effect; the origin, half the
        // stage's width and height, is the point the scaling is centred on.
        content.center();
        content.setTransform(true);
        content.setOrigin(stage.getWidth() / 2, stage.getHeight() / 2);

        // The title, label and score each span three columns so they sit centred above the row of
        // three buttons.
        content.row().center().padTop(50);
        content.add(titleLabel).colspan(3);
        content.row().center().padTop(30);
        content.add(scoreLabel).colspan(3);
        content.row().center();
        content.add(scoreValueLabel).colspan(3);
        content.row().center().padTop(30).height(80);

        content.add(levelsButton);
        content.add(restartButton);
        content.add(nextButton);

        //Inner panel
        Table panel = new Table();
        // The panel image is sized to three quarters of the stage width and half its height; the
        // Stack lays the content table over it at the same size.
        panel.defaults().pad(20).width((stage.getWidth()) * 0.75f).height(stage.getHeight() * 0.5f);
        panel.row();
        panel.add(new Image(skin.getDrawable("panel_full_one")));

        Stack panelContent = new Stack();
        panelContent.add(panel);
        panelContent.add(content);

        window.pad(0, 0, 50, 0);
        window.row().fillX();
        window.add(panelContent);

        window.setColor(1f, 1f, 1f, 1f);

        window.setMovable(false);
        // pack sizes the window to its content before the centring below uses that size.
        window.pack();
        window.setPosition((stage.getWidth() -
                window.getWidth()) / 2, (stage.getHeight() -
                window.getHeight()) / 2);

        // Hidden until show is called.
        window.setVisible(false);
    }

    public Window getWindow() {
        return this.window;
    }

    public void hide() {
        window.setVisible(false);
        content.addAction(Actions.fadeOut(0.5f));
        content.clearActions();
        shown = false;
    }

    public boolean isShowing() {
        return shown;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public void setScore(int score) {
        scoreValueLabel.setText(score + "");
    }

    /**
     * A first completion shows the number as the prize, a replay as the score reached.
     */
    public void setFirstCompletion(boolean firstCompletion) {
        scoreLabel.setText(translator.get(firstCompletion ? "youPrize" : "yourScore") + ":");
    }

    public void show() {
        shown = true;
        window.setVisible(true);

        // alpha(0) is added before fadeIn, so in the first frame it runs first and fadeIn starts
        // from a transparent window.
        window.addAction(Actions.alpha(0f));
        window.addAction(Actions.fadeIn(0.3f));

        // The content first becomes transparent and a tenth of its size, then scales and fades
        // back in together over 0.3 seconds.
        content.addAction(Actions.sequence(Actions.alpha(0f),
                Actions.scaleTo(0.1f, 0.1f), Actions.parallel(
                        Actions.scaleTo(1f, 1f, 0.3f, Interpolation.fade),
                        Actions.fadeIn(0.3f))
        ));
        if (soundOn) GameAssets.INSTANCE.sounds.winSound.play();
    }
}
