/*
 * Shows the end-of-level summary screen: a bonus-ball icon with a count, a time icon with a value,
 * and the level number, all drawn by the shared GUI menu screen that the renderer is pointed at.
 * The constructor builds every icon and text once with placeholder values; show() then hands the
 * current score to the GUI screen, picks the level number's position and decides whether the next
 * screen is the game or the menu. render() keeps stepping the ball physics and counts down a
 * display timer, and a touch release or an expired timer sets timeForNextScreen. resume()
 * regenerates the fonts and disposes the old ones.
 */
package com.elrelix.balance.screen;

import com.elrelix.balance.BalanceGame;
import com.elrelix.balance.controller.BallController;
import com.elrelix.balance.model.BalanceSoundsManager;
import com.elrelix.balance.model.BalanceWorld;
import com.elrelix.balance.model.Level;
import com.elrelix.balance.model.Score;
import com.elrelix.balance.model.TextWrapper;
import com.elrelix.balance.model.TextureWrapper;
import com.elrelix.balance.utils.BalanceUtils;
import com.elrelix.balance.view.SimpleRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;

public class LevelEndScreen extends BasicScreen {
	/**
	 * Seconds left before the screen asks to move on; it is reset in show() and reduced by each
	 * frame's delta in render().
	 */
	float timeToShowScreen = DEFAULT_SHOW_TIME;	
	Level.LevelDifficulty currentDifficulty = null;
	boolean showLevelUp = false;
	
	public LevelEndScreen(int width, int height, int centeringOffset, SimpleRenderer renderer, BalanceSoundsManager gameSounds,
	        Score score, BalanceUtils utils, AssetManager assetManager, BalanceWorld world, BallController controller, ScreenBackground screenBackground)
	{
		// The background path joins the backgrounds directory with the GUI frame texture name.
		super(width, height, centeringOffset, renderer, (utils.getBackgroundTexturesDir() + GUIScreen.BACKGROUND_FRAME_A),	gameSounds, utils, assetManager, world, controller, screenBackground);
	
		setNextScreenType(BalanceGame.ScreenType.GAME);
		
		currentScore = score;
		
		this.centeringOffset = centeringOffset;		
		
		renderer.setScreen(getGUIMenuScreen());
		
		// The icons and texts are built once here; show() only repositions and rescores them, so
		// later screens reuse the same objects.
		createIconsAndText();	
	}

