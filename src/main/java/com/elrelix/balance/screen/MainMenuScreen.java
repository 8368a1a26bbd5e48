/*
 * Builds and runs the level-select menu: the constructor calls createMenu to fill a MenuScreen
 * with texts, the player rank picture, one button per difficulty and a best-time label under each.
 * show() refreshes that content from PlayerProgress each time the screen appears, and render()
 * advances the ball controller and world, plays the button activation animations and draws the
 * menu. touchUp records the tapped difficulty and sets timeForNextScreen so the surrounding game
 * can switch to the GAME screen and read getNextDifficulty. resume() rebuilds every font that
 * createMenu made, at the same sizes.
 */
package com.elrelix.balance.screen;

import com.elrelix.balance.BalanceGame;
import com.elrelix.balance.controller.BallController;
import com.elrelix.balance.model.BalanceButton;
import com.elrelix.balance.model.BalanceSoundsManager;
import com.elrelix.balance.model.BalanceWorld;
import com.elrelix.balance.model.Level;
import com.elrelix.balance.model.PlayerProgress;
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
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.List;

/**
 * Class represents Main Menu screen
 */
public class MainMenuScreen extends BasicScreen
{
	/** Main level buttons texture names */
	public static String BUTTON_ZEN_APPRENTICE_IMG = "menuButton01.png";
	public static String BUTTON_YOGIN_IMG = "menuButton02.png";
	public static String BUTTON_MYSTIC_IMG = "menuButton03.png";
	public static String BUTTON_FULLY_PRESENT_IMG = "menuButton04.png";
	public static String BUTTON_DHARMA_HOLDERE_IMG = "menuButton05.png";
	public static String BUTTON_ZEN_MASTER_IMG = "menuButton06.png";
	public static String BUTTON_ONE_WITH_EVERYTHING_IMG = "menuButton07.png";
	
	/** Main menu Stage */
	protected Stage stage = null;
	
	/** Player progress state */
	protected PlayerProgress playerProgressState = null;
	
	/** Radius of touch points on each level button */
	float buttonRadius = 100.0f;
	
