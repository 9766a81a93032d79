/*
 * Keeps a single Gson instance that every caller of getInstance shares.
 */
package com.lorleno.util;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static Gson getInstance() {
        return gson;
    }
}
