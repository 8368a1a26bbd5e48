/*
 * Shows the end-of-game panel. The constructor generates fonts and builds the bonus-ball, time,
 * record, try-again and menu graphics, stores them in the GUIScreen from getGUIMenuScreen, and
 * gives that screen to the renderer. show pushes the finished score into the GUIScreen, starts the
 * game-over sound and a 2.5-second icon countdown, and only then marks the screen loaded. render
 * keeps stepping the physics world on a fixed time step while the panel is up and counts the icon
 * timer down. touchUp hit-tests the two buttons to pick the next screen, and resume rebuilds the
 * three text fonts.
 */
package com.elrelix.balance.screen;

import com.elrelix.balance.BalanceGame;
import com.elrelix.balance.controller.BallController;
import com.elrelix.balance.model.BalanceSoundsManager;
import com.elrelix.balance.model.BalanceWorld;
import com.elrelix.balance.model.Score;
import com.elrelix.balance.model.TextWrapper;
import com.elrelix.balance.model.TextureWrapper;
import com.elrelix.balance.utils.BalanceUtils;
import com.elrelix.balance.view.SimpleRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;

public class GameOverScreen extends BasicScreen {
	
	/**
	 * buttonRadius is half the side of the square hit box around each button; createIconsAndText
	 * scales it once by the screen scale.
	 */
	float timeToShowScreen = DEFAULT_SHOW_TIME;	
	float buttonRadius = 200.0f;
	
	public GameOverScreen(int i_iWidth, int i_iHeight, int i_iCenteringOffset, 
			SimpleRenderer i_oRenderer, BalanceSoundsManager i_oGameSoundsManager, 
			Score i_iCurrentScore, BalanceUtils i_oUtils, AssetManager assetManager,  
			BalanceWorld i_oWorld, BallController i_oController, ScreenBackground  i_oScreenBackground) {
		
		super(i_iWidth, i_iHeight, i_iCenteringOffset, i_oRenderer, 
				i_oUtils.getBackgroundTexturesDir() + GUIScreen.BACKGROUND_FRAME_A, i_oGameSoundsManager, 
				i_oUtils, assetManager, i_oWorld, i_oController, i_oScreenBackground);
		
		
		// Try-again is the default target, and show resets it each time the screen appears.
		setNextScreenType(BalanceGame.ScreenType.GAME);	
		
		currentScore = i_iCurrentScore;
		// Must be set before createIconsAndText, which uses it in every horizontal position.
		centeringOffset = i_iCenteringOffset;		
		createIconsAndText();		
		
		i_oRenderer.setScreen(getGUIMenuScreen());
		
	}
	
