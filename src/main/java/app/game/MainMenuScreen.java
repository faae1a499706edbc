package app.game;

import com.badlogic.gdx.i_2;
import com.badlogic.gdx.q_2;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.g0_2;

import app.platform.AppContext;

import app.localization.Achievement;
import app.localization.GameAssets;
import app.localization.GameData;
import app.localization.Settings;
import app.localization.SkinBuilder;
import app.localization.Translations;

import app.pet.SparkleEmitter;

import h1.a_2;

import i1.b0_2;
import i1.g_2;
import i1.h_2;
import i1.j_2;
import i1.m_2;
import i1.o_2;
import i1.r_2;
import i1.s_2;

import j1.c_2;
import j1.d_2;

import o0.n_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Main menu screen. a() builds the stage, loads saved progress and settings, and assembles the
 * logo, title, play button, settings and social menus and the three dialogs.
 */
public class MainMenuScreen implements q_2 {

    private o_2 skin;
    private g1.h_2 stage;
    private p0.m_2 batch;
    /** What this screen makes for itself, released when it is left. The skin shares the game's fonts and atlases, so it stays. */
    private final List<Disposable> owned = new ArrayList<>();

    private n_2 background;

    private Settings settings;
    private String selectedLang;
    private g_2 logo;
    private final Translations translations = Translations.instance;
    private final AppContext context;
    private final GameData gameData;
    private final com.badlogic.gdx.h_2 game;

    private h_2 playButton, soundButton, musicButton, facebookButton, leaderboadButton, achievementsButton, settingsButton, socialButton;
    private b0_2 aboutWin, langWin, achieveWin;
    private g_2 menuSettings, menuSocial;

    private SparkleEmitter sparkleEmitter;
    private h_2 closeAboutButton;

    /**
     * Only stores references. Everything that needs settings, the stage or the skin is built later
     * in a().
     */
    MainMenuScreen(com.badlogic.gdx.h_2 game, AppContext context) {
        this.game = game;
        this.gameData = GameData.INSTANCE;
        this.context = context;
    }

    /**
     * Needs logo to be set already; a() creates it just before calling this. The two q calls use
     * equal and opposite offsets (-3 and 3), so keep them paired if either is changed.
     */
    private s_2 createLogoAnimation() {
        s_2 logoTable = new s_2();
        logoTable.i1().N1().B1(75f, 0.f, 125f, 0.f);
        logoTable.d1(logo).b();
        logoTable.W0(true);
        logoTable.k(a_2.E(
                a_2.b(0f),
                a_2.i(1.25f)
        ));
        logoTable.k(
                a_2.m(
                        a_2.G(
                                a_2.q(0f, -3f, 1.5f, d1.f_2.e),
                                a_2.g(0.5f),
                                a_2.q(0f, 3f, 1.5f, d1.f_2.e),
                                a_2.g(0.5f)
                        )
                )
        );
        return logoTable;
    }

    private s_2 createTitleAnimation() {
        s_2 titleTable = new s_2();
        // Top padding grows with the logo. If logo.z() is 150, the padding is 150 + 50 + 50 = 250.
        titleTable.i1().N1().B1(logo.z() + logo.z() / 3 + 50f, -1f, 0.f, -1f);
        titleTable.I1().b();

        // Each entry names a PNG under images/title/. The images are added to titleTable in this
        // array's order, so reordering the array reorders the title.
        String[] sosyal = {"f", "u", "z1", "z2", "i", "e", "s"};
        // Seven images share the row. With stage.Y() at 480, each cell is 480 / 7.1, about 67.6
        // square.
        float wifi = stage.Y() / 7.1f, say;

        for (int i = 0; i < sosyal.length; i++) {
            n_2 texture = own(new n_2(i_2.e.internal("images/title/" + sosyal[i] + ".png")));
            texture.I(n_2.b_2.Linear, n_2.b_2.Linear);
            g_2 sosyalImages = new g_2(texture);
            sosyalImages.K0(g0_2.b);
            // say and wagt are computed again on every pass, so each letter gets its own values.
            // The -say and say pair keeps that letter's two moves equal and opposite.
            say = d1.g_2.k(6f, 16f);
            float wagt = d1.g_2.k(0.3f, 1f);
            sosyalImages.k(a_2.m(a_2.G(
                    a_2.q(0f, -say, 1.5f, d1.f_2.e),
                    a_2.g(wagt),
                    a_2.q(0f, say, 1.5f, d1.f_2.e),
                    a_2.g(wagt)))
            );
            titleTable.d1(sosyalImages).l(wifi).F(wifi).q(-4f).b();
        }

        titleTable.W0(true);
        titleTable.k(a_2.E(
                a_2.b(0.0f),
                a_2.i(1.25f)
        ));
        return titleTable;
    }

