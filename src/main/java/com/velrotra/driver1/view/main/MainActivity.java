/*
 * Runs one game session. The first touch starts a Timer that posts updateFrame to the main thread
 * every 20 ms, and later touches set whether the car thrusts up or falls. Each frame adds score,
 * may raise the level, burns fuel, checks the pickups and the rock against the car, moves every
 * sprite and the car, and refreshes the labels. Running out of fuel or health cancels the timer,
 * saves the profile and opens the result screen.
 */
package com.velrotra.driver1.view.main;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.velrotra.driver1.R;
import com.velrotra.driver1.logic.level.LevelRules;
import com.velrotra.driver1.logic.storage.PlayerRepository;
import com.velrotra.driver1.model.game.Car;
import com.velrotra.driver1.model.game.Hazard;
import com.velrotra.driver1.model.game.PlayerProfile;
import com.velrotra.driver1.model.game.Pickup;
import com.velrotra.driver1.sound.SoundPlayer;
import com.velrotra.driver1.view.result.ResultActivity;
import com.velrotra.driver1.view.start.StartActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
    private Car car;
    private Hazard rock;
    private Pickup can;
    private Pickup barrel;

    private PlayerProfile profile;

    private MenuItem muteItem;

    private Button pauseButton;

    private int screenWidth;
    private int screenHeight;
    private int frameHeight;
    private Handler handler = new Handler();
    private Timer timer = new Timer();
    private ImageView startImage;
    private TextView scoreLabel;
    private TextView startLabel;
    private TextView fuelLabel;
    private TextView damageLabel;

    private SoundPlayer soundPlayer;

    /**
     * Set by touch down and cleared by touch up; read once per frame to move the car up or down.
     */
    private boolean thrusting = false;
    /**
     * started turns true on the first touch and stays true, and paused tracks the pause button.
     * pausedByLeaving marks a pause made by onPause, so onResume undoes only that one.
     */
    private boolean started = false;
    private boolean paused = false;
    private boolean pausedByLeaving = false;

    /**
     * Speeds scale with 1 + 0.1 per level and with the screen size. At level 1 on a 1080 x 1920
     * screen the multiplier is 1.1, so the car step is round(16 * 1.1) = 18. The can then moves 10
     * px per frame, the rock 13 and the barrel 17.
     */
    private void applyDifficulty(int value) {
        float gameSpeedMultiplier = 1 + 0.10F * value;
        car.setMoveStep(Math.round((screenHeight / 120F) * gameSpeedMultiplier));
        can.setSpeed(Math.round((screenWidth / 120F) * gameSpeedMultiplier));
        barrel.setSpeed(Math.round((screenWidth / 72F) * gameSpeedMultiplier));
        rock.setSpeed(Math.round((screenWidth / 90F) * gameSpeedMultiplier));
    }


    /**
     * Loads the stored profile and resets only its score, so name and level carry into this run.
     * The sprites are built here, before onCreate reads the screen size and applies speeds.
     */
    private void initViews() {
        soundPlayer = new SoundPlayer(this);

        scoreLabel = findViewById(R.id.scoreLabel);
        fuelLabel = findViewById(R.id.fuelLabel);
        damageLabel = findViewById(R.id.damageLabel);
        startImage = findViewById(R.id.startImageView);
        startLabel = findViewById(R.id.startLabel);

        loadProfile();
        profile.setScore(0);

        car = new Car(findViewById(R.id.car));
        can = new Pickup(findViewById(R.id.can));
        barrel = new Pickup(findViewById(R.id.barrel));
        rock = new Hazard(findViewById(R.id.rock));

        pauseButton = findViewById(R.id.pauseBtn);
    }

    /**
     * Runs every frame, and applyDifficulty is called even without a level change, so speeds
     * always match the current level.
     */
    private void checkLevelUp() {
        if (LevelRules.shouldLevelUp(profile.getScoreAsDouble(), profile.getLevel())) {
            profile.incrementLevel();
            Toast.makeText(this, "Level: " + profile.getLevel(), Toast.LENGTH_SHORT).show();
        }

        applyDifficulty(profile.getLevel());
    }

    private void saveProgress() {
        PlayerRepository.saveScore(this, profile);
        PlayerRepository.saveProfile(this, profile);
    }

    private void loadProfile() {
        profile = PlayerRepository.loadProfile(this);
    }


    //disables back Android button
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

    //updating game state every frame
    public void updateFrame() {
        // A frame posted before the timer was cancelled may still arrive; it is dropped.
        if (timer == null) return;
        profile.addScore(0.1);
        checkLevelUp();
        // Recomputed after checkLevelUp, so a level gained this frame already raises fuel use.
        float gameSpeedMultiplier = 1 + 0.10F * profile.getLevel();

        // At level 1 this burns 1.1 * 0.1 = 0.11 per frame. At the nominal 20 ms period that is
        // about 5.5 per second, so a full tank of 100 lasts roughly 18 seconds without pickups,
        // while score rises 5 per second.
        car.consumeFuel(gameSpeedMultiplier * 0.10);
        if (car.getFuel() < 0) {
            // On a fuel game over the timer is cancelled and nulled first, so frames already
            // queued are dropped. The profile is then saved, and ResultActivity gets the score
            // truncated to int under SCORE.
            timer.cancel();
            timer = null;
            saveProgress();
            Intent intentScore = new Intent(getApplicationContext(), ResultActivity.class);
            int finalScore = (int) profile.getScoreAsDouble();
            intentScore.putExtra("SCORE", finalScore);
            soundPlayer.playOver();
            startActivity(intentScore);
            return;
        }
        // Collisions are tested before the sprites move, so they use the positions from the
        // previous frame.
        checkCollisions();
        can.advance(screenWidth, frameHeight, 20);
        rock.advance(screenWidth, frameHeight, 10);
        // The barrel re-enters 5000 px beyond the right edge, so it takes far longer to return
        // than the can or the rock.
        barrel.advance(screenWidth, frameHeight, 5000);
        if (thrusting) {
            car.moveUp();
        } else {
            car.moveDown();
        }
        // Clamping also pushes the new y to the view; without it the car would not move on screen.
        car.clampY(frameHeight);
        scoreLabel.setText(": " + (int) profile.getScoreAsDouble());
        fuelLabel.setText(": " + (int) car.getFuel());
        damageLabel.setText(": " + (int) car.getHealth());
    }

    /**
     * An item hits when its center x lies between 0 and the car's height and its center y lies
     * within the car's vertical span. A can adds 10 fuel and a barrel 30; each is then hidden, so
     * its next advance respawns it on the right. A rock takes 30 health: from 100, the fourth hit
     * leaves -20, which is below 1 and ends the game as an empty tank does.
     */
    public void checkCollisions() {
        if (can.getCenterX() >= 0 && can.getCenterX() <= car.getHeight())
            if (car.getY() <= can.getCenterY() && can.getCenterY() <= car.getY() + car.getHeight()) {
                car.refuel(10);
                can.hide();
                soundPlayer.playFuel();
            }

        if (barrel.getCenterX() >= 0 && barrel.getCenterX() <= car.getHeight())
            if (car.getY() <= barrel.getCenterY() && barrel.getCenterY() <= car.getY() + car.getHeight()) {
                car.refuel(30);
                barrel.hide();
                soundPlayer.playFuel();
            }

        if (rock.getCenterX() >= 0 && rock.getCenterX() <= car.getHeight())
            if (car.getY() <= rock.getCenterY() && rock.getCenterY() <= car.getY() + car.getHeight()) {

                car.damage(-30);
                rock.hide();
                soundPlayer.playRock();

                if (car.getHealth() < 1) {
                    timer.cancel();
                    timer = null;
                    saveProgress();
                    Intent intentScore = new Intent(getApplicationContext(), ResultActivity.class);
                    int finalScore = (int) profile.getScoreAsDouble();
                    intentScore.putExtra("SCORE", finalScore);
                    soundPlayer.playOver();
                    startActivity(intentScore);
                }
            }
    }

    /**
     * initViews runs before the screen size is read, so car and sprites exist when applyDifficulty
     * sets their speeds. The labels start at 0 score, 100 fuel and 100% health.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initViews();

        //getting the size of game workspace
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        applyDifficulty(profile.getLevel());

        scoreLabel.setText(": " + 0);
        fuelLabel.setText(": " + 100);
        damageLabel.setText(": " + 100 + "%");

    }

    /**
     * Saves the mute flag each time the screen is left.
     */
    @Override
    protected void onPause() {
        super.onPause();
        soundPlayer.saveSettings(this);
        // Stops a running game while the screen is hidden; onResume starts it again.
        if (started && !paused && timer != null) {
            pausePushed(pauseButton);
            pausedByLeaving = true;
        }
    }

    /**
     * Brings the menu's mute check in line with the player. A game is resumed only if onPause
     * paused it; a game the user paused stays paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (muteItem != null) {
            muteItem.setChecked(soundPlayer.isMuted());
        }
        if (pausedByLeaving) {
            pausedByLeaving = false;
            pausePushed(pauseButton);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer's thread runs from construction, even before the first touch.
        if (timer != null) timer.cancel();
    }

    /**
     * The first touch only starts the game and does not set thrusting. frameHeight is read here
     * because the frame has been laid out by then. The timer task runs on the Timer's own thread,
     * so it posts updateFrame through the handler to run on the main thread, where views may
     * change.
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        if (!started) {
            started = true;
            frameHeight = findViewById(R.id.frame).getHeight();
            //hiding start title
            startLabel.setVisibility(View.GONE);
            startImage.setVisibility(View.GONE);


            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateFrame();
                        }
                    });
                }
            }, 0, 20);

        } else {
            // Only down and up change thrusting; moves and other actions keep the current state.
            if (me.getAction() == MotionEvent.ACTION_DOWN) {
                thrusting = true;
            } else if (me.getAction() == MotionEvent.ACTION_UP) {
                thrusting = false;
            }
        }
        return true;
    }

    /**
     * Does nothing before the first touch. Pausing cancels and nulls the timer. Resuming builds a
     * new Timer, because a cancelled one cannot be scheduled again, and restarts the 20 ms frame
     * task; the button icon switches with the call that fits the API level.
     */
    public void pausePushed(View view) {
        if (!started) return;

        if (!paused) {
            paused = true;

            timer.cancel();
            timer = null;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                pauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_action_playback_play));
            } else {
                pauseButton.setBackground(getResources().getDrawable(R.drawable.ic_action_playback_play));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    pauseButton.setBackground(getResources().getDrawable(R.drawable.ic_action_playback_play, null));
                }
            }

        } else {
            paused = false;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                pauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_action_playback_pause));
            } else {
                pauseButton.setBackground(getResources().getDrawable(R.drawable.ic_action_playback_pause));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    pauseButton.setBackground(getResources().getDrawable(R.drawable.ic_action_playback_pause, null));
                }
            }

            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateFrame();
                        }
                    });
                }
            }, 0, 20);
        }
    }

    /**
     * Pauses a running game before showing the menu, and it stays paused until the pause button is
     * pressed. The first item shows the player name, and the mute item starts checked when sound
     * is muted.
     */
    public void showSettingsMenu(View view) {
        if (!paused) {
            pausePushed(view);
        }
        PopupMenu popup = new PopupMenu(this, view);
        popup.inflate(R.menu.menu_main);
        popup.getMenu().findItem(R.id.action_player).setTitle(profile.getName());
        muteItem = popup.getMenu().findItem(R.id.action_mute);
        if (soundPlayer.isMuted()) muteItem.setChecked(true);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_player:
                        break;
                    case R.id.action_mute:
                        if (item.getItemId() == R.id.action_mute) {
                            // The toggle changes only the in-memory flag; onPause saves it through
                            // saveSettings.
                            if (item.isChecked()) {
                                item.setChecked(false);
                                soundPlayer.setMuted(false);
                            } else {
                                item.setChecked(true);
                                soundPlayer.setMuted(true);

                            }
                            return true;
                        }
                        break;
                    case R.id.action_quit:
                        startActivity(new Intent(getApplicationContext(), StartActivity.class));
                        return true;
                }
                return false;
            }
        });
        popup.show(); //showing popup menu

    }

}