	/** Next difficulty level chosen by user */
	private Level.LevelDifficulty nextDifficulty = Level.LevelDifficulty.A_ZEN_APPRENTICE;
	
	
	public MainMenuScreen(int width, int height, int centeringOffset,
			SimpleRenderer renderer, BalanceSoundsManager gameSoundsManager, 
			BalanceUtils utils, AssetManager assetManager, 
			BalanceWorld world, BallController controller, ScreenBackground screenBackground,
			PlayerProgress playerProgressState)
	{
		// The background frame path is handed to BasicScreen here, and createMenu later loads the
		// same frame texture for the MenuScreen.
		super(width, height, centeringOffset, renderer, utils.getBackgroundTexturesDir() + GUIScreen.BACKGROUND_FRAME_A, 
				gameSoundsManager, utils, assetManager, world, controller, screenBackground);
		this.playerProgressState = playerProgressState;
		setNextScreenType(BalanceGame.ScreenType.GAME);
		// createMenu creates the MenuScreen, so it must run before getMenuScreen() is passed to
		// the renderer.
		createMenu();	
		renderer.setScreen(getMenuScreen());
	}
	
	
	@Override
	public void render(float delta)
	{
		// The controller and physics world keep stepping on the menu, and the button animations
		// update before the frame is drawn so each frame shows the current animation state.
		controller.update(delta);
		controller.updateBonusBalls();
		controller.stepWorld(delta);
		updateButtonsAnimation(delta);
		renderer.renderMainMenu();
	}
	
	
	@Override
	public void show()
	{
		Gdx.input.setInputProcessor(this);
		
		gameSoundsManager.setSoundVolume(BalanceSoundsManager.MusicType.GAMESCREEN, BalanceUtils.BACKGROUND_MUSIC_VOLUME_MAIN_MENU);
		
		// Clears any switch request left from an earlier visit, so the screen waits for a fresh
		// tap.
		timeForNextScreen = false;
		String newName = playerProgressState.getPlayerLevel().toString().toUpperCase();
		float nameWidth = getMenuScreen().getPlayerNameTxT().getFont().getBounds(newName).width;
		// (width - 2c) * 0.5 + c reduces to width / 2, so the name is centred on the screen
		// whatever the offset; e.g. width 1280 with offset 100 gives 540 + 100 = 640, minus half
		// the text width.
		float positionX = (width - centeringOffset * 2) * 0.5f + centeringOffset - nameWidth * 0.5f;
		getMenuScreen().getPlayerNameTxT().setText(newName);
		getMenuScreen().getPlayerNameTxT().getPosition().x = positionX;
		// The rank picture follows the rank too, at the same place and size.
		TextureWrapper picture = getMenuScreen().getPlayerPictureTexture();
		getMenuScreen().setPlayerPictureTexture(utils.createTexture(utils.getBackgroundTexturesDir() + "playerPicture"
				+ playerProgressState.getPlayerLevel().toString().replaceAll("\\s", "") + ".png",
				picture.getPosition().x, picture.getPosition().y,
				utils.getTextureRegionNormalSize(), utils.getTextureRegionNormalSize(),
				picture.getScaleX(), picture.getScaleY()));
		renderer.setScreen(getMenuScreen());
		setNextScreenType(BalanceGame.ScreenType.GAME);
		// The level-up texts are flagged only when no levels remain before a difficulty change and
		// the player's rank is already past the world's current difficulty.
		if (world.getNumberOfLevelsTillDifficultyChange() == 0 &&
		    playerProgressState.getPlayerLevel().ordinal() > world.getCurrentDifficulty().ordinal())
		{
			getMenuScreen().setLevelUp(true);
		} else
			getMenuScreen().setLevelUp(false);
		// initialize buttons animation
		for (BalanceButton button : getMenuScreen().getLevelButtons())
		{
			// Buttons that the player's rank now covers but that were built inactive are marked as
			// activating, and updateButtonsAnimation plays them in before they count as active.
			if (button.getLevelDifficulty().ordinal() <= playerProgressState.getPlayerLevel().ordinal()
					&& !button.isActive())
			{
				button.setActivating(true);
			}
		}
		List<BalanceButton> buttons = getMenuScreen().getLevelButtons();
		for (int i = 0; i < buttons.size(); i++)
		{
			if (buttons.get(i).isActive() || buttons.get(i).isActivating())
			{
				// Index i of the buttons, the best-time labels and LevelDifficulty.values() refer
				// to the same difficulty because createMenu builds both lists in enum order.
				getMenuScreen().getLevelBestTimes().get(i).setText(Integer.toString(playerProgressState.getLevelHighScoreTime(Level.LevelDifficulty.values()[i])));
				getMenuScreen().getLevelBestTimes().get(i).setEnabled(true);
			}
		}
		screenLoaded = true;
	}
	