	/**
	 * Each element's X is a fraction of the usable width between the two centering offsets, plus
	 * the left offset; for example, width 800 and offset 40 give (800 - 80) * 0.335 + 40 = 281.2
	 * for the ball icon. A single FreeType generator supplies every font and is disposed at the
	 * end, after all font data has been generated.
	 */
	private void createIconsAndText()
	{		
		float scaleForScreen = utils.getScaleForScreen();
		float scaleCorrection = utils.getTextureSizeCorrectionScale();
		float positionX = 0;
		float positionY = 0;		
		TextureWrapper icon = null;
		int textSize = (int)(GUIScreen.FONT_SIZE_BALLS_NUMBER_AND_TIME * scaleForScreen);
		BitmapFont font = null;
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/fonts/myriadpro-regular.ttf"));
    	FreeTypeFontGenerator.FreeTypeBitmapFontData fontData = generator.generateData(textSize);
		TextWrapper text = null;
		String contentStr = "";		
		float textWidth, textHeight;
		
		//BALLS NUMBER
		//Balls Number Icon
		positionX = (width - (2 * centeringOffset)) * 0.335f + centeringOffset;
		positionY = height * 0.333f;		
		icon = utils.createTexture(utils.getTexturesDir() + "bonusBallBig.png", positionX, positionY, utils.getTextureRegionNormalSize(), utils.getTextureRegionNormalSize(), getGUIMenuScreen().getTimeIconScale() * scaleForScreen * scaleCorrection, getGUIMenuScreen().getTimeIconScale() * scaleForScreen * scaleCorrection);
		getGUIMenuScreen().setBonusBallsIcon(icon);
		
		//Balls Number Text	
		font = new BitmapFont(fontData, fontData.getTextureRegions(), true);
		font.setColor(fontColor);
        // The width and height of one digit are measured with "5" and used to place the text
        // beside its icon and to center it vertically.
        contentStr = "5";
        textWidth = font.getBounds(contentStr).width;
        textHeight = font.getBounds(contentStr).height;
		positionX = (width - (2 * centeringOffset)) * 0.335f + centeringOffset + (1.5f * textWidth);
		positionY = height * 0.333f + textHeight/2;			
		// "1" is only a placeholder; the real values come from the score passed to the GUI screen
		// in show().
		contentStr = Integer.toString(1);		
		text = new TextWrapper(contentStr, font, new Vector2(positionX, positionY), fontColor, textSize, true);		
		getGUIMenuScreen().setBallsNumberTxT(text);
		
		//TIME
		//Time Icon
		positionX = (width - (2 * centeringOffset)) * 0.55f + centeringOffset;
		positionY = height * 0.333f;		
		icon = utils.createTexture(utils.getTexturesDir() + GUIScreen.TIME_ICON_BIG, positionX, positionY, utils.getTextureRegionNormalSize(), utils.getTextureRegionNormalSize(), getGUIMenuScreen().getTimeIconScale() * scaleForScreen * scaleCorrection, getGUIMenuScreen().getTimeIconScale() * scaleForScreen * scaleCorrection);		
		//Time Text		
		textSize = (int)(GUIScreen.FONT_SIZE_BALLS_NUMBER_AND_TIME * scaleForScreen);	
		fontData = generator.generateData(textSize);
		font = new BitmapFont(fontData, fontData.getTextureRegions(), true);
		font.setColor(fontColor);
        contentStr = "5";
        textWidth = font.getBounds(contentStr).width;
        textHeight = font.getBounds(contentStr).height;
		positionX = (width - (2 * centeringOffset)) * 0.55f + centeringOffset + textWidth;
		positionY = height * 0.333f + textHeight/2;			
		contentStr = Integer.toString(1);
		text = new TextWrapper(contentStr, font, new Vector2(positionX, positionY), fontColor, textSize, true);
		getGUIMenuScreen().setTimeTxT(text);
		getGUIMenuScreen().setTimeIcon(icon);
		
		//LEVEL NUMBER
		textSize = (int)(GUIScreen.FONT_SIZE_LEVEL_NUMBER * scaleForScreen);
		fontData = generator.generateData(textSize);		
		font = new BitmapFont(fontData, fontData.getTextureRegions(), true);		
		font.setColor(fontColor);
		
		contentStr = "5";	    
		textWidth = font.getBounds(contentStr).width;
        textHeight = font.getBounds(contentStr).height;
        contentStr = Integer.toString(1);        
        
		positionX = (width - (2 * centeringOffset)) * 0.5f + centeringOffset - (textWidth * 0.5f);
		positionY = height * 0.64f + textHeight/2;
		text = new TextWrapper(contentStr, font, new Vector2(positionX, positionY), fontColor, textSize, true);		
		getGUIMenuScreen().setLevelNumberTxT(text);
		getGUIMenuScreen().setLevelNumberTxTdefaultPosition(new Vector2(positionX, positionY));
		// The two-digit position moves the text left by half a digit width, so two digits stay
		// centered where one digit was; show() chooses between the two positions.
		getGUIMenuScreen().setLevelNumberTxTTwoDigitPosition(new Vector2(positionX - (textWidth * 0.5f), positionY));
		
		generator.dispose();
	}	
	