	private void createIconsAndText(){
		
		float scaleCorrection = utils.getTextureSizeCorrectionScale();
		float scaleForScreen = utils.getScaleForScreen();
		
		// Base size 160 times the screen scale, for example 80 pixels at a scale of 0.5; the cast
		// drops any fraction.
		int textSize = (int)(GUIScreen.FONT_SIZE_BALLS_NUMBER_AND_TIME * scaleForScreen);
	    
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/fonts/myriadpro-regular.ttf"));
		FreeTypeFontGenerator.FreeTypeBitmapFontData data = generator.generateData(textSize);		
		// The true flag builds the font flipped for a y-down coordinate system, like every other
		// font created here.
		BitmapFont defaultFont = new BitmapFont(data, data.getTextureRegions(), true);		
		defaultFont.setColor(fontColor);				
		
		//Bonus ball		
		float iconPositionX = (width - centeringOffset*2) * 0.335f + centeringOffset;
		float iconPositionY = height * 0.333f;
		// Horizontal positions are a fraction of the width left after removing the centering
		// offset on both sides, shifted right by one offset. With width 1280 and offset 100 the
		// icon x is 1080 * 0.335 + 100 = 461.8.
		TextureWrapper iconTMP = utils.createTexture(
										utils.getTexturesDir() + "bonusBallBig.png", 
										iconPositionX, iconPositionY,
										utils.getTextureRegionNormalSize(), utils.getTextureRegionNormalSize(), 
										getGUIMenuScreen().getTimeIconScale() * scaleForScreen*scaleCorrection, 
										getGUIMenuScreen().getTimeIconScale() * scaleForScreen*scaleCorrection);		
		
		getGUIMenuScreen().setBonusBallsIcon(iconTMP);	
		
		// Built from the same glyph data as defaultFont, so both fonts draw from the same texture
		// regions.
		BitmapFont ballsFont = new BitmapFont(data, data.getTextureRegions(), true);
		ballsFont.setColor(fontColor);
		
		// One digit's measured width and height place the count one and a half digit widths right
		// of the icon's x and shift it half a digit height along y.
		float ballsTextSizeX = ballsFont.getBounds("5").width;
		float ballsTextSizeY = ballsFont.getBounds("5").height;
		
		float positionX = (width-centeringOffset*2) * 0.335f + centeringOffset + ballsTextSizeX*1.5f;
		float positionY = height * 0.333f + ballsTextSizeY/2;
		
		TextWrapper ballsNumberTxT = new TextWrapper(Integer.toString(1), 
				ballsFont,
				new Vector2(positionX, positionY),
				fontColor, textSize, true);		
		
		getGUIMenuScreen().setBallsNumberTxT(ballsNumberTxT);		
		
		
		//add time and time icon
		data = generator.generateData(textSize);
		// Fresh glyph data is generated for the time text, and the record font below reuses it.
		BitmapFont timeFont = new BitmapFont(data, data.getTextureRegions(), true);
		timeFont.setColor(fontColor);
		ballsTextSizeX = timeFont.getBounds("5").width;
		ballsTextSizeY = timeFont.getBounds("5").height;
			
		// The time text sits one digit width right of the time icon, which is at 0.55 of the
		// usable width.
		positionX = (width-centeringOffset*2) * 0.550f + centeringOffset + ballsTextSizeX;
		positionY = height * 0.333f + ballsTextSizeY/2;
		
		TextWrapper timeTxT = new TextWrapper(Integer.toString(1), 
				timeFont,
				new Vector2(positionX, positionY),
				fontColor, textSize, true);		
		
		getGUIMenuScreen().setTimeTxT(timeTxT);		
		
		
		//Time icon
		iconPositionX = (width - centeringOffset*2) * 0.550f + centeringOffset;
		iconPositionY = height * 0.333f;
		iconTMP = utils.createTexture(
										utils.getTexturesDir() + GUIScreen.TIME_ICON_BIG, 
										iconPositionX, iconPositionY,
										utils.getTextureRegionNormalSize(), utils.getTextureRegionNormalSize(), 
										getGUIMenuScreen().getTimeIconScale() * scaleForScreen*scaleCorrection, 
										getGUIMenuScreen().getTimeIconScale() * scaleForScreen*scaleCorrection);		
		
		getGUIMenuScreen().setTimeIcon(iconTMP);	
		
		
		//new highscore
		BitmapFont newHighScoreFont = new BitmapFont(data, data.getTextureRegions(), true);
		newHighScoreFont.setColor(fontColor);
		
		// Half the measured width is subtracted so the text is centred on the middle of the usable
		// width.
		float letterTextSizeX = newHighScoreFont.getBounds("New Record!").width;
		float letterTextSizeY = newHighScoreFont.getBounds("New Record!").height;		
			
		positionX = (width-centeringOffset*2) * 0.5f + centeringOffset  - letterTextSizeX/2;
		positionY = height * 0.16f + letterTextSizeY/2;
		
		TextWrapper newHighScoreTxT = new TextWrapper("New Record!",
				newHighScoreFont,
				new Vector2(positionX, positionY), 
				fontColor, textSize, true);		
		
		getGUIMenuScreen().setNewHighScoreTxT(newHighScoreTxT);			
		
		
		//big time icon
		iconPositionX = (width - centeringOffset*2) * 0.5f + centeringOffset;
		iconPositionY = height * 0.5f;
		// The large time icon sits at the centre of the screen and uses timeGameOverScale.
		iconTMP = utils.createTexture(
										utils.getTexturesDir() + GUIScreen.TIME_ICON_BIG,
										iconPositionX, iconPositionY,
										utils.getTextureRegionNormalSize(), utils.getTextureRegionNormalSize(), 
										getGUIMenuScreen().getTimeGameOverScale() * scaleForScreen*scaleCorrection, 
										getGUIMenuScreen().getTimeGameOverScale() * scaleForScreen*scaleCorrection);		
		
		getGUIMenuScreen().setBigTimeIcon(iconTMP);			
		
		//Try again and Menu Icon
		//Try Again icon
		iconPositionX = (width - centeringOffset*2) * 0.392f + centeringOffset;
		iconPositionY = height * 0.585f;
		// The try-again and menu icons share one row at 0.585 of the height, and both use
		// facebookIconScale.
		iconTMP = utils.createTexture(
										utils.getTexturesDir() + GUIScreen.TRY_AGAIN_ICON, 
										iconPositionX, iconPositionY,
										utils.getTextureRegionNormalSize(), utils.getTextureRegionNormalSize(), 
										getGUIMenuScreen().getFacebookIconScale() * scaleForScreen*scaleCorrection, 
										getGUIMenuScreen().getFacebookIconScale() * scaleForScreen*scaleCorrection);		
		
		getGUIMenuScreen().setTryAgainIcon(iconTMP);
		
		//Menu icon
		iconPositionX = (width - centeringOffset*2) * 0.627f + centeringOffset;
		iconPositionY = height * 0.585f;
		iconTMP = utils.createTexture(
										utils.getTexturesDir() + GUIScreen.MENU_ICON, 
										iconPositionX, iconPositionY,
										utils.getTextureRegionNormalSize(), utils.getTextureRegionNormalSize(), 
										getGUIMenuScreen().getFacebookIconScale() * scaleForScreen*scaleCorrection, 
										getGUIMenuScreen().getFacebookIconScale() * scaleForScreen*scaleCorrection);		
		
		getGUIMenuScreen().setMenuIcon(iconTMP);
		
		// Scaled so the hit box follows the screen size. At a scale of 0.5 the radius becomes 100,
		// giving a 200-by-200 pixel box around each icon.
		buttonRadius *= scaleForScreen;
		
		// Disposed only after the last generateData call; the fonts keep the data already
		// produced.
		generator.dispose();
	}	
	
	
	@Override
	public void render(float delta){
		// Physics runs only after show has finished. A frame longer than a quarter second is
		// skipped entirely rather than added to the accumulator.
		if(screenLoaded && delta < 0.25f){			
			timeTillPhysicsStep += delta;
			// Fixed-step accumulator in which each pass advances the controller by one step. With
			// more than three steps pending, the accumulator is first cut to one step, so 5
			// pending steps run once and the rest are dropped. With 2.5 pending steps the loop
			// runs twice and keeps half a step.
			while (timeTillPhysicsStep > BasicGameScreen.DEFAULT_TIME_TILL_PHYSICS_STEP) {
				controller.update(BasicGameScreen.DEFAULT_TIME_TILL_PHYSICS_STEP);					
					
				controller.stepWorld(delta);
						
				if(timeTillPhysicsStep > 3 * BasicGameScreen.DEFAULT_TIME_TILL_PHYSICS_STEP){
					timeTillPhysicsStep = BasicGameScreen.DEFAULT_TIME_TILL_PHYSICS_STEP;						
				}				
				timeTillPhysicsStep -= BasicGameScreen.DEFAULT_TIME_TILL_PHYSICS_STEP;								
			}	
		}			
		// Counts the icon timer down by the frame time while it is positive.
		if( getGUIMenuScreen().getTimeToShowGameOverIcon() > 0 ){
			getGUIMenuScreen().setTimeToShowGameOverIcon( getGUIMenuScreen().getTimeToShowGameOverIcon() - delta );
		}
		
		// Drawing happens on every frame, even when physics is skipped before show or on a long
		// frame.
		renderer.render();
	}

