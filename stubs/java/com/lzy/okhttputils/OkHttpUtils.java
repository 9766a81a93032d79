// Stand-in for the okhttputils library (not served): entry points on one shared real okhttp3 client.
package com.lzy.okhttputils;

import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    public static final OkHttpClient client = new OkHttpClient();
    private static CacheMode cacheMode = CacheMode.DEFAULT;

    /** The cache mode of every request that names none. */
    public static void setCacheMode(CacheMode mode) {
        cacheMode = mode;
    }

    public static CacheMode getCacheMode() {
        return cacheMode;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