	/**
	 * Uses a generator supplied and owned by the caller, so it is not disposed here. The first
	 * line is centered at 53% of the height, and the next player level's name is centered at 45%.
	 */
	private void createLevelUPtext(FreeTypeFontGenerator generator)
	{			
		float scaleForScreen = utils.getScaleForScreen();
		int textSize = (int)(MenuScreen.FONT_SIZE_TEXT * scaleForScreen);
		FreeTypeFontGenerator.FreeTypeBitmapFontData fontData = generator.generateData(textSize);
		BitmapFont font = new BitmapFont(fontData, fontData.getTextureRegions(), true);		
		font.setColor(fontColor);
		
		//Initialize text	
        String contentStr = "You have now become";
        
		float textWidth = font.getBounds(contentStr).width;
        float textHeight = font.getBounds(contentStr).height;
		float positionX = (width - (2 * centeringOffset)) * 0.5f + centeringOffset - (textWidth * 0.5f);
		float positionY = height * 0.53f + textHeight/2;
		
		TextWrapper text = new TextWrapper(contentStr, font, new Vector2(positionX, positionY), fontColor, textSize, true);
		getGUIMenuScreen().setLevelUpTxT(text);
		
		//Level Up name text
		textSize = (int)(MenuScreen.FONT_SIZE_TEXT * scaleForScreen);
		fontData = generator.generateData(textSize);				
		font = new BitmapFont(fontData, fontData.getTextureRegions(), true);
		// This assigns the shared fontColor field, so any font set up after this call also gets
		// white.
		fontColor = new Color(255.0f/255.0f, 255.0f/255.0f, 255.0f/255.0f, 1.0f);
		// The name shown is the level that comes after the player's current level, in upper case.
		contentStr = world.getPlayerProgressState().getPlayerLevel().getNext().toString();
		contentStr = contentStr.toUpperCase();
		
		textWidth = font.getBounds(contentStr).width;
        textHeight = font.getBounds(contentStr).height;
		positionX = (width - (2 * centeringOffset)) * 0.5f + centeringOffset - (textWidth * 0.5f);
		positionY = height * 0.45f - (textHeight * 0.5f);
		
		text = new TextWrapper(contentStr, font, new Vector2(positionX, positionY), fontColor, textSize, true);		
		getGUIMenuScreen().setLevelUpNameTxT(text);		
	}
		
	@Override
	public void render(float delta) {			
		// AssetManager.update() returns true only once every queued asset has loaded, so nothing
		// is simulated or drawn before that.
		if (assetManager.update())	// only draw when assets are finished loading
		{
			if(screenLoaded == true)
			{				
				//Progress Physics Simulation			
				if(delta < 0.25f)		//If FPS is faster than 4FPS
				{					
					//Resolve physics collisions
					timeTillPhysicsStep += delta;
					while(timeTillPhysicsStep > BasicGameScreen.DEFAULT_TIME_TILL_PHYSICS_STEP)
					{						
						// Each pass advances by the fixed step size; stepWorld always steps 1/60 s.
						controller.update(BasicGameScreen.DEFAULT_TIME_TILL_PHYSICS_STEP);
						controller.stepWorld(delta);
						
						// A backlog of more than three steps is cut to one step, and the
						// subtraction below then brings it to zero and ends the loop. For example,
						// with step s and 5s accumulated, one step runs and the loop exits; with
						// 2.5s accumulated, two steps run and 0.5s carries over to the next frame.
						if(timeTillPhysicsStep > (BasicGameScreen.DEFAULT_TIME_TILL_PHYSICS_STEP * 3f))
							timeTillPhysicsStep = BasicGameScreen.DEFAULT_TIME_TILL_PHYSICS_STEP;
						
						timeTillPhysicsStep -= BasicGameScreen.DEFAULT_TIME_TILL_PHYSICS_STEP;
					}	
				}	
				
				// The flag is set only once the countdown has dropped below zero; this happens
				// only while screenLoaded is true.
				if(timeToShowScreen < 0)
				{
					timeForNextScreen = true;					
				}
				else
				{
					timeToShowScreen -= delta;
				}
			}
			
			// The level-up text timer counts down on every frame once assets are loaded, whether
			// or not the screen has finished loading.
			if(getGUIMenuScreen().getTimeToShowLevelUpTxT() > 0f)
			{
				getGUIMenuScreen().setTimeToShowLevelUpTxT(getGUIMenuScreen().getTimeToShowLevelUpTxT() - delta);
			}			
			
			//Render everything
        	renderer.render();
		}		
	}
	
	@Override
	public void show() {
		timeToShowScreen = DEFAULT_SHOW_TIME;		
		
		// This screen becomes the input processor, so touchUp below can end it.
		Gdx.input.setInputProcessor(this);
		
		getGUIMenuScreen().setScore(currentScore);
		
		// The two checks are complementary: totals of 10 or more use the two-digit position, and
		// smaller totals use the default position.
		if(currentScore.getTotalLevels() >= 10)
			getGUIMenuScreen().getLevelNumberTxT().setPosition(getGUIMenuScreen().getLevelNumberTxTTwoDigitPosition());		
		if(currentScore.getTotalLevels() < 10)
			getGUIMenuScreen().getLevelNumberTxT().setPosition(getGUIMenuScreen().getLevelNumberTxTdefaultPosition());		
			
		screenLoaded = true;
		timeForNextScreen = false;
		timeToShowScreen = DEFAULT_SHOW_TIME;
		getGUIMenuScreen().setTimeToShowGameOverIcon(0);	//Don't show any game over sign
		
		renderer.setScreen(getGUIMenuScreen());
		
		// The next screen is the menu only when no levels remain before the difficulty change and
		// the player level's ordinal is below that of the difficulty after the current one; in
		// every other case the game continues.
		if(world.getNumberOfLevelsTillDifficultyChange() == 0 && world.getPlayerProgressState().getPlayerLevel().ordinal() < world.getCurrentDifficulty().getNext().ordinal())
			setNextScreenType(BalanceGame.ScreenType.MENU);
		else
			setNextScreenType(BalanceGame.ScreenType.GAME);
	}
	
