/*
 * Runs Volley requests over one OkHttp client whose host lookups go through resolve.
 * executeRequest copies a Volley request into an OkHttp call, with the request's timeout, headers
 * and method, and turns the reply into Volley's HttpResponse. When resolve falls back to a default
 * IP, it records that IP in a thread-local. executeRequest then tells the queue's default-IP
 * listener whether the call using it succeeded. The queue field is set after construction by
 * Volley.newRequestQueue, and while it is null no default IP is tried and nothing is reported.
 */
package com.lanvenex.tencent.volley.toolbox;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.lanvenex.tencent.volley.RequestQueue;
import com.lanvenex.tencent.volley.VolleyLog;
import com.tencent.qqlivetv.HostResolver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP stack of the queue, over OkHttp. Host names go to the resolver first, then to the
 * system DNS, and when that fails to the queue's default-IP listener.
 */
class OkHttpStack extends BaseHttpStack {
    private static final String TAG = "OkHttpStack";

    private final OkHttpClient client;
    /**
     * When false, responses are requested without content encoding.
     */
    private final boolean gzip;
    /**
     * Lets the lookup callback tell executeRequest which default IP it used. This works because a
     * synchronous execute resolves hosts on the calling thread.
     */
    private final ThreadLocal<String> defaultIpUsed = new ThreadLocal<>();
    /**
     * Volatile because it is written by the thread that builds the queue and read on network
     * threads.
     */
    volatile RequestQueue queue;

    OkHttpStack(final HostResolver resolver, boolean gzip, Proxy proxy) {
        this.gzip = gzip;
        // Clients derived later with newBuilder keep this Dns, so each lookup they make also goes
        // through resolve.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().dns(new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                return resolve(resolver, hostname);
            }
        });
        if (proxy != null) {
            builder.proxy(proxy);
        }
        client = builder.build();
    }

    private List<InetAddress> resolve(HostResolver resolver, String hostname) throws UnknownHostException {
        if (resolver != null) {
            List<InetAddress> addresses = resolver.resolve(hostname);
            // A null or empty answer falls through to the system DNS. For example, if the resolver
            // returns an empty list, Dns.SYSTEM is asked instead.
            if (addresses != null && !addresses.isEmpty()) {
                return addresses;
            }
        }
        try {
            return Dns.SYSTEM.lookup(hostname);
        } catch (UnknownHostException e) {
            RequestQueue current = queue;
            RequestQueue.RequestDefaultIPListener listener = current == null ? null : current.getDefaultIPListener();
            String ip = listener == null ? null : listener.getDefaultIP(hostname);
            // Without a queue, a listener or a non-empty IP, the original UnknownHostException is
            // rethrown.
            if (TextUtils.isEmpty(ip)) {
                throw e;
            }
            VolleyLog.i(TAG, "use default ip " + ip + " for " + hostname);
            defaultIpUsed.set(ip);
            // For a literal IP address, getAllByName returns it without a lookup.
            return Arrays.asList(InetAddress.getAllByName(ip));
        }
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // The per-request client shares the base client's pool and settings but applies the
        // request's timeout to connect, read and write, for example 2500 ms each.
        OkHttpClient call = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        // Request headers go in first, so additionalHeaders win on equal keys; keys are compared
        // case-sensitively here.
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // OkHttp asks for gzip and unzips it itself unless Accept-Encoding is set, so setting
        // identity switches that off. A caller's own Accept-Encoding header is kept.
        if (!gzip && !headers.containsKey("Accept-Encoding")) {
            builder.header("Accept-Encoding", "identity");
        }
        setMethod(builder, request);
        // Clears any IP left from an earlier call on this thread so it is not reported for this
        // one.
        defaultIpUsed.remove();
        Response response;
        try {
            response = call.newCall(builder.build()).execute();
        } catch (IOException e) {
            // Only an IOException counts as failure. Any response, a 500 included, is reported as
            // success.
            reportDefaultIp(false);
            throw e;
        }
        reportDefaultIp(true);
        List<Header> responseHeaders = new ArrayList<>();
        Headers okHeaders = response.headers();
        for (int i = 0; i < okHeaders.size(); i++) {
            responseHeaders.add(new Header(okHeaders.name(i), okHeaders.value(i)));
        }
        ResponseBody body = response.body();
        if (body == null) {
            return new HttpResponse(response.code(), responseHeaders);
        }
        // contentLength is -1 when unknown. The body stream is handed on unread.
        return new HttpResponse(response.code(), responseHeaders, (int) body.contentLength(), body.byteStream());
    }

    private void reportDefaultIp(boolean success) {
        String ip = defaultIpUsed.get();
        RequestQueue current = queue;
        if (ip != null && current != null && current.getDefaultIPListener() != null) {
            current.getDefaultIPListener().setDefaultIPStatus(ip, success);
        }
        // Cleared after each report so the next call on this pooled thread starts empty.
        defaultIpUsed.remove();
    }

    private static void setMethod(okhttp3.Request.Builder builder, Request<?> request)
            throws AuthFailureError {
        switch (request.getMethod()) {
            // Becomes a POST when getPostBody returns a body; otherwise the builder's default GET
            // stays.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                // body never returns null, so DELETE, POST, PUT and PATCH always carry a body,
                // empty when the request has none.
                builder.delete(body(request));
                break;
            case Request.Method.POST:
                builder.post(body(request));
                break;
            case Request.Method.PUT:
                builder.put(body(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(body(request));
                break;
            default:
                // Any method code not listed above ends the request with this exception.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private static RequestBody body(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        // The content type comes from getBodyContentType. MediaType.parse gives null for a string
        // it cannot parse, leaving the body without a type.
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body);
    }
}
