/*
 * Decides level-ups: a score that reaches 100 times the current level, inclusive, moves the player
 * up.
 */
package com.velrotra.driver1.logic.level;

/**
 * Each level takes 100 more points: level 2 at a score of 100, level 3 at 200.
 */
public class LevelRules {

    public static boolean shouldLevelUp(double score, int level) {
        return score >= 100 * level;
    }
}