	@Override
	public void resume() {
		float scaleForScreen = utils.getScaleForScreen();
		
		//BALLS NUMBER FONT re-initialization
		int textSize = (int)(GUIScreen.FONT_SIZE_BALLS_NUMBER_AND_TIME * scaleForScreen);
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/fonts/myriadpro-regular.ttf"));
    	FreeTypeFontGenerator.FreeTypeBitmapFontData fontData = generator.generateData(textSize);				
		BitmapFont font = new BitmapFont(fontData, fontData.getTextureRegions(), true);
		font.setColor(fontColor);
		getGUIMenuScreen().getBallsNumberTxT().getFont().setOwnsTexture(true);
		getGUIMenuScreen().getBallsNumberTxT().getFont().dispose();
		getGUIMenuScreen().getBallsNumberTxT().setFont(font);						
		
		//TIME FONT re-initialization
		textSize = (int)(GUIScreen.FONT_SIZE_BALLS_NUMBER_AND_TIME * scaleForScreen);
		fontData = generator.generateData(textSize);				
		font = new BitmapFont(fontData, fontData.getTextureRegions(), true);
		font.setColor(fontColor);
		getGUIMenuScreen().getTimeTxT().getFont().setOwnsTexture(true);
		getGUIMenuScreen().getTimeTxT().getFont().dispose();
		getGUIMenuScreen().getTimeTxT().setFont(font);		
		
		//LEVEL NUMBER FONT re-initialization
		textSize = (int)(GUIScreen.FONT_SIZE_LEVEL_NUMBER * scaleForScreen);
		fontData = generator.generateData(textSize);				
		font = new BitmapFont(fontData, fontData.getTextureRegions(), true);
		font.setColor(fontColor);				
		getGUIMenuScreen().getLevelNumberTxT().getFont().setOwnsTexture(true);
		getGUIMenuScreen().getLevelNumberTxT().getFont().dispose();
		getGUIMenuScreen().getLevelNumberTxT().setFont(font);			
		
		//LEVEL CHANGE FONT re-initialization
		if(getGUIMenuScreen().getLevelUpTxT() != null)
		{
			textSize = (int)(GUIScreen.FONT_SIZE_BALANCE_NAME_WELCOME_SCREEN * scaleForScreen);
			fontData = generator.generateData(textSize);				
			font = new BitmapFont(fontData, fontData.getTextureRegions(), true);
			font.setColor(fontColor);
			getGUIMenuScreen().getLevelUpTxT().getFont().setOwnsTexture(true);
			getGUIMenuScreen().getLevelUpTxT().getFont().dispose();
			getGUIMenuScreen().getLevelUpTxT().setFont(font);
			
			//Level Up name text
			textSize = (int)(MenuScreen.FONT_SIZE_TEXT * scaleForScreen);
			fontData = generator.generateData(textSize);				
			font = new BitmapFont(fontData, fontData.getTextureRegions(), true);
			fontColor = new Color(255.0f/255.0f, 255.0f/255.0f, 255.0f/255.0f, 1.0f);
			font.setColor(fontColor);
			getGUIMenuScreen().getLevelUpNameTxT().getFont().setOwnsTexture(true);
			getGUIMenuScreen().getLevelUpNameTxT().getFont().dispose();
			getGUIMenuScreen().getLevelUpNameTxT().setFont(font);			
		}
		
		// The generator is released only after every font's data has been generated from it.
		generator.dispose();
	}
	
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) 
	{		
    	// Any touch release ends the screen at once, without waiting for the countdown; returning
    	// false leaves the event unmarked as handled.
    	timeForNextScreen = true;
    	    	
    	return false;
	}
	
}
