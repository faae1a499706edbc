/*
 * Builds twenty bitmap fonts from one TrueType file, each rasterised at the pixel size its field
 * needs. The generator is a field, so its initializer runs before the constructor body, and every
 * font call shares it. It is disposed as soon as the last font exists.
 */
package app.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * The fonts the skin's styles read, each generated at its own size from the game's font file.
 */
public class UiAtlases {
    public final BitmapFont iconFont, labelFont, fluffyFont, panelFont, panelMiniFont, blueButtonFont,
            titleFont, biggerFont, goldenFont, panelInNormalFont, rewardTitleFont, bigNumberFont,
            levelNumberFont, worldTitleFont, levelNumberDisabledFont, shopItemDescFont,
            levelNameTitleFont, buyButtonFont, smallLabelFont, bigLabelFont;

    private final FreeTypeFontGenerator generator =
            new FreeTypeFontGenerator(Gdx.files.internal("fonts/CarterOneMultiCyr.ttf"));

    public UiAtlases() {
        iconFont = font(24);
        labelFont = font(26);
        fluffyFont = font(30);
        panelFont = font(26);
        panelMiniFont = font(20);
        blueButtonFont = font(26);
        titleFont = font(32);
        biggerFont = font(40);
        goldenFont = font(48);
        panelInNormalFont = font(24);
        rewardTitleFont = font(44);
        bigNumberFont = font(56);
        levelNumberFont = font(30);
        worldTitleFont = font(36);
        levelNumberDisabledFont = font(30);
        shopItemDescFont = font(18);
        levelNameTitleFont = font(34);
        buyButtonFont = font(22);
        smallLabelFont = font(20);
        bigLabelFont = font(40);
        // Disposed only after all twenty fonts are made, so font must not be called after
        // construction, since it would use a disposed generator. The generated fonts stay alive
        // and are not disposed here.
        generator.dispose();
    }

    private BitmapFont font(int size) {
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        return generator.generateFont(parameter);
    }
}
