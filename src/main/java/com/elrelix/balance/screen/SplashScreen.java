/*
 * Splash screen that passes its size, renderer, background texture, sound manager, utilities,
 * asset manager, world, controller and screen background to BasicScreen and keeps its own
 * reference to the asset manager. It overrides no screen methods, so every behaviour comes from
 * BasicScreen.
 */
package com.elrelix.balance.screen;

import com.elrelix.balance.controller.BallController;
import com.elrelix.balance.model.BalanceSoundsManager;
import com.elrelix.balance.model.BalanceWorld;
import com.elrelix.balance.model.TextureWrapper;
import com.elrelix.balance.utils.BalanceUtils;
import com.elrelix.balance.view.SimpleRenderer;
import com.badlogic.gdx.assets.AssetManager;

/**
 * Class represents Splash Screen
 */
public class SplashScreen extends BasicScreen
{
	AssetManager assetManager = null;
	TextureWrapper loadingBall = null;
	

	public SplashScreen(int width, int height, int centeringOffset, SimpleRenderer renderer,
			String backgroundTexture, BalanceSoundsManager gameSoundsManager,
			BalanceUtils utils, AssetManager assetManager, BalanceWorld world,
			BallController controller, ScreenBackground screenBackground)
	{
		super(width, height, centeringOffset, renderer, backgroundTexture, gameSoundsManager, utils, assetManager, world,
				controller, screenBackground);
		this.assetManager = assetManager;
	}

}
