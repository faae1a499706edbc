/*
 * Builds a scene2d reward popup and plays its animations. The constructor assembles a Stack of
 * layered tables: a dimmed backdrop, a rotating shine and star, a pulsing panel, a title with a
 * present, and a one-pixel flash image. All of it starts invisible. Tapping the present flashes
 * the screen white and then swaps the title layer for the reward layer (diamonds, text and submit
 * button). show() makes the root visible and starts the entrance animations. hide() fades the
 * layers out and sets a flag so that the next show() fades them back in.
 */
package app.localization;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The fields keep references to every part, so that show, hide and the setters can animate or
 * change them after construction.
 */
public class RewardDialog {

    private final Stage stage;
    private final Skin skin;

    /**
     * A Stack draws its children in the order they were added, with later children on top. This
     * order decides which layer covers which.
     */
    private Stack rootGroup;
    private Image flashImage;
    /**
     * rewardTable is built with the others but is attached to rootGroup only after the present is
     * tapped.
     */
    private Table dimTable, shiningTable, starTable, panelTable, titleTable, rewardTable;
    private Image presentImage;
    private Image diamondsImage;
    private Image shiningImage;
    private Image starImage;
    private Image panelImage;

    private Label titleLabel;
    private Label diamondLabel;
    public ImageButton submitButton;
    private Label rewardLabel;
    /**
     * opened is only stored and returned through setOpened/getOpened. hidden is set by hide and
     * read by show.
     */
    private boolean opened = false;
    private boolean hidden = false;

    /**
     * Everything is built at once, so the stage size at this moment fixes the root size and every
     * rotation and scale origin.
     */
    public RewardDialog(final Stage stage, final Skin skin) {
        this.stage = stage;
        this.skin = skin;

        buildUi();
    }

    /**
     * Builds a one-pixel texture from a pixmap for flashImage. It falls back to RGB565 when
     * RGBA8888 cannot be created. The texture keeps a copy, so the pixmap is disposed.
     */
    private Texture createBlankTexture() {
        Pixmap pix;
        try {
            pix = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        } catch (GdxRuntimeException unused) {
            // Fall back to a format without alpha where RGBA8888 is unavailable
            pix = new Pixmap(1, 1, Pixmap.Format.RGB565);
        }
        pix.setColor(Color.WHITE);
        pix.fillRectangle(0, 0, 1, 1);
        Texture texture = new Texture(pix);
        pix.dispose();
        return texture;
    }