    private s_2 createAchievementsDialog() {
        achieveWin = new b0_2("", skin, "style_no_background");

        h_2 achCloseButton = new h_2(skin, "close_button");
        achCloseButton.G1(-5f);
        achCloseButton.m(new c_2() {
                             @Override
                             public void b(c_2.a_2 event, g1.b_2 actor) {
                                 achieveWin.k(h1.a_2.E(
                                         h1.a_2.k(0.4f),
                                         h1.a_2.A(new Runnable() {
                                             @Override
                                             public void run() {
                                                 achieveWin.w0(false);
                                             }
                                         })));
                             }
                         }
        );

        n_2 left = own(new n_2("images/panels/ribbon.png"));
        left.I(n_2.b_2.Linear, n_2.b_2.Linear);
        n_2 right = own(new n_2("images/translations/progress_" + selectedLang + ".png"));
        right.I(n_2.b_2.Linear, n_2.b_2.Linear);

        g_2 leftImage = new g_2(left);
        leftImage.K0(g0_2.j);
        g_2 rightImage = new g_2(right);
        rightImage.K0(g0_2.j);

        r_2 stack = new r_2();
        stack.c1(leftImage);
        stack.c1(rightImage);

        s_2 topTable = new s_2();
        topTable.b1(true);
        topTable.i1().N1().A1(0f);
        topTable.I1();
        topTable.c1().F(70f);
        topTable.d1(stack).b();
        topTable.d1(achCloseButton).F(50f).l(43f).v(20f).x(10f);

        s_2 cwk = new s_2();
        cwk.n1().q(20f).F(408f).l(560f);
        cwk.I1();
        cwk.d1(new g_2(skin.G("panel_full_one")));

        s_2 scrollTable = new s_2();
        scrollTable.A1(0.f);
        scrollTable.n1().q(0.f);
        List<Achievement> achievementList = gameData.getAchievementList();
        // A status of 0 gives a row with the disabled styles and the achievement's 1-based
        // position as its number. Any other status gives the success image and a blank label. For
        // example, the third entry with status 0 shows "3".
        for (int i = 0; i < achievementList.size(); i++) {
            s_2 table = new s_2();
            table.n1().q(2f).l(60f);
            table.g1(skin.G(achievementList.get(i).completed == 0 ? "scroll_row_disabled" : "scroll_row_enabled"));
            g_2 numberBack = new g_2(skin.G(achievementList.get(i).completed == 0 ? "scroll_row_number_disabled" : "achievement_success"));
            numberBack.K0(g0_2.b);
            j_2 numberLabel = new j_2(achievementList.get(i).completed == 0 ? String.valueOf(i + 1) : " ", skin, "bigNumberFont");
            numberLabel.L0(1);
            r_2 scrollRowNumberStack = new r_2();
            scrollRowNumberStack.c1(numberBack);
            scrollRowNumberStack.c1(numberLabel);

            // Looks up the key "achievement-" plus the id.
            j_2 nameLabel = new j_2(translations.get("achievement-" + achievementList.get(i).id), skin, "labelPanelInNormal");
            nameLabel.R0(true);
            nameLabel.L0(8);
            nameLabel.x0(360f);
            nameLabel.m0(nameLabel.d());
            // Labels whose z() exceeds 30 after wrapping at 360 get a 90-high row; all others get
            // 60.
            table.I1().l(nameLabel.z() > 30 ? 90 : 60).j().n();
            table.d1(scrollRowNumberStack).l(45f).F(45f).v(10f);
            table.d1(nameLabel).g().j().w(10f);

            scrollTable.I1().g().j();
            scrollTable.d1(table).u(8f).n().j().g().z();
        }

        m_2 scrollPane = new m_2(scrollTable, skin);
        scrollPane.C1(0.2f);
        scrollPane.I1(true);
        scrollPane.A1(false);

        s_2 scroll = new s_2();
        scroll.n1().q(0.f);
        scroll.I1();
        scroll.d1(scrollPane).q(0.f).F(360f).l(480f);

        r_2 innerStack = new r_2();
        innerStack.c1(cwk);
        innerStack.c1(scroll);
        innerStack.c1(topTable);


        achieveWin.B1(0f, 0f, 50f, 0f);
        achieveWin.I1().j();
        achieveWin.d1(innerStack);

        achieveWin.j0(1.f, 1.f, 1.f, 1.f);
        achieveWin.U1(false);
        achieveWin.a1();
        // Each dialog is sized once here and then centred. For example, a stage.Y() of 480 and a
        // width of 400 give posX = 40. The about and language dialogs use the same steps.
        float width = achieveWin.L();
        float height = achieveWin.z();
        float posX = (stage.Y() - width) / 2f;
        float posY = (stage.T() - height) / 2f;
        achieveWin.q0(posX, posY);
        // Every dialog is built hidden. Only the button listeners call w0(true) on it.
        achieveWin.w0(false);

        return achieveWin;
    }

