/*
 * Plays three short game effects through a SoundPool and keeps a mute flag persisted in shared
 * preferences. The pool, the sound ids and the mute flag are static, so all instances share them,
 * and each new instance replaces the pool and reloads the sounds. setMuted changes only memory;
 * saveSettings must be called for the flag to survive a restart.
 */
package com.velrotra.driver1.sound;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.velrotra.driver1.R;

public class SoundPlayer {
    private static SoundPool soundPool;
    private static int rockSoundId;
    private static int fuelSoundId;
    private static int overSoundId;

    private static boolean muted;

    private AudioAttributes audioAttributes;

    /**
     * At most two effects play at the same time.
     */
    final int maxStreams = 2;

    public SoundPlayer(Context context) {
        loadSettings(context);

        // The builder API exists from Lollipop on; older systems use the legacy constructor with
        // the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(maxStreams)
                    .build();
        } else {
            soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        }

        // Loading is asynchronous, so a play call made before a sample finishes loading may give
        // no sound.
        rockSoundId = soundPool.load(context, R.raw.rock, 1);
        fuelSoundId = soundPool.load(context, R.raw.fuel, 1);
        overSoundId = soundPool.load(context, R.raw.over, 1);
    }

    private void loadSettings(Context context) {
        // The name and key must match saveSettings.
        SharedPreferences settings = context.getSharedPreferences("soundPlayer", Context.MODE_PRIVATE);
        muted = settings.getBoolean("muted", false);
    }

    public void saveSettings(Context context) {
        SharedPreferences settings = context.getSharedPreferences("soundPlayer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("muted", muted);
        // apply writes the preference in the background without blocking the caller.
        editor.apply();
    }

    public void setMuted(boolean val) {
        muted = val;
    }

    public boolean isMuted(){
        return muted;
    }

    public void playFuel(){
        // Plays at full volume on both channels, priority 1, no loop, normal rate.
        if (!muted) soundPool.play(fuelSoundId, 1, 1, 1, 0, 1);
    }

    public void playRock() {
        if (!muted) soundPool.play(rockSoundId, 1, 1, 1, 0, 1);
    }

    public void playOver(){
        if (!muted) soundPool.play(overSoundId, 1, 1, 1, 0, 1);
    }

}
