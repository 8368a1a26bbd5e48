/*
 * A base libGDX screen that is also its own input processor: show registers it for input and marks
 * it loaded, hide and dispose unregister it, and render only clears the frame to black. Every
 * input handler except keyUp ignores its event, and keyUp quits the app when Escape or Back is
 * pressed twice within 400 ms. It also holds the renderer, sound manager, asset manager,
 * background and an optional InfoScreen menu whose concrete type the menu getters check before
 * casting.
 */
package com.elrelix.balance.screen;

import com.elrelix.balance.BalanceGame;
import com.elrelix.balance.model.BalanceSoundsManager;
import com.elrelix.balance.utils.BalanceUtils;
import com.elrelix.balance.view.WorldRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;

public class BasicGameScreen implements Screen, InputProcessor {
	
	// game params
	public static float DEFAULT_GAME_TIME_A = 10;
	public static float DEFAULT_GAME_TIME_B = 20;
	public static float DEFAULT_GAME_TIME_C = 30;
	public static float DEFAULT_GAME_TIME_H = 10;
	
	public static float DEFAULT_TIME_AFTER_WIN_TILL_CHANGE = 0.2f;

	/**
	 * Interval of one physics step in seconds: 1 / 60 is about 0.0167 s.
	 */
	public static float DEFAULT_TIME_TILL_PHYSICS_STEP = 1 / 60f; // = 60fps

	protected WorldRenderer renderer;

	int centeringOffset = 0;

	protected float mousePositionX = 0;
	protected float mousePositionY = 0;

	protected int width;
	protected int height;

	protected boolean isAccelerometerPresent = false;
	protected boolean timeForNextScreen = false;
	/**
	 * Target of the screen change; show and hide reset timeForNextScreen but leave this value as
	 * it is.
	 */
	protected BalanceGame.ScreenType nextScreenType = null;
	protected boolean screenLoaded = false;

	protected BalanceSoundsManager gameSoundsManager = null;
	protected BalanceUtils utils = null;

	private InfoScreen menu = null;

	protected float timeTillPhysicsStep = 0;
	
	// manager for loading assets for the game
	protected AssetManager assetManager = null;

	protected ScreenBackground screenBackground = null;

	/**
	 * Time in milliseconds of the last Escape or Back press; starting at 0 makes the first press
	 * measure against the epoch, so that press only records the time.
	 */
	protected long lastTimeBackPressed = 0;

	public BasicGameScreen(int width, int height, int centeringOffset,
			WorldRenderer renderer,			
			BalanceSoundsManager gameSoundsManager, BalanceUtils utils,
			AssetManager assetManager,
			ScreenBackground screenBackground) {

		this.width = width;
		this.height = height;
		this.centeringOffset = centeringOffset;
		
		this.assetManager = assetManager;
		this.screenBackground = screenBackground;

		// start with the mouse position at the screen center
		this.mousePositionX = width / 2;
		// width / 2 is integer division before the float assignment, so a width of 481 gives 240,
		// not 240.5.
		this.mousePositionY = height / 2;

		this.renderer = renderer;

		this.gameSoundsManager = gameSoundsManager;

		this.utils = utils;

		// check whether accelerometer is present
		isAccelerometerPresent = Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer);

	}	

	@Override
	public void resize(int width, int height) {
		renderer.setSize(width, height);

	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {	

		// Did the user press the "Escape" or "Back" button?
		if (keycode == Input.Keys.ESCAPE
				|| keycode == Input.Keys.BACK) {

			// exit on a second press within 400 ms
			long time = System.currentTimeMillis();
			// Example: a press at 1000 ms followed by one at 1300 ms gives 300 <= 400 and exits; a
			// second press at 1500 ms gives 500, so it just becomes the new reference time.
			if (time - lastTimeBackPressed <= 400) {
				Gdx.app.exit();
			} else {
				lastTimeBackPressed = time;
			}
		}

		// Returning false reports the key as unhandled even after an exit request.
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {

		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {		
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public void hide() {

		// stop receiving input
		Gdx.input.setInputProcessor(null);

		// Reset on hide so isNextScreenNeeded reports false until the flag is set again after the
		// next show.
		timeForNextScreen = false;
		screenLoaded = false;

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

		// stop receiving input
		Gdx.input.setInputProcessor(null);

	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(BalanceUtils.COLOR_BLACK.r,
				BalanceUtils.COLOR_BLACK.g, BalanceUtils.COLOR_BLACK.b,
				BalanceUtils.COLOR_BLACK.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);

		screenLoaded = true;
		timeForNextScreen = false;

	}

	public boolean isNextScreenNeeded() {
		return timeForNextScreen;
	}

	public BalanceGame.ScreenType getNextScreenNeededType() {
		return nextScreenType;
	}

	public void renderLoadingScreen(float delta) {
		renderer.renderLoadingScreen(delta);
	}

	public BalanceGame.ScreenType getNextScreenType() {
		return nextScreenType;
	}

	public void setNextScreenType(BalanceGame.ScreenType nextScreenType) {
		this.nextScreenType = nextScreenType;
	}

	public GUIScreen getGUIMenuScreen() {
		// Returns null both when no menu is set and when the menu is some other InfoScreen type,
		// so callers must null-check.
		if (menu instanceof GUIScreen)
			return (GUIScreen) menu;
		else
			return null;
	}
	
	public MenuScreen getMenuScreen() {
		if (menu instanceof MenuScreen)
			return (MenuScreen) menu;
		else
			return null;
	}

	public InfoScreen getInfoScreen() {
		return menu;
	}

	public void setMenuScreen(InfoScreen screen) {
		this.menu = screen;
	}
}
