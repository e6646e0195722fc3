/*
 * Wraps the app's default SharedPreferences with string getters and setters, a fixed "city" key,
 * and a logout that drops stored user fields.
 */
package com.nordezo.findmybar.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * shared prefs class
 */

public class SharedPrefs {
    private static final String NAME_PREFS = "barPrefs";
    private SharedPreferences sharedPreferences;
    /**
     * Reassigned by every write, so each method works on its own fresh editor.
     */
    SharedPreferences.Editor editor;

    public SharedPrefs(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * @param value : prefers name is "city"
     */
    public void putCityString(String value) {
        editor = sharedPreferences.edit();
        editor.putString("city", value);
        editor.apply();
        editor.commit();
    }

    /**
     * @return the city as string  : prefers name is "city"
     */
    public String getCityString() {
        // Returns null when no city was stored, which MyApplication uses to decide that a default
        // is needed.
        return sharedPreferences.getString("city", null);
    }

    public void putString(String key, String value) {
        editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
        editor.commit();
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, null);
    }


    /**
     * Removes only the listed user keys in one edit; "city" and any other keys stay.
     */
    public void logout() {
        editor = sharedPreferences.edit();
        editor.remove("loggedIn");
        editor.remove("id");
        editor.remove("email");
        editor.remove("user_name");
        editor.remove("date_of_birth");
        editor.remove("userCity");
        editor.remove("first_name");
        editor.remove("last_name");
        editor.remove("gender");
        editor.remove("mobile_no");
        editor.apply();
        editor.commit();
    }
}
