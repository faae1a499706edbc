package app.localization;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.g0_2;

public class RewardDialog {

    private final g1.h_2 stage;
    private final i1.o_2 skin;

    private i1.r_2 rootGroup;
    private i1.g_2 flashImage;
    private i1.s_2 dimTable, shiningTable, starTable, panelTable, titleTable, rewardTable;
    private i1.g_2 presentImage;
    private i1.g_2 diamondsImage;
    private i1.g_2 shiningImage;
    private i1.g_2 starImage;
    private i1.g_2 panelImage;

    private i1.j_2 titleLabel;
    private i1.j_2 diamondLabel;
    public i1.h_2 submitButton;
    private i1.j_2 rewardLabel;
    private boolean opened = false;
    private boolean hidden = false;

    /**
     * buildUi runs from the constructor, so stage and skin must already be usable here. Building
     * the dialog also loads Settings and sets the translation language as a side effect.
     */
    public RewardDialog(final g1.h_2 stage, final i1.o_2 skin) {
        this.stage = stage;
        this.skin = skin;

        buildUi();
    }

    /**
     * Builds a one-pixel texture from a pixmap for flashImage. It falls back to RGB565 when
     * RGBA8888 cannot be created. The texture keeps a copy, so the pixmap is disposed.
     */
    private o0.n_2 createBlankTexture() {
        o0.l_2 pix;
        try {
            pix = new o0.l_2(1, 1, o0.l_2.c_2.RGBA8888);
        } catch (GdxRuntimeException unused) {
            // Fall back to a format without alpha where RGBA8888 is unavailable
            pix = new o0.l_2(1, 1, o0.l_2.c_2.RGB565);
        }
        pix.r(o0.b_2.e);
        pix.F(0, 0, 1, 1);
        o0.n_2 texture = new o0.n_2(pix);
        pix.dispose();
        return texture;
    }

    private void buildUi() {
        Translations translations = Translations.instance;
        Settings settings = Settings.INSTANCE;
        // Settings are loaded before the language is read from them, so the translations follow
        // the stored choice rather than a default.
        settings.load();

        translations.setLanguage(settings.getLanguage());
        submitButton = new i1.h_2(this.skin, "submit_button");

        o0.n_2 backPanelTexture = new o0.n_2(com.badlogic.gdx.Gdx.files.internal("images/reward/reward_back_panel.png"));
        backPanelTexture.I(o0.n_2.b_2.Linear, o0.n_2.b_2.Linear);

        o0.n_2 shiningTexture = new o0.n_2(com.badlogic.gdx.Gdx.files.internal("images/shining.png"));
        shiningTexture.I(o0.n_2.b_2.Linear, o0.n_2.b_2.Linear);

        o0.n_2 starTexture = new o0.n_2(com.badlogic.gdx.Gdx.files.internal("images/star_under.png"));
        starTexture.I(o0.n_2.b_2.Linear, o0.n_2.b_2.Linear);

        o0.n_2 diamondsTexture = new o0.n_2(com.badlogic.gdx.Gdx.files.internal("images/reward/reward_diamonds.png"));
        diamondsTexture.I(o0.n_2.b_2.Linear, o0.n_2.b_2.Linear);

        o0.n_2 presentTexture = new o0.n_2(com.badlogic.gdx.Gdx.files.internal("images/reward/reward_present.png"));
        presentTexture.I(o0.n_2.b_2.Linear, o0.n_2.b_2.Linear);

        flashImage = new i1.g_2(new p0.o_2(createBlankTexture()));
        flashImage.t0(1.0f, 1.0f);
        flashImage.k0(o0.b_2.e);
        flashImage.w0(false);

        starImage = new i1.g_2(starTexture);
        starImage.K0(g0_2.j);
        starImage.o0(this.stage.Y() / 2.0f, this.stage.T() / 2.0f);

        panelImage = new i1.g_2(backPanelTexture);
        panelImage.K0(g0_2.j);
        panelImage.o0(this.stage.Y() / 2.0f, this.stage.T() / 2.0f);

        shiningImage = new i1.g_2(shiningTexture);
        shiningImage.K0(g0_2.j);
        shiningImage.o0(this.stage.Y() / 2.0f, this.stage.T() / 2.0f);

        presentImage = new i1.g_2(presentTexture);
        presentImage.K0(g0_2.j);

        diamondsImage = new i1.g_2(diamondsTexture);
        diamondsImage.K0(g0_2.j);
        // Tapping the present flashes the screen, then swaps the present for the reward contents
        this.presentImage.m(new j1.d_2() {
            @Override
            public void l(g1.f_2 event, float x, float y) {
                flashImage.w0(true);
                flashImage.t0(RewardDialog.this.stage.Y(), RewardDialog.this.stage.T());

                flashImage.k(h1.a_2.G(
                    h1.a_2.b(0.0f),
                    h1.a_2.i(0.2f),
                    h1.a_2.k(0.2f),
                    h1.a_2.A(new Runnable() {
                        @Override
                        public void run() {
                            // Restores the same 1, 1 and false values flashImage was given in
                            // buildUi, so a later tap starts from the same state.
                            flashImage.t0(1.0f, 1.0f);
                            flashImage.w0(false);
                            rootGroup.Q0(titleTable);
                            rootGroup.c1(rewardTable);
                        }
                    })
                ));
            }
        });

        // The tap callback above reads rootGroup, titleTable and rewardTable when it runs, not
        // when it is registered. That is why building them after the listener works, provided no
        // tap is handled before buildUi returns.
        rootGroup = new i1.r_2();
        rootGroup.t0(this.stage.Y(), this.stage.T());

        titleLabel = new i1.j_2("Congratulations", skin, "rewardTitleFont");
        diamondLabel = new i1.j_2("100 diamonds", skin, "labelin");
        rewardLabel = new i1.j_2("Reward", skin, "rewardTitleFont");
        diamondLabel.L0(1);

        dimTable = new i1.s_2();
        dimTable.b1(true);
        dimTable.J1(skin.G("backgrounddim"));

        shiningTable = new i1.s_2();
        shiningTable.i1();
        shiningTable.d1(shiningImage).b();
        shiningTable.W0(true);
        shiningTable.o0(this.stage.Y() / 2.0f, this.stage.T() / 2.0f);

        starTable = new i1.s_2();
        starTable.i1();
        starTable.d1(starImage).b();
        starTable.W0(true);
        starTable.o0(this.stage.Y() / 2.0f, this.stage.T() / 2.0f);

        panelTable = new i1.s_2();
        panelTable.i1();
        panelTable.d1(panelImage).b();
        panelTable.o0(this.stage.Y() / 2.0f, this.stage.T() / 2.0f);

        titleTable = new i1.s_2();
        titleTable.i1().G1(-50.0f);
        titleTable.W0(true);
        titleTable.o0(this.stage.Y() / 2.0f, this.stage.T() / 2.0f);

        titleTable.I1();
        titleTable.d1(rewardLabel).b();
        titleTable.I1();
        titleTable.d1(presentImage).b();

        // rewardTable is not added to rootGroup in buildUi; it joins only from the present's tap
        // callback.
        rewardTable = new i1.s_2();
        rewardTable.i1();
        rewardTable.W0(true);
        rewardTable.o0(this.stage.Y() / 2.0f, this.stage.T() / 2.0f);

        rewardTable.I1().x(20.0f);
        rewardTable.d1(titleLabel).b();
        rewardTable.I1().x(10.0f);
        rewardTable.d1(diamondsImage).F(100.0f).l(100.0f).b();
        rewardTable.I1().x(10.0f);
        rewardTable.d1(diamondLabel).b();
        rewardTable.I1();

        rewardTable.d1(submitButton).b().x(30.0f);

        rootGroup.c1(dimTable);
        rootGroup.c1(shiningTable);
        rootGroup.c1(starTable);
        rootGroup.c1(panelTable);
        rootGroup.c1(titleTable);
        rootGroup.c1(flashImage);

        rootGroup.w0(false);
    }

