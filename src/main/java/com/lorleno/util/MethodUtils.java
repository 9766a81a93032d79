/*
 * Shared helpers that check the server's answer status and show short toasts.
 */
package com.lorleno.util;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class MethodUtils {

    /**
     * True when the answer's code is 0; otherwise the server's message is toasted.
     */
    public static boolean isNetDataSuccess(String json, Context context) {
        try {
            JSONObject object = new JSONObject(json);
            // getInt throws when code is missing or not a number, so such an answer goes to the
            // catch and counts as a failure.
            if (object.getInt("code") == 0) {
                return true;
            }
            // optString does not throw when message is absent.
            MyToast(context, object.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void MyToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
