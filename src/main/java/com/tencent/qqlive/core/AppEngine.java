/*
 * Wraps a request queue. Every send method ends in addRequest(Request), which fills in a missing
 * cookie and retry policy in prepare and then enqueues the request. In the callback forms,
 * sendRequest first adapts a ResponseCallback into the request's response and error listeners, and
 * toRequestError maps a network error to a RequestError code. configure must run before sending
 * for its timeout to apply, since prepare reads it as each request is added.
 */
package com.tencent.qqlive.core;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.lanvenex.tencent.volley.Request;
import com.lanvenex.tencent.volley.RequestQueue;
import com.lanvenex.tencent.volley.Response;
import com.lanvenex.tencent.volley.UnknownHostError;
import com.tencent.qqlive.network.BaseRequest;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;

/**
 * Sends requests through the request queue and turns their answers into ResponseCallback calls.
 * The several send methods are the names the callers use; they all do the same.
 */
public class AppEngine {
    private final RequestQueue queue;
    /**
     * Zero until configure runs; volatile so a value set on one thread is read by the sending
     * threads.
     */
    private volatile int defaultTimeoutMs;

    public AppEngine(RequestQueue queue) {
        this.queue = queue;
    }

    /**
     * @param timeoutSeconds the first-try timeout of requests that set no retry policy
     */
    public void configure(int timeoutSeconds) {
        // E.g. configure(15) gives 15000 ms; zero or a negative result leaves requests without a
        // default policy.
        defaultTimeoutMs = timeoutSeconds * 1000;
    }

    /**
     * Sends a request that carries its own listeners.
     */
    public void addRequest(Request<?> request) {
        prepare(request);
        queue.add(request);
    }

    public void addRequest(Request<?> request, ResponseCallback<?> callback) {
        sendRequest(request, callback);
    }

    public void execute(Request<?> request, ResponseCallback<?> callback) {
        sendRequest(request, callback);
    }

    public void send(Request<?> request, ResponseCallback<?> callback) {
        sendRequest(request, callback);
    }

    public void submit(Request<?> request, ResponseCallback<?> callback) {
        sendRequest(request, callback);
    }

    public void download(Request<?> request, ResponseCallback<?> callback) {
        sendRequest(request, callback);
    }

    public void sendJceRequest(Request<?> request, ResponseCallback<?> callback) {
        sendRequest(request, callback);
    }

    public void sendImageRequest(Request<?> request) {
        addRequest(request);
    }

    @SuppressWarnings("unchecked")
    public void sendRequest(final Request<?> request, final ResponseCallback<?> callback) {
        // With a null callback, the request keeps whatever listeners it already had.
        if (callback != null) {
            // Cast to Object so that one adapter fits every response type; the cast is unchecked,
            // so the callback's type must match what the request delivers.
            final ResponseCallback<Object> target = (ResponseCallback<Object>) callback;
            ((Request<Object>) request).setResponseListener(new Response.Listener<Object>() {
                @Override
                public void onResponse(Object response, boolean isCache) {
                    // isCache is passed through, so callers can tell a cached answer from a fresh
                    // one.
                    target.onSuccess(response, isCache);
                }
            });
            request.setErrorListener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The request is captured so the mapping reads its URL and business return
                    // code as they stand when the error arrives.
                    target.onFailure(toRequestError(request, error));
                }
            });
        }
        // The listeners are set before enqueuing so they are in place when the queue delivers.
        addRequest(request);
    }

    private void prepare(Request<?> request) {
        // Only fills a missing cookie; one the caller set is kept.
        if (request.getCookie() == null) {
            request.setCookie(request.getCommonCookie());
        }
        // A policy the request set itself always wins over the configured timeout.
        if (!request.hasRetryPolicy() && defaultTimeoutMs > 0) {
            request.setRetryPolicy(new DefaultRetryPolicy(defaultTimeoutMs,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
    }

    /**
     * Parse failures give ERROR_PARSE; an answer gives its HTTP status (200 with the business
     * code when the server refused); no answer gives the timeout, unknown-host or no-connection
     * code.
     */
    static RequestError toRequestError(Request<?> request, VolleyError error) {
        int code;
        // ParseError is checked first, so a bad body reports ERROR_PARSE even when a response is
        // attached.
        if (error instanceof ParseError) {
            code = RequestError.ERROR_PARSE;
        } else if (error.networkResponse != null) {
            code = error.networkResponse.statusCode;
        } else if (error instanceof TimeoutError) {
            code = RequestError.ERROR_TIMEOUT;
        } else if (error instanceof UnknownHostError) {
            code = RequestError.ERROR_UNKNOWN_HOST;
        } else if (error instanceof NoConnectionError) {
            code = RequestError.ERROR_NO_CONNECTION;
        } else {
            code = RequestError.ERROR_NO_RESPONSE;
        }
        // 0 for requests that are not a BaseRequest.
        int bizCode = request instanceof BaseRequest ? ((BaseRequest<?>) request).getReturnCode() : 0;
        // E.g. a TimeoutError with no message and no response gives code ERROR_TIMEOUT and the
        // message "TimeoutError".
        String message = error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
        return new RequestError(code, bizCode, message, request.getUrl());
    }
}