    public i1.r_2 getRootGroup() {
        return rootGroup;
    }

    /**
     * This class never changes opened itself; callers keep it current through setOpened.
     */
    public boolean getOpened() {
        return opened;
    }

    public void hide() {
        shiningTable.k(h1.a_2.k(0.35f));
        starTable.k(h1.a_2.k(0.35f));
        titleTable.k(h1.a_2.k(0.35f));
        rewardTable.k(h1.a_2.k(0.35f));
        panelTable.k(h1.a_2.k(0.5f));
        // The 0.5 here equals the panel's value just above, the largest of the values used in this
        // method.
        rootGroup.k(h1.a_2.E(h1.a_2.g(0.5f), h1.a_2.A(new Runnable() {
            @Override
            public void run() {
                shiningTable.p();
                starTable.p();
                titleTable.p();
                rootGroup.w0(false);
            }
        })));
        // hidden is set straight away, before the rootGroup sequence started above has finished.
        hidden = true;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void setDiamondText(String diamondText) {
        diamondLabel.P0(diamondText);
    }

    public void setDiamondIcon(String iconName) {
        diamondsImage.I0(skin, iconName);
    }

    public void setRewardText(String rewardText) {
        rewardLabel.P0(rewardText);
    }

    public void setTitleText(String titleText) {
        titleLabel.P0(titleText);
    }

    public void show() {
        // These extra actions run only once hide() has been called at least once; on the first
        // show the tables get just the sequences below. No code in this class sets hidden back to
        // false.
        if (hidden) {
            shiningTable.k(h1.a_2.i(0.35f));
            starTable.k(h1.a_2.i(0.35f));
            titleTable.k(h1.a_2.i(0.35f));
            rewardTable.k(h1.a_2.i(0.35f));
            panelTable.k(h1.a_2.i(0.5f));
        }

        rootGroup.w0(true);

        shiningTable.k(h1.a_2.F(
            h1.a_2.b(0.0f),
            h1.a_2.B(0.1f, 0.1f),
            h1.a_2.v(
                h1.a_2.D(1.0f, 1.0f, 0.3f, d1.f_2.e),
                h1.a_2.i(0.3f),
                h1.a_2.m(h1.a_2.y(180.0f, 50.0f))
            )
        ));
        starTable.k(h1.a_2.F(
            h1.a_2.b(0.0f),
            h1.a_2.B(0.1f, 0.1f),
            h1.a_2.v(
                h1.a_2.D(0.7f, 0.7f, 0.3f, d1.f_2.e),
                h1.a_2.i(0.3f),
                h1.a_2.m(h1.a_2.y(180.0f, 35.0f))
            )
        ));
        panelTable.k(h1.a_2.F(
            h1.a_2.b(0.0f),
            h1.a_2.B(0.1f, 0.1f),
            h1.a_2.v(
                h1.a_2.D(1.0f, 1.0f, 0.3f, d1.f_2.e),
                h1.a_2.i(0.3f),
                h1.a_2.m(h1.a_2.G(
                    h1.a_2.g(0.4f),
                    h1.a_2.C(1.03f, 1.03f, 1.0f),
                    h1.a_2.g(0.4f),
                    h1.a_2.C(1.0f, 1.0f, 1.0f)
                ))
            )
        ));
    }
}
