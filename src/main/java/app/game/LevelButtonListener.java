/*
 * Handles a tap on an unlocked world card. It fades the whole stage out over 0.4 seconds and then
 * runs LevelStartRunnable, which reads both fields to open that world's levels.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LevelButtonListener extends ClickListener {

    final int worldIndex;
    final MainScreen screen;

    LevelButtonListener(MainScreen screen, int worldIndex){
        this.screen = screen;
        this.worldIndex = worldIndex;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        screen.stage.addAction(Actions.sequence(
                Actions.fadeOut(0.4f),
                Actions.run(new LevelStartRunnable(this))));
    }
}
