/*
 * Static int and boolean getters and setters over one private SharedPreferences file named
 * "hinote", fetched from the application instance on every call.
 */
package com.lordalix.hinote.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordalix.hinote.MyApplication;

/**
 * The app's settings, in one SharedPreferences file.
 */
public class SPUtil {

    private static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences("hinote", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply() writes to disk in the background, but a get right after it already sees the new
        // value.
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
