package com.lanvenex.tencent.volley;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley's request with what this copy adds: a request mode that decides how the local cache is
 * used, a cookie, a settable method and listeners, a choice of the thread that receives the
 * response, and an access-quality report after each network answer.
 * <p>
 * Request modes: 1 delivers the cached copy, if there is one, and then asks the network; 2 uses
 * the cached copy while HTTP caching says it is fresh and asks the network otherwise; 3 always
 * asks the network. Every successful network answer is written to the cache unless
 * setShouldCache(false) was called.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

    public static final int REQUEST_HANDLER_DEFAULT = 0;
    /**
     * The response is handed to the queue's CustomResponseHandlerListener instead of the main
     * thread.
     */
    public static final int REQUEST_HANDLER_CUSTOM = 1;

    public static final int REQUEST_MODE_CACHE_THEN_NETWORK = 1;
    public static final int REQUEST_MODE_HTTP_CACHE = 2;
    public static final int REQUEST_MODE_NETWORK_ONLY = 3;

    /** A normal request. */
    public static final int REQUEST_TYPE_NETWORK = 1;
    /** Only touches the cache entry of its url: removes it when shouldCache is false. */
    public static final int REQUEST_TYPE_CACHE = 2;

    private String url;
    private int method;
    private Response.Listener<T> listener;
    private com.android.volley.Response.ErrorListener errorListener;
    private int requestMode = REQUEST_MODE_HTTP_CACHE;
    private int requestHandlerType = REQUEST_HANDLER_DEFAULT;
    private int requestType = REQUEST_TYPE_NETWORK;
    private boolean isCacheDelay;
    private int logicTimeOutMode;
    private boolean retryPolicySet;
    private String cookie;
    private long startTime;

    /** Set by the queue when the request is added. */
    boolean writeCache = true;
    RequestQueue queue;

    public Request(String url, Response.ErrorListener errorListener) {
        this(Method.GET, url, errorListener);
    }

    public Request(int method, String url, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, null);
        // Volley's constructor sets the default policy; only later calls count.
        retryPolicySet = false;
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public Request(int method, String url, Response.Listener<T> listener,
                   com.android.volley.Response.ErrorListener errorListener) {
        this(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * The url given to the constructor. Requests that build theirs from their own state override
     * this; it is called once, on the first getUrl.
     */
    protected String makeRequestUrl() {
        return url;
    }

    @Override
    public String getUrl() {
        if (url == null) {
            url = makeRequestUrl();
        }
        return url;
    }

    @Override
    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setResponseListener(Response.Listener<T> listener) {
        this.listener = listener;
    }

    public Response.Listener<T> getResponseListener() {
        return listener;
    }

    public void setErrorListener(com.android.volley.Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public com.android.volley.Response.ErrorListener getErrorListener() {
        return errorListener;
    }

    public int getRequestMode() {
        return requestMode;
    }

    public void setRequestMode(int requestMode) {
        this.requestMode = requestMode;
    }

    public int getRequestHandlerType() {
        return requestHandlerType;
    }

    public void setRequestHandlerType(int requestHandlerType) {
        this.requestHandlerType = requestHandlerType;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public boolean isCacheDelay() {
        return isCacheDelay;
    }

    public void setIsCahceDelay(boolean isCacheDelay) {
        this.isCacheDelay = isCacheDelay;
    }

    public int getLogicTimeOutMode() {
        return logicTimeOutMode;
    }

    public void setLogicTimeOutMode(int logicTimeOutMode) {
        this.logicTimeOutMode = logicTimeOutMode;
    }

    @Override
    public com.android.volley.Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        retryPolicySet = true;
        return super.setRetryPolicy(retryPolicy);
    }

    /** Whether setRetryPolicy was called after the constructor. */
    public boolean hasRetryPolicy() {
        return retryPolicySet;
    }

    public String getRequstName() {
        return "";
    }

    /**
     * The cookie sent when none was set; null sends none.
     */
    public String getCommonCookie() {
        return null;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getCookie() {
        return cookie;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        String value = cookie != null ? cookie : getCommonCookie();
        if (TextUtils.isEmpty(value)) {
            return super.getHeaders();
        }
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        headers.put("Cookie", value);
        return headers;
    }

    /**
     * Called after every network answer and network failure. cgiCode is the HTTP status or, for a
     * failure without one, the error code; cgiStatus is 0 on success and 1 on failure.
     */
    public void reportCgiAccessQuality(String svrDomain, String svrIp, int cgiCode, int cgiStatus,
                                       int recvBytes, int connectTime, int transferTime, int netType,
                                       String refer, int ptRate, int flag, int tryCount, int module) {
    }

    /**
     * Parses what the network or the cache returned.
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    @Override
    public void addMarker(String tag) {
        if ("network-queue-take".equals(tag) && startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
        super.addMarker(tag);
    }

    /**
     * Network path: parses, reports, and writes the answer to the cache.
     */
    @Override
    protected final com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        NetworkResponse own = response instanceof NetworkResponse ? (NetworkResponse) response
                : new NetworkResponse(response);
        Response<T> parsed = parseNetworkResponse(own);
        report(response.statusCode, parsed.isSuccess() ? 0 : 1,
                response.data == null ? 0 : response.data.length, response.networkTimeMs);
        if (!parsed.isSuccess()) {
            return com.android.volley.Response.error(parsed.error);
        }
        Cache.Entry entry = parsed.cacheEntry;
        if (entry == null) {
            entry = HttpHeaderParser.parseCacheHeaders(response);
        }
        if (entry == null) {
            entry = new Cache.Entry();
            entry.data = response.data;
            entry.responseHeaders = response.headers;
            entry.allResponseHeaders = response.allHeaders;
        }
        if (writeCache && queue != null && response.data != null) {
            queue.getCache().put(getCacheKey(), entry);
        }
        return com.android.volley.Response.success(parsed.result, entry);
    }

    /**
     * Cache path: parses a stored entry without reporting or writing.
     */
    Response<T> parseCacheEntry(Cache.Entry entry) {
        return parseNetworkResponse(new NetworkResponse(200, entry.data, false, 0,
                entry.allResponseHeaders));
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        VolleyError error = volleyError;
        if (!(error instanceof UnknownHostError) && error.getCause() instanceof UnknownHostException) {
            error = new UnknownHostError(error.getCause());
        }
        int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
        report(code, 1, 0, error.getNetworkTimeMs());
        return error;
    }

    private void report(int code, int status, int size, long networkTimeMs) {
        String requestUrl = getUrl();
        String host = "";
        if (!TextUtils.isEmpty(requestUrl)) {
            String parsedHost = Uri.parse(requestUrl).getHost();
            host = parsedHost == null ? "" : parsedHost;
        }
        int total = startTime == 0 ? (int) networkTimeMs
                : (int) (SystemClock.elapsedRealtime() - startTime);
        int tries = getRetryPolicy() == null ? 0 : getRetryPolicy().getCurrentRetryCount();
        reportCgiAccessQuality(host, "", code, status, size, (int) networkTimeMs, total, 0,
                getRequstName(), 0, tries > 0 ? 1 : 0, tries, 0);
    }

    @Override
    protected void deliverResponse(T response) {
        deliver(response, false);
    }

    void deliver(T response, boolean isCache) {
        Response.Listener<T> current = listener;
        if (current != null) {
            current.onResponse(response, isCache);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        com.android.volley.Response.ErrorListener current = errorListener;
        if (current != null) {
            current.onErrorResponse(error);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        listener = null;
        errorListener = null;
    }
}
