package com.elrelix.balance.model;

import com.elrelix.balance.model.physicsObjects.BallPosition;
import com.elrelix.balance.utils.BalanceUtils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.List;

/**
 * This class wraps everything that is needed for a level in our game.
 */
public class Level {

	private Color bgColor = null;
	public static enum LevelDifficulty {
		/**
		 * The enum order sets the game progression used by getNext, getPrev and PlayerProgress;
		 * there is no G constant.
		 */
		A_ZEN_APPRENTICE("Zen Apprentice"), B_YOGIN ("Yogin"), C_MYSTIC ("Mystic"), D_FULLY_PRESENT("Fully Present"),
		E_DHARMA_HOLDER ("Dharma Holder"), F_ZEN_MASTER("Zen Master"), H_ONE_WITH_EVERYTHING("One With Everything");
		
		private final String name;       

		private LevelDifficulty(String s) {
			name = s;
		}

		@Override
		public String toString() {
			return this.name;
		}
		
		/**
		 * An instance method: it matches by substring on the display name, checked in declaration
		 * order, so "zen" gives A_ZEN_APPRENTICE before F_ZEN_MASTER; an empty string also matches
		 * the first, and no match returns null.
		 */
		public LevelDifficulty fromString(String string) {
			return A_ZEN_APPRENTICE.toString().toLowerCase().contains(string.toLowerCase()) ? A_ZEN_APPRENTICE
					: B_YOGIN.toString().toLowerCase().contains(string.toLowerCase()) ? B_YOGIN
						: C_MYSTIC.toString().toLowerCase().contains(string.toLowerCase()) ? C_MYSTIC
								:D_FULLY_PRESENT.toString().toLowerCase().contains(string.toLowerCase()) ? D_FULLY_PRESENT
									:E_DHARMA_HOLDER.toString().toLowerCase().contains(string.toLowerCase()) ? E_DHARMA_HOLDER
											:F_ZEN_MASTER.toString().toLowerCase().contains(string.toLowerCase()) ? F_ZEN_MASTER
												: H_ONE_WITH_EVERYTHING.toString().toLowerCase().contains(string.toLowerCase()) ? H_ONE_WITH_EVERYTHING 
														: null;
		}
		
		/**
		 * Wraps round, so the last difficulty is followed by the first.
		 */
		public LevelDifficulty getNext() {
			return this.ordinal() < LevelDifficulty.values().length - 1
					? LevelDifficulty.values()[this.ordinal() + 1]
					: LevelDifficulty.values()[0];
		}
		
		/**
		 * Wraps round, so the first difficulty is preceded by the last.
		 */
		public LevelDifficulty getPrev() {
			return this.ordinal() > 0
					? LevelDifficulty.values()[this.ordinal() - 1]
					: LevelDifficulty.values()[LevelDifficulty.values().length - 1]; 
		}
	}

	private TextureWrapper background = null;

	/** Texture resource name for the background. */
	private String textureName = null;

	/** Physics resource name for the level */
	private String physicsName = null;

	/** Level number. */
	int levelNumber = 0;

	/** The starting position for all the balls for this map */
	private List<BallPosition> startPositions = null;

	/** The starting position for the ball that is played by the user. */
	private Vector2 playerBallPosition = null;

	private int currentGlobalLevelNumber = 0;
	
	// the hardness level of this level
	LevelDifficulty hardnessLevel;
	
	public Level(){
		
	}
	
	/**
	 * Constructor for Level
	 * 
	 * @param levelNumber
	 * @param levelName
	 * @param textureName
	 */
	public Level(int levelNumber, String levelName, String textureName, String physicsName,
			LevelDifficulty hardness, List<BallPosition> startPositions) {
		this.levelNumber = levelNumber;
		this.textureName = textureName;
		this.hardnessLevel = hardness;
		// hardness must not be null, since the switch on it would throw.
		setBGColor(hardness);
		this.startPositions = startPositions;
		setPhysicsName(physicsName);
	}

