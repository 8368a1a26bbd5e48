package com.elrelix.balance.screen;

import com.elrelix.balance.BalanceGame;
import com.elrelix.balance.controller.BallController;
import com.elrelix.balance.model.BalanceSoundsManager;
import com.elrelix.balance.model.BalanceWorld;
import com.elrelix.balance.model.Level;
import com.elrelix.balance.model.TextWrapper;
import com.elrelix.balance.model.TextureWrapper;
import com.elrelix.balance.model.physicsObjects.Ball;
import com.elrelix.balance.utils.BalanceUtils;
import com.elrelix.balance.view.WorldRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;

import java.text.DecimalFormat;

/**
 * Class GameScreen handles the screen on which the level is played.
 * <p>
 *	It extends the BasicGameScreen class, it runs the physics simulation,
 *	tracks the remaining time and bonus balls and decides when to move on
 *	to the level end or game over screen.
 * </p>
 * 
 * @see BasicGameScreen, BalanceGame class 
 */

public class GameScreen extends BasicGameScreen {

	/**
	 * Level whose difficulty drives the time limit in hide(); it is set only by
	 * initializeScreen(), so hide() needs that to have run first.
	 */
	private Level currentLevel = null;
	/**
	 * Seconds left before the level is lost. It is replaced by the difficulty's default in
	 * initializeScreen() and counts down only while bonus balls remain.
	 */
	protected float timeTillGameOver = 10;
	/**
	 * Grace period, in seconds, between collecting the last bonus ball and switching to the level
	 * end screen.
	 */
	protected float timeAfterWinTillChange = DEFAULT_TIME_AFTER_WIN_TILL_CHANGE;
	/**
	 * Set when the time ran out with bonus balls left, so that setNextLevel() restarts the run
	 * instead of advancing.
	 */
	boolean wasGameOver = false;
	// Mind, it is used for loading the first level from the main menu.
	private boolean firstTime = true;
	/**
	 * Total time played before the current level, snapshotted in initializeScreen() and added back
	 * in hide().
	 */
	float playerTotalTime = 0;
	private boolean timeToCycleMusic = false;
	
	/**
	 * Difficulty whose background textures are loaded; comparing it with the world's difficulty
	 * decides when to swap them.
	 */
	Level.LevelDifficulty oldHardness = Level.LevelDifficulty.A_ZEN_APPRENTICE;
	
	/**
	 * Set again by hide() so the next render after showing rebuilds the level.
	 */
	boolean needToInitializeScreen = true;
	
	/**
	 * Keeps the timer warning from being restarted every frame; show() clears it.
	 */
	boolean gameOverSoundPlaying = false;
	
	protected BalanceWorld world;
	protected BallController controller;

	/**
	 * The game screen class is the screen class used to show the play 
	 * area and parse the physics simulation result to draw it.
	 * <p>
	 * It extends the BasicGameScreen class.
	 * </p>
	 * @param width the screen width
	 * @param height the screen height.
	 * @param centeringOffset The offset for screen centering.
	 * @param world The game world.
	 * @param renderer The current renderer.
	 * @param controller The ball controller.
	 * @param gameSoundsManager The game sound manager.
	 * @param utils Utilities for the game.
	 * @param assetManager The asset manager.
	 * @param dynamicBackground The screen background.
	 * 
	 */
	
	public GameScreen(int width, int height, int centeringOffset,
			BalanceWorld world, WorldRenderer renderer,
			BallController controller,
			BalanceSoundsManager gameSoundsManager,
			BalanceUtils utils,
			AssetManager assetManager,
			ScreenBackground dynamicBackground) {
		super(width, height, centeringOffset, renderer, gameSoundsManager, utils, assetManager, dynamicBackground);
		this.world = world;
		this.controller = controller;
		this.renderer = renderer;
		// LEVELENDS is the default outcome; checkRemainingBonusBallsAndTime() switches it to
		// GAMEOVER when needed.
		setNextScreenType(BalanceGame.ScreenType.LEVELENDS);
		createMenu();
	}

	/**
	 * This is the main method for the game screen, whenever
	 * it is displayed this method is called. The delta time
	 * determines the frame rate. It invokes the physics simulation,
	 * updates the current screen position of every object, and draws the
	 * current position of every graphic asset of the world.
     *
	 * @param delta The time in seconds since the last render. 
	 */
	
