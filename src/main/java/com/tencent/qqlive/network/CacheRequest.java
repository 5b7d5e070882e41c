package com.tencent.qqlive.network;

import com.android.volley.ParseError;
import com.lanvenex.tencent.volley.NetworkResponse;
import com.lanvenex.tencent.volley.Request;
import com.lanvenex.tencent.volley.Response;
import com.tencent.qqlive.constants.APPCacheType;

/**
 * A request that only touches the cached answer of its url. With request type
 * REQUEST_TYPE_CACHE and setShouldCache(false), adding it to the queue drops that answer.
 */
public class CacheRequest<T> extends Request<T> {
    private APPCacheType cacheType;

    public CacheRequest(String url) {
        super(Method.GET, url, null);
    }

    public APPCacheType getCacheType() {
        return cacheType;
    }

    public void setCacheType(APPCacheType cacheType) {
        this.cacheType = cacheType;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Only reached if the request is sent as a normal one: it has nothing to parse.
        return Response.error(new ParseError(response));
    }
}
