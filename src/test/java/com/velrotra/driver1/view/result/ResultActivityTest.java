/*
 * Tests the result screen, which is built from a score extra. It shows the score, compares it with
 * the best score kept in the GAME_DATA preferences, and has buttons to play again, go back to the
 * start screen or open the leaderboard.
 */
package com.velrotra.driver1.view.result;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.velrotra.driver1.R;
import com.velrotra.driver1.view.leaderboard.LeaderboardActivity;
import com.velrotra.driver1.view.main.MainActivity;
import com.velrotra.driver1.view.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same file and key the screen uses for the best score, so the test can seed it and read
     * it back directly.
     */
    private final SharedPreferences settings = context.getSharedPreferences("GAME_DATA", Context.MODE_PRIVATE);

    private ResultActivity show(int score) {
        // The score travels as the int extra SCORE, the same key MainActivity's result intent
        // uses.
        Intent intent = new Intent(context, ResultActivity.class).putExtra("SCORE", score);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static String text(ResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String next(ResultActivity activity, int button) {
        activity.findViewById(button).performClick();
        // Each click only records an intent, and this takes the next one off the queue, so calls
        // must follow the order of the clicks.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void onlyAHigherScoreReplacesTheHighScore() {
        // commit writes synchronously, so the seeded 120 is in place before the screen is built.
        settings.edit().putInt("HIGH_SCORE", 120).commit();
        ResultActivity lower = show(100);
        assertEquals("100", text(lower, R.id.scoreLabel));
        // A lower score leaves 120 shown and stored. The score label has no ": " prefix, but the
        // high-score label does.
        assertEquals(": 120", text(lower, R.id.highScoreLabel));
        assertEquals(120, settings.getInt("HIGH_SCORE", 0));

        ResultActivity higher = show(150);
        assertEquals("150", text(higher, R.id.scoreLabel));
        // 150 beats 120, so it is both shown and stored.
        assertEquals(": 150", text(higher, R.id.highScoreLabel));
        assertEquals(150, settings.getInt("HIGH_SCORE", 0));
    }

    @Test
    public void buttonsOpenTheGameTheStartAndTheLeaderboard() {
        ResultActivity result = show(7);
        // The layout holds an ad view under this id.
        assertTrue(result.findViewById(R.id.adViewResult) instanceof AdView);
        assertEquals(MainActivity.class.getName(), next(result, R.id.tryAgainButton));
        assertEquals(StartActivity.class.getName(), next(result, R.id.mainMenuButton));
        assertEquals(LeaderboardActivity.class.getName(), next(result, R.id.leaderboardButton));
    }
}