	@Override
	public void render(float delta) {
		// Nothing is simulated or drawn until every queued asset is loaded and show() has run.
		if(!assetManager.update() || !screenLoaded){
			return;
		}
		if (needToInitializeScreen){
			// Initialization uses up this frame, so the first simulated step comes on the next
			// render.
			initializeScreen();
			return;
		}

		// Framerate is changing once the app is frozen.
		if(delta < 0.25){
			timeTillPhysicsStep += delta;

			getGUIMenuScreen().setScore(world.getPlayerScore());

			// Fixed-step accumulator: runs as many physics steps as the time gathered since the
			// last frame allows.
			while (timeTillPhysicsStep > DEFAULT_TIME_TILL_PHYSICS_STEP) {
				controller.update(DEFAULT_TIME_TILL_PHYSICS_STEP);
				controller.stepWorld(delta);
				// If more than three steps are pending, the backlog is dropped: it is set to one
				// step, which the next line subtracts to zero. For example, 3.5 steps pending
				// gives one step and a remainder of 0.
				if(timeTillPhysicsStep > DEFAULT_TIME_TILL_PHYSICS_STEP*3){
					timeTillPhysicsStep = DEFAULT_TIME_TILL_PHYSICS_STEP;
				}
				timeTillPhysicsStep -= DEFAULT_TIME_TILL_PHYSICS_STEP;
			}
			
			controller.updateBonusBalls();
			if(timeTillPhysicsStep < DEFAULT_TIME_TILL_PHYSICS_STEP*3){
				checkRemainingBonusBallsAndTime(delta);
			}
		}
		renderer.render();
	}
	
	/**
	 * Builds the in-game HUD: level number, bonus ball count and remaining time, laid out as
	 * fractions of the centred play width.
	 */
	private void createMenu(){

		float scaleX = (float) width / (utils.getTextureRegionBigWidth());
		float scaleY = (float) height / (utils.getTextureRegionBigHeight());

		Color bgColor = new Color(0.51372549f, 0.24313725f, 0.56862745f, 1.0f);
		TextureWrapper frame = utils.createTexture(utils.getBackgroundTexturesDir() + GUIScreen.BACKGROUND_FRAME_A,
				width / 2, height / 2, utils.getTextureRegionBigWidth(), utils.getTextureRegionBigHeight(), scaleX, scaleY);

		setMenuScreen(new GUIScreen(width, height, centeringOffset,frame, bgColor, utils, screenBackground));
		
		// Truncated to an int because the FreeType generator takes an integer pixel size.
		float fontSize = (int) (GUIScreen.FONT_SIZE_BALLS_NUMBER_AND_TIME / 2.3f * utils.getScaleForScreen());
		float iconSize = getGUIMenuScreen().getTimeIconScaleIngame() * utils.getScaleForScreen() * utils.getTextureSizeCorrectionScale();
		
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/fonts/myriadpro-regular.ttf"));
		FreeTypeFontGenerator.FreeTypeBitmapFontData fontData = generator.generateData((int)fontSize);
		BitmapFont font = new BitmapFont(fontData, fontData.getTextureRegions(), true);
		
		Color fontColor = new Color(1, 1, 1, 1);
		float bitmapLetterWidth = font.getBounds("5").width;
		float bitmapLetterHeight = font.getBounds("5").height;

		// Level text starts at 87.7% of the play width, less the side offsets, nudged left by 0.3
		// of a digit's width.
		float txtX = ((((float) width - centeringOffset*2) * 0.877f) + centeringOffset - (bitmapLetterWidth * 0.3f));
		float txtY = (height * 0.979f);
		// Icons are centred on the text line by moving them half a digit's height down.
		float txtY_letterCorrection = txtY - bitmapLetterHeight/2;
		
		TextWrapper textTMP = new TextWrapper(Integer.toString(1) + "|", font , new Vector2(txtX, txtY), fontColor, (int)fontSize, true);
		getGUIMenuScreen().setLevelNumberTxT(textTMP);
		getGUIMenuScreen().setLevelNumberTxTdefaultPosition(new Vector2(txtX, txtY));

		TextureWrapper iconTMP = utils.createTexture(utils.getTexturesDir() + "bonusBallSmall.png", txtX + 2.8f * bitmapLetterWidth, txtY_letterCorrection,
				utils.getTextureRegionSmallSize(), utils.getTextureRegionSmallSize(), iconSize, iconSize);
		getGUIMenuScreen().setBonusBallsIcon(iconTMP);
		textTMP = new TextWrapper(Integer.toString(1), font , new Vector2(txtX + 3.8f * bitmapLetterWidth, txtY), fontColor, (int)fontSize, true);
		getGUIMenuScreen().setBallsNumberTxT(textTMP);

		txtX = ((((float) width - centeringOffset*2) * 0.033f) + centeringOffset);
		
		iconTMP = utils.createTexture(utils.getTexturesDir() + GUIScreen.TIME_ICON, txtX, txtY_letterCorrection,
				utils.getTextureRegionSmallSize(), utils.getTextureRegionSmallSize(), iconSize, iconSize);
		getGUIMenuScreen().setTimeIcon(iconTMP);

		DecimalFormat df = new DecimalFormat("##");
		// Shows a tenth of the remaining time, formatted with no decimal places.
		textTMP = new TextWrapper(df.format(timeTillGameOver/10),font , new Vector2(txtX + bitmapLetterWidth, txtY), fontColor, (int)fontSize, true);
		getGUIMenuScreen().setTimeTxT(textTMP);
		getGUIMenuScreen().setIsGameScreen(true);
		
		// The generator is no longer needed once the bitmap font data has been built from it.
		generator.dispose();
		
	
	}

