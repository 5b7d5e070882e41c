/*
 * Base for image requests whose subclasses turn the raw body into T themselves. The fetched bytes
 * go to parseImage, and the result is wrapped with a cache entry built from the response headers.
 * It runs at LOW priority and carries an APPCacheType that callers may read or replace.
 */
package com.lanvenex.tencent.volley.toolbox;

import com.android.volley.toolbox.HttpHeaderParser;
import com.lanvenex.tencent.volley.NetworkResponse;
import com.lanvenex.tencent.volley.Request;
import com.lanvenex.tencent.volley.Response;
import com.tencent.qqlive.constants.APPCacheType;

/**
 * An image request that hands the fetched bytes to parseImage instead of decoding them.
 */
public abstract class ImageRequestC<T> extends Request<T> {
    private APPCacheType cacheType;

    public ImageRequestC(String url, Response.Listener<T> listener, Response.ErrorListener errorListener,
                         APPCacheType cacheType) {
        super(Method.GET, url, listener, errorListener);
        this.cacheType = cacheType;
    }

    public APPCacheType getCacheType() {
        return cacheType;
    }

    public void setCacheType(APPCacheType cacheType) {
        this.cacheType = cacheType;
    }

    /**
     * Receives the whole response body. Whatever it returns, null included, is delivered as a
     * success.
     */
    public abstract T parseImage(byte[] responseData);

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // HttpHeaderParser builds the cache entry from the response headers and returns null when
        // they forbid caching.
        return Response.success(parseImage(response.data), HttpHeaderParser.parseCacheHeaders(response));
    }
}
