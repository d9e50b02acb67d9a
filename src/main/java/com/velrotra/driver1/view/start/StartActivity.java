/*
 * Entry screen: it fills the username box from the stored player profile and sets the mute icon
 * from the sound settings. startGame saves the typed name back through PlayerRepository before
 * launching MainActivity. The mute button flips the mute state and its icon, and onPause saves
 * that state. Both fields are set in onCreate, so the click handlers and onPause depend on
 * onCreate having run first.
 */
package com.velrotra.driver1.view.start;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.velrotra.driver1.R;
import com.velrotra.driver1.logic.storage.PlayerRepository;
import com.velrotra.driver1.model.game.PlayerProfile;
import com.velrotra.driver1.sound.SoundPlayer;
import com.velrotra.driver1.view.leaderboard.LeaderboardActivity;
import com.velrotra.driver1.view.main.MainActivity;

public class StartActivity extends AppCompatActivity {

    /**
     * Set by loadUsername; startGame changes its name and saves it, so it must be non-null by the
     * time the start button is pressed.
     */
    private PlayerProfile playerData;
    /**
     * Created in updateVolumeIcon; both onPause and volumeMute_click use it.
     */
    private SoundPlayer soundSettings;

    private void updateVolumeIcon() {
        soundSettings = new SoundPlayer(this);
        if (soundSettings.isMuted())
            ((ImageView) findViewById(R.id.gameVolume)).setImageResource(R.drawable.ic_volume_off);
        else
            ((ImageView) findViewById(R.id.gameVolume)).setImageResource(R.drawable.ic_volume_up);
    }

    private void loadUsername() {
        playerData = PlayerRepository.loadProfile(this);
        ((EditText) findViewById(R.id.username)).setText(playerData.getName());
    }

    /**
     * Consumes back key-down events so back cannot leave this screen; other keys reach the
     * superclass.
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

    public void leaderBoard(View view) {
        Intent intent = new Intent(getApplicationContext(), LeaderboardActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        updateVolumeIcon();
        loadUsername();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the mute choice whenever the screen goes to the background, including when
        // startGame opens the game.
        soundSettings.saveSettings(this);
    }

    public void startGame(View view) {
        // The field text is saved exactly as typed, including an empty name.
        playerData.setName(((EditText) findViewById(R.id.username)).getText().toString());
        PlayerRepository.saveProfile(this, playerData);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }

    public void volumeMute_click(View view) {
        // Flips the state first, so the branch below picks the icon for the new value; the
        // setMuted calls inside each branch set the value it already holds.
        soundSettings.setMuted(!soundSettings.isMuted());
        if (soundSettings.isMuted()) {
            ((ImageView) findViewById(R.id.gameVolume)).setImageResource(R.drawable.ic_volume_off);
            soundSettings.setMuted(true);
        } else {
            ((ImageView) findViewById(R.id.gameVolume)).setImageResource(R.drawable.ic_volume_up);
            soundSettings.setMuted(false);
        }
    }
}
