/*
 * Builds one libGDX Skin from two texture atlases held by the shared GameAssets instance and fills
 * it with named widget styles. The constructor adds the atlas regions; createStyles then looks
 * each drawable up by region name, builds button, label, window, check box, scroll pane and text
 * field styles, registers them under string names and returns that same Skin. createToolStyle and
 * getColorDrawable read drawables from the Skin on demand, while the font getters and the two
 * label style factories read fonts straight from GameAssets.INSTANCE.fonts. Skin.getDrawable
 * throws when no region of the asked name was added, so the atlases must be loaded before the
 * constructor runs and must contain every name used here.
 */
package app.localization;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Builds the skin with the styles for buttons, labels and windows.
 */
public class SkinBuilder {

    /**
     * The one Skin this builder owns; every drawable lookup and every style registration goes
     * through it, and createStyles hands back this same instance, so styles added here and lookups
     * made later share one set of entries.
     */
    private final Skin skin;

    /**
     * Default constructor.
     */
    public SkinBuilder() {
        // Starts empty; the two addRegions calls below supply the region names that every later
        // getDrawable call relies on.
        skin = new Skin();
        // AssetManager.get throws if the atlas has not finished loading, so the asset manager must
        // have loaded this file before a SkinBuilder is created.
        skin.addRegions(GameAssets.INSTANCE.getAssets().get("images/game.pack", TextureAtlas.class));
        // Added second, so where both atlases hold a region with the same name, the skin keeps the
        // region from this atlas, because Skin.add replaces an entry with the same name and type.
        skin.addRegions(GameAssets.INSTANCE.getAssets().get("images/mainmenu.pack", TextureAtlas.class));
    }

    /**
     * Get drawable of level difficulty.
     *
     * @return Drawable of level difficulty image
     */
    public Drawable getColorDrawable(int color) {
        // Turns the color number into a region name through GameUtils.colorName and resolves it in
        // the skin; the first lookup of a name creates a drawable for it, and a name with no
        // region makes getDrawable throw.
        return skin.getDrawable(GameUtils.colorName(color));
    }

    /**
     * Get style for the tool.
     *
     * @param boosterType booster type
     * @param buttonState button depending on the action
     * @return Style for the tool
     */
    public Button.ButtonStyle createToolStyle(BoosterType boosterType, ButtonState buttonState) {
        // Created as an ImageButtonStyle but only the Button background fields up, down and over
        // are filled, so the tool picture is drawn as the button background and the image fields
        // stay null.
        Button.ButtonStyle style = new ImageButton.ImageButtonStyle();
        // Only NORMAL and ACTIVE map to the plain name; any other state, a null state included,
        // picks the disabled picture. Example: HAMMER with ACTIVE gives hammer, while HAMMER with
        // any other state gives hammer_disabled.
        String suffix = buttonState == ButtonState.NORMAL || buttonState == ButtonState.ACTIVE ? "" : "_disabled";
        // Stays empty when the booster type matches none of the four branches below, null
        // included, and the three lookups then ask the skin for a drawable under that empty name.
        String toolName = "";
        if (boosterType == BoosterType.UNDO) {
            toolName = "undo" + suffix;
        } else if (boosterType == BoosterType.COLOR_BRUSH) {
            toolName = "color_brush" + suffix;
        } else if (boosterType == BoosterType.DESTROYER) {
            toolName = "destroyer" + suffix;
        } else if (boosterType == BoosterType.HAMMER) {
            toolName = "hammer" + suffix;
        }
        // The same name goes into up, down and over. Skin caches a drawable by name on first lookup, so
        // all three fields hold one shared instance.
        style.up = skin.getDrawable(toolName);
        style.down = skin.getDrawable(toolName);
        style.over = skin.getDrawable(toolName);
        return style;
    }

    /**
     * Font for icon buttons and check boxes.
     *
     * @return {@link BitmapFont} for the icons
     */
    public BitmapFont getIconFont() {
        // Reads the field at call time rather than keeping it, so the next call sees whatever font
        // GameAssets holds then; createStyles uses this font for the check box styles and the
        // three shop button styles.
        return GameAssets.INSTANCE.fonts.iconFont;
    }


