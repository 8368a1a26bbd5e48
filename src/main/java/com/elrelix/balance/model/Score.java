package com.elrelix.balance.model;

/**
 * Contains player score.
 */
public class Score {
    //total collected bonus balls by the player during this game
    private int totalBonusBalls = 0;

    //total time taken to finish this game
    private float totalTime = 0;

    //total levels played by the player
    private int totalLevels = 0;

    public int getTotalBonusBalls() {
        return totalBonusBalls;
    }

    public void setTotalBonusBalls(int totalBonusBalls) {
        this.totalBonusBalls = totalBonusBalls;
    }
    /**
     * Adds to the running total instead of replacing it, so a caller must reset with
     * setTotalBonusBalls(0) before reusing this object for a new game.
     */
    public void addToTotalBonusBalls(int totalBonusBalls) {
        this.totalBonusBalls += totalBonusBalls;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(float totalTime) {
        this.totalTime = totalTime;
    }
    /**
     * Accumulates elapsed time; adding a negative value reduces the total, and nothing here keeps
     * it from going below zero.
     */
    public void addToTotalTime(float totalTime) {
        this.totalTime += totalTime;
    }
    public int getTotalLevels() {
        return totalLevels;
    }

    public void setTotalLevels(int totalLevels) {
        this.totalLevels = totalLevels;
    }


}
