/*
 * Draws the game's non-gameplay screens (the in-game HUD, the main menu, the loading screens and
 * the splash logo) with one libGDX SpriteBatch and an orthographic camera centred on the screen.
 * render, renderMainMenu, renderSplashScreen and the one-argument renderLoadingScreen each clear
 * the color buffer and then draw inside a single begin/end pair. renderMenu and
 * renderDynamicBackground draw into a batch that is already begun and leave begin/end to their
 * caller. The current screen comes from setScreen and is cast to GUIScreen or MenuScreen depending
 * on the method, so the screen must match the method called.
 */
package com.elrelix.balance.view;

import com.elrelix.balance.model.BalanceButton;
import com.elrelix.balance.model.TextWrapper;
import com.elrelix.balance.model.TextureWrapper;
import com.elrelix.balance.model.physicsObjects.BackgroundBall;
import com.elrelix.balance.screen.GUIScreen;
import com.elrelix.balance.screen.InfoScreen;
import com.elrelix.balance.screen.MenuScreen;
import com.elrelix.balance.screen.ScreenBackground;
import com.elrelix.balance.utils.BalanceUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

public class SimpleRenderer {

	/**
	 * Stays null until setSplashScreen is called, so that call must come before
	 * renderSplashScreen.
	 */
	private TextureWrapper splashLogo;

	protected OrthographicCamera cam = null;

	/**
	 * Null until setScreen is called; every method that reads it casts it to a concrete screen
	 * type.
	 */
	protected InfoScreen infoScreen = null;
	protected SpriteBatch spriteBatch = null;
	protected int width = 0;
	protected int height = 0;

	protected float scaleForScreen = 1f;

	public SimpleRenderer(int width, int height, float scaleForScreen) {
		this.width = width;
		this.height = height;
		this.scaleForScreen = scaleForScreen;
		cam = new OrthographicCamera(width, height);
		// Centring the camera makes (0,0) the bottom-left corner and (width,height) the top-right;
		// for 800x480 the position becomes (400,240).
		cam.position.set(width / 2f, height / 2f, 0);
		// The camera's matrices are recomputed only here, so update must follow the position
		// change.
		cam.update();
		spriteBatch = new SpriteBatch();
	}

	/**
	 * Both arguments are ignored: size comes from the current graphics surface and a new batch is
	 * created for the field.
	 */
	public SimpleRenderer(TextureWrapper background, SpriteBatch spriteBatch) {
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		cam = new OrthographicCamera(width, height);
		cam.position.set(width / 2f, height / 2f, 0);
		cam.update();
		this.spriteBatch = new SpriteBatch();

	}


	/**
	 * Only the stored fields change; the camera keeps the viewport it was built with.
	 */
	public void setSize(int w, int h) {
		this.width = w;
		this.height = h;
	}