    /**
     * Default label font.
     *
     * @return Default label font
     */
    public BitmapFont getLabelFont() {
        return GameAssets.INSTANCE.fonts.labelFont;
    }

    /**
     * @return Fluffy font
     */
    public BitmapFont getFluffyFont() {
        return GameAssets.INSTANCE.fonts.fluffyFont;
    }

    /**
     * @return Font for in-panel labels
     */
    public BitmapFont getPanelFont() {
        return GameAssets.INSTANCE.fonts.panelFont;
    }

    /**
     * @return Font for small in-panel labels
     */
    public BitmapFont getPanelMiniFont() {
        return GameAssets.INSTANCE.fonts.panelMiniFont;
    }

    /**
     * @return Styles for all of the buttons and panels
     */
    public Skin createStyles() {
        // Each style is registered under a name and, through Skin.add(name, object), under the
        // object's runtime class, so one name such as default can hold one style per class without
        // clashing; a widget built with only the skin looks up default for its own style class.
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = getButtonFont();
        // The same buy_button drawable fills up, down and over, so pressing or hovering does not
        // change the background picture.
        buttonStyle.up = skin.getDrawable("buy_button");
        buttonStyle.down = skin.getDrawable("buy_button");
        buttonStyle.over = skin.getDrawable("buy_button");
        skin.add("default", buttonStyle);

        // Only up is set, so when pressed or hovered the button still draws the up picture, having
        // nothing else to show.
        TextButton.TextButtonStyle blueButtonStyle = new TextButton.TextButtonStyle();
        blueButtonStyle.font = GameAssets.INSTANCE.fonts.blueButtonFont;
        blueButtonStyle.up = skin.getDrawable("blue_button");
        skin.add("blue_button", blueButtonStyle);

        // No drawables at all, so the button draws only its text in the panel font.
        TextButton.TextButtonStyle linkButtonStyle = new TextButton.TextButtonStyle();
        linkButtonStyle.font = getPanelFont();
        skin.add("link_button", linkButtonStyle);

        // Unlike the tool styles, the image fields are set here and the background fields stay
        // null, so the picture is drawn as the button's image; this default entry does not collide
        // with the TextButtonStyle default above because the classes differ.
        ImageButton.ImageButtonStyle defaultImageButtonStyle = new ImageButton.ImageButtonStyle();
        defaultImageButtonStyle.imageUp = skin.getDrawable("buy_button");
        defaultImageButtonStyle.imageDown = skin.getDrawable("buy_button");
        skin.add("default", defaultImageButtonStyle);

        ImageButton.ImageButtonStyle pauseButtonStyle = new ImageButton.ImageButtonStyle();
        pauseButtonStyle.imageUp = skin.getDrawable("pause");
        skin.add("pause_button", pauseButtonStyle);

        ImageButton.ImageButtonStyle playButtonStyle = new ImageButton.ImageButtonStyle();
        playButtonStyle.imageUp = skin.getDrawable("play");
        skin.add("play_button", playButtonStyle);

        ImageButton.ImageButtonStyle playMiniButtonStyle = new ImageButton.ImageButtonStyle();
        playMiniButtonStyle.imageUp = skin.getDrawable("play_mini");
        skin.add("play_mini_button", playMiniButtonStyle);

        ImageButton.ImageButtonStyle settingsButtonStyle = new ImageButton.ImageButtonStyle();
        settingsButtonStyle.imageUp = skin.getDrawable("settings");
        settingsButtonStyle.imageDown = skin.getDrawable("settings");
        skin.add("settings_button", settingsButtonStyle);

        ImageButton.ImageButtonStyle socialButtonStyle = new ImageButton.ImageButtonStyle();
        socialButtonStyle.imageUp = skin.getDrawable("social_button");
        // imageChecked differs from imageUp, so the picture swaps to social_button_pressed while
        // the button is checked and back when it is unchecked.
        socialButtonStyle.imageChecked = skin.getDrawable("social_button_pressed");
        skin.add("social_button", socialButtonStyle);


        ImageButton.ImageButtonStyle retryButtonStyle = new ImageButton.ImageButtonStyle();
        retryButtonStyle.imageUp = skin.getDrawable("restart");
        skin.add("restart_button", retryButtonStyle);

        ImageButton.ImageButtonStyle nextButtonStyle = new ImageButton.ImageButtonStyle();
        nextButtonStyle.imageUp = skin.getDrawable("next");
        skin.add("next_button", nextButtonStyle);
        ImageButton.ImageButtonStyle levelsButtonStyle = new ImageButton.ImageButtonStyle();
        levelsButtonStyle.imageUp = skin.getDrawable("levels");
        skin.add("levels_button", levelsButtonStyle);

        ImageButton.ImageButtonStyle shopMiniButtonStyle = new ImageButton.ImageButtonStyle();
        shopMiniButtonStyle.imageUp = skin.getDrawable("shop_mini");
        skin.add("shop_mini_button", shopMiniButtonStyle);

        ImageButton.ImageButtonStyle backButtonStyle = new ImageButton.ImageButtonStyle();
        backButtonStyle.imageUp = skin.getDrawable("back");
        skin.add("back_button", backButtonStyle);

        // Here and in the styles that follow, imageDown repeats the imageUp picture, so a press
        // shows no different image.
        ImageButton.ImageButtonStyle closeButtonStyle = new ImageButton.ImageButtonStyle();
        closeButtonStyle.imageUp = skin.getDrawable("close");
        closeButtonStyle.imageDown = skin.getDrawable("close");
        skin.add("close_button", closeButtonStyle);

        ImageButton.ImageButtonStyle submitButtonStyle = new ImageButton.ImageButtonStyle();
        submitButtonStyle.imageUp = skin.getDrawable("submit");
        submitButtonStyle.imageDown = skin.getDrawable("submit");
        skin.add("submit_button", submitButtonStyle);

        ImageButton.ImageButtonStyle achievementButtonStyle = new ImageButton.ImageButtonStyle();
        achievementButtonStyle.imageUp = skin.getDrawable("achievement");
        achievementButtonStyle.imageDown = skin.getDrawable("achievement");
        skin.add("achievement_button", achievementButtonStyle);

        ImageButton.ImageButtonStyle achievementInfoButton = new ImageButton.ImageButtonStyle();
        achievementInfoButton.imageUp = skin.getDrawable("achievement_info");
        achievementInfoButton.imageDown = skin.getDrawable("achievement_info");
        skin.add("achievement_info_button", achievementInfoButton);

        ImageButton.ImageButtonStyle shopButtonStyle = new ImageButton.ImageButtonStyle();
        shopButtonStyle.imageUp = skin.getDrawable("shop");
        shopButtonStyle.imageDown = skin.getDrawable("shop");
        skin.add("shop_button", shopButtonStyle);


        ImageButton.ImageButtonStyle shopRewardStyle = new ImageButton.ImageButtonStyle();
        shopRewardStyle.imageUp = skin.getDrawable("shop_reward");
        shopRewardStyle.imageDown = skin.getDrawable("shop_reward");
        skin.add("shop_reward", shopRewardStyle);


        ImageButton.ImageButtonStyle facebookButtonStyle = new ImageButton.ImageButtonStyle();
        facebookButtonStyle.imageUp = skin.getDrawable("facebook");
        facebookButtonStyle.imageDown = skin.getDrawable("facebook");
        skin.add("facebook_button", facebookButtonStyle);

        ImageButton.ImageButtonStyle achievementsButtonStyle = new ImageButton.ImageButtonStyle();
        achievementsButtonStyle.imageUp = skin.getDrawable("achievements");
        achievementsButtonStyle.imageDown = skin.getDrawable("achievements");
        skin.add("achievements_button", achievementsButtonStyle);

        ImageButton.ImageButtonStyle leaderboardButtonStyle = new ImageButton.ImageButtonStyle();
        leaderboardButtonStyle.imageUp = skin.getDrawable("leadersboard");
        leaderboardButtonStyle.imageDown = skin.getDrawable("leadersboard");
        skin.add("leadersboard_button", leaderboardButtonStyle);

        ImageButton.ImageButtonStyle musicMiniStyle = new ImageButton.ImageButtonStyle();
        musicMiniStyle.imageUp = skin.getDrawable("music_mini");
        musicMiniStyle.imageDown = skin.getDrawable("music_mini");
        // While checked, the button shows music_mini_off instead of music_mini; the sound style
        // below repeats this with its own names.
        musicMiniStyle.imageChecked = skin.getDrawable("music_mini_off");
        skin.add("music_mini", musicMiniStyle);

        ImageButton.ImageButtonStyle soundMiniStyle = new ImageButton.ImageButtonStyle();
        soundMiniStyle.imageUp = skin.getDrawable("sound_mini");
        soundMiniStyle.imageDown = skin.getDrawable("sound_mini");
        soundMiniStyle.imageChecked = skin.getDrawable("sound_mini_off");
        skin.add("sound_mini", soundMiniStyle);

        ImageButton.ImageButtonStyle infoMiniStyle = new ImageButton.ImageButtonStyle();
        infoMiniStyle.imageUp = skin.getDrawable("info_mini");
        infoMiniStyle.imageDown = skin.getDrawable("info_mini");
        skin.add("info_mini", infoMiniStyle);

        ImageButton.ImageButtonStyle langEngStyle = new ImageButton.ImageButtonStyle();
        langEngStyle.imageUp = skin.getDrawable("lang_eng");
        langEngStyle.imageDown = skin.getDrawable("lang_eng");
        // Each language style swaps to its _active picture only while checked, so the checked
        // state is what marks one of these buttons visually.
        langEngStyle.imageChecked = skin.getDrawable("lang_eng_active");
        skin.add("lang_eng", langEngStyle);

        ImageButton.ImageButtonStyle langRuStyle = new ImageButton.ImageButtonStyle();
        langRuStyle.imageUp = skin.getDrawable("lang_ru");
        langRuStyle.imageDown = skin.getDrawable("lang_ru");
        langRuStyle.imageChecked = skin.getDrawable("lang_ru_active");
        skin.add("lang_ru", langRuStyle);

        ImageButton.ImageButtonStyle langTmStyle = new ImageButton.ImageButtonStyle();
        langTmStyle.imageUp = skin.getDrawable("lang_tm");
        langTmStyle.imageDown = skin.getDrawable("lang_tm");
        langTmStyle.imageChecked = skin.getDrawable("lang_tm_active");
        skin.add("lang_tm", langTmStyle);

        // Registers the label font itself as a BitmapFont resource named font, apart from the
        // styles that also use it.
        skin.add("font", getLabelFont());

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        Label.LabelStyle labelTitleStyle = new Label.LabelStyle();
        Label.LabelStyle labelInStyle = new Label.LabelStyle();
        Label.LabelStyle labelInMiniStyle = new Label.LabelStyle();
        Label.LabelStyle labelFluffyStyle = new Label.LabelStyle();
        Label.LabelStyle labelBiggerStyle = new Label.LabelStyle();
        Label.LabelStyle labelGoldenStyle = new Label.LabelStyle();
        // Seven styles are declared together but each is filled and registered on its own; all of
        // them get only a font, except the golden style, which also gets a fixed yellow color.
        labelStyle.font = getLabelFont();
        skin.add("label", labelStyle);
        labelTitleStyle.font = getTitleFont();
        skin.add("labeltitle", labelTitleStyle);

        labelInStyle.font = getPanelFont();
        skin.add("labelin", labelInStyle);

        labelInMiniStyle.font = getPanelMiniFont();
        skin.add("labelinmini", labelInMiniStyle);

        labelFluffyStyle.font = getFluffyFont();
        skin.add("labelfluffy", labelFluffyStyle);

        labelBiggerStyle.font = GameAssets.INSTANCE.fonts.biggerFont;
        skin.add("labelbigger", labelBiggerStyle);

        labelGoldenStyle.font = GameAssets.INSTANCE.fonts.goldenFont;
        labelGoldenStyle.fontColor = Color.YELLOW;
        skin.add("labelgolden", labelGoldenStyle);

        Label.LabelStyle labelPanelInNormalStyle = new Label.LabelStyle();
        // This style and rewardTitleFont set white explicitly, while most label styles here leave
        // fontColor unset.
        labelPanelInNormalStyle.font = GameAssets.INSTANCE.fonts.panelInNormalFont;
        labelPanelInNormalStyle.fontColor = Color.WHITE;
        skin.add("labelPanelInNormal", labelPanelInNormalStyle);

        Label.LabelStyle rewardTitleFontStyle = new Label.LabelStyle();
        rewardTitleFontStyle.font = GameAssets.INSTANCE.fonts.rewardTitleFont;
        rewardTitleFontStyle.fontColor = Color.WHITE;
        skin.add("rewardTitleFont", rewardTitleFontStyle);

        Label.LabelStyle bigNumberFontStyle = new Label.LabelStyle();
        bigNumberFontStyle.font = GameAssets.INSTANCE.fonts.bigNumberFont;
        skin.add("bigNumberFont", bigNumberFontStyle);

        Label.LabelStyle levelNumberFontStyle = new Label.LabelStyle();
        levelNumberFontStyle.font = GameAssets.INSTANCE.fonts.levelNumberFont;
        skin.add("levelNumberFont", levelNumberFontStyle);

        Label.LabelStyle worldTitleFontStyle = new Label.LabelStyle();
        worldTitleFontStyle.font = GameAssets.INSTANCE.fonts.worldTitleFont;
        skin.add("worldTitleFont", worldTitleFontStyle);

        Label.LabelStyle levelNumberDisabledFontStyle = new Label.LabelStyle();
        levelNumberDisabledFontStyle.font = GameAssets.INSTANCE.fonts.levelNumberDisabledFont;
        skin.add("levelNumberDisabledFont", levelNumberDisabledFontStyle);

        Label.LabelStyle shopItemDescFontStyle = new Label.LabelStyle();
        shopItemDescFontStyle.font = GameAssets.INSTANCE.fonts.shopItemDescFont;
        skin.add("shopItemDescFont", shopItemDescFontStyle);

        Label.LabelStyle levelNameTitleStyle = new Label.LabelStyle();
        levelNameTitleStyle.font = GameAssets.INSTANCE.fonts.levelNameTitleFont;
        skin.add("levelNameTitle", levelNameTitleStyle);

        Label.LabelStyle buyButtonFontStyle = new Label.LabelStyle();
        buyButtonFontStyle.font = GameAssets.INSTANCE.fonts.buyButtonFont;
        skin.add("buyButtonFont", buyButtonFontStyle);

        Label.LabelStyle labelPanelInStyle = new Label.LabelStyle();
        // Uses the icon font under the name labelPanelIn, which is a different style from labelin
        // with the panel font.
        labelPanelInStyle.font = GameAssets.INSTANCE.fonts.iconFont;
        skin.add("labelPanelIn", labelPanelInStyle);

        // Declared as ButtonStyle but built as ImageButtonStyle, and Skin.add files a style under
        // its runtime class, so this and the next four styles are found with skin.get(name,
        // ImageButton.ImageButtonStyle.class), not under Button.ButtonStyle. The style names
        // destroyer, hammer and undo also match drawable names without clashing, since drawables
        // sit under another class.
        Button.ButtonStyle colorButtonStyle = new ImageButton.ImageButtonStyle();
        colorButtonStyle.up = skin.getDrawable("color_brush");
        colorButtonStyle.down = skin.getDrawable("color_brush");
        colorButtonStyle.over = skin.getDrawable("color_brush");
        skin.add("colorchanger", colorButtonStyle);

        Button.ButtonStyle destroyerButtonStyle = new ImageButton.ImageButtonStyle();
        destroyerButtonStyle.up = skin.getDrawable("destroyer");
        destroyerButtonStyle.down = skin.getDrawable("destroyer");
        destroyerButtonStyle.over = skin.getDrawable("destroyer");
        skin.add("destroyer", destroyerButtonStyle);

        Button.ButtonStyle hammerButtonStyle = new ImageButton.ImageButtonStyle();
        hammerButtonStyle.up = skin.getDrawable("hammer");
        hammerButtonStyle.down = skin.getDrawable("hammer");
        hammerButtonStyle.over = skin.getDrawable("hammer");
        skin.add("hammer", hammerButtonStyle);

        Button.ButtonStyle undoButtonStyle = new ImageButton.ImageButtonStyle();
        undoButtonStyle.up = skin.getDrawable("undo");
        undoButtonStyle.down = skin.getDrawable("undo");
        undoButtonStyle.over = skin.getDrawable("undo");
        skin.add("undo", undoButtonStyle);

        Button.ButtonStyle cupcakeStyle = new ImageButton.ImageButtonStyle();
        cupcakeStyle.up = skin.getDrawable("cake");
        cupcakeStyle.down = skin.getDrawable("cake");
        cupcakeStyle.over = skin.getDrawable("cake");
        skin.add("cupcake", cupcakeStyle);

        // The window draws panel_small behind its contents and uses the level-name title font for
        // its title; stageBackground is drawn by the Window across the stage area behind it.
        Window.WindowStyle defaultWindow = new Window.WindowStyle();
        defaultWindow.titleFont = GameAssets.INSTANCE.fonts.levelNameTitleFont;
        defaultWindow.background = skin.getDrawable("panel_small");
        defaultWindow.stageBackground = skin.getDrawable("backgrounddim");
        skin.add("default", defaultWindow);

        // Same stage backdrop but no background of its own, so only the window's children are
        // drawn over that backdrop; the title uses the shared title font.
        Window.WindowStyle noBackground = new Window.WindowStyle();
        noBackground.titleFont = getTitleFont();
        noBackground.stageBackground = skin.getDrawable("backgrounddim");
        skin.add("style_no_background", noBackground);


        // A check box shows checkboxOn when checked and checkboxOff when not, so the music and
        // sound check boxes swap between their two pictures.
        CheckBox.CheckBoxStyle toggleMusicCheck = new CheckBox.CheckBoxStyle();
        toggleMusicCheck.font = getIconFont();
        toggleMusicCheck.checkboxOn = skin.getDrawable("music_on");
        toggleMusicCheck.checkboxOff = skin.getDrawable("music_off");
        skin.add("music_check", toggleMusicCheck);


        CheckBox.CheckBoxStyle toggleSoundCheck = new CheckBox.CheckBoxStyle();
        toggleSoundCheck.font = getIconFont();
        toggleSoundCheck.checkboxOn = skin.getDrawable("sound_on");
        toggleSoundCheck.checkboxOff = skin.getDrawable("sound_off");
        skin.add("sound_check", toggleSoundCheck);

        // Both states use the settings drawable, so this check box looks the same checked or
        // unchecked and its state shows only through code.
        CheckBox.CheckBoxStyle settingsCheck = new CheckBox.CheckBoxStyle();
        settingsCheck.font = getIconFont();
        settingsCheck.checkboxOn = skin.getDrawable("settings");
        settingsCheck.checkboxOff = skin.getDrawable("settings");
        skin.add("settings_check", settingsCheck);

        // Only the vertical bar and knob get drawables; the horizontal fields stay null, so a
        // horizontal bar has no picture to draw.
        ScrollPane.ScrollPaneStyle scrollPane = new ScrollPane.ScrollPaneStyle();
        scrollPane.vScrollKnob = skin.getDrawable("ui_knob");
        scrollPane.vScroll = skin.getDrawable("ui_scroll_path");
        skin.add("default", scrollPane);

        // An empty ButtonStyle under default, so a plain Button built with only the skin draws no
        // background of its own.
        Button.ButtonStyle defaultButtonStyle = new Button.ButtonStyle();
        skin.add("default", defaultButtonStyle);

        // Same drawable for all three states, as with buy_button below; these are ButtonStyles, so
        // the style named buy_button does not clash with the drawable of that name.
        Button.ButtonStyle levelStoneStyle = new Button.ButtonStyle();
        levelStoneStyle.down = skin.getDrawable("level_stone");
        levelStoneStyle.up = skin.getDrawable("level_stone");
        levelStoneStyle.over = skin.getDrawable("level_stone");
        skin.add("level_stone", levelStoneStyle);

        Button.ButtonStyle buyButtonStyle = new Button.ButtonStyle();
        buyButtonStyle.down = skin.getDrawable("buy_button");
        buyButtonStyle.up = skin.getDrawable("buy_button");
        buyButtonStyle.over = skin.getDrawable("buy_button");
        skin.add("buy_button", buyButtonStyle);

        // up and down share collect_active while disabled gets collect_disabled, so calling
        // setDisabled on the button swaps its background.
        TextButton.TextButtonStyle collectButtonStyle = new TextButton.TextButtonStyle();
        collectButtonStyle.font = GameAssets.INSTANCE.fonts.panelMiniFont;
        collectButtonStyle.down = skin.getDrawable("collect_active");
        collectButtonStyle.up = skin.getDrawable("collect_active");
        collectButtonStyle.disabled = skin.getDrawable("collect_disabled");
        skin.add("collect_button", collectButtonStyle);

        // In the tab and shop button styles, the picture named _active, or without _off, goes only
        // into disabled and every other state uses the other picture; a button drawn with that
        // picture is therefore one in the disabled state, and a disabled Button does not toggle
        // its checked state when clicked.
        TextButton.TextButtonStyle tabLeftButtonStyle = new TextButton.TextButtonStyle();
        tabLeftButtonStyle.font = GameAssets.INSTANCE.fonts.iconFont;
        // Color.valueOf parses the six hex digits as RGB with full alpha; the same color serves
        // up, checked and down text, while disabled text is white.
        tabLeftButtonStyle.fontColor = Color.valueOf("d6d6d6");
        tabLeftButtonStyle.checkedFontColor = Color.valueOf("d6d6d6");
        tabLeftButtonStyle.disabledFontColor = Color.WHITE;
        tabLeftButtonStyle.downFontColor = Color.valueOf("d6d6d6");
        tabLeftButtonStyle.down = skin.getDrawable("tab_left_button_disabled");
        tabLeftButtonStyle.up = skin.getDrawable("tab_left_button_disabled");
        tabLeftButtonStyle.checked = skin.getDrawable("tab_left_button_disabled");
        tabLeftButtonStyle.disabled = skin.getDrawable("tab_left_button_active");
        skin.add("tab_left_checkable", tabLeftButtonStyle);

        TextButton.TextButtonStyle tabRightButtonStyle = new TextButton.TextButtonStyle();
        tabRightButtonStyle.font = GameAssets.INSTANCE.fonts.iconFont;
        tabRightButtonStyle.fontColor = Color.valueOf("d6d6d6");
        tabRightButtonStyle.checkedFontColor = Color.valueOf("d6d6d6");
        tabRightButtonStyle.disabledFontColor = Color.WHITE;
        tabRightButtonStyle.downFontColor = Color.valueOf("d6d6d6");
        tabRightButtonStyle.down = skin.getDrawable("tab_right_button_disabled");
        tabRightButtonStyle.up = skin.getDrawable("tab_right_button_disabled");
        tabRightButtonStyle.checked = skin.getDrawable("tab_right_button_disabled");
        tabRightButtonStyle.disabled = skin.getDrawable("tab_right_button_active");
        skin.add("tab_right_checkable", tabRightButtonStyle);

        // Follows the tab pattern: the _off drawable for up, down and checked and the plain
        // drawable only when disabled; the cupcake and diamond styles below repeat it with their
        // own names.
        TextButton.TextButtonStyle boosterButtonStyle = new TextButton.TextButtonStyle();
        boosterButtonStyle.font = getIconFont();
        boosterButtonStyle.down = skin.getDrawable("booster_shop_button_off");
        boosterButtonStyle.up = skin.getDrawable("booster_shop_button_off");
        boosterButtonStyle.checked = skin.getDrawable("booster_shop_button_off");
        boosterButtonStyle.disabled = skin.getDrawable("booster_shop_button");
        skin.add("booster_shop_button", boosterButtonStyle);

        TextButton.TextButtonStyle cupcakeButtonStyle = new TextButton.TextButtonStyle();
        cupcakeButtonStyle.font = getIconFont();
        cupcakeButtonStyle.down = skin.getDrawable("cupcake_shop_button_off");
        cupcakeButtonStyle.up = skin.getDrawable("cupcake_shop_button_off");
        cupcakeButtonStyle.checked = skin.getDrawable("cupcake_shop_button_off");
        cupcakeButtonStyle.disabled = skin.getDrawable("cupcake_shop_button");
        skin.add("cupcake_shop_button", cupcakeButtonStyle);

        TextButton.TextButtonStyle diamondButtonStyle = new TextButton.TextButtonStyle();
        diamondButtonStyle.font = getIconFont();
        diamondButtonStyle.down = skin.getDrawable("diamond_shop_button_off");
        diamondButtonStyle.up = skin.getDrawable("diamond_shop_button_off");
        diamondButtonStyle.checked = skin.getDrawable("diamond_shop_button_off");
        diamondButtonStyle.disabled = skin.getDrawable("diamond_shop_button");
        skin.add("diamond_shop_button", diamondButtonStyle);

        // Cursor and selection both reuse the ui_scroll_path drawable, and the background is the
        // same when normal, focused or disabled, so only the font color, white or gray, tells a
        // disabled field apart.
        TextField.TextFieldStyle textField = new TextField.TextFieldStyle();
        textField.font = GameAssets.INSTANCE.fonts.labelFont;
        textField.background = skin.getDrawable("text_input_back");
        textField.cursor = skin.getDrawable("ui_scroll_path");
        textField.fontColor = Color.WHITE;
        textField.focusedBackground = skin.getDrawable("text_input_back");
        textField.disabledBackground = skin.getDrawable("text_input_back");
        textField.disabledFontColor = Color.GRAY;
        textField.selection = skin.getDrawable("ui_scroll_path");
        // A TextField built with only the skin picks this default; since it is added last, a
        // failed drawable lookup anywhere above throws before it is reached and leaves just the
        // styles added so far in the skin.
        skin.add("default", textField);

        // Returns the builder's own Skin, so calling createStyles again registers every name anew,
        // replacing the earlier style objects in the same Skin.
        return skin;
    }

