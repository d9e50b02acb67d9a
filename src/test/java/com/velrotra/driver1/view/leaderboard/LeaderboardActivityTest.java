/*
 * Tests the leaderboard screen through its UI. It checks that the start screen opens it, that
 * stored scores show ranked, that the Player, Friends and Global list tabs each switch the list,
 * and that home closes it. Rows are read back through the list's adapter, so the test sees exactly
 * what each row's labels would show.
 */
package com.velrotra.driver1.view.leaderboard;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velrotra.driver1.R;
import com.velrotra.driver1.logic.storage.PlayerRepository;
import com.velrotra.driver1.model.game.PlayerProfile;
import com.velrotra.driver1.view.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {

    private static String rows(Activity activity) {
        ListView list = activity.findViewById(R.id.lisetView_leaderboard);
        ListAdapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no recycled view, then flattened into "position name
            // score" with one line per row.
            View row = adapter.getView(i, null, list);
            rows.append(((TextView) row.findViewById(R.id.playerPositionLabel)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.playerNameLabel)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.playerScoreLabel)).getText()).append('\n');
        }
        return rows.toString();
    }

    private static void tap(Activity activity, String tag) {
        // Tabs and the home control are looked up by view tag in the content tree, so their tags
        // must match these strings exactly.
        activity.findViewById(android.R.id.content).findViewWithTag(tag).performClick();
    }

    @Test
    public void opensFromStartAndSwitchesBetweenPlayerFriendsAndGlobalLists() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Under Robolectric the click only records the intent, so the leaderboard is built
        // separately below.
        start.findViewById(R.id.leaderboardButton).performClick();
        assertEquals(LeaderboardActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        PlayerProfile ann = new PlayerProfile("Ann");
        ann.addScore(90.5);
        // The scores are saved before the board is built because it reads storage when it is
        // created. Bea is saved second but comes first, since 150 beats 90.5.
        PlayerRepository.saveScore(start, ann);
        PlayerProfile bea = new PlayerProfile("Bea");
        bea.addScore(150);
        PlayerRepository.saveScore(start, bea);
        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
        // Scores print as floats, hence 150.0 and 90.5.
        String players = "1 Bea 150.0\n2 Ann 90.5\n";
        assertEquals(players, rows(board));

        tap(board, "Player");
        assertEquals(players, rows(board));
        tap(board, "Friends");
        // Friends and Global list each show a single placeholder row at position 0 with score 0.0.
        // The global placeholder's name ends in a space, which gives two spaces before the score.
        assertEquals("0 No Friends added 0.0\n", rows(board));
        tap(board, "Global list");
        assertEquals("0 Not connected  0.0\n", rows(board));
        assertEquals("Global list", ((TextView) board.findViewById(R.id.leaderboard_subTitle)).getText());
        // Going back to Player rebuilds the same ranked list.
        tap(board, "Player");
        assertEquals(players, rows(board));

        assertFalse(board.isFinishing());
        // Home finishes the board instead of leaving it open.
        tap(board, "home");
        assertTrue(board.isFinishing());
    }
}
