/*
 * A base libGDX screen, also its own input processor, that additionally carries the game world,
 * ball controller and current score and builds its own menu in the constructor. The constructor
 * fetches a frame texture from the asset manager, crops and scales it to the screen, and wraps it
 * in a GUIScreen centred on the screen. show and hide register and unregister input and reset the
 * loaded and next-screen flags, render only clears to blue, and keyUp exits on a double Escape or
 * Back within 400 ms.
 */
package com.elrelix.balance.screen;

import com.elrelix.balance.BalanceGame;
import com.elrelix.balance.controller.BallController;
import com.elrelix.balance.model.BalanceSoundsManager;
import com.elrelix.balance.model.BalanceWorld;
import com.elrelix.balance.model.Score;
import com.elrelix.balance.model.TextureWrapper;
import com.elrelix.balance.utils.BalanceUtils;
import com.elrelix.balance.view.SimpleRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class BasicScreen implements Screen, InputProcessor {

	static final float DEFAULT_SHOW_TIME = 1.2f;	

	protected SimpleRenderer renderer;

	protected int width;
	protected int height;
	
	protected int centeringOffset;	

	protected boolean isAccelerometerPresent = false;
	protected boolean timeForNextScreen = false;
	private BalanceGame.ScreenType nextScreenType = null;
	protected boolean screenLoaded = false;
	
	BalanceSoundsManager gameSoundsManager = null;	
	BalanceUtils utils = null;
	
	protected BalanceWorld world;
	protected BallController controller;	
	
	protected Score currentScore = null;
	protected Color fontColor = null;

	private InfoScreen menu;

	protected float timeTillPhysicsStep = 0;
	
	// manager for loading assets for the game
	protected AssetManager assetManager = null;	

	protected ScreenBackground screenBackground = null;
	
	protected long lastTimeBackPressed = 0;

	public BasicScreen(int width, int height, int centeringOffset, SimpleRenderer renderer,
			String frameTexture,
			BalanceSoundsManager gameSoundsManager, BalanceUtils utils,
			AssetManager assetManager, BalanceWorld world,
			BallController controller,
			ScreenBackground screenBackground) {
		this.width = width;
		this.height = height;
		this.centeringOffset = centeringOffset;
		this.renderer = renderer;
		
		this.assetManager = assetManager;
		this.screenBackground = screenBackground;
		
		// menu frame texture (loaded by the asset manager)
		Texture frame1Texture = assetManager
				.get(frameTexture);
		// The texture must already be loaded by the asset manager under the frameTexture name,
		// since get does not load it; linear filtering smooths the frame when it is scaled.
		frame1Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Takes the top-left region of the texture, sized by the utils' big texture region
		// dimensions.
		TextureRegion frame1TextureRegion = new TextureRegion(frame1Texture,
				0, 0, utils.getTextureRegionBigWidth(),
				utils.getTextureRegionBigHeight());

		// Scale factors stretch that region to the full screen: a 960-wide screen with a 1920-wide
		// region gives 0.5, and the two axes scale independently, so the aspect ratio can change.
		float widthScale = (float) width
				/ utils.getTextureRegionBigWidth();
		float heightScale = (float) height
				/ utils.getTextureRegionBigHeight();
		// menu_frame1 defs
		Color frame1Color = new Color(0x83 / 255f, 0x3e / 255f, 0x91 / 255f, 1);

		// Each component 0xff / 255 equals 1, giving an opaque white font colour.
		fontColor = new Color(0xff / 255f, 0xff / 255f, 0xff / 255f, 1);

		// The menu is always a GUIScreen right after construction, positioned at the integer
		// screen centre; setMenuScreen can replace it with another InfoScreen.
		this.menu = new GUIScreen(width, height, centeringOffset,
				new TextureWrapper(frame1TextureRegion, new Vector2(width / 2,
						height / 2), widthScale, heightScale), frame1Color, utils, screenBackground);

		this.gameSoundsManager = gameSoundsManager;
		
		this.utils = utils;
		
		// game world
		this.world = world;
		
		this.controller = controller;
	}

	@Override
	public void resize(int width, int height) {
		renderer.setSize(width, height);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(BalanceUtils.COLOR_BLUE.r,
				BalanceUtils.COLOR_BLUE.g, BalanceUtils.COLOR_BLUE.b,
				BalanceUtils.COLOR_BLUE.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	public void renderLoadingScreen(float delta) {
		renderer.renderLoadingScreen(delta);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);

		screenLoaded = true;
		timeForNextScreen = false;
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

			long time = System.currentTimeMillis();
			// Elapsed time since the previous press is logged under the tag ROLL before the same
			// 400 ms check decides whether to exit or store this press as the new reference.
			long timeSinceLastBack=time - lastTimeBackPressed;
			Gdx.app.log("ROLL","time"+Long.toString(timeSinceLastBack));
			if (time - lastTimeBackPressed <= 400) {
				Gdx.app.exit();
			} else {
				lastTimeBackPressed = time;
			}			
		}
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

		// Resetting both flags on hide and again on show keeps a stale screen-change request from
		// carrying over.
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

	public boolean isNextScreenNeeded() {
		return timeForNextScreen;
	}

	public BalanceGame.ScreenType getNextScreenNeededType() {
		return nextScreenType;
	}

	public GUIScreen getGUIMenuScreen() {
		// Returns null when the menu has been replaced by a non-GUIScreen or set to null.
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

	public BalanceGame.ScreenType getNextScreenType() {
		return nextScreenType;
	}

	public void setNextScreenType(BalanceGame.ScreenType nextScreenType) {
		// nextScreenType is private here, so subclasses change it only through this setter.
		this.nextScreenType = nextScreenType;
	}
}
