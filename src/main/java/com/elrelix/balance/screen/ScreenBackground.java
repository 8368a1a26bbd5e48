/*
 * Builds and keeps the animated backdrop of a screen: a background texture, a frame, a rotating
 * loading-ball sprite and three tiers of kinematic physics balls placed at random in a shared
 * BalanceWorld. The constructor creates all the balls once, tier by tier, from textures that must
 * already be in the AssetManager. Switching difficulty is a three-step sequence. First,
 * loadTexturesForLevelHardness queues that difficulty's textures and raises difficultyChanged.
 * Then the asset manager must finish loading them, and updateTexturesForLevelHardness swaps the
 * textures on the existing balls, background and loading ball and clears the flag.
 * unloadTexturesForLevelHardness releases a difficulty's ball textures.
 */
package com.elrelix.balance.screen;

import com.elrelix.balance.model.BalanceWorld;
import com.elrelix.balance.model.Level;
import com.elrelix.balance.model.TextWrapper;
import com.elrelix.balance.model.TextureWrapper;
import com.elrelix.balance.model.physicsObjects.BackgroundBall;
import com.elrelix.balance.model.physicsObjects.BalanceUserData;
import com.elrelix.balance.utils.BalanceUtils;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ScreenBackground {

	//Background Balls
	private List<BackgroundBall> 		backgroundBalls			=	null;
	/**
	 * World that holds the Box2D world and coordinate converters every ball is created with;
	 * updateTexturesForLevelHardness also reads its screen size to fit the background.
	 */
	BalanceWorld 						balanceWorld			= 	null;
	BalanceUtils						utils					=	null;

	//Backgrounds and frames
	private TextureWrapper 				background 				=	null;
	private TextureWrapper 				frame 					= 	null;

	//Asset Manager
	AssetManager						assetManager			=	null;

	//Background balls specifics
	int									numberOfBalls0			=	0;
	/**
	 * Ball counts per tier as given to the constructor, numberOfBalls0 above included;
	 * updateTexturesForLevelHardness uses them to find where each tier's balls end in
	 * backgroundBalls.
	 */
	int									numberOfBalls1			=	0;
	int									numberOfBalls2			=	0;

	//Level Difficulty
	private boolean						difficultyChanged		=	false;
	/**
	 * Holds the difficulty last passed to loadTexturesForLevelHardness.
	 */
	Level.LevelDifficulty				currentDifficulty		=	Level.LevelDifficulty.A_ZEN_APPRENTICE;

	//Loading Ball
	private TextureWrapper				loadingBall				=	null;

	//Balance Text
	/** Balance Text Sprite */
	private TextureWrapper				balanceName				=	null;
	/** Balance Text String */
	private TextWrapper					balanceNameTxT			=	null;

	/**
	 * Screen size from the constructor; updateTexturesForLevelHardness places the loading ball
	 * with these, while the background uses balanceWorld's own size.
	 */
	int 								screenWidth				= 	0;
	int 								screenHeight			= 	0;

	/**
	 * Leaves every reference null, so the texture, color and rotation methods need an instance
	 * built by the full constructor.
	 */
	public ScreenBackground() {	}

	/**
	 * Builds three tiers of background balls, one pass per tier, each tier with its own count,
	 * density, radius range and force factor. Max radius must be at least 0.01 so nextInt gets a
	 * positive bound; e.g. min 0.2 and max 0.5 give radii from 0.20 to 0.49. The textures
	 * backgroundBallA0 to A2 and the tier-A icon must already be loaded, so the balls always start
	 * with the first difficulty's look.
	 */
	public ScreenBackground(final int 	p_iScreenWidth,
			final int 					p_iScreenHeight,
            final BalanceWorld 			p_oBalanceWorld,
            final TextureWrapper 		p_oBackgroundImage,
            final TextureWrapper 		p_oMainFrame,
            final int					p_iNumberOfBalls0,
            final float					p_iDensity0,
            final float 				p_iMaxRadius0,
            final float 				p_iMinRadius0,
            final float 				p_iForceFactor0,
            final int					p_iNumberOfBalls1,
            final float					p_iDensity1,
            final float 				p_iMaxRadius1,
            final float 				p_iMinRadius1,
            final float 				p_iForceFactor1,
            final int					p_iNumberOfBalls2,
            final float					p_iDensity2,
            final float 				p_iMaxRadius2,
            final float 				p_iMinRadius2,
            final float 				p_iForceFactor2,
            final BalanceUtils 			p_oUtils,
            final AssetManager 			p_oAssetManager) {

		/*
		 * Set image references
		 */
		background = p_oBackgroundImage;
		assetManager = p_oAssetManager;
		
		screenWidth = p_iScreenWidth;
		screenHeight = p_iScreenHeight;
		frame = p_oMainFrame;
		
		/*
		 * Randomizer for radiuses and positions
		 */
		final Random	l_oRand_Generator		=	new Random();
		Vector2			l_oPreviousPosition		= 	null;
		Vector2			l_oTempPosition			=	null;
		Vector2			l_oDiff					=	null;
		float			l_i_Diff				=	0;
		// Minimum distance, in the same units as x and y, between a new ball and the one placed
		// just before it.
		float			l_i_Diff_limit			=	3;
		// Edge margin in hundredths; divided by 100 it keeps x and y at least 0.1 from each border
		// of the placement area.
		float			l_i_screen_margin		=	10;
		float			l_i_Max					=	10;
		float			l_i_Min					=	1;
		float			l_i_forceFactor			=	0;
		float			l_i_density				=	0;
		float			l_iForceStoppingFactor	=	0;
		
		int				numberOfBalls			=	1;

		/*
		 * Initialise variables
		 */
		backgroundBalls = new ArrayList();
		balanceWorld = p_oBalanceWorld;
		utils = p_oUtils;
		l_oPreviousPosition = new Vector2 (0, 0);
		l_oTempPosition = new Vector2 (0, 0);

		/*
		 * Number of balls per Textures
		 */
		numberOfBalls0 = p_iNumberOfBalls0;
		numberOfBalls1 = p_iNumberOfBalls1;
		numberOfBalls2 = p_iNumberOfBalls2;

		/*
		 * One pass per background ball level
		 */
		for (int i = 0; i < 3; i++) {
			
			/*
			 * Select parameters for the current level
			 */
			if (i == 0) {
				l_i_Min = p_iMinRadius0;
				l_i_Max = p_iMaxRadius0;
				l_i_forceFactor = p_iForceFactor0;
				l_i_density = p_iDensity0;
				// The stopping factor takes the same value as the force factor for every tier.
				l_iForceStoppingFactor = p_iForceFactor0;
				numberOfBalls = p_iNumberOfBalls0;
			}
			
			if (i == 1) {
				l_i_Min = p_iMinRadius1;
				l_i_Max = p_iMaxRadius1;
				l_i_forceFactor = p_iForceFactor1;
				l_i_density = p_iDensity1;
				l_iForceStoppingFactor = p_iForceFactor1;
				numberOfBalls = p_iNumberOfBalls1;
			}
			
			if (i == 2) {
				l_i_Min = p_iMinRadius2;
				l_i_Max = p_iMaxRadius2;
				l_i_forceFactor = p_iForceFactor2;
				l_i_density = p_iDensity2;
				l_iForceStoppingFactor = p_iForceFactor2;
				numberOfBalls = p_iNumberOfBalls2;
			}
			

			Texture texture = null;

			/*
			 * Load texture for the current level
			 */
			switch (i) {
				case 0:
					// AssetManager.get throws if the file is not loaded yet, so these textures
					// must be loaded before construction.
					texture = p_oAssetManager	.get(utils.getTexturesDir() + "backgroundBallA0.png");
					break;
				case 1:
					texture = p_oAssetManager	.get(utils.getTexturesDir() + "backgroundBallA1.png");
					break;
				case 2:
					texture = p_oAssetManager	.get(utils.getTexturesDir() + "backgroundBallA2.png");
					break;
			}
			// Linear filtering smooths the ball sprites when they are drawn at a scaled size.
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			TextureRegion ballTex = new TextureRegion(texture, 0, 0, utils.getTextureRegionNormalSize(),
					utils.getTextureRegionNormalSize());

			/*
			 * Main Loop
			 * We add background balls
			 */
			l_i_Max *= 100;
			l_i_Min *= 100;
			
			float scale = p_oUtils.getScaleForScreen() 
					* p_oUtils.getTextureSizeCorrectionScale();
			
			// Balls are appended tier after tier, and updateTexturesForLevelHardness relies on
			// that order.
			for (int whichBall = 0; whichBall < numberOfBalls; whichBall++) {
				
				float ballRadius = 0f;
				
				/*
				 * Randomise radius
				 */
				do{	
					// nextInt returns 0 up to the bound minus one, so the loop only rejects draws
					// below the minimum; it needs min*100 below (int)(max*100) to ever finish.
					ballRadius	= 	l_oRand_Generator.nextInt((int) l_i_Max);
				} while(ballRadius < l_i_Min || ballRadius > l_i_Max);	
				ballRadius 	/= 	100;

				/*
				 * Randomise position
				 */
				int l_i_screenWidth = 850;
				int l_i_screenHeight = 640;

				float x = 0;
				float y = 0;
				do {
					// Integer division happens before the float assignment, so x is a whole number
					// from 0 to 8 and y from 0 to 6. With the margin checks below, only x of 1 to
					// 8 and y of 1 to 6 pass, since 0 is under 0.1 and the upper limits are 8.4
					// and 6.3.
					x = l_oRand_Generator.nextInt(l_i_screenWidth) / 100;
					y = l_oRand_Generator.nextInt(l_i_screenHeight) / 100;
					l_oTempPosition.x = x;
					l_oTempPosition.y = y;
					l_oDiff = new Vector2(l_oTempPosition);
					l_oDiff.sub(l_oPreviousPosition);
					// Distance from the previously placed ball; draws closer than l_i_Diff_limit
					// are retried, e.g. (4,2) after (2,2) is 2 apart and rejected, while (5,2) is
					// 3 apart and kept.
					l_i_Diff = l_oDiff.len();
				} while(l_i_Diff < l_i_Diff_limit || x < (l_i_screen_margin / 100)
						|| y < (l_i_screen_margin / 100) || x > (l_i_screenWidth / 100f) - (l_i_screen_margin / 100) 
						|| y > (l_i_screenHeight / 100f) - (l_i_screen_margin / 100) );
				
				float iTime = 0;
				/*
				 * Randomise on screen time
				 */
				do{	
					// Draws from 0 to 25 and retries anything below 6, giving a whole on-screen
					// time of 6 to 25 that is passed to the ball.
					iTime = l_oRand_Generator.nextInt(26);			
				} while(iTime < 6);		
				
				/*
				 * Set ball position
				 */
				Vector2 l_oPosition = new Vector2(x, y);

				/*
				 * Create background ball
				 */
				BalanceUserData userData = new BalanceUserData("backgroundBall", false);
				
				// Sprite size grows linearly with the radius: the texture scale constant times
				// radius times the screen and texture correction scale times 10;
				// updateTexturesForLevelHardness repeats this formula when it swaps textures.
				float ballDimension = BackgroundBall.BACKGROUND_BALL_TEXTURE_SCALE 
						* ballRadius
						* scale * 10;
				
				// Kinematic body with friction 0.01 and a white tint; setBackgroundBallsFadeColor
				// later replaces the color's RGB.
				BackgroundBall newBall = new BackgroundBall(ballTex,
						   l_oPosition, BodyDef.BodyType.KinematicBody,
						   l_i_density,
						   0.01f,
						   ballRadius,
						   ballDimension,
						   p_oBalanceWorld.getWorld(),
						   p_oBalanceWorld.getWorldToBox(),
						   p_oBalanceWorld.getBoxtoWorld(),
						   p_oBalanceWorld.getBoxWorldCenteringToScreenOffset(),
						   userData,
						   true,
						   l_i_forceFactor,
						   l_iForceStoppingFactor,
						   new Color(1,1,1,1),
						   iTime);
				
				// List position encodes the tier: all tier-0 balls come first, then tier 1, then
				// tier 2.
				backgroundBalls.add(newBall);
				
				// The previous position is not reset between tiers, so the first ball of a tier
				// also keeps its distance from the last ball of the tier before; for the very
				// first ball the reference is the origin.
				l_oPreviousPosition = l_oPosition;				
			}
			// The loading ball is rebuilt on each tier pass with the same icon, size and position,
			// and the one from the last pass is kept.
			Texture tex = p_oAssetManager
					.get(utils.getTexturesDir()
						 + GUIScreen.BALANCE_ICON_A);	
			
			tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			TextureRegion region = new TextureRegion(tex, 0, 0, utils
					.getTextureRegionNormalSize(), utils
					.getTextureRegionNormalSize());
			/*
			 * Create loading ball
			 */
			loadingBall = new TextureWrapper(   region,
										new Vector2(	p_iScreenWidth * BalanceUtils.LOADING_BALL_POSITION_X,
														p_iScreenHeight* BalanceUtils.LOADING_BALL_POSITION_Y), 
											1 * 6 * scale,
											1 * 6 * scale);
		}
	}

	/**
	 * Get Background Balls
	 * @return
	 */
	public List<BackgroundBall> getBackgroundBalls() {
		return backgroundBalls;
	}

	/**
	 * Set Background Balls
	 * @param p_oBackgroundBalls
	 */
	public void setBackgroundBalls(List<BackgroundBall> p_oBackgroundBalls) {
		// A replacement list must keep the tier order and tier counts the constructor used,
		// because updateTexturesForLevelHardness maps balls to tiers by position.
		backgroundBalls = p_oBackgroundBalls;
	}

	/**
	 * Set Background Balls fade color, keeping each ball's alpha
	 * @param p_oBackgrounfColor
	 */
	public void setBackgroundBallsFadeColor(Color p_oBackgrounfColor) {
		// Each ball gets a new Color with the given RGB and its own current alpha, e.g. (0.2, 0.3,
		// 0.4, 1) on a ball with alpha 0.5 yields (0.2, 0.3, 0.4, 0.5).
		for(BackgroundBall bl : backgroundBalls) {
			bl.setColor(new Color(p_oBackgrounfColor.r, 
								  p_oBackgrounfColor.g, 
								  p_oBackgrounfColor.b, 
								  bl.getColor().a));
		}
	}
	
	public TextureWrapper getBackground() {
		return background;
	}

	public void setBackground(TextureWrapper background) {
		this.background = background;
	}

	/**
	 * Unloads the background ball textures of the given difficulty
	 * @param p_oCurrentDifficulty
	 */
	public void unloadTexturesForLevelHardness(Level.LevelDifficulty p_oCurrentDifficulty) {
		
		// Releases the three ball textures and the bonus ball texture for the difficulty.
		// AssetManager disposes an asset once its reference count drops to zero, so textures
		// fetched earlier for that difficulty must not be drawn afterwards. Values without a case
		// here release nothing.
		switch (p_oCurrentDifficulty) {
			case A_ZEN_APPRENTICE:
				assetManager.unload(utils.getTexturesDir() + "backgroundBallA0.png");
				assetManager.unload(utils.getTexturesDir() + "backgroundBallA1.png");
				assetManager.unload(utils.getTexturesDir() + "backgroundBallA2.png");
				assetManager.unload(utils.getTexturesDir() + "bonusBallA.png");
				break;
			case B_YOGIN:
				assetManager.unload(utils.getTexturesDir() + "backgroundBallB0.png");
				assetManager.unload(utils.getTexturesDir() + "backgroundBallB1.png");
				assetManager.unload(utils.getTexturesDir() + "backgroundBallB2.png");
				assetManager.unload(utils.getTexturesDir() + "bonusBallB.png");
				break;
			case C_MYSTIC:
				assetManager.unload(utils.getTexturesDir() + "backgroundBallC0.png");
				assetManager.unload(utils.getTexturesDir() + "backgroundBallC1.png");
				assetManager.unload(utils.getTexturesDir() + "backgroundBallC2.png");
				assetManager.unload(utils.getTexturesDir() + "bonusBallC.png");
				break;
			case D_FULLY_PRESENT:
				assetManager.unload(utils.getTexturesDir() + "backgroundBallD0.png");
				assetManager.unload(utils.getTexturesDir() + "backgroundBallD1.png");
				assetManager.unload(utils.getTexturesDir() + "backgroundBallD2.png");
				assetManager.unload(utils.getTexturesDir() + "bonusBallD.png");
				break;
			case E_DHARMA_HOLDER:
				assetManager.unload(utils.getTexturesDir() + "backgroundBallE0.png");
				assetManager.unload(utils.getTexturesDir() + "backgroundBallE1.png");
				assetManager.unload(utils.getTexturesDir() + "backgroundBallE2.png");
				assetManager.unload(utils.getTexturesDir() + "bonusBallE.png");
				break;
			case F_ZEN_MASTER:
				assetManager.unload(utils.getTexturesDir() + "backgroundBallF0.png");
				assetManager.unload(utils.getTexturesDir() + "backgroundBallF1.png");
				assetManager.unload(utils.getTexturesDir() + "backgroundBallF2.png");
				assetManager.unload(utils.getTexturesDir() + "bonusBallF.png");
				break;
			case H_ONE_WITH_EVERYTHING:
				assetManager.unload(utils.getTexturesDir() + "backgroundBallH0.png");
				assetManager.unload(utils.getTexturesDir() + "backgroundBallH1.png");
				assetManager.unload(utils.getTexturesDir() + "backgroundBallH2.png");
				assetManager.unload(utils.getTexturesDir() + "bonusBallH.png");
				break;
		}
	}

	/**
	 * Queues the background ball textures of the given difficulty for loading
	 * @param p_oCurrentDifficulty
	 */
	public void loadTexturesForLevelHardness(Level.LevelDifficulty p_oCurrentDifficulty) {
		
		// The flag is raised before queuing, so callers polling isDifficultyChanged know an update
		// is pending until updateTexturesForLevelHardness clears it.
		difficultyChanged = true;
		currentDifficulty = p_oCurrentDifficulty;
		
		// AssetManager.load only queues the files; they become usable once the manager's update or
		// finishLoading has completed them, which must happen before
		// updateTexturesForLevelHardness.
		switch (p_oCurrentDifficulty) {
			case A_ZEN_APPRENTICE:
				assetManager.load(utils.getTexturesDir() + "backgroundBallA0.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "backgroundBallA1.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "backgroundBallA2.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "bonusBallA.png",
						Texture.class);
				break;
			case B_YOGIN:
				assetManager.load(utils.getTexturesDir() + "backgroundBallB0.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "backgroundBallB1.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "backgroundBallB2.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "bonusBallB.png",
						Texture.class);
				break;
			case C_MYSTIC:
				assetManager.load(utils.getTexturesDir() + "backgroundBallC0.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "backgroundBallC1.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "backgroundBallC2.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "bonusBallC.png",
						Texture.class);
				break;
			case D_FULLY_PRESENT:
				assetManager.load(utils.getTexturesDir() + "backgroundBallD0.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "backgroundBallD1.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "backgroundBallD2.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "bonusBallD.png",
						Texture.class);
				break;
			case E_DHARMA_HOLDER:
				assetManager.load(utils.getTexturesDir() + "backgroundBallE0.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "backgroundBallE1.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "backgroundBallE2.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "bonusBallE.png",
						Texture.class);
				break;
			case F_ZEN_MASTER:
				assetManager.load(utils.getTexturesDir() + "backgroundBallF0.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "backgroundBallF1.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "backgroundBallF2.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "bonusBallF.png",
						Texture.class);
				break;
			case H_ONE_WITH_EVERYTHING:
				assetManager.load(utils.getTexturesDir() + "backgroundBallH0.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "backgroundBallH1.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "backgroundBallH2.png",
						Texture.class);
				assetManager.load(utils.getTexturesDir() + "bonusBallH.png",
						Texture.class);
				break;
		}
	}

	/**
	 * Applies the loaded textures of the given difficulty to balls, background and loading ball
	 * @param p_oCurrentDifficulty
	 */
	public void updateTexturesForLevelHardness(Level.LevelDifficulty p_oCurrentDifficulty) {
		// Swaps textures in place on the existing balls, background and loading ball; positions
		// and physics bodies stay as they are. Every texture read here, including the difficulty's
		// gradient and icon, must be fully loaded.
		Texture level0 = null;
		Texture level1 = null;
		Texture level2 = null;
		
		// Tier currently being assigned and how many of its balls have been handled; together they
		// walk backgroundBalls in the constructor's tier order.
		int ballLevel = 0;
		int ballsOfLevel = 0;

		float scale = utils.getScaleForScreen() 
				* utils.getTextureSizeCorrectionScale();

		switch (p_oCurrentDifficulty) {
			case A_ZEN_APPRENTICE:
				level0 = assetManager
						.get(utils.getTexturesDir()
								+ "backgroundBallA0.png");
				
				level1 = assetManager
						.get(utils.getTexturesDir() 
								+ "backgroundBallA1.png");
				
				level2 = assetManager
						.get(utils.getTexturesDir()
								+ "backgroundBallA2.png");
				break;
			case B_YOGIN:
				level0 = assetManager
						.get(utils.getTexturesDir()
								+ "backgroundBallB0.png");
				
				level1 = assetManager
						.get(utils.getTexturesDir() 
								+ "backgroundBallB1.png");
				
				level2 = assetManager
						.get(utils.getTexturesDir()
								+ "backgroundBallB2.png");
				break;
			case C_MYSTIC:
				level0 = assetManager
						.get(utils.getTexturesDir()
								+ "backgroundBallC0.png");
				
				level1 = assetManager
						.get(utils.getTexturesDir() 
								+ "backgroundBallC1.png");
				
				level2 = assetManager
						.get(utils.getTexturesDir()
								+ "backgroundBallC2.png");
				break;
			case D_FULLY_PRESENT:
				level0 = assetManager
						.get(utils.getTexturesDir()
								+ "backgroundBallD0.png");
				
				level1 = assetManager
						.get(utils.getTexturesDir() 
								+ "backgroundBallD1.png");
				
				level2 = assetManager
						.get(utils.getTexturesDir()
								+ "backgroundBallD2.png");
				break;
			case E_DHARMA_HOLDER:
				level0 = assetManager
						.get(utils.getTexturesDir()
								+ "backgroundBallE0.png");
				
				level1 = assetManager
						.get(utils.getTexturesDir() 
								+ "backgroundBallE1.png");
				
				level2 = assetManager
						.get(utils.getTexturesDir()
								+ "backgroundBallE2.png");
				break;
			case F_ZEN_MASTER:
				level0 = assetManager
						.get(utils.getTexturesDir()
								+ "backgroundBallF0.png");
				
				level1 = assetManager
						.get(utils.getTexturesDir() 
								+ "backgroundBallF1.png");
				
				level2 = assetManager
						.get(utils.getTexturesDir()
								+ "backgroundBallF2.png");
				break;
			case H_ONE_WITH_EVERYTHING:
				level0 = assetManager
						.get(utils.getTexturesDir()
								+ "backgroundBallH0.png");
				
				level1 = assetManager
						.get(utils.getTexturesDir() 
								+ "backgroundBallH1.png");
				
				level2 = assetManager
						.get(utils.getTexturesDir()
								+ "backgroundBallH2.png");
				break;
		}
		
		/*
		 * Number of balls per Textures
		 */
		for (BackgroundBall bl : backgroundBalls) {
			//Resolve ball texture level
			switch (ballLevel) {
			case 0:
				// A tier with no balls advances ballLevel and moves straight to the next ball
				// through continue, which skips the counter step at the end of the loop.
				if(numberOfBalls0 <= 0) {
					ballLevel ++;
					continue;
				} else {
					level0.setFilter(TextureFilter.Linear, TextureFilter.Linear);
					TextureRegion ballTex = 
							new TextureRegion(	level0, 0, 0, 
												utils.getTextureRegionNormalSize(),
												utils.getTextureRegionNormalSize());
	
					// Size is recomputed from the body's first fixture radius with the
					// constructor's formula, which needs every ball to have at least one fixture.
					float ballRadius     = bl.getBody().getFixtureList().get(0).getShape().getRadius();						
					float ballDimension  = BackgroundBall.BACKGROUND_BALL_TEXTURE_SCALE 
										   * ballRadius
										   * scale * 10;
					
					bl.getTexture().SetTextureRegion(ballTex, ballDimension, ballDimension);	
				}
				break;
			case 1:
				if(numberOfBalls1 <= 0) {
					ballLevel ++;
					continue;
				} else {
					level1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
					TextureRegion ballTex = 
							new TextureRegion(	level1, 0, 0, 
												utils.getTextureRegionNormalSize(),
												utils.getTextureRegionNormalSize());
	
					float ballRadius     = bl.getBody().getFixtureList().get(0).getShape().getRadius();						
					float ballDimension  = BackgroundBall.BACKGROUND_BALL_TEXTURE_SCALE 
										   * ballRadius
										   * scale * 10;
					
					bl.getTexture().SetTextureRegion(ballTex, ballDimension, ballDimension);	
				}
				break;
			case 2:
				if(numberOfBalls2 <= 0) {
					ballLevel ++;
					continue;
				} else {
					level2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
					TextureRegion ballTex = 
							new TextureRegion(	level2, 0, 0, 
												utils.getTextureRegionNormalSize(),
												utils.getTextureRegionNormalSize());
	
					float ballRadius     = bl.getBody().getFixtureList().get(0).getShape().getRadius();						
					float ballDimension  = BackgroundBall.BACKGROUND_BALL_TEXTURE_SCALE 
										   * ballRadius
										   * scale * 10;
					
					bl.getTexture().SetTextureRegion(ballTex, ballDimension, ballDimension);	
				}
				break;
			}
			// The balls were built level by level, so the next level starts once this one has all
			// its balls.
			if (++ballsOfLevel == (ballLevel == 0 ? numberOfBalls0 : ballLevel == 1 ? numberOfBalls1 : numberOfBalls2)) {
				// With counts 3, 2 and 4, balls 0 to 2 take tier 0 and the third increment reaches
				// 3, so ball 3 starts tier 1; after two more balls, ball 5 starts tier 2.
				ballLevel++;
				ballsOfLevel = 0;
			}
		}		
						
		Texture texture = null;
		Texture loadingBallTexture = null;
		
		//Resolve rescaling properties
		
		float scaleX = ((float) balanceWorld.getScreenWidth()
									/ utils.getTextureRegionBigWidth());
		
		// Stretch factors that make the region fill the world's screen: width over the big region
		// width, height over the normal region height.
		float scaleY = ((float) balanceWorld.getScreenHeight()
									/ utils.getTextureRegionNormalHeight());
		
		//Load background and loading ball
		switch (p_oCurrentDifficulty) {
			case A_ZEN_APPRENTICE:
				texture = assetManager.get(utils.getBackgroundTexturesDir() 
													  + GUIScreen.BACKGROUND_GRADIENT_A);
				
				loadingBallTexture = assetManager
						.get(utils.getTexturesDir()
								+ GUIScreen.BALANCE_ICON_A);	
				
				break;
			case B_YOGIN:
				texture = assetManager.get(utils.getBackgroundTexturesDir() 
						  + GUIScreen.BACKGROUND_GRADIENT_B);
				
				loadingBallTexture = assetManager
						.get(utils.getTexturesDir()
								+ GUIScreen.BALANCE_ICON_B);	
				break;
			case C_MYSTIC:
				texture = assetManager.get(utils.getBackgroundTexturesDir() 
						  + GUIScreen.BACKGROUND_GRADIENT_C);
				
				loadingBallTexture = assetManager
						.get(utils.getTexturesDir()
								+ GUIScreen.BALANCE_ICON_C);
				break;
			case D_FULLY_PRESENT:
				texture = assetManager.get(utils.getBackgroundTexturesDir() 
						  + GUIScreen.BACKGROUND_GRADIENT_D);
				
				loadingBallTexture = assetManager
						.get(utils.getTexturesDir()
								+ GUIScreen.BALANCE_ICON_D);
				break;
			case E_DHARMA_HOLDER:
				texture = assetManager.get(utils.getBackgroundTexturesDir() 
						  + GUIScreen.BACKGROUND_GRADIENT_E);
				
				loadingBallTexture = assetManager
						.get(utils.getTexturesDir()
								+ GUIScreen.BALANCE_ICON_E);
				break;	
			case F_ZEN_MASTER:
				texture = assetManager.get(utils.getBackgroundTexturesDir() 
						  + GUIScreen.BACKGROUND_GRADIENT_F);
				
				loadingBallTexture = assetManager
						.get(utils.getTexturesDir()
								+ GUIScreen.BALANCE_ICON_F);
				break;					
			case H_ONE_WITH_EVERYTHING:
				texture = assetManager.get(utils.getBackgroundTexturesDir() 
						  + GUIScreen.BACKGROUND_GRADIENT_H);
				
				loadingBallTexture = assetManager
						.get(utils.getTexturesDir()
								+ GUIScreen.BALANCE_ICON_H);	
				break;
		}	
		
		//Smooth texture filtering
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
    	// The background takes the big region size and is centered on the world's screen.
    	TextureRegion region = new TextureRegion(texture, 0, 0, 
    			utils.getTextureRegionBigWidth(), 
    			utils.getTextureRegionBigHeight());
		
    	//Create image wrapper
		background = new TextureWrapper(
				region,
				new Vector2(balanceWorld.getScreenWidth() / 2,
						balanceWorld.getScreenHeight() / 2),
				scaleX, scaleY);
		
		// Same 6 * scale size the constructor gives the loading ball, so a difficulty switch keeps
		// its size and position.
		float loadingBallWidth = 1 * 6 * scale;
		float loadingBallHeight = 1 * 6 * scale;
				
		//Smooth texture filtering
		loadingBallTexture.setFilter(	TextureFilter.Linear, 
										TextureFilter.Linear);
		
    	TextureRegion region1 = new TextureRegion(loadingBallTexture, 0, 0, 
    			utils.getTextureRegionNormalSize(), 
    			utils.getTextureRegionNormalSize());
		
		loadingBall = new TextureWrapper(   
								region1,
								new Vector2( screenWidth * BalanceUtils.LOADING_BALL_POSITION_X,
											 screenHeight * BalanceUtils.LOADING_BALL_POSITION_Y), 
											loadingBallWidth,
											loadingBallHeight);
		// The flag is cleared only after every texture has been applied, so an exception above
		// leaves it raised.
		difficultyChanged = false;
	}

	/**
	 * True from loadTexturesForLevelHardness until updateTexturesForLevelHardness finishes.
	 */
	public boolean isDifficultyChanged() {
		return difficultyChanged;
	}

	public void setDifficultyChanged(boolean difficultyChanged) {
		this.difficultyChanged = difficultyChanged;
	}

	public TextureWrapper getLoadingBall() {
		return loadingBall;
	}

	public void setLoadingBall(TextureWrapper loadingBall) {
		this.loadingBall = loadingBall;
	}

	/**
	 * Updates loading ball rotation, wrapping to 0 past 360 degrees
	 * @param degree
	 */
	public void updateLoadingBallRotation(float degree) {
		
		float _rotation = loadingBall.GetRotation();
		// Rotation wraps to exactly 0 when the sum passes 360 and drops the excess: 350 + 20 gives
		// 0, not 10, while 340 + 20 = 360 is kept.
		if((_rotation + degree) > 360) {
			loadingBall.SetRotation(0);
		} else {
			loadingBall.SetRotation(_rotation + degree);
		}
	}

	public TextureWrapper getBalanceName() {
		return balanceName;
	}

	public void setBalanceName(TextureWrapper balanceName) {
		this.balanceName = balanceName;
	}

	public TextureWrapper getFrame() {
		return frame;
	}

	public void setFrame(TextureWrapper frame) {
		this.frame = frame;
	}

	
}