	@Override
	public void show() {
		// Routes touches to this screen so that touchUp receives them.
		Gdx.input.setInputProcessor(this);				
		
		// Pushed here rather than in the constructor, so the panel shows the Score's values as
		// they are when the screen appears.
		getGUIMenuScreen().setScore(currentScore);
		getGUIMenuScreen().setTimeToShowGameOverIcon(2.5f);
		renderer.setScreen(getGUIMenuScreen());
		
		getGUIMenuScreen().setNewHighScore(world.isNewHighScore());
		
		// Resetting the flag and the target on each show stops a button choice from an earlier
		// visit from carrying over.
		timeToShowScreen = DEFAULT_SHOW_TIME;
		timeForNextScreen = false;				
		setNextScreenType(BalanceGame.ScreenType.GAME);	
		
		gameSoundsManager.setSoundVolume(BalanceSoundsManager.MusicType.GAMESCREEN, BalanceUtils.BACKGROUND_MUSIC_VOLUME_GAME_OVER);
		gameSoundsManager.playSound(BalanceSoundsManager.SoundType.GAMEOVER, 1f);		

		// Set last so that render starts stepping physics only after everything above is in place.
		screenLoaded = true;		
	}

	@Override
	public void hide() {
		// Stops the game-over sound if it is still playing when the screen is left.
		gameSoundsManager.stopSound(BalanceSoundsManager.SoundType.GAMEOVER);				
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		float buttonX, buttonY;
		// The icon's y is flipped against the screen height to compare it with the touch, since
		// libGDX reports touch coordinates with the origin at the top left.
		buttonX = getGUIMenuScreen().getMenuIcon().getPosition().x;
		buttonY = getGUIMenuScreen().getMenuIcon().getPosition().y;
		buttonY = height - buttonY;
		// A touch strictly inside the square of half-side buttonRadius around the icon selects the
		// menu.
		if(x > buttonX-buttonRadius && x < buttonX+buttonRadius && 
				y > buttonY-buttonRadius && y < buttonY+buttonRadius){
			setNextScreenType(BalanceGame.ScreenType.MENU);
			timeForNextScreen = true;							
		}
		
		//try again
		buttonX = getGUIMenuScreen().getTryAgainIcon().getPosition().x;
		buttonY = getGUIMenuScreen().getTryAgainIcon().getPosition().y;
		buttonY = height - buttonY;
		
		// Checked after the menu button, so a touch inside both boxes ends with the game as the
		// next screen.
		if(x > buttonX-buttonRadius && x < buttonX+buttonRadius && 
				y > buttonY-buttonRadius && y < buttonY+buttonRadius){
			setNextScreenType(BalanceGame.ScreenType.GAME);
			timeForNextScreen = true;		
		}		
		
		// Returns false, so the event is not reported as handled.
		return false;
	}
	
