/*
 * Shows a score list with three tabs. The player tab shows saved scores from the repository, while
 * the friend and global tabs each hold one placeholder row. The adapter starts on the player list;
 * toolbar taps swap the adapter's list, refresh it and set the subtitle. The back key is consumed,
 * so the home tab is the way out.
 */
package com.velrotra.driver1.view.leaderboard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velrotra.driver1.R;
import com.velrotra.driver1.logic.storage.PlayerRepository;
import com.velrotra.driver1.model.ScoreEntry;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardActivity extends AppCompatActivity {

    private List<ScoreEntry> playerEntries;
    private List<ScoreEntry> friendEntries;
    private List<ScoreEntry> globalEntries;

    private LeaderboardAdapter adapter;

    /**
     * Builds a single row at position 0 with score 0, whose name tells that the list is empty.
     */
    private void populateFriends() {
        friendEntries = new ArrayList<>();
        ScoreEntry scoreEntry = new ScoreEntry();
        scoreEntry.setPosition(0);
        scoreEntry.setName("No Friends added");
        scoreEntry.setScore(0);
        friendEntries.add(scoreEntry);
    }

    private void populateGlobal() {
        globalEntries = new ArrayList<>();
        ScoreEntry scoreEntry = new ScoreEntry();
        scoreEntry.setPosition(0);
        scoreEntry.setName("Not connected ");
        scoreEntry.setScore(0);
        globalEntries.add(scoreEntry);
    }

    /**
     * Swallows the back key on press; other keys get the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);

        // Player entries are loaded before the adapter is made, because the adapter starts on that
        // list.
        playerEntries = PlayerRepository.loadScores(this);
        populateFriends();
        populateGlobal();

        adapter = new LeaderboardAdapter(this, playerEntries);
        ListView listView = findViewById(R.id.lisetView_leaderboard);
        listView.setAdapter(adapter);
    }


    /**
     * The tapped view's tag picks the action and must match a case label. A tag equal to the
     * current subtitle text returns early, so tapping the open tab does nothing. The other tabs
     * switch the adapter's list, notify it so the ListView redraws, and write the tag into the
     * subtitle for the next comparison.
     */
    public void toolbar_click(View view) {
        if (((TextView) findViewById(R.id.leaderboard_subTitle)).getText().equals(view.getTag().toString())) return;
        switch (view.getTag().toString()) {
            case "home":
                finish();
                break;
            case "Friends":
                adapter.setEntries(friendEntries);
                adapter.notifyDataSetChanged();
                ((TextView) findViewById(R.id.leaderboard_subTitle)).setText("Friends");
                break;
            case "Global list":
                adapter.setEntries(globalEntries);
                adapter.notifyDataSetChanged();
                ((TextView) findViewById(R.id.leaderboard_subTitle)).setText("Global list");
                break;
            case "Player":
                adapter.setEntries(playerEntries);
                adapter.notifyDataSetChanged();
                ((TextView) findViewById(R.id.leaderboard_subTitle)).setText("Player");
                break;
        }
    }
}