    /**
     * @return Font for the default text buttons
     */
    public BitmapFont getButtonFont() {
        // Reads the same field as getTitleFont.
        return GameAssets.INSTANCE.fonts.titleFont;
    }

    /**
     * @return Font for title labels and window titles
     */
    public BitmapFont getTitleFont() {
        // Returns the same font as getButtonFont, so title labels, the no-background window
        // and the default text buttons all share one font instance.
        return GameAssets.INSTANCE.fonts.titleFont;
    }

    /**
     * @return Style of small label
     */
    public Label.LabelStyle createSmallLabelStyle() {
        // A new style on each call and not registered in the skin, so changing its fields affects
        // only labels given this instance; the font itself is the one shared through GameAssets.
        Label.LabelStyle smallLabelStyle = new Label.LabelStyle();
        smallLabelStyle.font = GameAssets.INSTANCE.fonts.smallLabelFont;
        smallLabelStyle.fontColor = Color.WHITE;
        return smallLabelStyle;
    }

    /**
     * @return Style of big label
     */
    public Label.LabelStyle createBigLabelStyle() {
        // Built like createSmallLabelStyle, a new unregistered white style on each call, but with
        // the big label font.
        Label.LabelStyle bigLabelStyle = new Label.LabelStyle();
        bigLabelStyle.font = GameAssets.INSTANCE.fonts.bigLabelFont;
        bigLabelStyle.fontColor = Color.WHITE;
        return bigLabelStyle;
    }
}
