/*
 * Holds process-wide state: the Application instance and a UserLocalStore, both set in onCreate
 * and read through static getters. It also sets the HTTP library's global cache mode before any
 * request runs. GetToken builds the extra signed fields that callers send next to each request's
 * own fields.
 */
package com.lorleno.app;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.lorleno.util.MD5Helper;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class LorleNoApplication extends Application {
    private static LorleNoApplication instance;
    private static UserLocalStore userLocalStore;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static getters return null until the platform has run onCreate, which happens before
        // any activity starts.
        instance = this;
        userLocalStore = new UserLocalStore(this);
        // 请求失败时用上次的结果 (onCacheSuccess)
        OkHttpUtils.setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
    }

    public static LorleNoApplication getInstance() {
        return instance;
    }

    public static UserLocalStore getLocalStore() {
        return userLocalStore;
    }

    /**
     * The extra request fields: version, dev_platform, devip, time and token. The token is the md5 of
     * "path?k=v&..." over the request's non-null fields plus the four above, sorted by key.
     */
    public static Map<String, String> GetToken(Map map, String url, Activity activity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("version", Constant.version);
        params.put("dev_platform", Constant.dev_platform);
        params.put("devip", Constant.devip);
        // Unix time in whole seconds, so the token changes at most once per second for the same
        // fields.
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        // Sorted copy of the four base fields. A request field with the same key overwrites it in
        // the signed string, but not in the returned map.
        TreeMap<String, String> sorted = new TreeMap<>(params);
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // Null values are left out of the signed string.
            if (entry.getValue() != null) {
                sorted.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (query.length() > 0) {
                query.append("&");
            }
            query.append(entry.getKey()).append("=").append(entry.getValue());
        }
        params.put("token", MD5Helper.md5s(Uri.parse(url).getPath() + "?" + query));
        // The returned map holds only the five extra fields; callers add the request's own fields
        // in a separate params call.
        return params;
    }
}
