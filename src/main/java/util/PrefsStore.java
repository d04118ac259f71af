/*
 * Typed getters and setters over one SharedPreferences file whose name the caller picks. Each
 * value has its own key and a default for when it was never written.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the SharedPreferences file of the given name.
 */
public class PrefsStore {
    private final SharedPreferences prefs;

    public PrefsStore(Context context, String name) {
        // MODE_PRIVATE keeps the file to this app, and instances opened with the same name share
        // the same data.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getMainLaunchCount() {
        // Launch counts read 0 before the first write; callers increment them and write them back
        // themselves.
        return prefs.getInt("main_launch_count", 0);
    }

    public void setMainLaunchCount(int count) {
        // apply updates memory at once and writes the file in the background, so a read right
        // after it sees the new value.
        prefs.edit().putInt("main_launch_count", count).apply();
    }

    public int getShilituLaunchCount() {
        return prefs.getInt("shilitu_launch_count", 0);
    }

    public void setShilituLaunchCount(int count) {
        prefs.edit().putInt("shilitu_launch_count", count).apply();
    }

    public int getWebLaunchCount() {
        return prefs.getInt("web_launch_count", 0);
    }

    public void setWebLaunchCount(int count) {
        prefs.edit().putInt("web_launch_count", count).apply();
    }

    /** The day the app first ran, as "year-month-day", or null before that is known. */
    public String getFirstRunDate() {
        return prefs.getString("first_run_date", null);
    }

    public void setFirstRunDate(String date) {
        prefs.edit().putString("first_run_date", date).apply();
    }

    /** Personalised recommendations are on until the user turns them off. */
    public boolean isPersonalizedOn() {
        return prefs.getBoolean("personalized", true);
    }

    public void setPersonalizedOn(boolean on) {
        prefs.edit().putBoolean("personalized", on).apply();
    }
}
