/*
 * Volley's NetworkResponse under this copy's type, so Request's abstract parse method takes one
 * type whether the answer came from the network or from the cache.
 */
package com.lanvenex.tencent.volley;

import com.android.volley.Header;

import java.util.List;

/**
 * The raw response handed to Request.parseNetworkResponse of this Volley copy.
 */
public class NetworkResponse extends com.android.volley.NetworkResponse {

    public NetworkResponse(int statusCode, byte[] data, boolean notModified, long networkTimeMs,
                           List<Header> allHeaders) {
        super(statusCode, data, notModified, networkTimeMs, allHeaders);
    }

    /**
     * Rewraps a plain Volley response with the same status, data, timing and headers.
     */
    NetworkResponse(com.android.volley.NetworkResponse response) {
        this(response.statusCode, response.data, response.notModified, response.networkTimeMs,
                response.allHeaders);
    }
}
