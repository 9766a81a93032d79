// Stand-in for the Umeng social SDK's third-party sign-in (not served, no network): answers at once,
// on the main thread, with a local account whose uid is stable for this device and platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        final Map<String, String> data = new HashMap<>();
        data.put("uid", (id == null ? "local" : id) + "_" + platform.name());
        data.put("name", "本机用户");
        data.put("iconurl", "");
        data.put("gender", "男");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 0, data);
            }
        });
    }
}