    /**
     * The about dialog. Its header image is chosen by selectedLang, and its credit texts come from
     * translations, so a() must set both first.
     */
    private s_2 createAboutDialog() {
        aboutWin = new b0_2("", skin, "style_no_background");
        aboutWin.G1(0f);

        closeAboutButton = new h_2(skin, "close_button");
        closeAboutButton.G1(-5f);
        closeAboutButton.m(new c_2() {
                                @Override
                                public void b(c_2.a_2 event, g1.b_2 actor) {
                                    closeAboutButton.k(h1.a_2.E(
                                            h1.a_2.p(0f, -1f, 0.02f),
                                            h1.a_2.p(0f, 1f, 0.02f)
                                    ));
                                    aboutWin.k(h1.a_2.F(
                                            h1.a_2.b(1f),
                                            h1.a_2.k(0.2f),
                                            h1.a_2.A(new Runnable() {
                                                @Override
                                                public void run() {
                                                    aboutWin.w0(false);
                                                }
                                            }))
                                    );
                                }
                            }
        );

        n_2 left = own(new n_2("images/panels/ribbon.png"));
        left.I(n_2.b_2.Linear, n_2.b_2.Linear);
        n_2 right = own(new n_2("images/translations/about_" + selectedLang + ".png"));
        right.I(n_2.b_2.Linear, n_2.b_2.Linear);

        g_2 leftImage = new g_2(left);
        g_2 rightImage = new g_2(right);
        rightImage.K0(g0_2.b);

        r_2 stack = new r_2();
        stack.c1(leftImage);
        stack.c1(rightImage);

        s_2 topTable = new s_2();
        topTable.b1(true);
        topTable.i1().N1().A1(0f);
        topTable.I1();
        topTable.c1().F(70f);
        topTable.d1(stack).b();
        topTable.d1(closeAboutButton).F(50f).l(43f).v(20f).x(10f);

        s_2 creditTable = new s_2();
        s_2 infoTable = new s_2();

        j_2 welcome = new j_2(translations.get("aboutInfo"), skin, "label");
        welcome.L0(1);
        welcome.R0(true);

        infoTable.A1(0f).n1();
        creditTable.A1(0f).n1().g();
        creditTable.I1();
        creditTable.d1(welcome).g().j();

        creditTable.I1().x(15f);
        j_2 producer = new j_2(translations.get("executiveProducer"), skin, "label");
        producer.L0(1);
        j_2 producerName = new j_2(translations.get("aMorgan"), skin, "labelin");
        producerName.L0(1);
        j_2 lackAuthor = new j_2("Bright Harbor Studio", skin, "labelin");
        lackAuthor.R0(true);
        lackAuthor.L0(1);
        j_2 dizi = new j_2(translations.get("programmer"), skin, "label");
        dizi.L0(1);
        j_2 programmerName = new j_2(translations.get("bkeller"), skin, "labelin");
        programmerName.L0(1);
        j_2 ses = new j_2(translations.get("soundMusic"), skin, "label");
        ses.R0(true);
        ses.L0(1);
        j_2 sr = new j_2(translations.get("specialThanks"), skin, "label");
        sr.L0(1);
        j_2 thanksName = new j_2(translations.get("cwalsh"), skin, "labelin");
        thanksName.L0(1);

        creditTable.d1(producer).b().g().j();
        creditTable.I1();
        creditTable.d1(producerName).b().g().j();

        creditTable.I1().x(15f);
        creditTable.d1(dizi).b().g().j();
        creditTable.I1();
        creditTable.d1(programmerName).b().g().j();

        creditTable.I1().x(15f);
        creditTable.d1(ses).b().g().j();
        creditTable.I1();
        creditTable.d1(lackAuthor).g().j();

        creditTable.I1().x(15f);
        creditTable.d1(sr).b().g().j();
        creditTable.I1();
        creditTable.d1(thanksName).g().j();

        m_2 scrollPane = new m_2(creditTable, skin);
        scrollPane.C1(0.1f);
        scrollPane.I1(true);
        scrollPane.x0(240f);
        scrollPane.m0(400f);
        scrollPane.B1(false);

        infoTable.I1();
        infoTable.d1(scrollPane).x(20f).F(336f).l(400f);

        infoTable.I1().l(50f).x(15f);

        s_2 cwk = new s_2();
        cwk.n1().q(0.f).F(432f).l(600f);
        cwk.I1();
        cwk.d1(new g_2(skin.G("panel_full_one")));

        r_2 innerStack = new r_2();
        innerStack.c1(cwk);
        innerStack.c1(infoTable);
        innerStack.c1(topTable);

        aboutWin.B1(0f, 0f, 50f, 0f);
        aboutWin.I1().j();
        aboutWin.d1(innerStack);

        aboutWin.j0(1.f, 1.f, 1.f, 1.f);
        aboutWin.U1(false);
        aboutWin.a1();
        float width = aboutWin.L();
        float height = aboutWin.z();
        float posX = (stage.Y() - width) / 2f;
        float posY = (stage.T() - height) / 2f;
        aboutWin.q0(posX, posY);
        aboutWin.w0(false);
        return aboutWin;
    }

