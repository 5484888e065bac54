/*
 * Static state shared across the app for the life of the process: the current track, the parallel
 * file-name and title lists, the notification id, the keys of the two end-of-track boxes and the
 * ads flag. Its helpers all go through the app's default SharedPreferences, so every key shares
 * one store.
 */
package com.dorlavan.diamondplatnumz;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class AppConstantClass {

    // The current track's file name in assets/mp3 and its title.
    public static String play_url;
    public static String play_baslik;
    // File names and titles of the list, index for index.
    public static ArrayList<String> mediaisim = new ArrayList<String>();
    public static ArrayList<String> mediabaslik = new ArrayList<String>();
    public static final int not_id = 1;
    public static final String TEKRAR_CHECKBOX = "tekrarCheckbox";
    public static final String PLAYNEXT_CHECKBOX = "playNextCheckbox";
    public static boolean areAdsRemoved = false;

    private static SharedPreferences prefs(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }
    public static boolean getPref(String key, Context ctx) {
        // A key never saved reads as false.
        return prefs(ctx).getBoolean(key, false);
    }
    public static void putPref(String key, boolean value, Context ctx) {
        // apply() updates the in-memory values at once and writes to disk later, so a following
        // read already sees the new value.
        prefs(ctx).edit().putBoolean(key, value).apply();
    }
    public static void putIntPref(String key, int value, Context ctx) {
        prefs(ctx).edit().putInt(key, value).apply();
    }
    // "yeni" stands for a key that was never saved.
    public static String getPrefText(String key, Context ctx) {
        return prefs(ctx).getString(key, "yeni");
    }
    public static void putPrefText(String key, String value, Context ctx) {
        prefs(ctx).edit().putString(key, value).apply();
    }
}
