/*
 * Ends a round: it shows the score passed in the starting Intent and keeps the best score in the
 * private "GAME_DATA" preferences. onCreate reads the stored "HIGH_SCORE", overwrites it only when
 * the new score beats it, and shows whichever value is higher. The back key is swallowed, so the
 * player leaves through the leaderboard, main-menu or try-again handlers. A banner ad is requested
 * as the layout loads.
 */
package com.velrotra.driver1.view.result;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velrotra.driver1.R;
import com.velrotra.driver1.view.leaderboard.LeaderboardActivity;
import com.velrotra.driver1.view.main.MainActivity;
import com.velrotra.driver1.view.start.StartActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class ResultActivity extends AppCompatActivity {

    /**
     * Returns true only for a back key-down, which consumes it so the default back navigation
     * never runs; every other key event goes to the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Ignore the back button.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Any exception from the ads SDK or the ad view is caught here, so a failed ad load does not
     * stop onCreate from filling in the score labels.
     */
    private void initAds() {
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        try {
            // Initialize the Google Mobile Ads SDK.
            MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));
            AdView mAdView = findViewById(R.id.adViewResult);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {

        }
    }

    /**
     * Takes a View so it can serve as a click handler; the same applies to mainMenu and tryAgain.
     */
    public void leaderBoard(View view) {
        Intent intent = new Intent(getApplicationContext(), LeaderboardActivity.class);
        startActivity(intent);
    }

    public void mainMenu(View view) {
        Intent intent = new Intent(getApplicationContext(), StartActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        initAds();
        TextView scoreLabel = findViewById(R.id.scoreLabel);
        TextView highScoreLabel = findViewById(R.id.highScoreLabel);

        // A missing "SCORE" extra reads as 0, which never beats a stored high score.
        int score = getIntent().getIntExtra("SCORE", 0);

        scoreLabel.setText(score + "");

        SharedPreferences settings = getSharedPreferences("GAME_DATA", Context.MODE_PRIVATE);
        int highScore = settings.getInt("HIGH_SCORE", 0);

        // Strictly greater, so a tie writes nothing: with 120 stored, a score of 150 shows ": 150"
        // and stores 150, while a score of 120 shows the stored 120.
        if (score > highScore) {
            highScoreLabel.setText(": " + score);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("HIGH_SCORE", score);
            // commit writes synchronously, so the new best is stored before any later screen reads
            // "GAME_DATA".
            editor.commit();
        } else {
            highScoreLabel.setText(": " + highScore);
        }
    }

    /**
     * Starts MainActivity again for a new round.
     */
    public void tryAgain(View view) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }
}
