/*
 * Declares a screen that passes its constructor arguments to BasicScreen unchanged and keeps its
 * own reference to the asset manager. Its loadingBall field is never assigned in this class, so it
 * stays null.
 */
package com.elrelix.balance.screen;

import com.elrelix.balance.controller.BallController;
import com.elrelix.balance.model.BalanceSoundsManager;
import com.elrelix.balance.model.BalanceWorld;
import com.elrelix.balance.model.TextureWrapper;
import com.elrelix.balance.utils.BalanceUtils;
import com.elrelix.balance.view.SimpleRenderer;
import com.badlogic.gdx.assets.AssetManager;

public class LoadingScreen extends BasicScreen {

	/**
	 * This field hides the inherited field of the same name; the constructor fills it with the
	 * same manager object that is passed to super.
	 */
	AssetManager assetManager = null;
	TextureWrapper loadingBall = null;
	
	public LoadingScreen(int width, int height, int centeringOffset,
	        SimpleRenderer renderer, String backgroundTexture,
	        BalanceSoundsManager gameSoundsManager, BalanceUtils utils,
	        AssetManager assetManager, BalanceWorld world,
	        BallController controller, ScreenBackground screenBackground) {
		super(width, height, centeringOffset, renderer, backgroundTexture,
	            gameSoundsManager, utils, assetManager, world, controller,
	            screenBackground);
		
		this.assetManager = assetManager;		
	}
}
