/*
 * Holds a player's name, running score and level. The no-argument constructor names the player
 * "Player", and every profile starts at score 0 and level 1.
 */
package com.velrotra.driver1.model.game;

public class PlayerProfile {
    private String name;
    private float score = 0;
    private int level = 1;

    public PlayerProfile(String name) {
        this.name = name;
    }

    public PlayerProfile() {
        name = "Player";
    }

    public float getScore() {
        return score;
    }

    /**
     * The double is added to a float field, so the stored score has float precision.
     */
    public void addScore(double s){
        score += s;
    }

    public void setScore(float value){
        score = value;
    }

    public void setName(String value){
        this.name = value;
    }

    public double getScoreAsDouble() {
        return score;
    }

    public void incrementLevel() {
        level++;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }
}
