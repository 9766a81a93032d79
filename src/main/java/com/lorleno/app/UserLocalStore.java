/*
 * Persists the signed-in user as one JSON string plus a logged-in flag in a private
 * SharedPreferences file, using the shared Gson instance in both directions.
 */
package com.lorleno.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorleno.model.User;
import com.lorleno.util.GsonUtils;

public class UserLocalStore {
    public static final String SP_NAME = "userDetails";
    private SharedPreferences userLocalDatabase;

    public UserLocalStore(Context context) {
        userLocalDatabase = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void storeUserData(User user) {
        // commit() writes synchronously on the calling thread before it returns.
        userLocalDatabase.edit().putString("user", GsonUtils.getInstance().toJson(user)).commit();
    }

    public User getUserData() {
        // With nothing stored, the default "{}" yields a User whose fields are all null, rather
        // than a null User.
        return GsonUtils.getInstance().fromJson(userLocalDatabase.getString("user", "{}"), User.class);
    }

    public void setLoginIn(boolean loginIn) {
        userLocalDatabase.edit().putBoolean("isLoginIn", loginIn).commit();
    }

    public boolean isLoginIn() {
        return userLocalDatabase.getBoolean("isLoginIn", false);
    }
}
