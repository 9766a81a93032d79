// Stand-in for the okhttputils library (not served): the cache modes the app names.
package com.lzy.okhttputils.cache;

public enum CacheMode {
    DEFAULT, REQUEST_FAILED_READ_CACHE
}