	/**
	 * Decides the level's outcome each frame: win, loss by timeout or, at the hardest difficulty,
	 * loss by leaving the play area.
	 */
	private void checkRemainingBonusBallsAndTime(float delta) {

			// We have no more time left.
			if(timeTillGameOver < 0){
				// Timing out with any bonus ball left is a loss and triggers the high score check;
				// timing out with none left ends the level normally.
				if(world.getBonusBalls().size() >= 1){
					wasGameOver = true;
					timeForNextScreen = true;
					setNextScreenType(BalanceGame.ScreenType.GAMEOVER);
					world.checkIfNewHighScore();
				}
				else{
					timeForNextScreen = true;
					setNextScreenType(BalanceGame.ScreenType.LEVELENDS);
				}
			}
			// We still have time left.
			else{
				if(world.getBonusBalls().size() == 0){
					if(timeAfterWinTillChange < 0){
						timeForNextScreen = true;
						setNextScreenType(BalanceGame.ScreenType.LEVELENDS);
					}
					// Counts down only once every bonus ball is collected, so the switch comes
					// after DEFAULT_TIME_AFTER_WIN_TILL_CHANGE seconds.
					timeAfterWinTillChange -= delta;
				}
				else{
					timeTillGameOver -= delta;
					if(timeTillGameOver > 0){
						world.getPlayerScore().setTotalTime(timeTillGameOver);
					}
					else{
						// Keeps the stored time positive after the limit passes zero.
						world.getPlayerScore().setTotalTime(0.01f);
					}
				}
				// At this difficulty both player balls must stay inside an area about 8.5 by 6.4
				// world units, measured from the radius of each ball's first fixture.
				if(world.getCurrentDifficulty() == Level.LevelDifficulty.H_ONE_WITH_EVERYTHING){
					Ball playerBall = world.getPlayerBall();
					if(playerBall.getBody().getPosition().x < playerBall.getBody().getFixtureList().get(0).getShape().getRadius() ||
					   playerBall.getBody().getPosition().y < -playerBall.getBody().getFixtureList().get(0).getShape().getRadius() ||
					   playerBall.getBody().getPosition().x > playerBall.getBody().getFixtureList().get(0).getShape().getRadius() + BalanceWorld.WORLD_BOX2D_WIDTH ||
					   playerBall.getBody().getPosition().y > playerBall.getBody().getFixtureList().get(0).getShape().getRadius() + BalanceWorld.WORLD_BOX2D_HEIGHT){
						timeForNextScreen = true;
						setNextScreenType(BalanceGame.ScreenType.GAMEOVER);
					}					
					playerBall = world.getPlayerBallSecond();
					if(playerBall.getBody().getPosition().x < playerBall.getBody().getFixtureList().get(0).getShape().getRadius() ||
					   playerBall.getBody().getPosition().y < -playerBall.getBody().getFixtureList().get(0).getShape().getRadius() ||
					   playerBall.getBody().getPosition().x > playerBall.getBody().getFixtureList().get(0).getShape().getRadius() + BalanceWorld.WORLD_BOX2D_WIDTH ||
					   playerBall.getBody().getPosition().y > playerBall.getBody().getFixtureList().get(0).getShape().getRadius() + BalanceWorld.WORLD_BOX2D_HEIGHT){
						timeForNextScreen = true;
						setNextScreenType(BalanceGame.ScreenType.GAMEOVER);
					}
				}
				// The timer warning starts once, when under 3.1 s remain.
				if(timeTillGameOver < 3.1f && !gameOverSoundPlaying){
					gameSoundsManager.playSound(BalanceSoundsManager.SoundType.TIMER, 1);
					gameOverSoundPlaying = true;
				}
			}	
	}

