// Stand-in for the okhttputils library (not served): params, cache mode and an async call on okhttp3.
// Keeps the last good body per request (URL + params without time/token) in memory; with
// REQUEST_FAILED_READ_CACHE a failed call answers from it through onCacheSuccess.
package com.lzy.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.AbsCallback;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    /**
     * The cache lives only in this static map and is lost when the process ends, unlike
     * okhttputils, which keeps cached answers in an SQLite database that survives restarts.
     */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    final String url;
    final Map<String, String> params = new TreeMap<>();
    private CacheMode cacheMode = OkHttpUtils.getCacheMode();

    BaseRequest(String url) {
        this.url = url;
    }

    abstract Request build();

    public R params(Map<String, String> map) {
        for (Map.Entry<String, String> e : map.entrySet()) {
            params(e.getKey(), e.getValue());
        }
        return self();
    }

    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return self();
    }

    public R cacheMode(CacheMode mode) {
        cacheMode = mode;
        return self();
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public <T> void execute(final AbsCallback<T> callback) {
        StringBuilder k = new StringBuilder(url);
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!e.getKey().equals("time") && !e.getKey().equals("token")) {
                k.append('&').append(e.getKey()).append('=').append(e.getValue());
            }
        }
        final String key = k.toString();
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpUtils.client.newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    fail(call, response, e);
                    return;
                }
                if (!response.isSuccessful()) {
                    fail(call, response, new IOException("HTTP " + response.code()));
                    return;
                }
                CACHE.put(key, body);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(callback.convert(body), call, response);
                    }
                });
            }

            private void fail(final Call call, final Response response, final Exception e) {
                final String cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE ? CACHE.get(key) : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cached != null) {
                            callback.onCacheSuccess(callback.convert(cached), call);
                        } else {
                            callback.onError(call, response, e);
                        }
                    }
                });
            }
        });
    }
}
