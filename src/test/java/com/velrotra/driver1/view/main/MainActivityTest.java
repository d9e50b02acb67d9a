/*
 * Runs the game screen end to end under Robolectric. It covers the start on first touch, per-frame
 * scoring, fuel burn and movement, pickups and rock hits with their sounds, game over by damage or
 * by an empty tank, level-ups, pausing and the settings menu. The tests read and set private
 * fields by reflection (timer, profile, car, the sprites and the sound pool), so renaming any of
 * those fields breaks them without a compile error.
 */
package com.velrotra.driver1.view.main;

import android.content.Intent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.velrotra.driver1.R;
import com.velrotra.driver1.logic.storage.PlayerRepository;
import com.velrotra.driver1.model.game.PlayerProfile;
import com.velrotra.driver1.sound.SoundPlayer;
import com.velrotra.driver1.view.result.ResultActivity;
import com.velrotra.driver1.view.start.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 1080 x 1920 px, the size the speed comments in MainActivity count with. Frames run through the
 * activity's timer where a test waits for them, and one at a time through updateFrame where it
 * counts them; the timer's posts run only when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class MainActivityTest {
    /**
     * The controller is kept so tests can pause, resume and destroy the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // setup runs create, start and resume, so the activity already owns a timer before any
        // touch, which the idle-screen check relies on.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** The timer posts until the activity pauses or is destroyed, which most tests never reach. */
    @After
    public void stopTimer() {
        // Timer.cancel has no effect when called again, so this also holds after tests that
        // already stopped the frames.
        Timer timer = ReflectionHelpers.getField(activity, "timer");
        if (timer != null) timer.cancel();
    }

    private void touch(int action) {
        // A single-pointer event at fixed coordinates with downTime and eventTime both 0; the
        // tests change only the action.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 500, 1500, 0));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private float x(int id) {
        return activity.findViewById(id).getX();
    }

    private float y(int id) {
        return activity.findViewById(id).getY();
    }

    private void frames(int count) {
        // Calling updateFrame directly runs exactly count frames on the test thread, whatever the
        // timer's pace.
        for (int i = 0; i < count; i++) activity.updateFrame();
    }

    /** Waits for the timer's next frame, which moves the rock. */
    private boolean timerMovesRock() throws InterruptedException {
        float before = x(R.id.rock);
        // Polls up to 50 times at 20 ms each, about one second, and idles the main looper each
        // time so that posted frames run; false means no frame moved the rock in that window.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            if (x(R.id.rock) != before) return true;
        }
        return false;
    }

    /** Puts a sprite where the car is, as if it had flown there. */
    private void meetCar(String sprite) {
        Object field = ReflectionHelpers.getField(activity, sprite);
        // Writes the positionX and positionY fields of the sprite object, so each sprite name
        // passed in must hold an object with both fields.
        ReflectionHelpers.setField(field, "positionX", 0);
        ReflectionHelpers.setField(field, "positionY", (int) y(R.id.car));
    }

    private ShadowSoundPool sounds() {
        // SoundPlayer keeps one static pool, so this shadow shows sounds played by any instance at
        // any earlier point in the test.
        return shadowOf(ReflectionHelpers.<android.media.SoundPool>getStaticField(SoundPlayer.class, "soundPool"));
    }

    private int background(int id) {
        // Reads which drawable resource the view's background was created from, which is how the
        // play/pause state of the pause button is checked.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void firstTouchStartsFramesThatScoreBurnFuelAndMoveCarAndSprites() throws Exception {
        touch(MotionEvent.ACTION_DOWN);
        assertEquals(View.GONE, activity.findViewById(R.id.startLabel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.startImageView).getVisibility());

        frames(10);
        // The score grows 0.1 a frame at level 1, so 10 frames show 1. Labels print only the
        // integer part, which is also why 98.9 litres of fuel reads 98.
        assertEquals(": 1", text(R.id.scoreLabel));
        // (1 + 0.1) x 0.1 a frame: 100 - 1.1
        assertEquals(": 98", text(R.id.fuelLabel));
        // Damage starts at 100 and nothing has hit the car yet.
        assertEquals(": 100", text(R.id.damageLabel));
        // The first touch only starts the game, so the car falls 18 px a frame.
        assertEquals(180, y(R.id.car), 0);
        // The rock starts left of the screen, respawns at 1080 + 10 and moves 13 px a frame.
        assertEquals(1090 - 9 * 13, x(R.id.rock), 0);

        touch(MotionEvent.ACTION_DOWN);
        frames(1);
        // Holding the touch turns the fall into an 18 px climb: 180 - 18 = 162.
        assertEquals(162, y(R.id.car), 0);
        frames(20);
        // Climbing stops at the top edge: 162 - 20 × 18 would be negative, so y stays at 0.
        assertEquals(0, y(R.id.car), 0);
        touch(MotionEvent.ACTION_UP);
        frames(1);
        // Releasing the touch starts the 18 px fall again from 0.
        assertEquals(18, y(R.id.car), 0);
        frames(120);
        // 120 frames would carry the car far past the bottom, so this checks the lower limit of
        // frame height minus 200.
        assertEquals(activity.findViewById(R.id.frame).getHeight() - 200, y(R.id.car), 0);

        // Everything above used updateFrame, so this checks that the real timer is driving frames
        // too.
        assertTrue(timerMovesRock());
    }

    @Test
    public void pickupsRefuelAndRocksDamageWithTheirSounds() {
        touch(MotionEvent.ACTION_DOWN);
        meetCar("can");
        frames(1);
        // 100 - 0.11 + 10
        assertEquals(": 109", text(R.id.fuelLabel));
        // A collected pickup goes straight back off the right edge, the can to 1080 + 20.
        assertEquals(1080 + 20, x(R.id.can), 0);
        assertTrue(sounds().wasResourcePlayed(R.raw.fuel));
        assertFalse(sounds().wasResourcePlayed(R.raw.rock));

        meetCar("barrel");
        frames(1);
        // A barrel adds 30 and respawns at 1080 + 5000: 109.89 - 0.11 + 30 = 139.78, which shows
        // as 139.
        assertEquals(": 139", text(R.id.fuelLabel));
        assertEquals(1080 + 5000, x(R.id.barrel), 0);

        meetCar("rock");
        frames(1);
        // Each rock takes 30 damage, from 100 to 70, and then respawns at 1080 + 10.
        assertEquals(": 70", text(R.id.damageLabel));
        assertEquals(1080 + 10, x(R.id.rock), 0);
        assertTrue(sounds().wasResourcePlayed(R.raw.rock));
        // A single hit plays the rock sound but does not end the game.
        assertFalse(sounds().wasResourcePlayed(R.raw.over));
    }

    private Intent hitByRocks(int count) {
        for (int i = 0; i < count; i++) {
            meetCar("rock");
            frames(1);
        }
        // Null while the game goes on, and the result intent once a hit has ended it.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void fourthRockEndsTheGameStoresItAndOpensTheResult() throws Exception {
        touch(MotionEvent.ACTION_DOWN);
        // 30 frames first, so the score is 3.0 before any hit.
        frames(30);

        // Three hits leave 100 - 90 = 10 damage, so no result screen has opened yet.
        assertNull(hitByRocks(3));
        Intent result = hitByRocks(1);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // 34 frames at 0.1 give 3.4. The intent carries the integer part, 3, while storage keeps
        // the float 3.4.
        assertEquals(3, result.getIntExtra("SCORE", -1));
        assertTrue(sounds().wasResourcePlayed(R.raw.over));
        // With no name saved the default profile name "Player" is stored with the score.
        assertEquals("Player", PlayerRepository.loadScores(activity).get(0).getName());
        assertEquals(3.4f, PlayerRepository.loadScores(activity).get(0).getScore(), 0.01);

        // Frames posted before the end may still run; after them the timer posts no more.
        ShadowLooper.idleMainLooper();
        assertFalse(timerMovesRock());
    }

    @Test
    public void emptyTankEndsTheGameWithTheWholeScore() {
        touch(MotionEvent.ACTION_DOWN);
        Intent result = null;
        // The 20000-frame bound stops the loop if the tank never empties, so the test fails
        // instead of spinning forever.
        for (int i = 0; i < 20000 && result == null; i++) {
            activity.updateFrame();
            result = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The intent's score is the stored float cut down to an int.
        assertEquals((int) PlayerRepository.loadScores(activity).get(0).getScore(), result.getIntExtra("SCORE", -1));
        assertTrue(sounds().wasResourcePlayed(R.raw.over));

        // A frame posted before the timer stopped still arrives, and ends nothing twice.
        activity.updateFrame();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Still only one stored score, so the extra frame saved nothing.
        assertEquals(1, PlayerRepository.loadScores(activity).size());

        // The fourth rock lands in the frame that empties the tank.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        touch(MotionEvent.ACTION_DOWN);
        hitByRocks(3);
        // Setting fuel to 0.0 by reflection makes the next rock's frame meet both ending
        // conditions at once, and the result screen must still be the activity started.
        ReflectionHelpers.setField(ReflectionHelpers.getField(activity, "car"), "fuel", 0.0);
        assertEquals(ResultActivity.class.getName(), hitByRocks(1).getComponent().getClassName());
    }

    @Test
    public void levelUpToastsSpeedsUpAndCarriesToTheNextGame() throws Exception {
        touch(MotionEvent.ACTION_DOWN);
        frames(2);
        float rockX = x(R.id.rock);
        PlayerProfile profile = ReflectionHelpers.getField(activity, "profile");
        // Going from level 1 needs 100 points: 2 frames gave 0.2, adding 99.75 makes 99.95, and
        // the next frame's 0.1 makes 100.05.
        profile.addScore(99.75);
        frames(1);
        assertEquals("Level: 2", ShadowToast.getTextOfLatestToast());
        // At level 2 the rock moves 14 px a frame instead of 13.
        assertEquals(rockX - 14, x(R.id.rock), 0);

        hitByRocks(4);
        // The new screen starts at the level saved when the previous game ended, with score 0. The
        // rock respawns at 1090 on the first frame and moves 14 on the second.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        touch(MotionEvent.ACTION_DOWN);
        frames(2);
        assertEquals(1090 - 14, x(R.id.rock), 0);
        assertEquals(": 0", text(R.id.scoreLabel));
    }

    @Test
    public void pauseStopsAndRestartsTheFramesOnceStarted() throws Exception {
        View pause = activity.findViewById(R.id.pauseBtn);
        // Before the first touch, pressing pause changes nothing and the pause icon stays.
        pause.performClick();
        assertEquals(R.drawable.ic_action_playback_pause, background(R.id.pauseBtn));

        touch(MotionEvent.ACTION_DOWN);
        // Once the game has started, pausing shows the play icon and stops the timer's frames.
        // Idling first runs any frame that was already posted, so it is not counted as movement.
        pause.performClick();
        assertEquals(R.drawable.ic_action_playback_play, background(R.id.pauseBtn));
        ShadowLooper.idleMainLooper();
        assertFalse(timerMovesRock());

        // Pressing it again shows the pause icon and starts the frames again.
        pause.performClick();
        assertEquals(R.drawable.ic_action_playback_pause, background(R.id.pauseBtn));
        assertTrue(timerMovesRock());

        // Leaving the screen stops the frames, and coming back starts them again.
        controller.pause();
        ShadowLooper.idleMainLooper();
        assertFalse(timerMovesRock());
        controller.resume();
        assertTrue(timerMovesRock());

        // A screen destroyed before its first touch ends its idle timer.
        ActivityController<MainActivity> idle = Robolectric.buildActivity(MainActivity.class).setup();
        // The idle screen already owns a timer. After destroy, scheduling on that timer throws
        // IllegalStateException, which java.util.Timer does once it has been cancelled.
        Timer timer = ReflectionHelpers.getField(idle.get(), "timer");
        idle.pause().stop().destroy();
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void settingsMenuPausesNamesThePlayerMutesAndQuits() throws Exception {
        touch(MotionEvent.ACTION_DOWN);
        // Opening the settings also pauses the game, as the play icon shows.
        activity.findViewById(R.id.settingsButton).performClick();
        assertEquals(R.drawable.ic_action_playback_play, background(R.id.pauseBtn));

        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();
        // The first menu item is titled with the player's name.
        assertEquals("Player", popup.getMenu().getItem(0).getTitle().toString());
        MenuItem mute = popup.getMenu().findItem(R.id.action_mute);
        // Calling the listener directly acts like a tap, and the item's check mark shows that mute
        // is on.
        listener.onMenuItemClick(mute);
        assertTrue(mute.isChecked());

        // Pausing writes the mute flag to the soundPlayer preferences.
        controller.pause();
        assertTrue(activity.getSharedPreferences("soundPlayer", 0).getBoolean("muted", false));
        // Unmuting through another SoundPlayer and then resuming unticks the item, so the menu
        // takes its mute state from the player on resume.
        new SoundPlayer(activity).setMuted(false);
        controller.resume();
        assertFalse(mute.isChecked());

        // Two taps switch mute on and then off. The read below defaults to true, so a missing key
        // would also fail the check.
        listener.onMenuItemClick(mute);
        listener.onMenuItemClick(mute);
        assertFalse(mute.isChecked());
        controller.pause();
        assertFalse(activity.getSharedPreferences("soundPlayer", 0).getBoolean("muted", true));

        // Quit opens the start screen.
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.action_quit));
        assertEquals(StartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