    /**
     * The language picker. It reads the current language again from Settings.INSTANCE, so it
     * starts on the stored choice.
     */
    private s_2 createSelectLangDialog() {
        langWin = new b0_2("", skin, "style_no_background");

        selectedLang = Settings.INSTANCE.getLanguage();
        h_2 closeBtn = new h_2(skin, "close_button");
        closeBtn.m(new c_2() {
                       @Override
                       public void b(c_2.a_2 event, g1.b_2 actor) {
                           closeBtn.k(h1.a_2.E(
                                   h1.a_2.p(0f, -2f, 0.03f),
                                   h1.a_2.p(0f, 2f, 0.03f)
                           ));

                           langWin.k(h1.a_2.F(
                                   h1.a_2.b(1f),
                                   h1.a_2.k(0.25f),
                                   h1.a_2.A(new Runnable() {
                                       @Override
                                       public void run() {
                                           langWin.w0(false);
                                       }
                                   })));
                       }
                   }
        );

        h_2 okBtn = new h_2(skin, "submit_button");
        okBtn.m(new c_2() {
                    @Override
                    public void b(c_2.a_2 event, g1.b_2 actor) {
                        okBtn.k(h1.a_2.E(
                                h1.a_2.p(0f, -2f, 0.03f),
                                h1.a_2.p(0f, 2f, 0.03f)
                        ));
                        // The language is saved before the fade starts. If the screen switch below
                        // never runs, the new choice is still stored.
                        settings.setLanguage(selectedLang);
                        settings.saveLanguage();
                        langWin.k(h1.a_2.F(
                                h1.a_2.b(1f),
                                h1.a_2.k(0.3f),
                                h1.a_2.A(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Music stops first because the new screen's a() starts it
                                        // again when musicOn is set. A fresh MainMenuScreen is
                                        // built so that every image and label chosen by language
                                        // is created again.
                                        GameAssets.INSTANCE.particles.mainMusic.stop();
                                        game.d(new MainMenuScreen(game, context));
                                    }
                                })));
                    }
                }
        );

        n_2 background = own(new n_2("images/panels/panel-small.png"));
        background.I(n_2.b_2.Linear, n_2.b_2.Linear);
        langWin.g1(new g_2(background).H0());

        n_2 left = own(new n_2("images/panels/ribbon.png"));
        left.I(n_2.b_2.Linear, n_2.b_2.Linear);
        n_2 right = own(new n_2("images/translations/language_" + selectedLang + ".png"));
        right.I(n_2.b_2.Linear, n_2.b_2.Linear);

        g_2 leftImage = new g_2(left);
        g_2 rightImage = new g_2(right);
        rightImage.K0(g0_2.b);

        r_2 stack = new r_2();
        stack.c1(leftImage);
        stack.c1(rightImage);

        s_2 langTable = new s_2();
        s_2 buttonsTable = new s_2();

        h_2 engLang = new h_2(skin, "lang_eng");
        h_2 ruLang = new h_2(skin, "lang_ru");
        h_2 tmLang = new h_2(skin, "lang_tm");

        // A button's position in this constructor is the index that d() reports (0 eng, 1 ru, 2
        // tm). The listeners below depend on it, so reordering these arguments changes which code
        // is stored.
        i1.b_2<h_2> buttonGroup = new i1.b_2<>(engLang, ruLang, tmLang);
        buttonGroup.e(1);
        buttonGroup.f(1);

        engLang.m(new c_2() {
                      @Override
                      public void b(c_2.a_2 event, g1.b_2 actor) {
                          // selectedLang changes only when the group's d() matches this button's
                          // index. It keeps the last pick even if the dialog is then closed
                          // without OK.
                          if (buttonGroup.d() == 0)
                              selectedLang = "en";
                      }
                  }
        );
        ruLang.m(new c_2() {
                      @Override
                      public void b(c_2.a_2 event, g1.b_2 actor) {
                          if (buttonGroup.d() == 1)
                              selectedLang = "ru";
                      }
                  }
        );
        tmLang.m(new c_2() {
                      @Override
                      public void b(c_2.a_2 event, g1.b_2 actor) {
                          if (buttonGroup.d() == 2)
                              selectedLang = "tk";
                      }
                  }
        );

        // Both checks read the same stored language, because selectedLang was just loaded from
        // Settings.INSTANCE. Any code other than "en" or "ru" selects the tm button.
        if (selectedLang.equals("en")) {
            engLang.U1(true);
        } else {
            if (settings.getLanguage().equals("ru")) {
                ruLang.U1(true);
            } else {
                tmLang.U1(true);
            }
        }

        langTable.A1(5f).n1().g().C(5f);
        langTable.I1().x(15f).u(15f);
        langTable.d1(engLang);
        langTable.d1(ruLang);
        langTable.d1(tmLang);

        buttonsTable.n1().g().u(-20f);
        buttonsTable.I1();
        buttonsTable.d1(closeBtn).F(65f).l(65f).y().w(5f);
        buttonsTable.d1(okBtn).F(65f).l(65f).n().v(5f);

        langWin.A1(50f).G1(0f).D1(0f);
        langWin.I1().j().x(-15f);
        langWin.d1(stack);
        langWin.I1().j();
        langWin.d1(langTable).j().g().z();
        langWin.I1().j();
        langWin.d1(buttonsTable);
        langWin.j0(1.f, 1.f, 1.f, 1.f);
        langWin.U1(false);
        langWin.a1();
        float width = langWin.L();
        float height = langWin.z();
        float posX = (stage.Y() - width) / 2f;
        float posY = (stage.T() - height) / 2f;
        langWin.q0(posX, posY);
        langWin.w0(false);
        return langWin;
    }

    private s_2 createSettingsButtonsTable() {
        s_2 settingsButtonsTable = new s_2();
        settingsButtonsTable.b1(true);
        settingsButtonsTable.I1().l(100f).F(100f);
        settingsButtonsTable.y1().h1().B1(10f, 15f, 30f, 5f);

        musicButton = new h_2(skin, "music_mini");
        soundButton = new h_2(skin, "sound_mini");
        // The code "tk" pairs with the style "lang_tm". Keep this mapping in step with the
        // listeners in createSelectLangDialog.
        String langStyle = selectedLang.equals("ru") ? "lang_ru" : selectedLang.equals("tk") ? "lang_tm" : "lang_eng";
        g1.b_2 toplum = new h_2(skin, langStyle);
        // The buttons hold the opposite of the saved flags. U1 is given !musicOn here, and the
        // listener stores !Q1() back, so a true Q1() means off.
        musicButton.U1(!gameData.musicOn);
        soundButton.U1(!gameData.soundOn);

        musicButton.m(new d_2() {
                          @Override
                          public void l(g1.f_2 event, float x, float y) {
                              // The flag is saved on every toggle. Music also stops or restarts at
                              // once instead of waiting for the next launch.
                              gameData.musicOn = !musicButton.Q1();
                              gameData.saveSoundSettings();
                              if (musicButton.Q1())
                                  GameAssets.INSTANCE.particles.mainMusic.stop();
                              else
                                  GameAssets.INSTANCE.particles.mainMusic.play();
                          }
                      }
        );

        soundButton.m(new d_2() {
                          @Override
                          public void l(g1.f_2 event, float x, float y) {
                              gameData.soundOn = !soundButton.Q1();
                              gameData.saveSoundSettings();
                          }
                      }
        );

        toplum.m(new d_2() {
                     @Override
                     public void l(g1.f_2 event, float x, float y) {
                         langWin.w0(true);
                         langWin.k(a_2.E(a_2.b(0f), a_2.i(0.2f)));
                     }
                 }
        );

        s_2 table = new s_2();
        table.B1(0f, 0f, 15f, 5f);
        table.n1().r(2f, 5f, 2f, 5f);
        table.d1(toplum).g().n().F(60f).l(40f).z();
        table.d1(musicButton).g().n().F(60f).l(40f).z();
        table.d1(soundButton).g().n().F(60f).l(40f).z();
        table.k(a_2.t(a_2.k(0.1f)));

        settingsButtonsTable.d1(table).g().n().F(80f).l(120f).u(5f).z();

        settingsButton = new h_2(skin, "settings_button");
        settingsButtonsTable.d1(settingsButton).g().n().F(75f).l(75f);

        settingsButton.m(new d_2() {
                              @Override
                              public void l(g1.f_2 event, float x, float y) {
                                  // The two branches must stay mirror images. One forces U1(true)
                                  // and plays the opening actions on menuSettings and table; the
                                  // other forces U1(false) and reverses them. The social toggle
                                  // follows the same pattern.
                                  if (settingsButton.Q1()) {
                                      settingsButton.k(a_2.u(a_2.p(0f, -1f, 0.02f), a_2.e(o0.b_2.G, 0.02f)));
                                      settingsButton.U1(true);
                                      menuSettings.k(a_2.C(1f, 1f, 0.25f));
                                      table.k(a_2.E(a_2.g(0.25f), a_2.i(0.25f)));
                                  } else {
                                      settingsButton.k(a_2.u(a_2.p(0f, 1f, 0.02f), a_2.e(o0.b_2.x, 0.02f)));
                                      settingsButton.U1(false);
                                      table.k(a_2.k(0.25f));
                                      menuSettings.k(a_2.E(a_2.g(0.2f), a_2.C(1f, 0.0f, 0.25f)));
                                  }
                              }
                          }
        );

        return settingsButtonsTable;
    }

    private s_2 createSettingsMenuTable() {
        menuSettings = new g_2(skin.G("panel_setting_back"));
        menuSettings.k(a_2.C(1f, 0.f, 0.1f));

        s_2 settingsTable = new s_2();
        settingsTable.b1(true);
        settingsTable.I1().l(100f);
        settingsTable.y1().h1().B1(10f, 18f, 50f, 10f);
        settingsTable.d1(menuSettings).g().n().F(65f).l(200f);

        return settingsTable;
    }

    private s_2 createSocialMenuTable() {
        menuSocial = new g_2(skin.G("panel_setting_back"));
        menuSocial.k(a_2.C(1f, 0.f, 0.1f));

        s_2 settingsTable = new s_2();
        settingsTable.b1(true);
        settingsTable.I1().l(100f);
        settingsTable.H1().h1().B1(10f, 10f, 50f, 18f);
        settingsTable.d1(menuSocial).g().y().F(65f).l(200f);

        return settingsTable;
    }

    private s_2 createSocialButtonsTable() {
        s_2 socialButtonsTable = new s_2();
        socialButtonsTable.b1(true);
        socialButtonsTable.I1().l(100f).F(100f);
        socialButtonsTable.H1().h1().B1(10f, 10f, 30f, 10f);

        facebookButton = new h_2(skin, "facebook_button");
        leaderboadButton = new h_2(skin, "leadersboard_button");
        achievementsButton = new h_2(skin, "achievements_button");
        g1.b_2 toplum = new h_2(skin, "info_mini");
        toplum.m(new d_2() {
                     @Override
                     public void l(g1.f_2 event, float x, float y) {
                         aboutWin.w0(true);
                         aboutWin.k(a_2.E(a_2.b(0f), a_2.i(0.2f)));
                     }
                 }
        );

        facebookButton.m(new c_2() {
                             @Override
                             public void b(c_2.a_2 event, g1.b_2 actor) {
                                 facebookButton.k(h1.a_2.E(
                                         h1.a_2.p(0f, -1f, 0.02f),
                                         h1.a_2.p(0f, 1f, 0.02f)
                                 ));
                                 i_2.f.openURI("https://www.facebook.com/examplestudio/");
                             }
                         }
        );

        achievementsButton.m(new c_2() {
                                 @Override
                                 public void b(c_2.a_2 event, g1.b_2 actor) {
                                     achieveWin.w0(true);
                                     achieveWin.k(h1.a_2.E(h1.a_2.b(0f), h1.a_2.i(0.2f)));
                                     achievementsButton.k(h1.a_2.E(
                                             h1.a_2.p(0f, -1f, 0.02f),
                                             h1.a_2.p(0f, 1f, 0.02f)
                                     ));
                                 }
                             }
        );

        leaderboadButton.m(new c_2() {
                               @Override
                               public void b(c_2.a_2 event, g1.b_2 actor) {
                                   leaderboadButton.k(h1.a_2.E(
                                           h1.a_2.p(0f, -1f, 0.02f),
                                           h1.a_2.p(0f, 1f, 0.02f)
                                   ));
                               }
                           }
        );

        s_2 table = new s_2();
        table.B1(0f, 5f, 10f, 5f);
        table.n1().r(2f, 5f, 2f, 5f);
        table.d1(achievementsButton).g().y().F(60f).l(40f).z();
        table.d1(facebookButton).g().y().F(60f).l(40f).z();
        table.d1(toplum).g().n().F(60f).l(40f).z();
        table.k(a_2.t(a_2.k(0.1f)));

        socialButtonsTable.d1(table).g().y().F(80f).l(120f).u(5f).z();

        socialButton = new h_2(skin, "social_button");
        socialButtonsTable.d1(socialButton).g().y().F(75f).l(75f);

        socialButton.m(new d_2() {
                           @Override
                           public void l(g1.f_2 event, float x, float y) {
                               if (socialButton.Q1()) {
                                   socialButton.k(a_2.u(a_2.p(0f, -1f, 0.02f), a_2.e(o0.b_2.G, 0.02f)));
                                   socialButton.U1(true);
                                   menuSocial.k(a_2.C(1f, 1f, 0.25f));
                                   table.k(a_2.E(a_2.g(0.25f), a_2.i(0.25f)));
                               } else {
                                   socialButton.k(a_2.u(a_2.p(0f, 1f, 0.02f), a_2.e(o0.b_2.x, 0.02f)));
                                   socialButton.U1(false);
                                   table.k(a_2.k(0.25f));
                                   menuSocial.k(a_2.E(a_2.g(0.2f), a_2.C(1f, 0.0f, 0.25f)));
                               }
                           }
                       }
        );

        return socialButtonsTable;
    }

    /**
     * The play button's size comes from stage.Y() / 3, for example 160 when stage.Y() is 480.
     */
    private s_2 createPlayButtonTable() {
        s_2 playButtonTable = new s_2();
        playButtonTable.I1().l(100f);
        playButtonTable.i1().h1().B1(10f, 10f, 130f, 10f);

        playButton = new h_2(skin, "play_button");
        playButtonTable.d1(playButton).i().F(stage.Y() / 3f).l(stage.Y() / 3f).d(2);
        playButton.m(new c_2() {
                          @Override
                          public void b(c_2.a_2 event, g1.b_2 actor) {
                              playButton.k(h1.a_2.E(
                                      h1.a_2.p(0f, -1f, 0.02f),
                                      h1.a_2.p(0f, 1f, 0.02f)
                              ));
                              stage.D(h1.a_2.F(h1.a_2.g(0.05f), h1.a_2.u(h1.a_2.p(-stage.Y(), 0f, 0.4f), h1.a_2.k(0.25f)), h1.a_2.A(new Runnable() {
                                  @Override
                                  public void run() {
                                      // This screen's pause, resume and e() do nothing, so
                                      // stopping the music here is what ends it on leaving for
                                      // MainScreen.
                                      GameAssets.INSTANCE.particles.mainMusic.stop();
                                      game.d(new MainScreen((com.badlogic.gdx.Game) game, context));
                                  }
                              })));
                          }
                      }
        );

        playButtonTable.I1().l(80f).x(40f).g().a();

        return playButtonTable;
    }

    public void exitApp() {
        i_2.a.exit();
    }

    /**
     * Order matters here. Settings load first, then selectedLang and the translation language are
     * set, and only then are any widgets built, since their images and texts depend on that
     * language.
     */
    @Override
    public void a() {
        settings = Settings.INSTANCE;
        settings.load();
        selectedLang = settings.getLanguage();
        translations.setLanguage(selectedLang);

        // The 480 units are kept and the height follows the screen's aspect ratio. For example,
        // 1920 / 1080 × 480 is about 853.3 before d1.g_2.a. This is float division, so a stored
        // width of 0 gives an infinite or NaN height.
        final float MAX_GAME_HEIGHT = d1.g_2.a(settings.getHeight() * 480f / settings.getWidth());
        final float HEIGHT = MAX_GAME_HEIGHT;
        stage = own(new g1.h_2(new m1.b_2(480, HEIGHT)));
        i_2.d.setInputProcessor(stage);
        // c() handles the back key itself, so Android must not close the app on it first.
        i_2.d.setCatchKey(4, true);

        SkinBuilder skinBuilder = new SkinBuilder();
        skin = skinBuilder.createStyles();

        // On first launch, defaults are written before any of the load calls below. Those loads
        // then find saved values.
        if (gameData.isFirstPlay()) {
            gameData.resetProgress();
            gameData.saveBoosters();
            gameData.saveSoundSettings();
            gameData.saveCurrentLevel();
            gameData.markFirstPlay();
            gameData.saveCurrency();
            gameData.saveBestScore(gameData.bestScore);
        }

        gameData.loadAchievements();
        gameData.loadLevels();

        // With no stored achievements, the defaults are created and loaded again. Otherwise
        // completeLevel receives currentLevel as it stands before loadCurrentLevel runs, so moving
        // that load changes the argument.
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

        n_2 luLogo = own(new n_2(i_2.e.internal("images/fuzzies_title.png")));
        luLogo.I(n_2.b_2.Linear, n_2.b_2.Linear);
        logo = new g_2(luLogo);
        logo.K0(g0_2.b);

        s_2 logoTable = createLogoAnimation();
        s_2 titleTable = createTitleAnimation();
        s_2 playButtonTable = createPlayButtonTable();
        batch = own(new p0.m_2());

        background = own(new n_2("images/background_main.jpg"));
        background.I(n_2.b_2.Linear, n_2.b_2.Linear);

        // The about and language dialogs are added to the stage outside the stack. The
        // achievements dialog is the stack's last child. Listeners refer to aboutWin, langWin,
        // achieveWin, menuSettings and menuSocial only when clicked, so each builder just has to
        // run before the first click.
        stage.K();
        r_2 stack = new r_2();
        stage.E(stack);
        stage.E(createAboutDialog());
        stage.E(createSelectLangDialog());
        stack.t0(stage.Y(), stage.T());
        stack.c1(logoTable);
        stack.c1(titleTable);
        stack.c1(playButtonTable);
        stack.c1(createSettingsMenuTable());
        stack.c1(createSocialMenuTable());
        stack.c1(createSocialButtonsTable());
        stack.c1(createSettingsButtonsTable());
        // Added after the menu tables, so it comes later than them among the stack's children.
        stack.c1(createAchievementsDialog());
        stack.k(a_2.E(a_2.b(0f), a_2.i(0.5f)));

        sparkleEmitter = new SparkleEmitter(d1.g_2.m(10, 20));

        if (gameData.musicOn) {
            GameAssets.INSTANCE.particles.mainMusic.setLooping(true);
            GameAssets.INSTANCE.particles.mainMusic.play();
        }
    }

    @Override
    public void b(int width, int height) {
        stage.X().n(width, height, true);
    }

    /**
     * Each frame the background and sparkles are drawn through batch, between v() and f(), before
     * stage.M() is called.
     */
    @Override
    public void c(float delta) {
        i_2.g.glClearColor(0f, 0f, 0f, 1f);
        // GL_COLOR_BUFFER_BIT
        i_2.g.glClear(16384);
        batch.B(stage.X().c().f);
        stage.z(delta);

        batch.v();
        // The background texture is stretched to stage.Y() by stage.T(), whatever its own size.
        batch.z(background, 0, 0, stage.Y(), stage.T());
        sparkleEmitter.render(batch, delta);
        batch.f();

        stage.M();

        // Android back key (4) or Escape (111)
        if (i_2.d.isKeyJustPressed(4) || i_2.d.isKeyJustPressed(111)) {
            // Only aboutWin is checked. With the language or achievements dialog open, back or
            // Escape calls exitApp().
            if (aboutWin.U())
                aboutWin.w0(false);
            else
                exitApp();
        }
    }

    /**
     * Nothing is paused or released here. The menu music stops only in the play and
     * language-confirm callbacks or through the music toggle.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    private <T extends Disposable> T own(T resource) {
        owned.add(resource);
        return resource;
    }

    /** Every exit makes a new screen, so this one is done: its resources go once this frame has drawn. */
    @Override
    public void e() {
        i_2.a.postRunnable(() -> {
            for (Disposable resource : owned) resource.dispose();
            sparkleEmitter.dispose();
        });
    }
}
