package com.elrelix.balance.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the player's difficulty and the best results per difficulty; nothing is persisted, since
 * save and load are empty.
 */
public class PlayerProgress {
	// player hardness level determined by his ranking/progress
	private Level.LevelDifficulty playerLevel = Level.LevelDifficulty.A_ZEN_APPRENTICE;

	// the best time for each level hardness
	private Map<Level.LevelDifficulty, Integer> levelHighScoreTime = new HashMap<Level.LevelDifficulty, Integer>();

	// the maximum number of balls he can land on a platform during a level of X
	// hardness
	private Map<Level.LevelDifficulty, Integer> levelHighScoreBalls = new HashMap<Level.LevelDifficulty, Integer>();

	private Score playerScore = new Score();

	public PlayerProgress() {
		// Every difficulty gets an entry, so the getters never return null for any enum value.
		for (int i = 0; i < Level.LevelDifficulty.values().length; i++) {
			getLevelHighScoreBalls().put(Level.LevelDifficulty.values()[i], 0);
			// 400 is the starting best time; a time high score is presumably beaten by going
			// lower, while balls start at 0.
			getLevelHighScoreTime().put(Level.LevelDifficulty.values()[i], 400);
		}
	}

	/**
	 * Saves player progress; not implemented yet
	 */
	public void saveProgress() {
	}

	/**
	 * Loads player progress from a previous played game; not implemented yet
	 */
	public void loadProgress() {
	}

	public Level.LevelDifficulty getPlayerLevel() {
		return playerLevel;
	}

	public void setPlayerLevel(Level.LevelDifficulty playerLevel) {
		this.playerLevel = playerLevel;
	}

	public Integer getLevelHighScoreTime(Level.LevelDifficulty difficulty) {
		return levelHighScoreTime.get(difficulty);
	}

	public void setLevelHighScoreTime(Level.LevelDifficulty difficulty, int time) {
		levelHighScoreTime.put(difficulty, time);
	}

	public Integer getLevelHighScoreBalls(Level.LevelDifficulty hardness) {
		return levelHighScoreBalls.get(hardness);
	}

	public void setLevelHighScoreBalls(Level.LevelDifficulty difficulty,
			Integer numberBalls) {
		levelHighScoreBalls.put(difficulty, numberBalls);
	}

	public Score getPlayerScore() {
		return playerScore;
	}

	public void setPlayerScore(Score playerScore) {
		this.playerScore = playerScore;
	}

	/**
	 * Returns the live map, so callers' changes go straight into this progress.
	 */
	public Map<Level.LevelDifficulty, Integer> getLevelHighScoreTime() {
		return levelHighScoreTime;
	}

	public void setLevelHighScoreTime(
			Map<Level.LevelDifficulty, Integer> levelHighScoreTime) {
		this.levelHighScoreTime = levelHighScoreTime;
	}

	public Map<Level.LevelDifficulty, Integer> getLevelHighScoreBalls() {
		return levelHighScoreBalls;
	}

	public void setLevelHighScoreBalls(
			Map<Level.LevelDifficulty, Integer> levelHighScoreBalls) {
		this.levelHighScoreBalls = levelHighScoreBalls;
	}
}
