package app.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * The fonts the skin's styles read, each generated at its own size from the game's font file.
 * The numbered xxxAtlas fields are the same font objects, under the names GameAssets.dispose
 * frees them by.
 */
public class UiAtlases {
    public final BitmapFont iconTint, fontColor, fluffyColor, inColor, inMiniColor, blueTint,
            backgroundTint, biggerFont, goldenFont, panelInNormalFont, rewardTitleFont, bigNumberFont,
            levelNumberFont, worldTitleFont, levelNumberDisabledFont, shopItemDescFont,
            levelNameTitleFont, buyButtonFont, smallLabelFont, bigLabelFont;

    public final BitmapFont firstAtlas, secondAtlas, thirdAtlas, fifthAtlas, sixthAtlas, seventhAtlas,
            eighthAtlas, ninthAtlas, tenthAtlas, eleventhAtlas, twelfthAtlas, thirteenthAtlas,
            fourteenthAtlas, fifteenthAtlas, sixteenthAtlas, seventeenthAtlas, eighteenthAtlas,
            nineteenthAtlas, twentiethAtlas, twentyFirstAtlas, twentySecondAtlas;

    private final FreeTypeFontGenerator generator =
            new FreeTypeFontGenerator(Gdx.files.internal("fonts/CarterOneMultiCyr.ttf"));

    public UiAtlases() {
        firstAtlas = iconTint = font(24);
        secondAtlas = fontColor = font(26);
        thirdAtlas = fluffyColor = font(30);
        fifthAtlas = inColor = font(26);
        sixthAtlas = inMiniColor = font(20);
        seventhAtlas = blueTint = font(26);
        eighthAtlas = backgroundTint = font(32);
        ninthAtlas = biggerFont = font(40);
        tenthAtlas = goldenFont = font(48);
        eleventhAtlas = panelInNormalFont = font(24);
        twelfthAtlas = rewardTitleFont = font(44);
        thirteenthAtlas = bigNumberFont = font(56);
        fourteenthAtlas = levelNumberFont = font(30);
        fifteenthAtlas = worldTitleFont = font(36);
        sixteenthAtlas = levelNumberDisabledFont = font(30);
        seventeenthAtlas = shopItemDescFont = font(18);
        eighteenthAtlas = levelNameTitleFont = font(34);
        nineteenthAtlas = buyButtonFont = font(22);
        twentiethAtlas = smallLabelFont = font(20);
        twentyFirstAtlas = bigLabelFont = font(40);
        // one font more is disposed than there are fonts; it is the last one again
        twentySecondAtlas = bigLabelFont;
        generator.dispose();
    }

    private BitmapFont font(int size) {
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        return generator.generateFont(parameter);
    }
}