	public void render() {

		// Throws ClassCastException if the current screen is not a GUIScreen.
		GUIScreen guiScreen = (GUIScreen) infoScreen;
		Gdx.gl.glClearColor(guiScreen.getBackgroundColor().r, guiScreen.getBackgroundColor().g, guiScreen.getBackgroundColor().b, guiScreen.getBackgroundColor().a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		spriteBatch.begin();

		if (guiScreen.getDynamicBackground() != null)
			renderDynamicBackground(guiScreen.getDynamicBackground());

		renderMenu();

		spriteBatch.end();
	}

	private void dispose() {
		spriteBatch.dispose();

	}

	public void setScreen(InfoScreen screen) {
		this.infoScreen = screen;
	}

	/**
	 * Must run between spriteBatch.begin and end, because it never begins the batch itself. Items
	 * are drawn back to front, so the frame goes under everything else.
	 */
	public void renderMenu() {

		GUIScreen guiScreen = (GUIScreen) infoScreen;


		if (guiScreen.getFrameTexture() != null)
			guiScreen.getFrameTexture().Draw(spriteBatch);


		// Only one layer is shown, chosen by priority. While the game-over timer is positive, only
		// the game-over icon is drawn. Otherwise, while the level-up timer is positive, only the
		// level-up texts are drawn. Otherwise the normal HUD is drawn; for example, timers of 0.5
		// and 2 show only the game-over icon.
		if (guiScreen.getTimeToShowGameOverIcon() > 0) {
			// Render game over icon
			if (guiScreen.getBigTimeIcon() != null)
				guiScreen.getBigTimeIcon().Draw(spriteBatch);
		} else {

			// Level up render
			if (guiScreen.getTimeToShowLevelUpTxT() > 0) {
				if (guiScreen.getLevelUpNameTxT() != null)
					guiScreen.getLevelUpNameTxT().Draw(spriteBatch);
				if (guiScreen.getLevelUpTxT() != null)
					guiScreen.getLevelUpTxT().Draw(spriteBatch);

			} else {

				// The bonus-balls icon is drawn whenever the count text exists, so the icon has to
				// be present along with that text.
				if (guiScreen.getBallsNumberTxT() != null) {
					guiScreen.getBonusBallsIcon().Draw(spriteBatch);
					guiScreen.getBallsNumberTxT().Draw(spriteBatch);
				}

				if (guiScreen.getLevelNumberTxT() != null)
					guiScreen.getLevelNumberTxT().Draw(spriteBatch);


				if (guiScreen.getTimeTxT() != null) {
					guiScreen.getTimeIcon().Draw(spriteBatch);
					guiScreen.getTimeTxT().Draw(spriteBatch);
				}

				// Needs both the text and the new-high-score flag.
				if (guiScreen.getNewHighScoreTxT() != null && guiScreen.isNewHighScore())
					guiScreen.getNewHighScoreTxT().Draw(spriteBatch);


				if (guiScreen.getFacebookIcon() != null)
					guiScreen.getFacebookIcon().Draw(spriteBatch);

				if (guiScreen.getGoogleIcon() != null)
					guiScreen.getGoogleIcon().Draw(spriteBatch);

				if (guiScreen.getTwitterIcon() != null)
					guiScreen.getTwitterIcon().Draw(spriteBatch);


				if (guiScreen.getMenuIcon() != null)
					guiScreen.getMenuIcon().Draw(spriteBatch);

				if (guiScreen.getTryAgainIcon() != null)
					guiScreen.getTryAgainIcon().Draw(spriteBatch);


				if (guiScreen.getAnimation() != null)
					guiScreen.getAnimation().Draw(spriteBatch);

			}
		}
	}

	/**
	 * Casts the current screen to MenuScreen and draws the whole main menu in one batch pass.
	 */
	public void renderMainMenu() {

		MenuScreen mainMenuScreen = (MenuScreen) infoScreen;
		Gdx.gl.glClearColor(mainMenuScreen.getBackgroundColor().r, mainMenuScreen.getBackgroundColor().g, mainMenuScreen.getBackgroundColor().b, mainMenuScreen.getBackgroundColor().a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		spriteBatch.begin();

		if (mainMenuScreen.getDynamicBackground() != null)
			renderDynamicBackground(mainMenuScreen.getDynamicBackground());


		if (mainMenuScreen.getFrameTexture() != null)
			mainMenuScreen.getFrameTexture().Draw(spriteBatch);


		// Draws exactly one greeting: the level-up text when the flag is set, otherwise the
		// welcome-back text.
		if (mainMenuScreen.isLevelUp()) {
			if (mainMenuScreen.getLevelUpTxT() != null)
				mainMenuScreen.getLevelUpTxT().Draw(spriteBatch);
		} else {
			if (mainMenuScreen.getWelcomeBackTxT() != null)
				mainMenuScreen.getWelcomeBackTxT().Draw(spriteBatch);
		}

		if (mainMenuScreen.getPlayerNameTxT() != null)
			mainMenuScreen.getPlayerNameTxT().Draw(spriteBatch);

		if (mainMenuScreen.getPlayerPictureTexture() != null)
			mainMenuScreen.getPlayerPictureTexture().Draw(spriteBatch);

		if (mainMenuScreen.getPlayerNameTxT() != null)
			mainMenuScreen.getPlayerNameTxT().Draw(spriteBatch);


		// bestTimes is read at the same index as buttons, so it needs at least as many entries as
		// there are buttons. A best time is shown only when its button is active and its text is
		// enabled.
		List<BalanceButton> buttons = mainMenuScreen.getLevelButtons();
		List<TextWrapper> bestTimes = mainMenuScreen.getLevelBestTimes();
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).Draw(spriteBatch);
			if (buttons.get(i).isActive() && bestTimes.get(i).isEnabled())
				bestTimes.get(i).Draw(spriteBatch);
		}

		spriteBatch.end();
	}

