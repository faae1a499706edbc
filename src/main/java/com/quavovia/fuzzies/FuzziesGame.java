/*
 * Stores the screen height and width in the shared Settings and saves them, then opens
 * SplashScreen with the host so later screens can reach the platform services.
 */
package com.quavovia.fuzzies;

import app.platform.AppContext;

import app.game.SplashScreen;

import app.localization.Settings;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

public class FuzziesGame extends Game {
	private final AppContext host;

	FuzziesGame(AppContext host){
		this.host = host;
	}
	@Override
	public void create () {
		Settings settings = Settings.INSTANCE;
		settings.setHeight(Gdx.graphics.getHeight());
		settings.setWidth(Gdx.graphics.getWidth());
		settings.save();
		setScreen(new SplashScreen(this, host));
	}
}
