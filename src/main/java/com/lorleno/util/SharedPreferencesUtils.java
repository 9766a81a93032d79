/*
 * Reads and writes string values in one private preferences file belonging to the application.
 */
package com.lorleno.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorleno.app.LorleNoApplication;

public class SharedPreferencesUtils {
    private static final String SP_NAME = "lorleno_share";

    private static SharedPreferences getPreferences() {
        return LorleNoApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getShareData(String key) {
        // A missing key returns the default empty string.
        return getPreferences().getString(key, "");
    }

    public static void putShareData(String key, String value) {
        // commit writes synchronously and blocks until the write is stored.
        getPreferences().edit().putString(key, value).commit();
    }
}