	/**
	 * Draws into an already begun batch. Each ball is updated right before it is drawn, so ball
	 * motion advances once per call, and calling this twice in a frame moves the balls twice.
	 */
	protected void renderDynamicBackground(ScreenBackground background) {

		background.getBackground().Draw(spriteBatch);


		for (BackgroundBall bl : background.getBackgroundBalls()) {
			bl.Update();
			bl.Draw(spriteBatch, bl.getColor());
		}
	}


	/**
	 * Does not clear the screen, so the caller must clear it first; this variant works on the
	 * given background rather than the current screen.
	 */
	public void renderLoadingScreen(float deltaTime, ScreenBackground screen) {

		spriteBatch.begin();

		// Caps the step at 0.16 so a long stall does not make the spinner jump. A 0.5 frame
		// becomes 0.16, giving a rotation step of -270 × 0.16 = -43.2.
		if (deltaTime > 0.16f) {
			deltaTime = 0.16f;
		}

		renderDynamicBackground(screen);
		if (screen.getFrame() != null)
			screen.getFrame().Draw(spriteBatch);

		screen.updateLoadingBallRotation(-270f * deltaTime);

		screen.getLoadingBall().Draw(spriteBatch);
		screen.getBalanceName().Draw(spriteBatch);


		spriteBatch.end();

	}

	/**
	 * Uses the current GUIScreen's dynamic background without a null check, so that background
	 * must exist. The loading ball is tinted with its fade color.
	 */
	public void renderLoadingScreen(float deltaTime) {

		GUIScreen guiScreen = (GUIScreen) infoScreen;

		Gdx.gl.glClearColor(guiScreen.getBackgroundColor().r, guiScreen.getBackgroundColor().g, guiScreen.getBackgroundColor().b, guiScreen.getBackgroundColor().a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		spriteBatch.begin();

		renderDynamicBackground(guiScreen.getDynamicBackground());

		if (guiScreen.getFrameTexture() != null)
			guiScreen.getFrameTexture().Draw(spriteBatch);


		if (deltaTime > 0.16f) {
			deltaTime = 0.16f;
		}

		guiScreen.getDynamicBackground().updateLoadingBallRotation(-270f * deltaTime);

		guiScreen.getDynamicBackground().getLoadingBall().Draw(spriteBatch, guiScreen.getDynamicBackground().getLoadingBall().getFadeColor());

		guiScreen.getDynamicBackground().getBalanceName().Draw(spriteBatch);


		spriteBatch.end();

	}


	public void renderSplashScreen(float delta) {

		// The splash screen always clears to white, whatever screen is current.
		Gdx.gl.glClearColor(BalanceUtils.COLOR_WHITE.r, BalanceUtils.COLOR_WHITE.g, BalanceUtils.COLOR_WHITE.b, BalanceUtils.COLOR_WHITE.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		spriteBatch.begin();
		splashLogo.Draw(spriteBatch);
		spriteBatch.end();

	}


	public void setSplashScreen(TextureWrapper splashLogo) {
		this.splashLogo = splashLogo;
	}
}
