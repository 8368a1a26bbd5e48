package com.elrelix.balance.model;

import aurelienribon.bodyeditor.BodyEditorLoader;

import com.elrelix.balance.model.Level.LevelDifficulty;
import com.elrelix.balance.model.physicsObjects.BalanceUserData;
import com.elrelix.balance.model.physicsObjects.Ball;
import com.elrelix.balance.model.physicsObjects.BallPosition;
import com.elrelix.balance.model.physicsObjects.BonusBall;
import com.elrelix.balance.model.physicsObjects.CollisionObject;
import com.elrelix.balance.utils.BalanceUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BalanceWorld {

	final static String LEVELS_SHAPES_FILE_DIFFICULTY_A = "levelPhysicsA.json";
	final static String LEVELS_SHAPES_FILE_DIFFICULTY_B = "levelPhysicsB.json";
	final static String LEVELS_SHAPES_FILE_DIFFICULTY_C = "levelPhysicsC.json";
	final static String LEVELS_SHAPES_FILE_DIFFICULTY_H = "levelPhysicsH.json";
	final static String LEVELS_DIR = "data/levels/";
	final static String SCORES_DIR = "data/scores/";
	final static String LEVELS_FILE = "levels.xml";
	final static String SCORES_FILE = "scores.xml";

	final static String LEVELS_FILE_NAME_A = "a_";
	final static String LEVELS_FILE_NAME_B = "b_";
	final static String LEVELS_FILE_NAME_C = "c_";
	final static String LEVELS_FILE_NAME_E = "e_";
	final static String LEVELS_FILE_NAME_F = "f_";
	final static String LEVELS_FILE_NAME_G = "g_";
	final static String LEVELS_FILE_NAME_H = "h_"; // H - all other difficulties
													// merged into one

	/*
	 * File containing xml positions coordinates mapped (by machine) to a
	 * smaller box2d space (screen/20 ) This constants are for converting xml
	 * coordinates into box2d object's position physics coordinates
	 */

	public static final float XML_POSITION_TO_WORLD = 105;
	public static final float XML_WIDTH_IN_CM = 19.5f;
	public static final float XML_HEIGHT_IN_CM = 14.62f;
	public static final float WORLD_BOX2D_WIDTH = 8.5f;
	// TODO xml-heigh = world-heigh... check monitor height ...
	public static final float WORLD_BOX2D_HEIGHT = 6.4f;
	static final float START_POSITION_TO_BOX = 105;

	/** Box2d simulation speed values. */
	public static final float BOX_STEP = 1 / 60f;
	public static final int BOX_VELOCITY_ITERATIONS = 6;
	public static final int BOX_POSITION_ITERATIONS = 2;

	/*
	 * holds screen pixel objects to physics coordinate converter scales First
	 * we have to cast concrete physics engine x,y pixel coordinates to our
	 * levels coordinates converted with scale defined above
	 */
	private float worldToBox = 0.02f;
	private float boxToWorld = 50f;

	/** how much it's needed to move 0 of box2d coord. to center of screen, [m] */
	private float boxWorldCenteringToScreenOffset = 0.55f;

	/** the box offset converted into pixels */
	private int worldCenteringToScreenOffsetPixels = 0;

	/** box2D world object */
	World world = null;

	/** Ball object - one per game */
	Ball ball = null;
	
	private Ball ballSecond = null; // game with two balls
	
	List<BonusBall> bonusBalls = null;

	private PlayerProgress playerProgressState = null;
	private boolean isNewHighScore = false;

	private List<AnimationWrapper> bonusEvents = null;

	/** List holds all the levels information */
	private List<Level> levelsA = null;
	private List<Level> levelsB = null;
	private List<Level> levelsC = null;
	private List<Level> levelsH = null;

	/*
	 * current Level information 1, currentLevel = Level#1 : number, difficulty,
	 * name, background textures, bonus balls, start position and physic shapes
	 */
	Level currentLevel = null;

	/**
	 * number of current level as a position in a List
	 */
	int currentLevelNumber = 1;

	/**
	 * numbers of levels that were used - to not use the same level twice for
	 * each difficulty level
	 */
	List<Integer> usedLevelNumbers = null;

	/** level number in whole game */
	int currentGlobalLevelNumber = 0;

	/** after how many passed levels players level changes */
	private int numberOfLevelsTillDifficultyChange = 10;
	int numberOfLevelsTillDifficultyChangeDefaultValue = 10;

	/** Game difficulty level */
	private LevelDifficulty currentDifficulty = LevelDifficulty.A_ZEN_APPRENTICE;

	private float scaleForScreen = 1f;
	private float scaleCorrection = 1f; // conrect to textures absolute size

	/* texture/models atlas */
	TextureAtlas atlas = null;

	/* variable holding all assets - b2d texture atlases etc */
	AssetManager assetManager = null;

	/*
	 * variable holding physics shapes information - received from
	 * "physicsBodyEditor" preprocessor
	 */
	BodyEditorLoader physicsFile = null;

	BalanceUtils utils = null;

	private int screenWidth;
	private int screenHeight;

	Random randomGenerator;

	public BalanceWorld(int screenWidth, int screenHeight,
			float scaleForScreen, AssetManager assetManager, World world,
			BalanceUtils utils) {

		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.scaleForScreen = scaleForScreen;
		this.scaleCorrection = utils.getTextureSizeCorrectionScale();
		this.assetManager = assetManager;
		this.world = world;
		this.utils = utils;

		// world values

		worldToBox = WORLD_BOX2D_HEIGHT / screenHeight;
		boxToWorld = screenHeight / WORLD_BOX2D_HEIGHT;

		// Needs worldToBox to be set first, since ConvertToBox reads it. Example: a 960x640 screen
		// gives worldToBox 0.01 and boxToWorld 100, so the offset is (9.6 - 8.5) / 2 = 0.55 m,
		// which is 55 px.
		boxWorldCenteringToScreenOffset = (ConvertToBox(screenWidth) - WORLD_BOX2D_WIDTH) / 2;

		worldCenteringToScreenOffsetPixels = (int) ConvertToWorld((boxWorldCenteringToScreenOffset));

		randomGenerator = new Random();

		// Must run last. Level loading calls convertXMLPositionToBox, which reads
		// boxWorldCenteringToScreenOffset, so the offset has to be computed before this.
		createWorld();

	}

	private void createWorld() {
		levelsA = new ArrayList<Level>();
		levelsB = new ArrayList<Level>();
		levelsC = new ArrayList<Level>();
		levelsH = new ArrayList<Level>();

		bonusBalls = new ArrayList<BonusBall>();

		bonusEvents = new ArrayList<AnimationWrapper>();

		currentLevelNumber = 1;
		usedLevelNumbers = new ArrayList<Integer>();

		// load textures and create body shape -

		// read levels.xml file with data for every level
		loadLevelsInformation();

		loadPhysicsFile(LevelDifficulty.A_ZEN_APPRENTICE);
		loadTexturesForLevelHardness(LevelDifficulty.A_ZEN_APPRENTICE);

	}

	/** DEVELOPER FUNCTION : parse levels info from xml */
	public void loadLevelsInformation() {
		XmlReader levelsInfoFileReader = new XmlReader();

		String inputFile = LEVELS_DIR + LEVELS_FILE;
		String sxml = Gdx.files.internal(inputFile).readString();
		XmlReader.Element root = levelsInfoFileReader.parse(sxml);

		Array<Element> levelsElement = root.getChildrenByName("Level");

		// an unknown hardness keeps the one of the previous level
		LevelDifficulty hardness = null;
		for (Element levelElement : levelsElement) {
			List<BallPosition> startPositions = new ArrayList<BallPosition>();

			int levelNumber = Integer.parseInt(levelElement.getChildByName("ID")
					.getAttribute("id"));

			String levelName = levelElement.getChildByName("Name").getAttribute(
					"name");
			String physicsName = levelName;

			String hardnessStr = levelElement.getChildByName("Hardness")
					.getAttribute("level");
			if (hardnessStr.equals("a")) {
				hardness = LevelDifficulty.A_ZEN_APPRENTICE;
			} else if (hardnessStr.equals("b")) {
				hardness = LevelDifficulty.B_YOGIN;
			} else if (hardnessStr.equals("c")) {
				hardness = LevelDifficulty.C_MYSTIC;
			} else if (hardnessStr.equals("h")) {
				hardness = LevelDifficulty.H_ONE_WITH_EVERYTHING;
			}

			String textureName = utils.getLevelTexturesDir();
			// D, E and F share the texture prefixes of B, C and H. The parser itself only ever
			// produces A, B, C or H.
			switch (hardness) {
			case A_ZEN_APPRENTICE:
				textureName += LEVELS_FILE_NAME_A;
				break;
			case B_YOGIN:
				textureName += LEVELS_FILE_NAME_B;
				break;
			case C_MYSTIC:
				textureName += LEVELS_FILE_NAME_C;
				break;
			case D_FULLY_PRESENT:
				textureName += LEVELS_FILE_NAME_B;
				break;
			case E_DHARMA_HOLDER:
				textureName += LEVELS_FILE_NAME_C;
				break;
			case F_ZEN_MASTER:
				textureName += LEVELS_FILE_NAME_H;
				break;
			case H_ONE_WITH_EVERYTHING:
				textureName += LEVELS_FILE_NAME_H;
				break;
			}

			textureName += levelName + ".png";

			Array<Element> positions = levelElement
					.getChildrenByName("StartPositions");
			// Only the first StartPositions element is read. A Level without one fails here.
			for (Element positionElement : positions.get(0).getChildrenByName(
					"StartPosition")) {
				String x = positionElement.getAttribute("x");
				String y = positionElement.getAttribute("y");

				boolean forbid = false;
				// The "restricted" attribute is only read for H levels. On other difficulties
				// every position stays allowed.
				if (hardness == LevelDifficulty.H_ONE_WITH_EVERYTHING) {
					try {
						String forbidden = positionElement
								.getAttribute("restricted");
						if (forbidden.equals("restricted")) {
							forbid = true;
						}
					} catch (Exception e) {
						// does not have this attribute so it's ok
					}
				}

				float x1 = Float.parseFloat(x);
				float y1 = Float.parseFloat(y);

				Vector2 vect = convertXMLPositionToBox(x1, y1);

				BallPosition tmpBallPos = new BallPosition(vect, false, forbid);
				startPositions.add(tmpBallPos);
			}

			Level newLevel = new Level(levelNumber, levelName, textureName,
					physicsName, hardness, startPositions);

			// D, E and F have no lists of their own. They read levelsB, levelsC and levelsH
			// through the same mapping everywhere in this class.
			switch (hardness) {
			case A_ZEN_APPRENTICE:
				levelsA.add(newLevel);
				break;
			case B_YOGIN:
				levelsB.add(newLevel);
				break;
			case C_MYSTIC:
				levelsC.add(newLevel);
				break;
			case H_ONE_WITH_EVERYTHING:
				levelsH.add(newLevel);
				break;
			}

		}

	}

	public void loadTexturesForLevelHardness(LevelDifficulty hardness) {
		List<Level> levelListToLoadTextures = null;

		switch (hardness) {
		case A_ZEN_APPRENTICE:
			levelListToLoadTextures = levelsA;
			break;
		case B_YOGIN:
			levelListToLoadTextures = levelsB;
			break;
		case C_MYSTIC:
			levelListToLoadTextures = levelsC;
			break;
		case D_FULLY_PRESENT:
			levelListToLoadTextures = levelsB;
			break;
		case E_DHARMA_HOLDER:
			levelListToLoadTextures = levelsC;
			break;
		case F_ZEN_MASTER:
			levelListToLoadTextures = levelsH;
			break;
		case H_ONE_WITH_EVERYTHING:
			levelListToLoadTextures = levelsH;
			break;
		default:
			break;
		}
		;

		// The list becomes null for a difficulty the switch does not cover, and the loop then
		// throws. This only queues the textures: they must finish loading in the AssetManager
		// before loadCurrentLevel reads them.
		for (Level level : levelListToLoadTextures) {
			assetManager.load(level.getTextureName(), Texture.class);
		}
	}

	public void loadPhysicsFile(LevelDifficulty hardness) {
		FileHandle file = null;
		switch (hardness) {
		case A_ZEN_APPRENTICE:
			file = Gdx.files.internal(LEVELS_DIR + LEVELS_SHAPES_FILE_DIFFICULTY_A);
			break;
		case B_YOGIN:
			file = Gdx.files.internal(LEVELS_DIR + LEVELS_SHAPES_FILE_DIFFICULTY_B);
			break;
		case C_MYSTIC:
			file = Gdx.files.internal(LEVELS_DIR + LEVELS_SHAPES_FILE_DIFFICULTY_C);
			break;
		case D_FULLY_PRESENT:
			file = Gdx.files.internal(LEVELS_DIR + LEVELS_SHAPES_FILE_DIFFICULTY_B);
			break;
		case E_DHARMA_HOLDER:
			file = Gdx.files.internal(LEVELS_DIR + LEVELS_SHAPES_FILE_DIFFICULTY_C);
			break;
		case F_ZEN_MASTER:
			file = Gdx.files.internal(LEVELS_DIR + LEVELS_SHAPES_FILE_DIFFICULTY_H);
			break;
		case H_ONE_WITH_EVERYTHING:
			file = Gdx.files.internal(LEVELS_DIR + LEVELS_SHAPES_FILE_DIFFICULTY_H);
			break;
		default:
			break;
		}
		;
		
		// This replaces the shape source used by loadCurrentLevel. Call it again whenever the
		// difficulty moves to a different shapes file.
		physicsFile = new BodyEditorLoader(file);

	}

	// TODO this method is ugly - shapes loader produce random object in memory
	// - with scale final object shape has huge errors

	/** DEVELOPER FUNCTION : SET CURRENT LEVEL - (changing level in fact) */
	public void loadCurrentLevel() {

		// Uses currentLevelNumber as a list index, so setLevel, chooseNextLevel or
		// resetAfterGameOver must have set it for the current difficulty. This load uses the
		// number, not currentLevel.
		Level levelToLoad = null;

		switch (this.currentDifficulty) {
		case A_ZEN_APPRENTICE:
			levelToLoad = levelsA.get(currentLevelNumber);
			break;
		case B_YOGIN:
			levelToLoad = levelsB.get(currentLevelNumber);
			break;
		case C_MYSTIC:
			levelToLoad = levelsC.get(currentLevelNumber);
			break;
		case D_FULLY_PRESENT:
			levelToLoad = levelsB.get(currentLevelNumber);
			break;
		case E_DHARMA_HOLDER:
			levelToLoad = levelsC.get(currentLevelNumber);
			break;
		case F_ZEN_MASTER:
			levelToLoad = levelsH.get(currentLevelNumber);
			break;
		case H_ONE_WITH_EVERYTHING:
			levelToLoad = levelsH.get(currentLevelNumber);
			break;
		default:
			break;
		}

		currentLevel = levelToLoad;
		// playerProgressState has to be set through setPlayerProgressState before the first load,
		// or this line throws.
		playerProgressState.getPlayerScore().setTotalLevels(currentGlobalLevelNumber);

		// The background is built once and cached on the Level. unloadTexturesForLevelHardness
		// disposes it, so it is rebuilt after a reload.
		if (levelToLoad.getBackground() == null) {
			Texture texture = assetManager.get(levelToLoad.getTextureName());
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			float scaleX = 1f, scaleY = 1f;

			TextureRegion region = new TextureRegion(texture, 0, 0,
					utils.getTextureRegionBigWidth(),
					utils.getTextureRegionBigHeight());

			// One scale factor is used for both axes so the background fills the screen height
			// without distortion. Horizontal fit then depends on the aspect ratio.
			scaleX = (float) screenHeight / utils.getTextureRegionBigHeight();
			scaleY = scaleX; // scale proportionally
			levelToLoad.setBackground(new TextureWrapper(region, new Vector2(
					screenWidth / 2, screenHeight / 2), scaleX, scaleY));

		}

		BodyDef bd = new BodyDef();
		bd.position.set(0, 0); // m
		bd.type = BodyType.StaticBody;

		FixtureDef fd = new FixtureDef();
		fd.density = 1f;
		fd.friction = 0.8f;
		fd.restitution = 0.1f;
		// The level body is category 8 and collides with every category. The ball masks used in
		// this class (11 and 12) both include bit 8.
		fd.filter.categoryBits = CollisionObject.CATEGORY_SCENERY;
		fd.filter.maskBits = CollisionObject.MASK_SCENERY;

		Body levelBody = world.createBody(bd);

		// The level shape is shifted by the same offset as the ball positions so that both line up
		// on wide screens.
		levelBody.setTransform(boxWorldCenteringToScreenOffset, 0, 0);

		// The shape is scaled to WORLD_BOX2D_WIDTH metres wide, matching the 8.5 m playfield.
		physicsFile.attachFixture(levelBody, levelToLoad.getPhysicsName(), fd,
				WORLD_BOX2D_WIDTH);

	}

	/* DEVELOPER FUNCTION : CREATE BONUS BALLS */
	public void createBonusBalls() {

		// Must run after createPlayerBall: positions already flagged as the player's are skipped,
		// so calling this earlier puts bonus balls on every position.
		List<BallPosition> bonusBallsPositions = currentLevel
				.getStartPositions();

		Texture texture = null;

		switch (currentDifficulty) {
		case A_ZEN_APPRENTICE:
			texture = assetManager.get(utils.getTexturesDir()
					+ "bonusBallA.png");
			break;
		case B_YOGIN:
			texture = assetManager.get(utils.getTexturesDir()
					+ "bonusBallB.png");
			break;
		case C_MYSTIC:
			texture = assetManager.get(utils.getTexturesDir()
					+ "bonusBallC.png");
			break;
		case D_FULLY_PRESENT:
			texture = assetManager.get(utils.getTexturesDir()
					+ "bonusBallD.png");
			break;
		case E_DHARMA_HOLDER:
			texture = assetManager.get(utils.getTexturesDir()
					+ "bonusBallE.png");
			break;
		case F_ZEN_MASTER:
			texture = assetManager.get(utils.getTexturesDir()
					+ "bonusBallF.png");
			break;
		case H_ONE_WITH_EVERYTHING:
			texture = assetManager.get(utils.getTexturesDir()
					+ "bonusBallH.png");
			break;
		default:
			break;
		}

		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		int textureRegionSmallSize = utils.getTextureRegionSmallSize();
		TextureRegion ballTex = new TextureRegion(texture, 0, 0,
				textureRegionSmallSize, textureRegionSmallSize);

		BodyType bodyType = BodyType.KinematicBody;
		boolean isSensor = true;

		// On D the bonus balls are solid dynamic bodies that can be pushed around. On the other
		// difficulties they are kinematic sensors.
		if (currentDifficulty == LevelDifficulty.D_FULLY_PRESENT) {
			bodyType = BodyType.DynamicBody;
			isSensor = false;
		}

		// On E only one bonus ball is created per level, whatever the number of positions.
		if (currentDifficulty == LevelDifficulty.E_DHARMA_HOLDER) {
			BallPosition pos = null;
			// With two positions, the one not taken by the player is used directly.
			if (bonusBallsPositions.size() == 2) {

				if (!bonusBallsPositions.get(0).isPlayerBall()) {
					pos = bonusBallsPositions.get(0);
				} else {
					pos = bonusBallsPositions.get(1);
				}
			} else {
				int socketNumber = 0;
				// This loops until it draws a position that is not the player's. It never ends if
				// every position is flagged as a player ball, and it throws on an empty list.
				do {
					socketNumber = randomGenerator
							.nextInt(bonusBallsPositions.size());
				} while ((bonusBallsPositions.get(socketNumber).isPlayerBall()));
				
				pos = bonusBallsPositions.get(socketNumber);
			}

			Vector2 position = pos.getPosition();

			// TODO : DRY is very important for health - multiple in separate functions
			float ballSize = BonusBall.BONUS_BALL_TEXTURE_GAME_SCREEN_RADIUS_SMALL
					* scaleForScreen;
			float scaledBallSize = ballSize * scaleCorrection;
			 BonusBall bonusBall = new BonusBall(ballTex, position,
					bodyType, BonusBall.BONUS_BALL_DENSITY,
					BonusBall.BONUS_BALL_RESTITUTION,
					BonusBall.BONUS_BALL_RADIUS_SMALL, scaledBallSize, world,
					worldToBox, boxToWorld, boxWorldCenteringToScreenOffset,
					new BalanceUserData("BonusBall", false), isSensor,
					CollisionObject.CATEGORY_PLAYER, CollisionObject.MASK_PLAYER);

			// Collision category 4 and mask 12 (4 + 8), so the helper collides with other helpers
			// and the level but not with category 1 balls.
			Ball bonusBallHelper = new Ball(position, BodyType.DynamicBody,
					BonusBall.BONUS_BALL_DENSITY,
					BonusBall.BONUS_BALL_RESTITUTION,
					BonusBall.BONUS_BALL_HELPER_RADIUS_SMALL, 1, world,
					worldToBox, boxToWorld, boxWorldCenteringToScreenOffset,
					new BalanceUserData("BonusBallHelper", false), false,
					CollisionObject.CATEGORY_HELPER, CollisionObject.MASK_HELPER);
			bonusBall.setPositionHelper(bonusBallHelper);

			bonusBalls.add(bonusBall);

		} else {// not E game version
			for (BallPosition pos : bonusBallsPositions) {

				if (!pos.isPlayerBall()) {

					Vector2 position = pos.getPosition();

					// TODO : DRY is very important for health - multiple in separate functions
					float ballSize = BonusBall.BONUS_BALL_TEXTURE_GAME_SCREEN_RADIUS_SMALL
							* scaleForScreen;
					float scaledBallSize = ballSize * scaleCorrection;

					BonusBall bonusBall = new BonusBall(ballTex, position,
							bodyType, BonusBall.BONUS_BALL_DENSITY,
							BonusBall.BONUS_BALL_RESTITUTION,
							BonusBall.BONUS_BALL_RADIUS_SMALL, scaledBallSize,
							world, worldToBox, boxToWorld,
							boxWorldCenteringToScreenOffset,
							new BalanceUserData("BonusBall", false), isSensor,
							CollisionObject.CATEGORY_PLAYER,
							CollisionObject.MASK_PLAYER);

					// create helper ball for the bonus ball
					switch (currentDifficulty) {
					case A_ZEN_APPRENTICE:
					case B_YOGIN:
					case C_MYSTIC:
						Ball bonusBallHelper = new Ball(position,
								BodyType.DynamicBody, BonusBall.BONUS_BALL_DENSITY,
								BonusBall.BONUS_BALL_RESTITUTION,
								BonusBall.BONUS_BALL_HELPER_RADIUS_SMALL, 1, world,
								worldToBox, boxToWorld,
								boxWorldCenteringToScreenOffset,
								new BalanceUserData("BonusBallHelper", false),
								false, CollisionObject.CATEGORY_HELPER,
								CollisionObject.MASK_HELPER);
						bonusBall.setPositionHelper(bonusBallHelper);
					default:
					}

					bonusBalls.add(bonusBall);
				}
			}

		} // end else

	}

	/** DEVELOPER FUNCTION : CREATE PLAYER BALL */
	public void createPlayerBall() {
		Texture texture = null;

		switch (currentDifficulty) {
		case A_ZEN_APPRENTICE:
			texture = assetManager.get(utils.getTexturesDir()
					+ "ballA.png");
			break;
		case B_YOGIN:
			texture = assetManager.get(utils.getTexturesDir()
					+ "ballB.png");
			break;
		case C_MYSTIC:
			texture = assetManager.get(utils.getTexturesDir()
					+ "ballC.png");
			break;
		case D_FULLY_PRESENT:
			texture = assetManager.get(utils.getTexturesDir()
					+ "ballD.png");
			break;
		case E_DHARMA_HOLDER:
			texture = assetManager.get(utils.getTexturesDir()
					+ "ballE.png");
			break;
		case F_ZEN_MASTER:
			texture = assetManager.get(utils.getTexturesDir()
					+ "ballF.png");
			break;
		case H_ONE_WITH_EVERYTHING:
			texture = assetManager.get(utils.getTexturesDir()
					+ "ballH.png");
			break;
		default:
			break;
		}

		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		TextureRegion ballTex = new TextureRegion(texture, 0, 0,
				utils.getTextureRegionSmallSize(),
				utils.getTextureRegionSmallSize());

		int numberOfPositions = currentLevel.getStartPositions().size();
		int randomStartPosition = 0;

		// A local Random shadows the field, so seeding randomGenerator does not affect start
		// positions.
		Random randomGenerator = new Random();
		// Index 0 of levelsA is the welcome level. It is the only case where the start position is
		// fixed to the first entry.
		if (currentLevelNumber == 0
				&& currentDifficulty == LevelDifficulty.A_ZEN_APPRENTICE) {
			// welcome level always starts from the first position
		} else {

			if (numberOfPositions > 1) {
				// easy levels - one out of two, hard levels - two bonus balls
				// two player
				randomStartPosition = randomGenerator
						.nextInt(numberOfPositions);
			}// else - only one starting point so don't pick ranodmly

		}
		float x = currentLevel.getStartPositions().get(randomStartPosition)
				.getPosition().x;
		float y = currentLevel.getStartPositions().get(randomStartPosition)
				.getPosition().y;

		// set picked position as player's position
		currentLevel.getStartPositions().get(randomStartPosition)
				.setIsPlayerBall(true);

		float radius = Ball.BALL_GAME_RADIUS;
		float scale = Ball.BALL_TEXTURE_GAME_SCREEN_RADIUS * scaleForScreen
				* scaleCorrection;
		float ballDensity = Ball.BALL_DENSITY;
		// TODO : as difficult level descreses deniest should increase a bit...

		ball = new Ball(ballTex, new Vector2(x, y), BodyType.DynamicBody,
				ballDensity, Ball.BALL_RESTITUTION, radius, scale, world, worldToBox,
				boxToWorld, boxWorldCenteringToScreenOffset, new BalanceUserData(
						"PlayerBall", false),
				false, CollisionObject.CATEGORY_PLAYER,
				CollisionObject.MASK_PLAYER);

		// second player ball on the mirrored start position
		if (currentDifficulty == LevelDifficulty.H_ONE_WITH_EVERYTHING) {

			// Mirror index n - r - 1. Example: with 4 positions and r = 1, the second ball uses
			// index 2. With an odd count and r in the middle, both balls get the same position.
			x = currentLevel.getStartPositions()
					.get(numberOfPositions - randomStartPosition - 1)
					.getPosition().x;
			y = currentLevel.getStartPositions()
					.get(numberOfPositions - randomStartPosition - 1)
					.getPosition().y;
			currentLevel.getStartPositions()
					.get(numberOfPositions - randomStartPosition - 1)
					.setIsPlayerBall(true);
			

			ballSecond = new Ball(ballTex, new Vector2(x, y),
					BodyType.DynamicBody, ballDensity, Ball.BALL_RESTITUTION, radius, scale,
					world, worldToBox, boxToWorld,
					boxWorldCenteringToScreenOffset, new BalanceUserData(
							"PlayerBallSecond", false), false, CollisionObject.CATEGORY_PLAYER,
					CollisionObject.MASK_PLAYER);

		}
	}

	/**
	 * DEVELOPER FUNCTION : CLEAR WORLD AFTER LEVEL COMPLETE - but don't clear
	 * all - only level element - don't destroy the world itself !
	 */
	public void clearCurrentLevel() {

		// The bodies are copied into a separate array first, so destroying them does not change
		// the collection being iterated.
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);

		// destroy every body except the background balls
		for (Body body : bodies) {

			BalanceUserData objectUserData = (BalanceUserData) body
					.getUserData();

			// Bodies with null user data are destroyed too. Only bodies named "backgroundBall"
			// survive between levels.
			if (objectUserData != null
					&& objectUserData.getName().equals("backgroundBall")) {
				continue;
			} else {
				world.destroyBody(body);
			}
		}

		List<BallPosition> bonusBallsPositions = currentLevel
				.getStartPositions();
		// Clears the player flags so the next createPlayerBall and createBonusBalls on this Level
		// start from free positions.
		for(BallPosition position: bonusBallsPositions) {
			position.setIsPlayerBall(false);
		}
		
		bonusBalls.clear();
		this.getBonusEvents().clear();

		ball = null;
		ballSecond = null;

	}

	@SuppressWarnings("unused")
	private void createTMPbounds() {
		// Create our body definition
		BodyDef groundBodyDef = new BodyDef();
		// Set its world position
		groundBodyDef.position.set(ConvertToBox(screenWidth / 2f),
				ConvertToBox(-5));
		// Create a body from the defintion and add it to the world
		Body groundBody = world.createBody(groundBodyDef);
		// Create a polygon shape
		PolygonShape groundBox = new PolygonShape();
		// (setAsBox takes half-width and half-height as arguments)
		groundBox.setAsBox(ConvertToBox(screenWidth / 2f), ConvertToBox(5));
		// Create a fixture from our polygon shape and add it
		// to our ground body
		groundBody.createFixture(groundBox, 0.0f);

		// ---UPPER TMP-BOUND---
		// Create our body definition
		BodyDef ceilingBodyDef = new BodyDef();
		// Set its world position
		ceilingBodyDef.position.set(ConvertToBox(screenWidth / 2f),
				ConvertToBox(screenHeight + 5f));
		// Create a body from the defintion and add it to the world
		Body ceilingBody = world.createBody(ceilingBodyDef);
		// Create a polygon shape
		PolygonShape ceilingBox = new PolygonShape();
		// (setAsBox takes half-width and half-height as arguments)
		ceilingBox.setAsBox(ConvertToBox(screenWidth / 2f), ConvertToBox(5));
		// Create a fixture from our polygon shape and add it
		// to our ceiling body
		ceilingBody.createFixture(ceilingBox, 0.0f);

		// ---LEFT TMP-BOUND---
		// Create our body definition
		BodyDef leftBodyDef = new BodyDef();
		// Set its world position
		leftBodyDef.position.set(ConvertToBox(-5),
				ConvertToBox(screenHeight / 2f));
		// Create a body from the defintion and add it to the world
		Body leftBody = world.createBody(leftBodyDef);
		// Create a polygon shape
		PolygonShape leftBox = new PolygonShape();
		// (setAsBox takes half-width and half-height as arguments)
		leftBox.setAsBox(ConvertToBox(5), ConvertToBox(screenHeight / 2f));
		// Create a fixture from our polygon shape and add it
		// to our left body
		leftBody.createFixture(leftBox, 0.0f);
		// ---RIGHT TMP-BOUND---

		// Create our body definition
		BodyDef rightBodyDef = new BodyDef();
		// Set its world position
		rightBodyDef.position.set(ConvertToBox(screenWidth + 5f),
				ConvertToBox(screenHeight / 2f));
		// Create a body from the defintion and add it to the world
		Body rightBody = world.createBody(rightBodyDef);
		// Create a polygon shape
		PolygonShape rightBox = new PolygonShape();
		// (setAsBox takes half-width and half-height as arguments)
		rightBox.setAsBox(ConvertToBox(5), ConvertToBox(screenHeight / 2f));
		// Create a fixture from our polygon shape and add it
		// to our right body
		rightBody.createFixture(rightBox, 0.0f);
	}

	/** transform xml coordinates into box2D physics position */
	public float convertXMLPositiontoBox(float position) {
		// This uses a flat factor of 105, unlike convertXMLPositionToBox, which scales x and y
		// separately and adds the centering offset.
		return position * START_POSITION_TO_BOX;
	}

	/** load all textures and atlasses */
	public void loadTexturesAtlas() {
		atlas = new TextureAtlas(Gdx.files.internal("images/textures/textures.pack"));
	}

	/** Get box2D "world" from BalanceWorld */
	public World getWorld() {
		return world;
	}

	/** Get box2D "ball" from BalanceWorld */
	public Ball getPlayerBall() {
		return ball;
	}

	/**
	 * D, E and F are not mapped here, so this returns null for them. Other lookups in this class
	 * map them onto B, C and H.
	 */
	public Level getLevel(int levelNumber, LevelDifficulty difficulty) {
		Level level = null;

		switch (difficulty) {
		case A_ZEN_APPRENTICE:
			level = levelsA.get(levelNumber);
			break;
		case B_YOGIN:
			level = levelsB.get(levelNumber);
			break;
		case C_MYSTIC:
			level = levelsC.get(levelNumber);
			break;
		case H_ONE_WITH_EVERYTHING:
			level = levelsH.get(levelNumber);
			break;
		}

		return level;
	}

	public int getCurrentLevelNumber() {
		return currentLevelNumber;
	}

	public Level getCurrentLevel() {
		return currentLevel;
	}

	public List<BonusBall> getBonusBalls() {
		return bonusBalls;
	}

	/**
	 * DEVELOPER FUNCTION : set the welcome level (first level of the easiest
	 * difficulty) as current level
	 */
	public void setWelcomeLevelAsCurrentLevel() {
		this.currentLevelNumber = 0; // Welcome level
		this.currentDifficulty = LevelDifficulty.A_ZEN_APPRENTICE;
		this.currentLevel = levelsA.get(currentLevelNumber);
	}

	/**
	 * DEVELOPER FUNCTION : choose level to play with indecies (as in xml file)
	 * 
	 * @param i
	 *            - level number
	 * @param difficulty
	 *            - level difficulty
	 */
	public void setLevel(int i, LevelDifficulty difficulty) {
		this.currentLevelNumber = i;
		this.currentDifficulty = difficulty;

		switch (this.currentDifficulty) {
		case A_ZEN_APPRENTICE:
			this.currentLevel = levelsA.get(currentLevelNumber);
			break;
		case B_YOGIN:
			this.currentLevel = levelsB.get(currentLevelNumber);
			break;
		case C_MYSTIC:
			this.currentLevel = levelsC.get(currentLevelNumber);
			break;

		case D_FULLY_PRESENT:
			this.currentLevel = levelsB.get(currentLevelNumber);
			break;
		case E_DHARMA_HOLDER:
			this.currentLevel = levelsC.get(currentLevelNumber);
			break;
		case F_ZEN_MASTER:
			this.currentLevel = levelsH.get(currentLevelNumber);
			break;
		case H_ONE_WITH_EVERYTHING:
			this.currentLevel = levelsH.get(currentLevelNumber);
			break;
		default:
			break;

		}
	}

	/** choose next level to play */
	public void setNextLevel() {
		boolean debug = false;

		if (debug == false) {

			// if at the end of each difficulty set new difficulty and loop back
			// to first level
			if (numberOfLevelsTillDifficultyChange == 0) {
				// The counter starts at 10 and counts down to 0, so a difficulty lasts 11 calls
				// before the 12th switches it. The level is then drawn from the new difficulty.
				numberOfLevelsTillDifficultyChange = changecurrentLevelDiffilulty();
			} else {
				numberOfLevelsTillDifficultyChange--;
			}

			chooseNextLevel();

		} else {
			chooseNextLevelDebug();
		}
	}

	public void resetAfterGameOver() {
		switch (currentDifficulty) {
		case A_ZEN_APPRENTICE:
			// Picks a random level of the current difficulty, mapping the welcome level to 1 on A.
			// The difficulty itself is not reset.
			currentLevelNumber = randomGenerator.nextInt(levelsA.size());
			if (currentLevelNumber == 0) {
				currentLevelNumber = 1;
			}
			currentLevel = levelsA.get(currentLevelNumber);
			break;
		case B_YOGIN:
			currentLevelNumber = randomGenerator.nextInt(levelsB.size());
			currentLevel = levelsB.get(currentLevelNumber);
			break;
		case C_MYSTIC:
			currentLevelNumber = randomGenerator.nextInt(levelsC.size());
			currentLevel = levelsC.get(currentLevelNumber);
			break;
		case D_FULLY_PRESENT:
			currentLevelNumber = randomGenerator.nextInt(levelsB.size());
			currentLevel = levelsB.get(currentLevelNumber);
			break;
		case E_DHARMA_HOLDER:
			currentLevelNumber = randomGenerator.nextInt(levelsC.size());
			currentLevel = levelsC.get(currentLevelNumber);
			break;
		case F_ZEN_MASTER:
			currentLevelNumber = randomGenerator.nextInt(levelsH.size());
			currentLevel = levelsH.get(currentLevelNumber);
			break;
		case H_ONE_WITH_EVERYTHING:
			currentLevelNumber = randomGenerator.nextInt(levelsH.size());
			currentLevel = levelsH.get(currentLevelNumber);
			break;
		}

		// The global count restarts at 1, not 0, the countdown goes back to 10 and the new run
		// may use every level again.
		usedLevelNumbers.clear();
		this.currentGlobalLevelNumber = 1;
		this.numberOfLevelsTillDifficultyChange = numberOfLevelsTillDifficultyChangeDefaultValue;
		this.isNewHighScore = false;
	}

	/** DEBUG method */
	public void chooseNextLevelDebug() {
		// Walks the levels in file order and moves to the next difficulty past the end, starting at
		// the first level of the list that the new difficulty plays.
		int nextLevelNumber = this.currentLevelNumber;
		nextLevelNumber++;
		this.currentLevelNumber = nextLevelNumber;
		this.currentGlobalLevelNumber++;

		switch (currentDifficulty) {
		case A_ZEN_APPRENTICE:
			// if last level change difficulty
			if (nextLevelNumber < levelsA.size()) {
				currentLevel = levelsA.get(this.currentLevelNumber);
			} else {
				this.changecurrentLevelDiffilulty();
				this.currentLevelNumber = 0;
				currentLevel = levelsB.get(this.currentLevelNumber);
			}
			break;
		case B_YOGIN:
			// if last level change difficulty
			if (nextLevelNumber < levelsB.size()) {
				currentLevel = levelsB.get(this.currentLevelNumber);
			} else {
				this.changecurrentLevelDiffilulty();
				this.currentLevelNumber = 0;
				currentLevel = levelsC.get(this.currentLevelNumber);
			}
			break;
		case C_MYSTIC:
			// if last level change difficulty
			if (nextLevelNumber < levelsC.size()) {
				currentLevel = levelsC.get(this.currentLevelNumber);
			} else {
				this.changecurrentLevelDiffilulty();
				this.currentLevelNumber = 0;
				currentLevel = levelsB.get(this.currentLevelNumber);
			}
			break;
		case D_FULLY_PRESENT:
			if (nextLevelNumber < levelsB.size()) {
				currentLevel = levelsB.get(this.currentLevelNumber);
			} else {
				this.changecurrentLevelDiffilulty();
				this.currentLevelNumber = 0;
				currentLevel = levelsC.get(this.currentLevelNumber);
			}
			break;
		case E_DHARMA_HOLDER:
			if (nextLevelNumber < levelsC.size()) {
				currentLevel = levelsC.get(this.currentLevelNumber);
			} else {
				this.changecurrentLevelDiffilulty();
				this.currentLevelNumber = 0;
				currentLevel = levelsH.get(this.currentLevelNumber);
			}
			break;
		case F_ZEN_MASTER:
			if (nextLevelNumber < levelsH.size()) {
				currentLevel = levelsH.get(this.currentLevelNumber);
			} else {
				this.changecurrentLevelDiffilulty();
				this.currentLevelNumber = 0; 
				currentLevel = levelsH.get(this.currentLevelNumber);
			}
			break;
		case H_ONE_WITH_EVERYTHING:
			if (nextLevelNumber < levelsH.size()) {
				currentLevel = levelsH.get(this.currentLevelNumber);
			} else {
				this.changecurrentLevelDiffilulty();
				this.currentLevelNumber = 0; 
				currentLevel = levelsA.get(this.currentLevelNumber);
			}
			break;
		default:
			break;
		}

	}

	/** choose next level from current difficulty pool */
	private void chooseNextLevel() {
		int nextLevelNumber = this.currentLevelNumber;

		this.currentGlobalLevelNumber++;

		// This keeps drawing until the index is neither the current level nor already used in this
		// difficulty. It never ends once every valid index is used, so a pool needs more levels
		// than one difficulty run takes.
		do {
			switch (currentDifficulty) {
			case A_ZEN_APPRENTICE:
				nextLevelNumber = randomGenerator.nextInt(levelsA.size());
				// On A, index 0 (the welcome level) is remapped to 1. This excludes the welcome
				// level but makes index 1 twice as likely.
				if (nextLevelNumber == 0) {
					nextLevelNumber = 1;
				}
				break;
			case B_YOGIN:
				nextLevelNumber = randomGenerator.nextInt(levelsB.size());
				break;
			case C_MYSTIC:
				nextLevelNumber = randomGenerator.nextInt(levelsC.size());
				break;
			case D_FULLY_PRESENT:
				nextLevelNumber = randomGenerator.nextInt(levelsB.size());
				break;
			case E_DHARMA_HOLDER:
				nextLevelNumber = randomGenerator.nextInt(levelsC.size());
				break;
			case F_ZEN_MASTER:
				nextLevelNumber = randomGenerator.nextInt(levelsH.size());
				break;
			case H_ONE_WITH_EVERYTHING:
				nextLevelNumber = randomGenerator.nextInt(levelsH.size());
				break;
			default:
				break;
			}

			int i = 0;
			if (usedLevelNumbers.contains(nextLevelNumber)) {
				i += 1;
			} // debug breakpoint - to display infinite loop

		} while (nextLevelNumber == this.currentLevelNumber
				|| usedLevelNumbers.contains(nextLevelNumber));

		// Used indices are kept per difficulty run. changecurrentLevelDiffilulty and
		// resetAfterGameOver clear them.
		usedLevelNumbers.add(nextLevelNumber);

		this.currentLevelNumber = nextLevelNumber;

		switch (currentDifficulty) {
		case A_ZEN_APPRENTICE:
			currentLevel = levelsA.get(nextLevelNumber);
			break;
		case B_YOGIN:
			currentLevel = levelsB.get(nextLevelNumber);
			break;
		case C_MYSTIC:
			currentLevel = levelsC.get(nextLevelNumber);
			break;
		case D_FULLY_PRESENT:
			currentLevel = levelsB.get(nextLevelNumber);
			break;
		case E_DHARMA_HOLDER:
			currentLevel = levelsC.get(nextLevelNumber);
			break;
		case F_ZEN_MASTER:
			currentLevel = levelsH.get(nextLevelNumber);
			break;
		case H_ONE_WITH_EVERYTHING:
			currentLevel = levelsH.get(nextLevelNumber);
			break;
		default:
			break;
		}
	}

	/** change level difficulty when answered all levels from current pool */
	private int changecurrentLevelDiffilulty() {
		int tillNextChange = this.numberOfLevelsTillDifficultyChangeDefaultValue;

		switch (currentDifficulty) {
		case A_ZEN_APPRENTICE:
			this.currentDifficulty = LevelDifficulty.B_YOGIN;
			break;
		case B_YOGIN:
			this.currentDifficulty = LevelDifficulty.C_MYSTIC;
			break;
		case C_MYSTIC:
			this.currentDifficulty = LevelDifficulty.D_FULLY_PRESENT;
			break;
		case D_FULLY_PRESENT:
			this.currentDifficulty = LevelDifficulty.E_DHARMA_HOLDER;
			break;
		case E_DHARMA_HOLDER:
			this.currentDifficulty = LevelDifficulty.F_ZEN_MASTER;
			break;
		case F_ZEN_MASTER: 
			this.currentDifficulty = LevelDifficulty.H_ONE_WITH_EVERYTHING;
			break;
		case H_ONE_WITH_EVERYTHING:
			this.currentDifficulty = LevelDifficulty.A_ZEN_APPRENTICE;
			break;
		default:
			break;
		}
		usedLevelNumbers.clear();

		return tillNextChange;
	}

	public void unloadTexturesForLevelHardness(LevelDifficulty difficulty) {
		List<Level> levelListToUnloadTextures = null;

		switch (difficulty) {
		case A_ZEN_APPRENTICE:
			levelListToUnloadTextures = levelsA;
			break;
		case B_YOGIN:
			levelListToUnloadTextures = levelsB;
			break;
		case C_MYSTIC:
			levelListToUnloadTextures = levelsC;
			break;
		case D_FULLY_PRESENT:
			levelListToUnloadTextures = levelsB;
			break;
		case E_DHARMA_HOLDER:
			levelListToUnloadTextures = levelsC;
			break;
		case F_ZEN_MASTER:
			levelListToUnloadTextures = levelsH;
			break;
		case H_ONE_WITH_EVERYTHING:
			levelListToUnloadTextures = levelsH;
			break;
		default:
			break;
		}
		;

		// Each Level's cached background is disposed before its texture is unloaded, so
		// loadCurrentLevel rebuilds it from a freshly loaded texture.
		for (Level level : levelListToUnloadTextures) {
			String fileToUnload = level.getTextureName();
			
			level.disposeBackground();
			assetManager.unload(fileToUnload);
		}
	}

	/**
	 * @return Returns the bonusEvents.
	 */
	public List<AnimationWrapper> getBonusEvents() {
		return bonusEvents;
	}

	/**
	 * @param bonusEvent
	 *            The bonus event to add.
	 */
	public void addBonusEvents(AnimationWrapper bonusEvent) {
		// TODO: verify if it will not override event after all sprites finish
		// one animation loop

		this.bonusEvents.add(bonusEvent);
	}

	public Score getPlayerScore() {
		return this.playerProgressState.getPlayerScore();
	}

	public void setPlayerScore(Score playerScore) {
		this.playerProgressState.setPlayerScore(playerScore);
	}

	public float getWorldToBox() {
		return worldToBox;
	}

	public void setWorldToBox(float worldToBox) {
		this.worldToBox = worldToBox;
	}

	public float getBoxtoWorld() {
		return boxToWorld;
	}

	public float getBoxWorldCenteringToScreenOffset() {
		return boxWorldCenteringToScreenOffset;
	}

	public void setBoxWorldCenteringToScreenOffset(
			float boxWorldCenteringToScreenOffset) {
		this.boxWorldCenteringToScreenOffset = boxWorldCenteringToScreenOffset;
	}

	/**
	 * Pixels to metres. Only valid after the constructor has set worldToBox from the screen
	 * height.
	 */
	public float ConvertToBox(float x) {
		return x * worldToBox;
	}

	public float ConvertToWorld(float x) {
		return x * boxToWorld;
	}

	/**
	 * xml level information is provided in cm coordinates , so we have to
	 * calculate cm to box scale and center that scene so the center of levels
	 * scene is at the center of screen - to easier calculate objects positions
	 * RESULTS : multiplication scale for physic x,y and position of center of
	 * box coords. axis on pixels(screen) coords.
	 */
	public Vector2 convertXMLPositionToBox(float x, float y) {

		// Example: y = 0 maps to 6.4 m (the top) and y = 14.62 maps to 0 (the bottom), because
		// yScale = 6.4 / 14.62, about 0.438. An x of 10 cm on a 960x640 screen gives 4.365 + 0.55
		// - 0.05 = 4.865 m.
		float xScale = 0.43651283f;
		float yScale = WORLD_BOX2D_HEIGHT / XML_HEIGHT_IN_CM;

		// first multiply by scale to set into box2D world
		x *= xScale;
		// The y axis is flipped here, so it has to happen before scaling.
		y = XML_HEIGHT_IN_CM - y;
		y *= yScale;

		// second add offset to center scene

		// -0.05 is some temporary offset apply to level scene -
		// because of wrong position of (0,0) on the y-axis - TODO improve that
		x = boxWorldCenteringToScreenOffset + x - 0.05f; // TODO: find
														// cause of
														// some
														// (worldScale
														// related)
														// offset -
														// about
														// -0.05f
														// [m]

		Vector2 vect = new Vector2(x, y);
		return vect;
	}

	/**
	 * xml level information delivers y-axis information about (0,0) which is
	 * located in left-top corner of screen - and in levelInfo (0,0) * is located
	 * on left bottom corner of screen so fix the difer....
	 */
	public float convertXMLPositionToGameAxis(float y) {
		// Flips y only, with no scaling. Example: 14.62 becomes 0 and 0 becomes 14.62.
		return (XML_HEIGHT_IN_CM - y);

	}

	// scene centering offset converted into pixels
	public int getWorldCenteringToScreenOffsetPixels() {
		return worldCenteringToScreenOffsetPixels;
	}

	public void setWorldCenteringToScreenOffsetPixels(
			int boxCenterToScreenCenterYOffsetPixels) {
		this.worldCenteringToScreenOffsetPixels = boxCenterToScreenCenterYOffsetPixels;
	}

	public float getScaleForScreen() {
		return scaleForScreen;
	}

	public void setScaleForScreen(float scaleForScreen) {
		this.scaleForScreen = scaleForScreen;
	}

	public int getNumberOfLevelsTillDifficultyChange() {
		return numberOfLevelsTillDifficultyChange;
	}

	public void setNumberOfLevelsTillDifficultyChange(
			int numberOfLevelsTillDifficultyChange) {
		this.numberOfLevelsTillDifficultyChange = numberOfLevelsTillDifficultyChange;
	}

	public LevelDifficulty getCurrentDifficulty() {
		return currentDifficulty;
	}

	public void setCurrentDifficulty(LevelDifficulty currentDifficulty) {
		this.currentDifficulty = currentDifficulty;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	/**
	 * Changing the screen size here does not recompute the scales or offsets set in the
	 * constructor.
	 */
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public List<Level> getLevels(LevelDifficulty hardness) {
		List<Level> levelsForDifficultyLevel = null;
		
		switch(hardness) {
		case A_ZEN_APPRENTICE:
			levelsForDifficultyLevel = levelsA;
			break;
		case B_YOGIN:
			levelsForDifficultyLevel = levelsB;
			break;
		case C_MYSTIC:
			levelsForDifficultyLevel = levelsC;
			break;
		case D_FULLY_PRESENT:
			levelsForDifficultyLevel = levelsB;
			break;
		case E_DHARMA_HOLDER:
			levelsForDifficultyLevel = levelsC;
			break;
		case F_ZEN_MASTER:
			levelsForDifficultyLevel = levelsH;
			break;
		case H_ONE_WITH_EVERYTHING:
			levelsForDifficultyLevel = levelsH;
			break;
		default:
			break;
		}
		
		return levelsForDifficultyLevel;
	}

	/**
	 * Lists are shared: setting D also replaces B, E replaces C, and F replaces H.
	 */
	public void setLevels(List<Level> levels, LevelDifficulty hardness) {
		switch(hardness) {
		case A_ZEN_APPRENTICE:
			this.levelsA = levels;
			break;
		case B_YOGIN:
			this.levelsB = levels;
			break;
		case C_MYSTIC:
			this.levelsC = levels;
			break;
		case D_FULLY_PRESENT:
			this.levelsB = levels;
			break;
		case E_DHARMA_HOLDER:
			this.levelsC = levels;
			break;
		case F_ZEN_MASTER:
			this.levelsH = levels;
			break;
		case H_ONE_WITH_EVERYTHING:
			this.levelsH = levels;
			break;
		default:
			break;
		}
		
	}
	
	// intermediate test for not setting up actual score immediately
	public void checkIfNewHighScore() {
		// check by balls
		boolean isNewBalls = false;
		// Both checks compare against the record for currentDifficulty, so call this before the
		// difficulty changes.
		if(playerProgressState.getPlayerScore().getTotalBonusBalls() >  
		playerProgressState.getLevelHighScoreBalls(currentDifficulty)) {
			isNewBalls = true;
		}
		
		// check by time
		boolean isNewTime = false;
		if(playerProgressState.getPlayerScore().getTotalTime() <  
				playerProgressState.getLevelHighScoreTime(currentDifficulty)) {
					isNewTime = true;
				}
		
		// only if time and balls = true or new balls is bigger finally change
		if(isNewBalls || (isNewTime && 
		(playerProgressState.getPlayerScore().getTotalBonusBalls() ==  
		playerProgressState.getLevelHighScoreBalls(currentDifficulty)))) {
			isNewHighScore = true;
		}	else {
			isNewHighScore = false;
		}
	}

	public PlayerProgress getPlayerProgressState() {
		return playerProgressState;
	}

	public void setPlayerProgressState(
			PlayerProgress playerProgressState) {
		this.playerProgressState = playerProgressState;
	}
	
	public boolean isNewHighScore() {
		return isNewHighScore;
	}

	public void setNewHighScore(boolean isNewHighScore) {
		this.isNewHighScore = isNewHighScore;
	}

	public Ball getPlayerBallSecond() {
		return ballSecond;
	}

	public void setPlayerBallSecond(Ball playerBallSecond) {
		this.ballSecond = playerBallSecond;
	}
	

}
