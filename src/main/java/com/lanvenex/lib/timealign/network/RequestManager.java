/*
 * request runs fetch on one background thread, so requests are served one at a time in submission
 * order. It then posts to the main looper and calls onSuccess with the parsed info, or onFailure
 * when fetch returned null. fetch makes a default GET request with 5 s connect and read timeouts,
 * strips the wrapper and converts the JSON with ServerTimeInfo.fromJson.
 */
package com.lanvenex.lib.timealign.network;

import android.os.Handler;
import android.os.Looper;

import com.lanvenex.lib.timealign.ServerTimeInfo;
import com.lanvenex.lib.timealign.util.TimeAlignLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asks the time server on a thread of its own and answers on the main thread. The answer may be
 * wrapped as "QZOutputJson={...};"; it counts when its "s" is "o".
 */
public class RequestManager {
    private static final int TIMEOUT_MS = 5000;
    private static final String PREFIX = "QZOutputJson=";
    private static final RequestManager INSTANCE = new RequestManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void request(final String url, final RequestCallback<ServerTimeInfo> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // fetch turns every caught failure into null, and null becomes onFailure.
                final ServerTimeInfo info = fetch(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (info != null) {
                            callback.onSuccess(info);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }

    private ServerTimeInfo fetch(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200, including the other 2xx codes, counts as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                TimeAlignLog.error("request code " + conn.getResponseCode());
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            // The body is trimmed before the wrapper is stripped, so whitespace after the ";" does
            // not defeat the suffix check: QZOutputJson={"s":"o","t":1}; becomes {"s":"o","t":1}.
            String body = out.toString("UTF-8").trim();
            if (body.startsWith(PREFIX)) {
                body = body.substring(PREFIX.length());
            }
            if (body.endsWith(";")) {
                body = body.substring(0, body.length() - 1);
            }
            JSONObject json = new JSONObject(body);
            // An answer whose "s" is not "o" gives null, and so does one without "t", through
            // fromJson. Malformed JSON throws into the catch below.
            return "o".equals(json.optString("s")) ? ServerTimeInfo.fromJson(json) : null;
        } catch (Exception e) {
            TimeAlignLog.error("request failed " + e);
            return null;
        } finally {
            // The connection is closed on every path, including the early return on a bad status
            // code.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
