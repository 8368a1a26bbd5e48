package com.elrelix.balance;

import com.elrelix.balance.controller.BallController;
import com.elrelix.balance.model.BalanceSoundsManager;
import com.elrelix.balance.model.BalanceSoundsManager.MusicType;
import com.elrelix.balance.model.BalanceWorld;
import com.elrelix.balance.model.Level;
import com.elrelix.balance.model.Level.LevelDifficulty;
import com.elrelix.balance.model.PlayerProgress;
import com.elrelix.balance.model.TextureWrapper;
import com.elrelix.balance.screen.BasicGameScreen;
import com.elrelix.balance.screen.BasicScreen;
import com.elrelix.balance.screen.GUIScreen;
import com.elrelix.balance.screen.GameOverScreen;
import com.elrelix.balance.screen.GameScreen;
import com.elrelix.balance.screen.LevelEndScreen;
import com.elrelix.balance.screen.MainMenuScreen;
import com.elrelix.balance.screen.MenuScreen;
import com.elrelix.balance.screen.ScreenBackground;
import com.elrelix.balance.screen.WelcomeScreen;
import com.elrelix.balance.utils.BalanceUtils;
import com.elrelix.balance.view.SimpleRenderer;
import com.elrelix.balance.view.WorldRenderer;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Json;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class BalanceGame extends Game {
	
	//Rendering and cosmetics
	static float TARGET_HEIGHT = 1536; //Pixels
	static float TARGET_WIDTH = 2048; //Pixels
	//Music
	public static float DEFAULT_TIME_TO_CYCLE_MUSIC = 180;
	//Table with game sounds and music
	BalanceSoundsManager gameSoundsManager = null;
	
	//World and model
	private BalanceWorld world;
	private BallController controller;	
	//Renderers
	private WorldRenderer rendererGameScreens;
	private SimpleRenderer rendererInfoScreens;
	//Scaling stuff
	private int height;
	private int width;
	float scaleForScreen = 1; //Value to multiply to px for non scaling pictures
	
	//Level and menu
	Level currentLevel = null;
	float timeStartLevelScreen = 3;
	float delta = 0;
	
	boolean needsInitialization = true;
	BalanceUtils utils = null;
	AssetManager assetManager = null;
	
	//Sort of a viewport
	ScreenType currentScreenType = ScreenType.WELCOME;
	ScreenType nextScreenType = ScreenType.WELCOME;
	//The state of the game player
	PlayerProgress playerProgressState = null;
	//Screens
	GameScreen gameScreen = null;
	WelcomeScreen welcomeScreen = null;
	LevelEndScreen endScreen = null;
	GameOverScreen gameOverScreen = null;
	MainMenuScreen mainMenuScreen = null;
	ScreenBackground screenBackground = null;
	
	BasicGameScreen currentGameScreen = null;
	BasicScreen currentInfoScreen = null;
	
	TextureWrapper splashLogo = null;
	
	boolean needToInitializeScreens = true;
	boolean gameOverHandled = false;
	boolean menuHandled = false;
	boolean menuSaveHandled = false;
	
	//Just flags for track loading
	boolean loadingScreenReady = false;
	boolean splashLogoReady = false;
	
	private boolean highScoreHandled = false;
	
	boolean firstTimePlaying = true;
	//Saving stuff
	FileHandle saveFile = null;
	
	Json json = new Json();
	
	//Music stuff
	float timeToCycleMusic = DEFAULT_TIME_TO_CYCLE_MUSIC;
	
	@Override
	public void create () {
		
		 // initialize the asset manager
        assetManager = new AssetManager();
		
		//Get the screen dimensions
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		
		//Scale relative to the target height
		scaleForScreen = height/TARGET_HEIGHT;
		
		//Create the utils
		utils = new BalanceUtils(assetManager, width, height);
		utils.setScaleForScreen(scaleForScreen);
		
		//Create renderers
		rendererInfoScreens = new SimpleRenderer(width, height, scaleForScreen);
		
		//Create the splash screen
		splashLogo = utils.createTextureOld(utils.getBackgroundTexturesDir() + GUIScreen.SPLASH_SCREEN, width * 0.5f, height * 0.5f, utils.getTextureRegionBigWidth(), utils.getTextureRegionBigHeight(), 1, 1);
		
		//Give it to renderer
		rendererInfoScreens.setSplashScreen(splashLogo);
		splashLogoReady = true;
		
		//Create the new world
		World worldPhysics = new World(new Vector2(0, -10), true);
		world = new BalanceWorld(width, height, scaleForScreen, assetManager, worldPhysics, utils);
		
		//Load the save file if any
		firstTimePlaying = loadSaveGAme();
		
		//Save the state for the world to work with
		world.setPlayerProgressState(playerProgressState);
				
		//Create the world renderers
		rendererGameScreens = new WorldRenderer(world, width, height, scaleForScreen);
		
		//Initializing the sounds manager
		gameSoundsManager = new BalanceSoundsManager();
		gameSoundsManager.loadSounds();
		gameSoundsManager.loadMusic();
		gameSoundsManager.playBackgroundMusic(MusicType.GAMESCREEN, BalanceUtils.BACKGROUND_MUSIC_VOLUME, true);
		//Defining the controller
		controller = new BallController(world, gameSoundsManager);
		
		//Loading the Textures
		assetManager.load(utils.getBackgroundTexturesDir() + GUIScreen.BACKGROUND_GRADIENT_A, Texture.class);
		assetManager.load(utils.getBackgroundTexturesDir() + GUIScreen.BACKGROUND_FRAME_A, Texture.class);
		assetManager.load(utils.getTexturesDir() +  "bonusBallA.png", Texture.class);
		assetManager.load(utils.getTexturesDir() +  "ballA.png", Texture.class);
		assetManager.load(utils.getTexturesDir() + GUIScreen.BALANCE_ICON_A, Texture.class);
		assetManager.load(utils.getTexturesDir() + GUIScreen.BALANCE_NAME_ICON, Texture.class);
		
		//Background balls for screen background
		assetManager.load(utils.getTexturesDir() +  "backgroundBallA0.png", Texture.class);
		assetManager.load(utils.getTexturesDir() +  "backgroundBallA1.png", Texture.class);
		assetManager.load(utils.getTexturesDir() +  "backgroundBallA2.png", Texture.class);

		//The remaining balance icons
		assetManager.load(utils.getTexturesDir() + GUIScreen.BALANCE_ICON_B, Texture.class);
		assetManager.load(utils.getTexturesDir() + GUIScreen.BALANCE_ICON_C, Texture.class);
		assetManager.load(utils.getTexturesDir() + GUIScreen.BALANCE_ICON_D, Texture.class);
		assetManager.load(utils.getTexturesDir() + GUIScreen.BALANCE_ICON_E, Texture.class);
		assetManager.load(utils.getTexturesDir() + GUIScreen.BALANCE_ICON_F, Texture.class);
		assetManager.load(utils.getTexturesDir() + GUIScreen.BALANCE_ICON_H, Texture.class);
		
	}
	
	private boolean loadSaveGAme(){
		//Check for file. If there is not, create one
		saveFile = Gdx.files.local("game-progress.json");
		// True is returned only when the save file did not exist and was just created. That marks
		// a first run. If creation throws, playerProgressState stays null and false is returned.
		if (!saveFile.exists()){
			try {
				saveFile.file().createNewFile();
				
				playerProgressState = new PlayerProgress();
				
				saveProgress();
				
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else{
			Json json = new Json();
            // This reads the whole file as JSON into a PlayerProgress. The score maps then need
            // their keys rebuilt.
            playerProgressState = json.fromJson(PlayerProgress.class, saveFile.readString());
            
            fixScoreMaps();
		}
		return false;
	}
	
	//Rebuilds the score maps so their keys are difficulties again
	private void fixScoreMaps(){
		Map<LevelDifficulty, Integer> levelHighScoreTime = new HashMap<LevelDifficulty, Integer>();
		Map<LevelDifficulty, Integer> levelHighScoreBalls = new HashMap<LevelDifficulty, Integer>();
		
		LevelDifficulty difficulty = LevelDifficulty.A_ZEN_APPRENTICE;
				
		for (Entry entry : playerProgressState.getLevelHighScoreBalls().entrySet())
		{
			// After JSON loading the map keys arrive as plain strings rather than LevelDifficulty
			// values. Each key is turned back into a difficulty with fromString, and each value is
			// cast to Integer.
			levelHighScoreBalls.put(difficulty.fromString(entry.getKey().toString()), (Integer) entry.getValue());
		}
		
		for (Entry entry : playerProgressState.getLevelHighScoreTime().entrySet())
		{
			levelHighScoreTime.put(difficulty.fromString(entry.getKey().toString()), (Integer) entry.getValue());
		}
		
		playerProgressState.setLevelHighScoreBalls(levelHighScoreBalls);
		playerProgressState.setLevelHighScoreTime(levelHighScoreTime);
		
		// Loading always clears the running score totals, so only the per-difficulty high scores
		// and the player level carry over between sessions.
		playerProgressState.getPlayerScore().setTotalBonusBalls(0);
		playerProgressState.getPlayerScore().setTotalLevels(0);
		playerProgressState.getPlayerScore().setTotalTime(0);
	}
	
	private void saveProgress(){
		// The whole file is overwritten each time, not appended to.
		String j = json.toJson(playerProgressState);
        saveFile.writeString(j, false);
	}
	
	//The main loop of our code
	@Override
	public void render () {
		
		//Before doing anything, counting the time
		countDeltaTime();
		
		//Check for music cycle
		cycleMusic(delta);
			
		//Progressing the asset manager means that textures can be used
		if(assetManager.update()){
			//If the screen background has not been loaded
	        if (screenBackground == null)
	        	initializeBackground();
	        else
	        {
	        	//Initialize the screens when the heavy textures are loaded
	        	if (needToInitializeScreens)
	        		needToInitializeScreens = !InitializeScreens();
	        	
	        	//Calculate the current on screen screen type
	        	if (nextScreenType != currentScreenType)
	        	{
	        		//Did we just get to the end?
	        		if (currentInfoScreen instanceof GameOverScreen && !highScoreHandled){
	        			//Check high score
	        			if (world.isNewHighScore()){
	        				playerProgressState.getPlayerScore().setTotalTime(0);
		        			playerProgressState.getPlayerScore().setTotalLevels(0);
		        			playerProgressState.getPlayerScore().setTotalBonusBalls(0);
		        			
		        			saveProgress();
	        			}
	        			
	        			highScoreHandled = true;
	        		}
	        		
	        		//Are we at the menu? Apply the selected difficulty
	        		if (currentInfoScreen instanceof MainMenuScreen && !menuHandled){
	        			LevelDifficulty selectedLevel = mainMenuScreen.getNextDifficulty();
	        			menuHandled = true;
	        			world.resetAfterGameOver();
	        			
	        			//Change to the level we want
	        			if (selectedLevel != world.getCurrentDifficulty()){
	        				changeFilesForDifficulty(world.getCurrentDifficulty(), selectedLevel);
	        				world.setCurrentDifficulty(selectedLevel);
	        				// Skipping the frame leaves currentScreenType unchanged, so the
	        				// transition runs again next frame once the new difficulty's assets
	        				// have loaded. menuHandled keeps the difficulty from being applied a
	        				// second time.
	        				return;
	        			}
	        		}
	        	
	        		if (!isBasicScreenType(nextScreenType)) {
	        			//Change the level depending on the number of levels left till difficulty change
	        			if (world.getNumberOfLevelsTillDifficultyChange() == 0){	        				
	        				//Unload the textures of the current difficulty
	        				world.unloadTexturesForLevelHardness(world.getCurrentDifficulty());
	        				
	        				//Change the background
	        				screenBackground.loadTexturesForLevelHardness(world.getCurrentDifficulty().getNext());
	        				
	        				//Rebuild the properties
	        				world.loadTexturesForLevelHardness(world.getCurrentDifficulty().getNext());
	        				
	        				//And the physical world
	        				world.loadPhysicsFile(world.getCurrentDifficulty().getNext());
	        				
	        				//Setup the next level
	        				gameScreen.setNextLevel();
	        				
	        				//Skip this frame, waiting for the assets to load
	        				return;
	        			}	        			
	        			
		        		//Setup the model
		        		gameScreen.setNextLevel();
		        			        			
			        	//Change the current screen, not rendering anything for THIS frame
		        		currentGameScreen = getGameScreenFromType(nextScreenType);
			        	setScreen(currentGameScreen);
			        	//New Level, new Background color
			        	currentLevel = world.getCurrentLevel();
						rendererGameScreens.setCurrentLevel(currentLevel);
		        		
						//Updating the controller to the type of the current ball
		        		controller.updateToCurrentBall();
	        		}
	        		else {
	        			//Checking for saving the progress
	        			if (getInfoScreenFromType(nextScreenType) instanceof MainMenuScreen && !menuSaveHandled){	        				
	        				//Save the level progress (only if he did not reach his max level)
	        				menuSaveHandled = true;
	        				// Progress is written only when the difficulty about to be unlocked
	        				// ranks above the one already stored. Replaying an easier difficulty
	        				// never lowers or rewrites the saved level.
	        				if (world.getNumberOfLevelsTillDifficultyChange() == 0 && world.getCurrentDifficulty().getNext().ordinal() > playerProgressState.getPlayerLevel().ordinal()){
	        					//Changed level, we need to save the progress
	        					if (playerProgressState.getPlayerLevel().ordinal() < LevelDifficulty.values().length - 1){//max one level higher
	        						playerProgressState.setPlayerLevel(world.getCurrentDifficulty().getNext());
	        					}
	        					saveProgress();
	        				}
	        			}
	        			
	        			//Setup the next screen on the menu
	        			currentInfoScreen = getInfoScreenFromType(nextScreenType);
						//Set the current level background color
	        			currentInfoScreen.getInfoScreen().setBackgroundColor(currentLevel.getBackgroundColor());
	        			
	        			//Change the current screen
	        			setScreen(currentInfoScreen);
	        		}
	        		
	        		//The screen type IS CHANGED till the end of the frame
	        		currentScreenType = nextScreenType;
	        	}
	        	
	        	// Rendering waits until InitializeScreens has created the screens. Until then the
	        	// current screen references are still null.
	        	if (!needToInitializeScreens)
	        	{
	   	        	if (isBasicScreenType(currentScreenType))
	   	        	{
	   	        		currentInfoScreen.render(delta);
			        	//Has the screen ended? Check after rendering so we have no leaks
			        	if (currentInfoScreen.isNextScreenNeeded())
			        	{
			        		// These flags are cleared only when leaving their screen, so the work
			        		// guarded by them runs once per visit.
			        		if (currentInfoScreen instanceof GameOverScreen){
			        			gameOverHandled = false;
			        			highScoreHandled = false;
			        		}
			        		if (currentInfoScreen instanceof MainMenuScreen){
			        			menuHandled = false;
			        			menuSaveHandled = false;
			        		}
			        		nextScreenType = currentInfoScreen.getNextScreenNeededType();
			        	}
	   	        	}else
	   	        	{
	   	        		currentGameScreen.render(delta);
	   	        		
	   	        		//Has the screen ended? Check after rendering so we have no leaks
			        	if (currentGameScreen.isNextScreenNeeded())
			        	{
			        		nextScreenType = currentGameScreen.getNextScreenNeededType();
			        	}
	   	        	}
	        	}
	        }

		}
		//We are still loading
		else
		{
			//Clean a little
			Gdx.gl.glClearColor(BalanceUtils.COLOR_BLACK.r, BalanceUtils.COLOR_BLACK.g, BalanceUtils.COLOR_BLACK.b, BalanceUtils.COLOR_BLACK.a);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            
            //If we have no splash screen...
            if (screenBackground == null)
            {
            	//Draw splash screen
            	drawSplash();
            	//And try to load the background stuff
    	        initializeBackground();
            }
            else{
            	//If we have background, send a loading screen
            	if (screenBackground != null){
        			//Update controller for background balls
            		controller.updateOnlyBackground(delta);
        			//Custom for loading screen
        			rendererGameScreens.renderLoadingScreen(delta, screenBackground);
            	}
            }
        }
	}
	
	private void cycleMusic(float delta){
		// Both the fade step and the timer use half the frame time. The 180 units of
		// DEFAULT_TIME_TO_CYCLE_MUSIC therefore last about 360 seconds of play.
		float volumeSpeedToNormal = delta / 2;
		
		// Once the timer runs out, the music fades each frame until the manager reports it
		// stopped. Only then does the next track start quietly at 0.1, after which the else branch
		// fades it back up.
		if (timeToCycleMusic < 0){
			//Fade out
			if (gameSoundsManager.stopBackgroundMusicWithFade(MusicType.GAMESCREEN, volumeSpeedToNormal))
			{
				//Cycle music
				gameSoundsManager.cycleBackgroundMuisc();
				//Start new song quietly
				gameSoundsManager.playBackgroundMusic(MusicType.GAMESCREEN, 0.1f, true);
				//Reset timer
				timeToCycleMusic = DEFAULT_TIME_TO_CYCLE_MUSIC;
			}
		}
		else{
			//Fade in
			if (gameSoundsManager.getMusicVolume() < 1)
				gameSoundsManager.fadeInBackgroundMusic(volumeSpeedToNormal);
			//Update timer
			timeToCycleMusic -= volumeSpeedToNormal;
		}
	}
	
	private void drawSplash()
	{
		//If we have the logo for splash screen
		if (splashLogo != null && splashLogoReady)
			//Drawing it instead of textures not decoded yet
			rendererInfoScreens.renderSplashScreen(delta);
	}
	
	private void changeFilesForDifficulty(LevelDifficulty current, LevelDifficulty next){
		//Just unload everything from there
		world.unloadTexturesForLevelHardness(current);
		screenBackground.loadTexturesForLevelHardness(next);
    	//We need real textures for the rest
    	world.loadTexturesForLevelHardness(next);
		//Load proper definitions
    	world.loadPhysicsFile(next);
	}
	
	//Determine the basic game screen
	private BasicGameScreen getGameScreenFromType(ScreenType type)
	{
		BasicGameScreen screen = null;
		switch (type) {
		case WELCOME:
			screen = welcomeScreen;
			break;
		case GAME:
			screen = gameScreen;
			break;
		default:
			break;
		}
		
		return screen;
	}

	//Determine the information screen
	private BasicScreen getInfoScreenFromType(ScreenType type)
	{
		BasicScreen screen = null;
		
		switch (type) {
		case LEVELENDS:
			screen = endScreen;
			break;
		case GAMEOVER:
			screen = gameOverScreen;
			break;
		case MENU:
			screen = mainMenuScreen;
			break;
		default:
			break;
		}
		
		return screen;
	}

	//Information screens are the level start/end, game over and menu screens
	private boolean isBasicScreenType(ScreenType screen)
	{
		// WELCOME and GAME are the only types drawn as game screens. Every other type here is an
		// info screen.
		return screen == ScreenType.LEVELENDS || screen == ScreenType.LEVELSTART || screen == ScreenType.GAMEOVER
				|| screen == ScreenType.MENU;
	}
	
	private void initializeBackground(){
        // These are exactly the textures queued in create apart from bonusBallA and the icons B–H.
        // The background cannot be built until all of them are decoded.
        if (assetManager.isLoaded(utils.getBackgroundTexturesDir() + GUIScreen.BACKGROUND_GRADIENT_A)
        		&& assetManager.isLoaded(utils.getTexturesDir() + "backgroundBallA0.png")
        		&& assetManager.isLoaded(utils.getTexturesDir() + "backgroundBallA1.png")
        		&& assetManager.isLoaded(utils.getTexturesDir() + "backgroundBallA2.png")
        		&& assetManager.isLoaded(utils.getTexturesDir() + "ballA.png")
        		&& assetManager.isLoaded(utils.getTexturesDir() + GUIScreen.BALANCE_ICON_A)
        		&& assetManager.isLoaded(utils.getTexturesDir() + GUIScreen.BALANCE_NAME_ICON)
        		&& assetManager.isLoaded(utils.getBackgroundTexturesDir() + GUIScreen.BACKGROUND_FRAME_A)
        		)
	        {          	
	        	// The guard keeps the extra load requests below from being queued twice if this is
	        	// called again before the background exists.
	        	if (screenBackground == null){
	        		//Load the texture so it has linear filter on load
	        		Texture splashTexture = assetManager.get(utils.getBackgroundTexturesDir() + GUIScreen.BACKGROUND_GRADIENT_A);
	        		splashTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);	        		
	        		TextureRegion regionBackground = new TextureRegion(splashTexture, 0, 0, utils.getTextureRegionBigWidth(), utils.getTextureRegionBigHeight());
	        		// The big region is stretched to fill the screen on each axis separately. For
	        		// example, a 1024 px wide screen with a 2048 px region gives scaleX 0.5.
	        		float scaleX = (float)width / utils.getTextureRegionBigWidth();
	        		float scaleY = (float)height / utils.getTextureRegionBigHeight();
	        		
	        		//Load for frame texture
	        		Texture frameTexture = assetManager.get(utils.getBackgroundTexturesDir() + GUIScreen.BACKGROUND_FRAME_A);
	        		frameTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);	        		
	        		TextureRegion regionFrame = new TextureRegion(frameTexture, 0, 0, utils.getTextureRegionBigWidth(), utils.getTextureRegionBigHeight());

	        		screenBackground = new ScreenBackground(
	        				width,
	        				height,
	        				world,
	        				new TextureWrapper(regionBackground, new Vector2(width / 2, height / 2), scaleX, scaleY),
	        				new TextureWrapper(regionFrame, new Vector2(width / 2, height / 2), scaleX, scaleY),
	        				1,
	        				0.05f,
	        				2,
	        				1.5f,
	        				0.6f,
	        				4,
	        				0.1f,
	        				1.25f,
	        				0.85f,
	        				0.4f,
	        				4,
	        				0.2f,
	        				0.8f,
	        				0.6f,
	        				0.3f,
	        				utils,
	        				assetManager
	        				);
	        		
	        		//Load the screen name
	        		Texture nameTexture = assetManager.get(utils.getTexturesDir() + GUIScreen.BALANCE_NAME_ICON);
	        		nameTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);	        		
	        		TextureRegion reg = new TextureRegion(nameTexture, 0, 0, utils.getTextureRegionNormalSize(), utils.getTextureRegionNormalSize());
	        		screenBackground.setBalanceName(new TextureWrapper(reg, new Vector2(width * BalanceUtils.BALANCE_NAME_POSITION_X, height * BalanceUtils.BALANCE_NAME_POSITION_Y), GUIScreen.BALANCE_NAME_ICON_TEXTURE_SCALE * utils.getScaleForScreen() * utils.getTextureSizeCorrectionScale(), GUIScreen.BALANCE_NAME_ICON_TEXTURE_SCALE * utils.getScaleForScreen() * utils.getTextureSizeCorrectionScale()));
	        		// The name texture is drawn turned by 90 degrees.
	        		screenBackground.getBalanceName().SetRotation(90);
	        		
	        		//Load all background gradients
	        		assetManager.load(utils.getBackgroundTexturesDir() + GUIScreen.BACKGROUND_GRADIENT_B, Texture.class);
	        		assetManager.load(utils.getBackgroundTexturesDir() + GUIScreen.BACKGROUND_GRADIENT_C, Texture.class);
	        		assetManager.load(utils.getBackgroundTexturesDir() + GUIScreen.BACKGROUND_GRADIENT_D, Texture.class);
	        		assetManager.load(utils.getBackgroundTexturesDir() + GUIScreen.BACKGROUND_GRADIENT_E, Texture.class);
	        		assetManager.load(utils.getBackgroundTexturesDir() + GUIScreen.BACKGROUND_GRADIENT_F, Texture.class);
	        		assetManager.load(utils.getBackgroundTexturesDir() + GUIScreen.BACKGROUND_GRADIENT_H, Texture.class);
	        		
	        		//Instruction animation
	        		assetManager.load(utils.getTexturesDir() + GUIScreen.INSTRUCTION_ANIMATION_ICON, Texture.class);
	        		
	        		//Load all possible balls
	        		assetManager.load(utils.getTexturesDir() +  "ballB.png", Texture.class);
	        		assetManager.load(utils.getTexturesDir() +  "ballC.png", Texture.class);
	        		assetManager.load(utils.getTexturesDir() +  "ballD.png", Texture.class);
	        		assetManager.load(utils.getTexturesDir() +  "ballE.png", Texture.class);
	        		assetManager.load(utils.getTexturesDir() +  "ballF.png", Texture.class);
	        		assetManager.load(utils.getTexturesDir() +  "ballH.png", Texture.class);
	        		
	        		//Load all possible bonus balls
	        		assetManager.load(utils.getTexturesDir() +  "bonusBallBig.png", Texture.class);
	        		assetManager.load(utils.getTexturesDir() +  "bonusBallSmall.png", Texture.class);
	        		
	        		//Time icons
	        		assetManager.load(utils.getTexturesDir() + GUIScreen.TIME_ICON_BIG, Texture.class);
	        		assetManager.load(utils.getTexturesDir() + GUIScreen.TIME_ICON, Texture.class);
	        		
	        		//Social Media
	        		assetManager.load(utils.getTexturesDir() + GUIScreen.GOOGLE_ICON, Texture.class);
	        		assetManager.load(utils.getTexturesDir() + GUIScreen.TWITTER_ICON, Texture.class);
	        		assetManager.load(utils.getTexturesDir() + GUIScreen.FACEBOOK_ICON, Texture.class);
	        		
	        		//Menu buttons
	        		assetManager.load(utils.getTexturesDir() + GUIScreen.MENU_ICON, Texture.class);
	        		assetManager.load(utils.getTexturesDir() + GUIScreen.TRY_AGAIN_ICON, Texture.class);
	        		
	        		//Load textures for the buttons animations
	        		assetManager.load(utils.getBackgroundTexturesDir() + MenuScreen.BUTTON_ANIMATION_TEXTURE, Texture.class);
	        		assetManager.load(utils.getBackgroundTexturesDir() + MenuScreen.BUTTON_INACTIVE_TEXTURE, Texture.class);
	        		
	        		// The loop queues one menu button and one player picture per difficulty. File
	        		// names use the difficulty's toString with all whitespace removed.
	        		String levelName = new String();
	        		for (int i = 0; i < LevelDifficulty.values().length; i++) {
	        			//Load all menu image
	        			levelName = LevelDifficulty.values()[i].toString();
	        			levelName = levelName.replaceAll("\\s", "");	        
	        			assetManager.load(utils.getBackgroundTexturesDir() + "menuButton" + levelName + ".png", Texture.class);
	        			
	        			//Load all the player pictures
	        			assetManager.load(utils.getBackgroundTexturesDir() + "playerPicture" + levelName + ".png", Texture.class);
	        		}
	        	}
        }
	}
	
	//We are loading all the other image resources
	private boolean InitializeScreens(){
		boolean initialized = false;
		
		// Screens need every texture queued by initializeBackground except the extra gradients,
		// balls and per-difficulty pictures. Those are left to finish while the welcome screen
		// runs.
		if (
    			//If all bonus balls are loaded
    			assetManager.isLoaded(utils.getTexturesDir() +  "bonusBallBig.png")
    			&& assetManager.isLoaded(utils.getTexturesDir() +  "bonusBallSmall.png")
    			//If all time icons are loaded
    			&& assetManager.isLoaded(utils.getTexturesDir() + GUIScreen.TIME_ICON_BIG)
    			&& assetManager.isLoaded(utils.getTexturesDir() + GUIScreen.TIME_ICON)
    			//Social Media
    			&& assetManager.isLoaded(utils.getTexturesDir() + GUIScreen.GOOGLE_ICON)
    			&& assetManager.isLoaded(utils.getTexturesDir() + GUIScreen.FACEBOOK_ICON)
    			&& assetManager.isLoaded(utils.getTexturesDir() + GUIScreen.TWITTER_ICON)
    			//Menu icon
				&& assetManager.isLoaded(utils.getTexturesDir() + GUIScreen.MENU_ICON)
				&& assetManager.isLoaded(utils.getTexturesDir() + GUIScreen.TRY_AGAIN_ICON)
    			//If the all other resources are loaded
    			&& assetManager.isLoaded(utils.getTexturesDir() + "ballA.png")
    			&& assetManager.isLoaded(utils.getTexturesDir() + "bonusBallA.png")
    			&& assetManager.isLoaded(utils.getBackgroundTexturesDir() + GUIScreen.BACKGROUND_FRAME_A)
    			&& assetManager.isLoaded(utils.getTexturesDir() + GUIScreen.INSTRUCTION_ANIMATION_ICON)
    			//Check for the textures for the buttons animations textures
    			&& assetManager.isLoaded(utils.getBackgroundTexturesDir() + MenuScreen.BUTTON_ANIMATION_TEXTURE)
    			&& assetManager.isLoaded(utils.getBackgroundTexturesDir() + MenuScreen.BUTTON_INACTIVE_TEXTURE)
				)
    	{
			//Create the first screen (the welcome screen)
			welcomeScreen = new WelcomeScreen(width, height, world.getWorldCenteringToScreenOffsetPixels(), world, rendererGameScreens, controller, gameSoundsManager, utils, assetManager, screenBackground);
			
			// The welcome screen is shown first, and currentGameScreen must point at it because
			// render draws through that field.
			setScreen(welcomeScreen);
			currentGameScreen = welcomeScreen;
			
			//New Level, new Background color
        	currentLevel = world.getCurrentLevel();
			rendererGameScreens.setCurrentLevel(currentLevel);
			
			//Updating the controller for the balls
			controller.updateToCurrentBall();
			
			//Updating the controller for the background balls
			controller.setBackgroundBalls(screenBackground.getBackgroundBalls());
        		
        	//Create the rest of the screens
			endScreen = new LevelEndScreen(width, height, world.getWorldCenteringToScreenOffsetPixels(), rendererInfoScreens, gameSoundsManager, world.getPlayerScore(), utils, assetManager, world, controller, screenBackground);
			gameOverScreen = new GameOverScreen(width, height, world.getWorldCenteringToScreenOffsetPixels(), rendererInfoScreens, gameSoundsManager, world.getPlayerScore(), utils, assetManager, world, controller, screenBackground);
			gameScreen = new GameScreen(width, height, world.getWorldCenteringToScreenOffsetPixels(), world, rendererGameScreens, controller, gameSoundsManager, utils, assetManager, screenBackground);
			//Set first time playing
			if (firstTimePlaying){
				gameScreen.setFirstTime(true);
				welcomeScreen.setNextScreenType(ScreenType.MENU);
			}
			else{
				gameScreen.setFirstTime(false);
				welcomeScreen.setNextScreenType(ScreenType.MENU);
			}
			
			mainMenuScreen = new MainMenuScreen(width, height, world.getWorldCenteringToScreenOffsetPixels(), rendererInfoScreens, gameSoundsManager, utils, assetManager, world, controller, screenBackground, playerProgressState);
			
			initialized = true;
    	}
		
		return initialized;
	}
	
	private void logTime(String txt){
	}
	
	private void log(String txt){
		Gdx.app.log("ROLL", txt);
	}
	
 	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	private void countDeltaTime() {
		delta = Gdx.graphics.getDeltaTime();
	}

	public enum ScreenType {WELCOME, LEVELSTART, LEVELENDS, GAME, GAMEOVER, MENU};

	/** Called when the {@link Application} is destroyed. Preceded by a call to {@link #pause()}. */
	@Override
	public void dispose () {
		// The background music is stopped before the base class disposes the current screen.
		gameSoundsManager.stopBackgroundMusic(MusicType.GAMESCREEN); 
		super.dispose();
	}

	/** Called when the {@link Application} is resumed from a paused state, usually when it regains focus. */
	@Override
	public void resume () {
		// Each screen that exists is resumed, and then the active one is resumed again through
		// getScreen. The active one therefore receives resume twice.
		if (gameScreen != null) gameScreen.resume();
		if (gameOverScreen != null) gameOverScreen.resume();
		if (endScreen != null) endScreen.resume();
		if (mainMenuScreen != null) mainMenuScreen.resume();
		if (welcomeScreen != null) welcomeScreen.resume();
		if (getScreen() != null) getScreen().resume();
	}

}
