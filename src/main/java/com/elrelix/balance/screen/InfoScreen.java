/*
 * Keeps the texture file names that screens share as static strings, along with the display state
 * of one screen: its pixel size, a centring offset, a text and bitmap scale, a background colour,
 * a frame texture, a dynamic background and the utilities object. The no-argument constructor sets
 * nothing, so each field keeps its declared default until a setter or subclass code assigns it.
 * The accessors only read and write these fields.
 */
package com.elrelix.balance.screen;

import com.elrelix.balance.model.TextureWrapper;
import com.elrelix.balance.utils.BalanceUtils;
import com.badlogic.gdx.graphics.Color;

/**
 * Class InfoScreen holds the texture names and the common
 * data (size, frame, background colour and dynamic background) of a screen.
 */

public class InfoScreen{
	
	public static final String BONUS_BALL_ICON_TEXTURE_BIG = "bonusBallBig.png";

	public static final String BONUS_BALL_ICON_TEXTURE_SMALL = "bonusBallSmall.png";

	public static String INSTRUCTION_ANIMATION_ICON = "IntroAnimation.png";

	public static float INSTRUCTION_ANIMATION_ICON_TEXTURE_SCALE = 9.0f;
	
	public static String SPLASH_SCREEN = "splashScreen.png";

	public static String BACKGROUND_FRAME_A = "ScreenBackgroundFrame.png";	

	public static String BACKGROUND_GRADIENT_A = "screenBackgroundA.jpg";
	
	public static String BACKGROUND_GRADIENT_B = "screenBackgroundB.jpg";
	
	public static String BACKGROUND_GRADIENT_C = "screenBackgroundC.jpg";
	
	public static String BACKGROUND_GRADIENT_D = "screenBackgroundD.jpg";
	
	public static String BACKGROUND_GRADIENT_E = "screenBackgroundE.jpg";
	
	public static String BACKGROUND_GRADIENT_F = "screenBackgroundF.jpg";
	
	public static String BACKGROUND_GRADIENT_H = "screenBackgroundH.jpg";
	
	public static String BALANCE_NAME_ICON = "balance_name.png";

	public static float BALANCE_NAME_ICON_TEXTURE_SCALE = 7.0f;
	
	public static String BALANCE_ICON_A = "balanceIconA.png";
	
	public static String BALANCE_ICON_B = "balanceIconB.png";
	
	public static String BALANCE_ICON_C = "balanceIconC.png";
	
	public static String BALANCE_ICON_D = "balanceIconD.png";
	
	public static String BALANCE_ICON_E = "balanceIconE.png";
	
	public static String BALANCE_ICON_F = "balanceIconF.png";
	
	public static String BALANCE_ICON_G = "balanceIconG.png";
	
	public static String BALANCE_ICON_H = "balanceIconH.png";
	
	public static String TIME_ICON = "hourglassSmall.png";
	
	public static String TIME_ICON_BIG = "hourglassBig.png";

	public static String GOOGLE_ICON = "gplus.png";

	public static String FACEBOOK_ICON = "facebook.png";

	public static String TWITTER_ICON = "twitter.png";

	public static String MENU_ICON = "menu.png";

	public static String TRY_AGAIN_ICON = "tryAgain.png";

	/**
	 * Both start at zero because the constructor leaves them unset.
	 */
	protected int height, width;

	/**
	 * Starts at zero, meaning no centring shift until a subclass assigns it.
	 */
	protected int centeringOffset = 0;
	
	/**
	 * Starts at 1.0, so text and bitmaps keep their size until the setter changes it.
	 */
	private float scaleTextAndBitmapForScreen = 1.0f;

	/**
	 * Stays null until setBackgroundColor runs, so getBackgroundColor returns null before then.
	 */
	protected Color bgColor = null;

	protected TextureWrapper frameTexture = null;

	/**
	 * The getter returns the same object the setter stored, so changes made through it are seen by
	 * every holder of that reference.
	 */
	protected ScreenBackground dynamicBackground = null;

	protected BalanceUtils utils = null;
	
	public InfoScreen(){
		
	}
	
	public TextureWrapper getFrameTexture() {
		return this.frameTexture;
	}

	/**
	 * Despite its parameter name, this stores the texture as the frame, which getFrameTexture then
	 * returns.
	 */
	public void setFrameTexture(TextureWrapper background) {
		this.frameTexture = background;
	}
	
	public Color getBackgroundColor(){
		return this.bgColor;
	}

	public void setBackgroundColor(Color bgColor){
		this.bgColor = bgColor;
	}
	
	public ScreenBackground getDynamicBackground() {
		return this.dynamicBackground;
	}

	public void setDynamicBackground(ScreenBackground background) {
		this.dynamicBackground = background;
	}

	public float getScaleTextAndBitmapForScreen() {
		return scaleTextAndBitmapForScreen;
	}

	public void setScaleTextAndBitmapForScreen(float scaleTextAndBitmapForScreen) {
		this.scaleTextAndBitmapForScreen = scaleTextAndBitmapForScreen;
	}
}
