package com.tencent.httpdns.httpdns3;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.httpdns.HttpDNS;
import com.tencent.httpdns.httpdns3.util.IpUtils;
import com.tencent.httpdns.utils.HttpDnsLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Settings of HttpDNS: which hosts it resolves, and the list of HTTP DNS servers, which it reads
 * from the BGP IP url (the config CGI's "httpdns_svr_ip" value) in the background and again after
 * each query interval.
 */
public class HttpDnsImpl3 {
    private static final int TIMEOUT_MS = 5000;
    private static final String CONFIG_KEY = "httpdns_svr_ip";

    private static volatile String[] supportedHosts = new String[0];
    private static volatile String bgpIpUrl = "";
    private static volatile long queryIntervalSeconds = 3600;
    private static volatile List<String> serverIps = new ArrayList<>();
    private static volatile long lastQueryTime;
    private static final AtomicBoolean querying = new AtomicBoolean(false);

    /**
     * The hook library that can be loaded here installs no hooks, so hooking is only tried when
     * the caller insists.
     */
    public static boolean shouldSkipHook(Context context, String cfgUrl) {
        return true;
    }

    /**
     * An entry starting with '.' matches that domain and its subdomains; another entry matches the
     * host itself and its subdomains.
     */
    public static void setSupportedHosts(String[] hosts) {
        supportedHosts = hosts.clone();
    }

    public static boolean isSupportedHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String entry : supportedHosts) {
            if (TextUtils.isEmpty(entry)) {
                continue;
            }
            String domain = entry.startsWith(".") ? entry.substring(1) : entry;
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    public static void setQueryBGPIPListInterval(long seconds) {
        queryIntervalSeconds = seconds;
    }

    public static void setBGPIPUrl(String url) {
        bgpIpUrl = url == null ? "" : url;
        lastQueryTime = 0;
        refreshServerIps();
    }

    /**
     * The HTTP DNS servers known now; asks for a fresh list in the background when this one is
     * older than the query interval.
     */
    public static List<String> getServerIps() {
        if (SystemClock.elapsedRealtime() - lastQueryTime > queryIntervalSeconds * 1000 || serverIps.isEmpty()) {
            refreshServerIps();
        }
        return serverIps;
    }

    private static void refreshServerIps() {
        final String url = bgpIpUrl;
        if (TextUtils.isEmpty(url) || !querying.compareAndSet(false, true)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> ips = parseServerIps(fetch(url));
                    if (!ips.isEmpty()) {
                        serverIps = ips;
                    }
                    lastQueryTime = SystemClock.elapsedRealtime();
                    HttpDnsLog.logger.onLog(Log.INFO, HttpDNS.TAG, "httpdns servers: " + ips);
                } catch (Exception e) {
                    HttpDnsLog.logger.onLog(Log.WARN, HttpDNS.TAG, "query httpdns servers failed: " + e);
                } finally {
                    querying.set(false);
                }
            }
        }, "httpdns_bgp_query").start();
    }

    /**
     * {"data": {"httpdns_svr_ip": "ip1;ip2"}}; only literal addresses are kept.
     */
    static List<String> parseServerIps(String body) throws Exception {
        List<String> ips = new ArrayList<>();
        JSONObject data = new JSONObject(body).optJSONObject("data");
        String value = data == null ? "" : data.optString(CONFIG_KEY);
        for (String ip : value.split("[;,\\s]+")) {
            if (IpUtils.isIpAddress(ip)) {
                ips.add(ip);
            }
        }
        return ips;
    }

    public static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
