package com.elrelix.balance.screen;

import com.elrelix.balance.model.BalanceButton;
import com.elrelix.balance.model.TextWrapper;
import com.elrelix.balance.model.TextureWrapper;
import com.elrelix.balance.utils.BalanceUtils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the main menu's drawable state: level buttons, their best-time texts, the player picture,
 * the welcome, level-up and rank name texts, and the level-up flag.
 */
public class MenuScreen extends InfoScreen
{
	/** Font size for text */
	public static int FONT_SIZE_TEXT = 160;
	/** Scale of level icons */
	public static float BUTTON_ICON_SCALE = 3.5f;
	/** Scale of player picture texture */
	public static float PLAYER_PICTURE_SCALE = 4.5f;
	
	/** Buttons inactive texture name */
	public static String BUTTON_INACTIVE_TEXTURE = "menuButtonInactive.png";
	/** Buttons activation animation texture name */
	public static String BUTTON_ANIMATION_TEXTURE = "menuButtonActivationAnimation.png";
	
	/** Array with level buttons */
	private List<BalanceButton> levelButtons = new ArrayList<BalanceButton>();
	/** TextureWrapper with player picture */
	private TextureWrapper playerPictureTexture = null;
	/** Flag to define if LEVEL UP texts should be showed */
	private boolean isLevelUp = false;
	/** Array with level time record TextWrapper instances */
	private List<TextWrapper> levelBestTimes = null;
	/** Welcome back text */
	private TextWrapper welcomeBackTxT = null;
	/** Level up text */
	private TextWrapper levelUpTxT = null;
	/** Text TextWrapper with player level name */
	private TextWrapper playerNameTxT = null;
	
	Stage stage = null;
	
	
	public MenuScreen(int width, int height, int centeringOffset, TextureWrapper frameTexture,
			ScreenBackground background, Color bgColor, BalanceUtils utils, Stage stage)
	{
		this.width = width;
		this.height = height;
		this.frameTexture = frameTexture;
		this.bgColor = bgColor;
		this.centeringOffset = centeringOffset;
		this.utils = utils;
		// The stage argument is not stored; the stage field keeps its null default.
		dynamicBackground = background;

	}


	public TextureWrapper getPlayerPictureTexture()
	{
		return playerPictureTexture;
	}


	public void setPlayerPictureTexture(TextureWrapper playerPictureTexture)
	{
		this.playerPictureTexture = playerPictureTexture;
	}


	public List<TextWrapper> getLevelBestTimes()
	{
		return levelBestTimes;
	}


	public void setLevelBestTimes(List<TextWrapper> levelBestTimes)
	{
		this.levelBestTimes = levelBestTimes;
	}


	public TextWrapper getWelcomeBackTxT()
	{
		return welcomeBackTxT;
	}


	public void setWelcomeBackTxT(TextWrapper welcomeBackTxT)
	{
		this.welcomeBackTxT = welcomeBackTxT;
	}


	public TextWrapper getPlayerNameTxT()
	{
		return playerNameTxT;
	}


	public void setPlayerNameTxT(TextWrapper playerNameTxT)
	{
		this.playerNameTxT = playerNameTxT;
	}


	public List<BalanceButton> getLevelButtons()
	{
		return levelButtons;
	}


	public void setLevelButtons(List<BalanceButton> levelButtons)
	{
		this.levelButtons = levelButtons;
	}
	
	
	public TextWrapper getLevelUpTxT()
	{
		return levelUpTxT;
	}


	public void setLevelUpTxT(TextWrapper levelUpTxT)
	{
		this.levelUpTxT = levelUpTxT;
	}


	public boolean isLevelUp()
	{
		return isLevelUp;
	}


	public void setLevelUp(boolean isLevelUp)
	{
		this.isLevelUp = isLevelUp;
	}
}