	/**
	 * Method to update level buttons deactivated push animation
	 * to be played as now-activated
	 * @param delta
	 */
	private void updateButtonsAnimation(float delta)
	{
		BalanceButton prevButton = null;
		for (BalanceButton button : getMenuScreen().getLevelButtons())
		{
			// A button animates only once the button to its left is active or its push animation
			// state has passed 1.0, so newly unlocked buttons light up one after another from left
			// to right; the first button has no left neighbour and is never advanced here.
			if (button.isActivating()
					&& prevButton != null
					&& (prevButton.isActive() || prevButton.getPushAnimation().getAnimationState() > 1.0f))
			{
				button.updatePushAnimation(delta);
			}
			prevButton = button;
		}
	}
	
	
	/**
	 * Method to create menu components
	 */
	private void createMenu()
	{
		/* scaling factor for background textures */
		float scaleX = (float)width / (float)utils.getTextureRegionBigWidth();
		float scaleY = (float)height / (float)utils.getTextureRegionBigHeight();
		// The colour components are given on a 0–255 scale and divided by 255 to get the 0–1 range
		// that Color uses.
		Color bgColor = new Color(131f / 255f, 62f / 255f, 145f / 255f, 1);
		/* getting scale factor for other screen elements */
		float scaleForScreen = utils.getScaleForScreen();
		float corretionScale = utils.getTextureSizeCorrectionScale();
		
		TextureWrapper frame = utils.createTexture(utils.getBackgroundTexturesDir() + GUIScreen.BACKGROUND_FRAME_A,
												   width / 2, height / 2,
												   utils.getTextureRegionBigWidth(), utils.getTextureRegionBigHeight(),
												   scaleX, scaleY);
		// The setters below need this MenuScreen, so it is created before any text or button.
		setMenuScreen(new MenuScreen(width, height, centeringOffset, frame, screenBackground, bgColor, utils, stage));
		
		/* creating main screen texts */
		int textSize = (int)(MenuScreen.FONT_SIZE_TEXT * 0.7f * scaleForScreen);
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/fonts/myriadpro-regular.ttf"));
		FreeTypeFontGenerator.FreeTypeBitmapFontData fontData = generator.generateData(textSize);
		// The last argument builds the font with flip set to true.
		BitmapFont font = new BitmapFont(fontData, fontData.getTextureRegions(), true);
		Color fontColor = new Color(1f, 1f, 1f, 1f);
		float textWidth = font.getBounds("welcome").width;
		float textHeight = font.getBounds("welcome").height;
		float positionX = (width - centeringOffset * 2) * 0.5f + centeringOffset - textWidth / 2f;
		float positionY = height * 0.53f - textHeight / 2f;
		TextWrapper textTMP = new TextWrapper("welcome", font,
				new Vector2(positionX, positionY),
				fontColor, textSize, true);
		getMenuScreen().setWelcomeBackTxT(textTMP);
		
		textWidth = font.getBounds("YOU HAVE NOW BECOME").width;
		textHeight = font.getBounds("YOU HAVE NOW BECOME").height;
		positionX = (width - centeringOffset * 2) * 0.5f + centeringOffset - textWidth / 2f;
		positionY = height * 0.53f - textHeight / 2f;
		// Placed at the same height as the welcome text, at 53% of the screen height.
		TextWrapper textTMP1 = new TextWrapper("YOU HAVE NOW BECOME", font,
				new Vector2(positionX, positionY),
				fontColor, textSize, true);
		getMenuScreen().setLevelUpTxT(textTMP1);
		
		textSize = (int)(MenuScreen.FONT_SIZE_TEXT * scaleForScreen);
		fontData = generator.generateData(textSize);
		BitmapFont font1 = new BitmapFont(fontData, fontData.getTextureRegions(), true);
		Color fontColor1 = new Color(1f, 1f, 1f, 1f);
		String name = playerProgressState.getPlayerLevel().toString().toUpperCase();
		textWidth = font1.getBounds(name).width;
		textHeight = font1.getBounds(name).height;
		positionX = (width - centeringOffset * 2) * 0.5f + centeringOffset - 0.5f * textWidth;
		// The rank name sits below the welcome line, at 45% of the height.
		positionY = height * 0.45f - 0.5f * textHeight;
		TextWrapper textTMP2 = new TextWrapper(name, font1,
				new Vector2(positionX, positionY),
				fontColor1, textSize, true);
		getMenuScreen().setPlayerNameTxT(textTMP2);
		
		/* creating player rank picture */
		positionX = (width - centeringOffset * 2) * 0.5f + centeringOffset;
		positionY = height * 0.645f;
		String name1 = playerProgressState.getPlayerLevel().toString();
		// Whitespace is removed from the rank name to form the file name, so a rank printing as "A
		// B" loads "playerPictureAB.png".
		name1 = name1.replaceAll("\\s", "");
		float iconSize = MenuScreen.PLAYER_PICTURE_SCALE * scaleForScreen * corretionScale;
		TextureWrapper iconTMP = utils.createTexture(utils.getBackgroundTexturesDir() + "playerPicture" 
				+ name1 + ".png",
				positionX, positionY,
				utils.getTextureRegionNormalSize(), utils.getTextureRegionNormalSize(),
				iconSize, iconSize);
		getMenuScreen().setPlayerPictureTexture(iconTMP);
		
		/* level buttons */
		int offset = (int)(250.0f * scaleForScreen);
		// Shifts the first button left by half the width of the whole row so the row is centred;
		// the int expression truncates, e.g. 4 difficulties and offset 125 give 3 * 125 / 2 = 187.
		positionX = (width - centeringOffset * 2) * 0.5f + centeringOffset
		                     - (Level.LevelDifficulty.values().length - 1) * offset / 2;
		positionY = height * 0.227f;
		iconSize = MenuScreen.BUTTON_ICON_SCALE * scaleForScreen * corretionScale;
		List<BalanceButton> levelButtons = new ArrayList<BalanceButton>();
		List<TextWrapper> levelBestTimes = new ArrayList<TextWrapper>();
		textSize = (int)(MenuScreen.FONT_SIZE_TEXT * 0.7f * scaleForScreen);
		fontData = generator.generateData(textSize);
		BitmapFont font2 = new BitmapFont(fontData, fontData.getTextureRegions(), true);
		Color fontColor2 = new Color(1f, 1f, 1f, 1f);
		String timeTxt = new String();
		
		/* set buttons radiuses */
		buttonRadius *= scaleForScreen;
		
		for (int i = 0; i < Level.LevelDifficulty.values().length; i++)
		{
			name1 = Level.LevelDifficulty.values()[i].toString();
			name1 = name1.replaceAll("\\s", "");
			// Each button has its own texture, a shared inactive texture and an activation
			// animation drawn 1.3 times the icon size, all centred on the same point.
			BalanceButton button = new BalanceButton(utils.createTexture(utils.getBackgroundTexturesDir() + "menuButton" 
																			+ name1 + ".png",
																			   positionX, positionY,
																			   utils.getTextureRegionNormalSize(), utils.getTextureRegionNormalSize(),
																			   iconSize, iconSize),
					utils.createTexture(utils.getBackgroundTexturesDir() + MenuScreen.BUTTON_INACTIVE_TEXTURE,
							   positionX, positionY,
							   utils.getTextureRegionNormalSize(), utils.getTextureRegionNormalSize(),
							   iconSize, iconSize),
					 utils.createAnimation(utils.getBackgroundTexturesDir() + MenuScreen.BUTTON_ANIMATION_TEXTURE,
							  new Vector2(positionX, positionY),
							  utils.getTextureRegionNormalSize(), utils.getTextureRegionNormalSize(),
							  8, 5f,
							  iconSize * 1.3f, iconSize * 1.3f),
					 Level.LevelDifficulty.values()[i]);
			// Difficulties up to the player's rank at build time start active; later unlocks are
			// picked up in show() through the activating flag.
			if (button.getLevelDifficulty().ordinal() <= playerProgressState.getPlayerLevel().ordinal())
			{
				button.setActive(true);
			}
			levelButtons.add(button);
			
			/* appending level record time */
			timeTxt = Integer.toString(playerProgressState.getLevelHighScoreTime(Level.LevelDifficulty.values()[i]));
			textWidth = font2.getBounds(timeTxt).width;
			textHeight = font2.getBounds(timeTxt).height;
			TextWrapper textTMP3 = new TextWrapper(timeTxt, font2,
					new Vector2(positionX - 0.5f * textWidth, positionY - buttonRadius * 1.1f - 0.5f * textHeight),
					fontColor2, textSize, false);
			levelBestTimes.add(textTMP3);
			// Moves to the next button slot; together with the start position this keeps the row
			// symmetric around the centre.
			positionX += offset;
		}
		getMenuScreen().setLevelBestTimes(levelBestTimes);
		getMenuScreen().setLevelButtons(levelButtons);
		
		// The generator is no longer needed once all font data has been generated, so it is
		// disposed at the end of the method.
		generator.dispose();
	}
	
	
	/**
	 * Method to track user input
	 * @return false (not used)
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		List<BalanceButton> buttons = getMenuScreen().getLevelButtons();
		for (BalanceButton button1 : buttons)
		{
			float buttonX = button1.getTexture().getPosition().x;
			float buttonY = button1.getTexture().getPosition().y;
			// The button's y is flipped against the screen height so it can be compared with the
			// touch y; libGDX reports touch coordinates with y growing downward.
			buttonY = height - buttonY;
			// Hit testing uses a square of half-side buttonRadius around the centre, and only
			// active buttons respond; if squares overlap, the last matching button in the list
			// sets the difficulty.
			if (button1.isActive() && screenX > buttonX - buttonRadius &&
					screenX < buttonX + buttonRadius &&
					screenY > buttonY - buttonRadius &&
					screenY < buttonY + buttonRadius)
			{
				nextDifficulty = button1.getLevelDifficulty();
				setNextScreenType(BalanceGame.ScreenType.GAME);
				timeForNextScreen = true;
			}
		}
		// Returning false reports the event as unhandled.
		return false;
	}

	
	/**
	 * Method that returns the difficulty chosen by user
	 * @return Difficulty level chosen by user
	 */
	public Level.LevelDifficulty getNextDifficulty()
	{
		return nextDifficulty;
	}

	
	/**
	 * Method to set user chosen difficulty
	 * @param nextDifficulty Difficulty level chosen by user
	 */
	public void setNextDifficulty(Level.LevelDifficulty nextDifficulty)
	{
		this.nextDifficulty = nextDifficulty;
	}
	