	/**
	 * sets the BG color based on the difficulty of the level
	 * @param hardness
	 */
	private void setBGColor(LevelDifficulty hardness) {
		// A fresh Color is made so that setting it never changes the shared BalanceUtils
		// constants.
		bgColor = new Color();
		switch(hardness){
		case A_ZEN_APPRENTICE:
			bgColor.set(BalanceUtils.COLOR_BLUE);
			break;
		case B_YOGIN:
			bgColor.set(BalanceUtils.COLOR_GREEN);
			break;
		case C_MYSTIC:
			bgColor.set(BalanceUtils.COLOR_VIOLET);
			break;
		case D_FULLY_PRESENT:
			bgColor.set(BalanceUtils.COLOR_GREY);
			break;
		case E_DHARMA_HOLDER:
			bgColor.set(BalanceUtils.COLOR_YELLOW);
			break;
		case F_ZEN_MASTER:
			bgColor.set(BalanceUtils.COLOR_TURQUOISE);
			break;
		case H_ONE_WITH_EVERYTHING:
			bgColor.set(BalanceUtils.COLOR_RED);
			break;
		}
	}

	/**
	 * Resets level to its original state; does nothing yet.
	 */
	public void reset() {
		
	}

	/**
	 * Level background getter.
	 * 
	 * @return the current level background.
	 */
	public TextureWrapper getBackground() {
		return background;
	}

	/**
	 * Level background setter.
	 * 
	 * @param background
	 */
	public void setBackground(TextureWrapper background) {
		this.background = background;
	}

	/**
	 * Texture name getter.
	 * 
	 * @return String containing the current sprite filename.
	 */
	public String getTextureName() {
		return this.textureName;
	}

	/**
	 * Texture name setter.
	 * 
	 * @param textureName
	 *            of current level background.
	 */
	public void setTextureName(String textureName) {
		this.textureName = textureName;
	}

	/**
	 * The position of all the balls that enter the level.
	 * 
	 * @return the startPositions
	 */
	public List<BallPosition> getStartPositions() {
		return startPositions;
	}

	/**
	 * The position of all the balls that enter the level.
	 * 
	 * @param startPositions
	 *            the startPositions to set
	 */
	public void setStartPositions(List<BallPosition> startPositions) {
		this.startPositions = startPositions;
	}

	/**
	 * setBackground must have been called first and disposeBackground not since, or this throws.
	 */
	public void Draw(SpriteBatch sp) {
		this.background.Draw(sp);
	}

	/**
	 * Gets the number of bonus balls.
	 * 
	 * @return The number of bonus balls.
	 */
	public int getNumberBonusBalls() {
		// One start position is taken to be the player ball, so 5 positions give 4 bonus balls; an
		// empty list gives -1.
		return (startPositions != null) ? (startPositions.size() - 1) : 0;
	}
	
	/**
	 * A getter for the physics file name
	 * @return the file name of the physics file
	 */
	public String getPhysicsName(){
		return physicsName;
	}

	/**
	 * A setter for the physics file name
	 * @param physicsName
	 */
	public void setPhysicsName(String physicsName) {
		this.physicsName = physicsName;
	}

	public void disposeBackground() {
		background = null;
	}

	public LevelDifficulty getLevelDifficulty() {
		return hardnessLevel;
	}

	/**
	 * Returns the stored instance, so changes made by the caller change this level's color.
	 */
	public Color getBackgroundColor() {
		return bgColor;
	}
	
	public void setBackgroundColor(Color bgColor){
		this.bgColor = bgColor;
	}

	public int getCurrentGlobalLevelNumber() {
		return currentGlobalLevelNumber;
	}

	public void setCurrentGlobalLevelNumber(int currentGlobalLevelNumber) {
		this.currentGlobalLevelNumber = currentGlobalLevelNumber;
	}
}
