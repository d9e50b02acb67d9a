/*
 * Tests the start screen as the launcher opens it. The name field shows the stored name, and the
 * start button saves whatever was typed, even an empty name, before it opens the game. The volume
 * icon flips a stored mute flag that SoundPlayer then follows when it plays its three sounds.
 */
package com.velrotra.driver1.view.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.velrotra.driver1.R;
import com.velrotra.driver1.sound.SoundPlayer;
import com.velrotra.driver1.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity is declared as the launcher, and
        // then the next line throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    private static EditText username(Activity activity) {
        return activity.findViewById(R.id.username);
    }

    private static int volumeIcon(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.gameVolume)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherShowsTheStoredNameAndStartSavesTheTypedOne() throws Exception {
        Activity start = launch().get();
        // With nothing stored, the field shows the default profile name.
        assertEquals("Player", username(start).getText().toString());

        username(start).setText("Ann");
        start.findViewById(R.id.startButton).performClick();
        Intent game = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        // Building the game from the intent the button sent, then reading the menu's first item,
        // checks that the typed name reached the game's profile.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, game).setup().get();
        main.findViewById(R.id.settingsButton).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Ann", popup.getMenu().getItem(0).getTitle().toString());
        // A fresh launch reads Ann back, so the name was stored and not only passed along.
        assertEquals("Ann", username(launch().get()).getText().toString());

        username(start).setText("");
        start.findViewById(R.id.startButton).performClick();
        // An empty name is stored as empty; it does not fall back to "Player".
        assertEquals("", username(launch().get()).getText().toString());
    }

    @Test
    public void volumeIconFlipsTheStoredMuteFlagThatSoundPlayerObeys() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        assertEquals(R.drawable.ic_volume_up, volumeIcon(controller.get()));
        // One tap switches the icon from volume-up to volume-off.
        controller.get().findViewById(R.id.gameVolume).performClick();
        assertEquals(R.drawable.ic_volume_off, volumeIcon(controller.get()));
        // The flag is saved by the time the screen pauses, so a new launch shows the muted icon.
        controller.pause();
        assertEquals(R.drawable.ic_volume_off, volumeIcon(launch().get()));

        SoundPlayer player = new SoundPlayer(controller.get());
        // A new SoundPlayer reads the same stored flag, so it starts muted.
        assertTrue(player.isMuted());
        // The pool is static, so this shadow records plays from every SoundPlayer.
        ShadowSoundPool pool = shadowOf(ReflectionHelpers.<SoundPool>getStaticField(SoundPlayer.class, "soundPool"));
        // The muted pass runs first and records nothing, so the unmuted pass's plays are the only
        // ones wasResourcePlayed can see; running the passes the other way round would break the
        // muted checks.
        for (boolean muted : new boolean[] {true, false}) {
            player.setMuted(muted);
            player.playRock();
            player.playFuel();
            player.playOver();
            assertEquals(!muted, pool.wasResourcePlayed(R.raw.rock));
            assertEquals(!muted, pool.wasResourcePlayed(R.raw.fuel));
            assertEquals(!muted, pool.wasResourcePlayed(R.raw.over));
        }
    }
}
