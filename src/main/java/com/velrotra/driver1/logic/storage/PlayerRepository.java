/*
 * Stores the player profile and a growing score history in one private SharedPreferences file, and
 * every method is static. The name and level sit under fixed keys. Each saved game adds a numbered
 * name/score pair and raises a count by one. loadScores reads those pairs back, ranks them by
 * score and numbers them, so saveScore and loadScores have to agree on the key scheme and the
 * count.
 */
package com.velrotra.driver1.logic.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrotra.driver1.model.ScoreEntry;
import com.velrotra.driver1.model.game.PlayerProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps the player's profile and every finished game's score in SharedPreferences.
 */
public class PlayerRepository {

    private static SharedPreferences settings(Context context) {
        // Every method opens this same file, so profile keys and score keys share one store and
        // must not clash.
        return context.getSharedPreferences("PLAYER_DATA", Context.MODE_PRIVATE);
    }

    /**
     * With nothing stored this is a new profile, named "Player" at level 1.
     */
    public static PlayerProfile loadProfile(Context context) {
        SharedPreferences settings = settings(context);
        PlayerProfile profile = new PlayerProfile();
        // The new profile's own name is the fallback, so a player who never saved a name reads as
        // the default.
        profile.setName(settings.getString("NAME", profile.getName()));
        // PlayerProfile has no level setter, so the stored level is counted up to.
        int level = settings.getInt("LEVEL", profile.getLevel());
        // A stored level at or below the starting level leaves the loop alone; a stored 3 with a
        // start of 1 takes two increments.
        while (profile.getLevel() < level) {
            profile.incrementLevel();
        }
        return profile;
    }

    public static void saveProfile(Context context, PlayerProfile profile) {
        // apply writes to disk in the background, but reads through SharedPreferences in the same
        // process see the new values at once.
        settings(context).edit()
                .putString("NAME", profile.getName())
                .putInt("LEVEL", profile.getLevel())
                .apply();
    }

    /**
     * Adds the finished game's name and score to the stored list.
     */
    public static void saveScore(Context context, PlayerProfile profile) {
        SharedPreferences settings = settings(context);
        // The count doubles as the next free index: with 2 games stored, this one goes to
        // SCORE_NAME_2 and SCORE_2, and the count becomes 3.
        int count = settings.getInt("SCORE_COUNT", 0);
        settings.edit()
                .putString("SCORE_NAME_" + count, profile.getName())
                .putFloat("SCORE_" + count, profile.getScore())
                .putInt("SCORE_COUNT", count + 1)
                .apply();
    }

    /**
     * Highest score first, with positions 1, 2, 3 and so on.
     */
    public static List<ScoreEntry> loadScores(Context context) {
        SharedPreferences settings = settings(context);
        int count = settings.getInt("SCORE_COUNT", 0);
        List<ScoreEntry> entries = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ScoreEntry entry = new ScoreEntry();
            entry.setName(settings.getString("SCORE_NAME_" + i, ""));
            // Scores come back as floats, which is why the leaderboard shows 150.0.
            entry.setScore(settings.getFloat("SCORE_" + i, 0));
            entries.add(entry);
        }
        Collections.sort(entries, new Comparator<ScoreEntry>() {
            @Override
            public int compare(ScoreEntry first, ScoreEntry second) {
                // The arguments are swapped to sort from highest to lowest. Collections.sort is
                // stable, so equal scores keep the order in which they were saved.
                return Float.compare(second.getScore(), first.getScore());
            }
        });
        for (int i = 0; i < entries.size(); i++) {
            // Positions are given after sorting, so tied scores still get distinct, consecutive
            // numbers.
            entries.get(i).setPosition(i + 1);
        }
        return entries;
    }
}
