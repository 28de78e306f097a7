/*
 * Reads and writes int and boolean values in one private SharedPreferences file, config, opened on
 * each call from the given context, which must not be null.
 */
package com.dorlatra.videowallpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtils {
    private static final String NAME = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply makes the value visible to later reads at once, while the write to storage happens
        // in the background.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