    private void buildUi() {
        // Settings are loaded on each construction, and the stored language is passed to
        // Translations before any widget is created.
        Settings settings = Settings.INSTANCE;
        settings.load();

        Translations.instance.setLanguage(settings.getLanguage());
        submitButton = new ImageButton(this.skin, "submit_button");

        // Linear filtering smooths the textures while the scale and rotation actions resize them.
        Texture backPanelTexture = new Texture(com.badlogic.gdx.Gdx.files.internal("images/reward/reward_back_panel.png"));
        backPanelTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Texture shiningTexture = new Texture(com.badlogic.gdx.Gdx.files.internal("images/shining.png"));
        shiningTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Texture starTexture = new Texture(com.badlogic.gdx.Gdx.files.internal("images/star_under.png"));
        starTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Texture diamondsTexture = new Texture(com.badlogic.gdx.Gdx.files.internal("images/reward/reward_diamonds.png"));
        diamondsTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Texture presentTexture = new Texture(com.badlogic.gdx.Gdx.files.internal("images/reward/reward_present.png"));
        presentTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // The flash starts at 1x1 and invisible. An invisible actor gets no touches, so it blocks
        // nothing until a tap stretches it over the stage.
        flashImage = new Image(new TextureRegion(createBlankTexture()));
        flashImage.setSize(1.0f, 1.0f);
        flashImage.setColor(Color.WHITE);
        flashImage.setVisible(false);

        starImage = new Image(starTexture);
        starImage.setScaling(Scaling.none);
        // The origins are set to the stage centre, matching the tables that are rotated and scaled
        // around that point.
        starImage.setOrigin(this.stage.getWidth() / 2.0f, this.stage.getHeight() / 2.0f);

        panelImage = new Image(backPanelTexture);
        panelImage.setScaling(Scaling.none);
        panelImage.setOrigin(this.stage.getWidth() / 2.0f, this.stage.getHeight() / 2.0f);

        shiningImage = new Image(shiningTexture);
        shiningImage.setScaling(Scaling.none);
        shiningImage.setOrigin(this.stage.getWidth() / 2.0f, this.stage.getHeight() / 2.0f);

        presentImage = new Image(presentTexture);
        presentImage.setScaling(Scaling.none);

        diamondsImage = new Image(diamondsTexture);
        diamondsImage.setScaling(Scaling.none);
        // Tapping the present flashes the screen, then swaps the present for the reward contents
        this.presentImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                flashImage.setVisible(true);
                flashImage.setSize(RewardDialog.this.stage.getWidth(), RewardDialog.this.stage.getHeight());

                // alpha(0) resets any alpha left from an earlier tap. Then 0.2s fading in plus
                // 0.2s fading out means the swap runs 0.4s after the tap.
                flashImage.addAction(Actions.sequence(
                    Actions.alpha(0.0f),
                    Actions.fadeIn(0.2f),
                    Actions.fadeOut(0.2f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Shrinking and hiding the flash returns it to its idle state, so it
                            // does not sit over the reward contents and catch their touches.
                            flashImage.setSize(1.0f, 1.0f);
                            flashImage.setVisible(false);
                            // After the swap the Stack order is dim, shining, star, panel, flash,
                            // reward. The reward layer is then the topmost and receives touches
                            // first.
                            rootGroup.removeActor(titleTable);
                            rootGroup.add(rewardTable);
                        }
                    })
                ));
            }
        });

        rootGroup = new Stack();
        rootGroup.setSize(this.stage.getWidth(), this.stage.getHeight());

        // These default texts are replaced through setTitleText, setDiamondText and setRewardText.
        titleLabel = new Label("Congratulations", skin, "rewardTitleFont");
        diamondLabel = new Label("100 diamonds", skin, "labelin");
        rewardLabel = new Label("Reward", skin, "rewardTitleFont");
        diamondLabel.setAlignment(Align.center);

        dimTable = new Table();
        dimTable.setFillParent(true);
        // The dim layer fills the root and draws the skin's "backgrounddim" drawable behind
        // everything else.
        dimTable.setBackground(skin.getDrawable("backgrounddim"));

        shiningTable = new Table();
        shiningTable.center();
        shiningTable.add(shiningImage).center();
        // Transform is enabled so that the scale and rotate actions in show() change how this
        // table's children are drawn.
        shiningTable.setTransform(true);
        shiningTable.setOrigin(this.stage.getWidth() / 2.0f, this.stage.getHeight() / 2.0f);

        starTable = new Table();
        starTable.center();
        starTable.add(starImage).center();
        starTable.setTransform(true);
        starTable.setOrigin(this.stage.getWidth() / 2.0f, this.stage.getHeight() / 2.0f);

        panelTable = new Table();
        panelTable.center();
        panelTable.add(panelImage).center();
        panelTable.setOrigin(this.stage.getWidth() / 2.0f, this.stage.getHeight() / 2.0f);

        titleTable = new Table();
        // The negative top padding moves the reward label and present up by 50 units from the
        // centred position.
        titleTable.center().padTop(-50.0f);
        titleTable.setTransform(true);
        titleTable.setOrigin(this.stage.getWidth() / 2.0f, this.stage.getHeight() / 2.0f);

        titleTable.row();
        titleTable.add(rewardLabel).center();
        titleTable.row();
        titleTable.add(presentImage).center();

        rewardTable = new Table();
        rewardTable.center();
        rewardTable.setTransform(true);
        rewardTable.setOrigin(this.stage.getWidth() / 2.0f, this.stage.getHeight() / 2.0f);

        rewardTable.row().padTop(20.0f);
        rewardTable.add(titleLabel).center();
        rewardTable.row().padTop(10.0f);
        // The diamonds cell is fixed at 100x100, so an icon set later through setDiamondIcon draws
        // at that size whatever its texture size.
        rewardTable.add(diamondsImage).width(100.0f).height(100.0f).center();
        rewardTable.row().padTop(10.0f);
        rewardTable.add(diamondLabel).center();
        rewardTable.row();

        rewardTable.add(submitButton).center().padTop(30.0f);

        // The add order is the draw order from bottom to top. flashImage goes last so that the
        // white flash covers the title and present.
        rootGroup.add(dimTable);
        rootGroup.add(shiningTable);
        rootGroup.add(starTable);
        rootGroup.add(panelTable);
        rootGroup.add(titleTable);
        rootGroup.add(flashImage);

        // The whole dialog stays hidden until show() is called.
        rootGroup.setVisible(false);
    }

    public Stack getRootGroup() {
        return rootGroup;
    }

    public boolean getOpened() {
        return opened;
    }

    /**
     * The outer tables fade out over 0.35s and the panel over 0.5s. After a 0.5s delay the root is
     * hidden. hidden is set right away, not when the fade ends.
     */
    public void hide() {
        shiningTable.addAction(Actions.fadeOut(0.35f));
        starTable.addAction(Actions.fadeOut(0.35f));
        titleTable.addAction(Actions.fadeOut(0.35f));
        rewardTable.addAction(Actions.fadeOut(0.35f));
        panelTable.addAction(Actions.fadeOut(0.5f));
        rootGroup.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Clearing these actions stops the endless rotations of shining and star.
                // panelTable and rewardTable keep their queued actions.
                shiningTable.clearActions();
                starTable.clearActions();
                titleTable.clearActions();
                rootGroup.setVisible(false);
            }
        })));
        hidden = true;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void setDiamondText(String diamondText) {
        diamondLabel.setText(diamondText);
    }

    /**
     * The icon is looked up by name in the skin passed to the constructor and replaces the
     * diamonds drawable.
     */
    public void setDiamondIcon(String iconName) {
        diamondsImage.setDrawable(skin, iconName);
    }

    public void setRewardText(String rewardText) {
        rewardLabel.setText(rewardText);
    }

    public void setTitleText(String titleText) {
        titleLabel.setText(titleText);
    }

    public void show() {
        // After hide(), these tables are left at alpha 0. titleTable and rewardTable get no alpha
        // reset below, so these fades are what make them visible again.
        if (hidden) {
            shiningTable.addAction(Actions.fadeIn(0.35f));
            starTable.addAction(Actions.fadeIn(0.35f));
            titleTable.addAction(Actions.fadeIn(0.35f));
            rewardTable.addAction(Actions.fadeIn(0.35f));
            panelTable.addAction(Actions.fadeIn(0.5f));
        }

        rootGroup.setVisible(true);

        // Snaps to transparent and 10% scale, then grows to full size over 0.3s while fading in.
        // Meanwhile it spins 180 degrees every 50s (3.6 degrees a second) for as long as the
        // action lives.
        shiningTable.addAction(Actions.sequence(
            Actions.alpha(0.0f),
            Actions.scaleTo(0.1f, 0.1f),
            Actions.parallel(
                Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.fade),
                Actions.fadeIn(0.3f),
                Actions.forever(Actions.rotateBy(180.0f, 50.0f))
            )
        ));
        // The star ends at 70% scale and turns faster: 180 degrees per 35s is about 5.14 degrees a
        // second.
        starTable.addAction(Actions.sequence(
            Actions.alpha(0.0f),
            Actions.scaleTo(0.1f, 0.1f),
            Actions.parallel(
                Actions.scaleTo(0.7f, 0.7f, 0.3f, Interpolation.fade),
                Actions.fadeIn(0.3f),
                Actions.forever(Actions.rotateBy(180.0f, 35.0f))
            )
        ));
        // After the 0.3s entrance the panel pulses in a 2.8s loop: wait 0.4s, grow to 103% over
        // 1s, wait 0.4s, shrink back over 1s.
        panelTable.addAction(Actions.sequence(
            Actions.alpha(0.0f),
            Actions.scaleTo(0.1f, 0.1f),
            Actions.parallel(
                Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.fade),
                Actions.fadeIn(0.3f),
                Actions.forever(Actions.sequence(
                    Actions.delay(0.4f),
                    Actions.scaleTo(1.03f, 1.03f, 1.0f),
                    Actions.delay(0.4f),
                    Actions.scaleTo(1.0f, 1.0f, 1.0f)
                ))
            )
        ));
    }
}