	public void setNextLevel(){
		if(wasGameOver){
			wasGameOver = false;
			// The level number text was shifted left at level 10 for the extra digit, so its
			// position is restored, as a copy that the next shift leaves alone, when the run restarts.
			if(world.getPlayerScore().getTotalLevels() >= 10){
				getGUIMenuScreen().getLevelNumberTxT().setPosition(new Vector2(getGUIMenuScreen().getLevelNumberTxTdefaultPosition()));
			}
			world.resetAfterGameOver();
			playerTotalTime = 0;
			world.getPlayerScore().setTotalBonusBalls(0);
			world.getPlayerScore().setTotalLevels(1);
			world.getPlayerScore().setTotalTime(0);
		}
		// It is used for loading the first level from the main menu.
		else if(firstTime){
			firstTime = false;
			// Entry from the main menu always starts at level 1 of the easiest difficulty.
			world.setLevel(1, Level.LevelDifficulty.A_ZEN_APPRENTICE);
		}
		else{
			world.setNextLevel();
			boolean isdebub = false;
			if(isdebub && oldHardness != world.getCurrentDifficulty()){
				world.unloadTexturesForLevelHardness(world.getCurrentDifficulty().getPrev());
				getGUIMenuScreen().getDynamicBackground().loadTexturesForLevelHardness(world.getCurrentDifficulty());
				world.loadTexturesForLevelHardness(world.getCurrentDifficulty());
				world.loadPhysicsFile(world.getCurrentDifficulty());
			}
		}
	}
	
	private void setDynamicBackground(Level.LevelDifficulty currentDifficulty) {
		getGUIMenuScreen().getDynamicBackground().updateTexturesForLevelHardness(currentDifficulty);
		
	}

	@Override
	public void show() {
				
		
		gameSoundsManager.setSoundVolume(BalanceSoundsManager.MusicType.GAMESCREEN, BalanceUtils.BACKGROUND_MUSIC_VOLUME);
		
		gameOverSoundPlaying = false;
		setNextScreenType(BalanceGame.ScreenType.LEVELENDS);
		screenLoaded = true;		
	}
	
	private void initializeScreen() {
		
		// The previous level is cleared before the current one is loaded and its balls are
		// created.
		world.clearCurrentLevel();

		//Set the new background and the icon.
		if(oldHardness != world.getCurrentDifficulty()){
			setDynamicBackground(world.getCurrentDifficulty());
			getGUIMenuScreen().getDynamicBackground().updateTexturesForLevelHardness(world.getCurrentDifficulty());
			getGUIMenuScreen().getDynamicBackground().unloadTexturesForLevelHardness(oldHardness);
			oldHardness = world.getCurrentDifficulty();
		}
		
		world.loadCurrentLevel();
		world.createPlayerBall();
		world.createBonusBalls();
	    controller.updateToCurrentBall();
		setCurrentLevel(world.getCurrentLevel());
		renderer.setCurrentLevel(currentLevel);
		renderer.setScreen(getGUIMenuScreen());
		
		// Needed because at level 10 we have one more digits.
		if(world.getPlayerScore().getTotalLevels() == 10){
			getGUIMenuScreen().getLevelNumberTxT().getPosition().x -= getGUIMenuScreen().getLevelNumberTxT().getFont().getBounds("5").width*0.8f;
		}
		
		// Telling LibGDX to send the inputs to our screen.
	    Gdx.input.setInputProcessor(this);
		
		//Initializing all needed settings for the start of the level.
		timeForNextScreen = false;
		timeTillPhysicsStep = 0.0f;
		timeAfterWinTillChange = DEFAULT_TIME_AFTER_WIN_TILL_CHANGE;
		playerTotalTime = world.getPlayerScore().getTotalTime();
		// Each level starts with the full time limit of its difficulty.
		timeTillGameOver = getDefaultTimeForDifficulty(world.getCurrentLevel().getLevelDifficulty());
		world.getPlayerScore().setTotalTime(timeTillGameOver);
		getGUIMenuScreen().setTimeToShowGameOverIcon(0.0f);
		
		needToInitializeScreen = false;
	}
	
