/*
 * Plain record for one leaderboard row, filled through setters. The leaderboard list reads its
 * position, name and score, and toString prints those three fields.
 */
package com.velrotra.driver1.model;

public class ScoreEntry {
    private int position;
    private String name;
    private float score;
    private int rank;


    /**
     * Fields keep their defaults (0, null) until the setters run.
     */
    public ScoreEntry() {

    }

    public int getPosition() {
        return position;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public float getScore() {
        return score;
    }

    @Override
    public String toString() {
        return "position: " + position + ", name: " + name + ", score: " + score;
    }

}
