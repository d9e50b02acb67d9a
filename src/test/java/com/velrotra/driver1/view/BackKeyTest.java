/*
 * Launches each of the four screens under Robolectric, sends a full back-key press, down then up,
 * and checks that no screen starts finishing.
 */
package com.velrotra.driver1.view;

import android.app.Activity;
import android.view.KeyEvent;

import com.velrotra.driver1.view.leaderboard.LeaderboardActivity;
import com.velrotra.driver1.view.main.MainActivity;
import com.velrotra.driver1.view.result.ResultActivity;
import com.velrotra.driver1.view.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

    @Test
    public void everyScreenSwallowsTheBackKey() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(StartActivity.class,
                MainActivity.class, ResultActivity.class, LeaderboardActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Both down and up are sent because the default back handling acts on the key-up that
            // follows a tracked key-down, so sending only one event would not test the back key at
            // all.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // The screen's simple name is the failure message, so a failing run names the screen
            // that closed.
            assertFalse(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
