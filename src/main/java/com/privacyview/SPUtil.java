/*
 * Keeps boolean flags in the private SharedPreferences file share_data. put writes one through
 * apply, so the disk write happens later, and get reads one back, giving the default when the key
 * is absent.
 */
package com.privacyview;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the app's flags in SharedPreferences.
 */
public class SPUtil {

    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Only Boolean values fit; any other object fails this cast with ClassCastException.
        editor.putBoolean(key, (Boolean) object);
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return prefs(context).getBoolean(key, (Boolean) defaultObject);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