	@Override	
	public void resume(){ 
		// Regenerates the fonts of the balls, time and record text wrappers at the current screen
		// scale.
		int textSize = (int) (GUIScreen.FONT_SIZE_BALLS_NUMBER_AND_TIME * 
				utils.getScaleForScreen());	    
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/fonts/myriadpro-regular.ttf"));
		FreeTypeFontGenerator.FreeTypeBitmapFontData data = generator.generateData(textSize);		
		BitmapFont defaultFont = new BitmapFont(data, data.getTextureRegions(), true); 
		defaultFont.setColor(fontColor);    
		
		
		BitmapFont ballsFont = new BitmapFont(data, data.getTextureRegions(), true);
		ballsFont.setColor(fontColor);		
		// Marking the old font as owning its texture makes dispose also release its glyph textures
		// before the new font takes its place.
		getGUIMenuScreen().getBallsNumberTxT().getFont().setOwnsTexture(true);
		getGUIMenuScreen().getBallsNumberTxT().getFont().dispose();
		getGUIMenuScreen().getBallsNumberTxT().setFont(ballsFont);
		
		//for time text create bitmapfonts again		
		textSize = (int) (GUIScreen.FONT_SIZE_BALLS_NUMBER_AND_TIME * 
				utils.getScaleForScreen());
	    
		// The time and record fonts again share one set of glyph data, as in createIconsAndText.
		data = generator.generateData(textSize);
		BitmapFont timeFont = new BitmapFont(data, data.getTextureRegions(), true);
		timeFont.setColor(fontColor);		
		getGUIMenuScreen().getTimeTxT().getFont().setOwnsTexture(true);
		getGUIMenuScreen().getTimeTxT().getFont().dispose();
		getGUIMenuScreen().getTimeTxT().setFont(timeFont);
		
		//for new high score text
		BitmapFont newHighScoreFont = new BitmapFont(data, data.getTextureRegions(), true);
		newHighScoreFont.setColor(fontColor);		
		getGUIMenuScreen().getNewHighScoreTxT().getFont().setOwnsTexture(true);
		getGUIMenuScreen().getNewHighScoreTxT().getFont().dispose();
		getGUIMenuScreen().getNewHighScoreTxT().setFont(newHighScoreFont);
		
		// Disposed after every font above has been built from its data.
		generator.dispose();
	}
	
}
