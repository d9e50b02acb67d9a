/*
 * Pins the level-up boundary just below and exactly at 100 and 200 points, which shows the
 * comparison is inclusive and grows by 100 for each level.
 */
package com.velrotra.driver1.logic.level;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LevelRulesTest {

    @Test
    public void eachLevelTakesAHundredPointsMore() {
        assertFalse(LevelRules.shouldLevelUp(99.9, 1));
        assertTrue(LevelRules.shouldLevelUp(100, 1));
        assertFalse(LevelRules.shouldLevelUp(199.9, 2));
        assertTrue(LevelRules.shouldLevelUp(200, 2));
    }
}