	@Override
	public void resume()
	{
		float scaleForScreen = utils.getScaleForScreen();
		int textSize = (int)(MenuScreen.FONT_SIZE_TEXT * 0.7f * scaleForScreen);
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/fonts/myriadpro-regular.ttf"));
		FreeTypeFontGenerator.FreeTypeBitmapFontData fontData = generator.generateData(textSize);
		BitmapFont font = new BitmapFont(fontData, fontData.getTextureRegions(), true);
		// setOwnsTexture(true) makes dispose also free the old font's glyph textures before the
		// new font replaces it.
		getMenuScreen().getWelcomeBackTxT().getFont().setOwnsTexture(true);
		getMenuScreen().getWelcomeBackTxT().getFont().dispose();
		getMenuScreen().getWelcomeBackTxT().setFont(font);
		
		textSize = (int)(MenuScreen.FONT_SIZE_TEXT * scaleForScreen);
		fontData = generator.generateData(textSize);
		BitmapFont font1 = new BitmapFont(fontData, fontData.getTextureRegions(), true);
		getMenuScreen().getPlayerNameTxT().getFont().setOwnsTexture(true);
		getMenuScreen().getPlayerNameTxT().getFont().dispose();
		getMenuScreen().getPlayerNameTxT().setFont(font1);
		
		// Rebuilt at the same 0.7 size that createMenu used for the level-up text.
		textSize = (int)(MenuScreen.FONT_SIZE_TEXT * 0.7f * scaleForScreen);
		fontData = generator.generateData(textSize);
		BitmapFont font2 = new BitmapFont(fontData, fontData.getTextureRegions(), true);
		getMenuScreen().getLevelUpTxT().getFont().setOwnsTexture(true);
		getMenuScreen().getLevelUpTxT().getFont().dispose();
		getMenuScreen().getLevelUpTxT().setFont(font2);
		
		textSize = (int)(MenuScreen.FONT_SIZE_TEXT * 0.7f * scaleForScreen);
		fontData = generator.generateData(textSize);
		// A single new font is shared by all best-time labels, as font2 was in createMenu.
		BitmapFont font3 = new BitmapFont(fontData, fontData.getTextureRegions(), true);
		
		for (TextWrapper timeTxt : getMenuScreen().getLevelBestTimes())
		{
			timeTxt.getFont().setOwnsTexture(true);
			timeTxt.getFont().dispose();
			timeTxt.setFont(font3);
		}
		
		
		generator.dispose();
	}
}