	/**
	 * Any difficulty without its own entry falls back to the easiest level's time.
	 */
	private float getDefaultTimeForDifficulty(Level.LevelDifficulty levelDifficulty) {
		float defaultTimeForDifficulty = 0.0f;
		switch(levelDifficulty){
		case A_ZEN_APPRENTICE:
			defaultTimeForDifficulty = DEFAULT_GAME_TIME_A;
			break;
		case B_YOGIN:
			defaultTimeForDifficulty = DEFAULT_GAME_TIME_B;
			break;
		case C_MYSTIC:
			defaultTimeForDifficulty = DEFAULT_GAME_TIME_C;
			break;
		case H_ONE_WITH_EVERYTHING:
			defaultTimeForDifficulty = DEFAULT_GAME_TIME_H;
			break;
		default:
			defaultTimeForDifficulty = DEFAULT_GAME_TIME_A;
			break;		
		}
		
		return defaultTimeForDifficulty;
	}	
	
	@Override
	public void hide() {
		needToInitializeScreen = true;
		gameSoundsManager.stopSound(BalanceSoundsManager.SoundType.TIMER);
		// Accumulates time played: the limit minus the time left, plus earlier levels. For
		// example, a 60 s limit with 20 s left after 100 s gives 140 s.
		world.getPlayerScore().setTotalTime(getDefaultTimeForDifficulty(currentLevel.getLevelDifficulty()) - timeTillGameOver + playerTotalTime);
		if(world.isNewHighScore()){
			world.getPlayerProgressState().setLevelHighScoreBalls(world.getCurrentDifficulty(), world.getPlayerProgressState().getPlayerScore().getTotalBonusBalls());
			world.getPlayerProgressState().setLevelHighScoreTime(world.getCurrentDifficulty(), (int)world.getPlayerProgressState().getPlayerScore().getTotalTime());
		}
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		// Returns false so the event is not marked as handled.
		controller.setNewGravityVector(screenX, screenY);
		return false;
	}

	public Level getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(Level currentLevel) {
		this.currentLevel = currentLevel;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	public boolean isFirstTime() {
		return firstTime;
	}

	public void setFirstTime(boolean firstTime) {
		this.firstTime = firstTime;
	}

	@Override
	public void resume() {
		// Rebuilds the HUD font on resume. One new font is shared by all three texts, and each old
		// font is disposed before it is replaced.
		float fontSize = (int)(GUIScreen.FONT_SIZE_BALLS_NUMBER_AND_TIME / 2.3f * utils.getScaleForScreen());
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/fonts/myriadpro-regular.ttf"));
		FreeTypeFontGenerator.FreeTypeBitmapFontData fontData = generator.generateData((int)fontSize);
		BitmapFont font = new BitmapFont(fontData, fontData.getTextureRegions(), true);
		
		getGUIMenuScreen().getLevelNumberTxT().getFont().setOwnsTexture(true);
		getGUIMenuScreen().getLevelNumberTxT().getFont().dispose();
		getGUIMenuScreen().getLevelNumberTxT().setFont(font);
		
		getGUIMenuScreen().getBallsNumberTxT().getFont().setOwnsTexture(true);
		getGUIMenuScreen().getBallsNumberTxT().getFont().dispose();
		getGUIMenuScreen().getBallsNumberTxT().setFont(font);
		
		getGUIMenuScreen().getTimeTxT().getFont().setOwnsTexture(true);
		getGUIMenuScreen().getTimeTxT().getFont().dispose();
		getGUIMenuScreen().getTimeTxT().setFont(font);
		
		generator.dispose();
	}

	
	public boolean isTimeToCycleMusic() {
		return timeToCycleMusic;
	}

	public void setTimeToCycleMusic(boolean timeToCycleMusic) {
		this.timeToCycleMusic = timeToCycleMusic;
	}
}
