package com.lanvenex.tencent.volley;

import com.android.volley.NoConnectionError;

/**
 * The host name of the request could not be resolved.
 */
public class UnknownHostError extends NoConnectionError {
    public UnknownHostError(Throwable reason) {
        super(reason);
    }
}
