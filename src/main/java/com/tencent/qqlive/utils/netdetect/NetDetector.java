package com.tencent.qqlive.utils.netdetect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tells a failed request on a working network from one on a broken network. When a request
 * fails, the detector looks at its last probe of the detection address (made again in the
 * background when older than a minute or after refresh()). While disabled every request counts as
 * on a working network.
 */
public class NetDetector {
    private static final String TAG = "NetDetector";
    private static final long PROBE_VALID_MS = 60 * 1000;
    private static final int TIMEOUT_MS = 5000;
    private static final NetDetector INSTANCE = new NetDetector();
    private static volatile boolean enabled;

    private Context context;
    private String detectUrl;
    private volatile boolean probeOk = true;
    private volatile int probeCode = -1;
    private volatile long probeTime;
    private final AtomicBoolean probing = new AtomicBoolean(false);

    public static NetDetector getInstance() {
        return INSTANCE;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public synchronized void init(Context context, String detectUrl) {
        this.context = context == null ? null : context.getApplicationContext();
        this.detectUrl = detectUrl;
    }

    /** The network changed: the last probe no longer counts. */
    public void refresh() {
        probeTime = 0;
        if (enabled) {
            probe();
        }
    }

    /** False when the request failed and the last probe found the network broken. */
    public boolean isNetworkOk(String url, int resultCode, int retCode) {
        if (!enabled || (resultCode == HttpURLConnection.HTTP_OK && retCode == 0)) {
            return true;
        }
        if (SystemClock.elapsedRealtime() - probeTime > PROBE_VALID_MS) {
            probe();
        }
        return probeOk;
    }

    public String getNetStat() {
        return "type=" + networkType() + ",probe=" + probeCode + ",ok=" + probeOk;
    }

    private String networkType() {
        Context ctx = context;
        if (ctx == null) {
            return "unknown";
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "none" : info.getTypeName();
    }

    private void probe() {
        final String url = detectUrl;
        if (TextUtils.isEmpty(url) || !probing.compareAndSet(false, true)) {
            return;
        }
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    code = conn.getResponseCode();
                } catch (Exception e) {
                    TvLog2.error(TAG, "probe failed: " + e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                probeCode = code;
                probeOk = code >= 200 && code < 400;
                probeTime = SystemClock.elapsedRealtime();
                probing.set(false);
                TvLog2.info(TAG, "probe code=" + code);
            }
        });
    }
}
