/*
 * Stores each user's nickname and avatar URL as JSON under the user's id in a private
 * SharedPreferences file, and reads it back. The preferences come from the Application instance,
 * so calls need it to have been created first.
 */
package com.lorleno.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorleno.app.LorleNoApplication;
import com.lorleno.util.GsonUtils;

/**
 * Keeps chat users' nickname and avatar by chat id, one JSON entry per id.
 */
public class UserCacheManager {
    private static final String SP_NAME = "user_cache";

    private static SharedPreferences getPreferences() {
        return LorleNoApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void save(String id, String nickName, String avatarUrl) {
        String json = GsonUtils.getInstance().toJson(new UserCacheInfo(nickName, avatarUrl));
        // A later save for the same id replaces the earlier entry.
        getPreferences().edit().putString(id, json).commit();
    }

    public static UserCacheInfo get(String id) {
        String json = getPreferences().getString(id, null);
        if (json == null) {
            // null when nothing was ever saved for this id.
            return null;
        }
        return GsonUtils.getInstance().fromJson(json, UserCacheInfo.class);
    }
}
