package com.lanvenex.tencent.volley;

import com.android.volley.Cache;
import com.android.volley.VolleyError;

/**
 * A parsed response of this Volley copy. Unlike Volley's own, its listener also learns whether
 * the result came from the local cache.
 */
public class Response<T> {

    /**
     * Receives the parsed result; isCache is true when it was read from the local cache rather
     * than from the network.
     */
    public interface Listener<T> {
        void onResponse(T response, boolean isCache);
    }

    public interface ErrorListener extends com.android.volley.Response.ErrorListener {
    }

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;

    private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<>(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
