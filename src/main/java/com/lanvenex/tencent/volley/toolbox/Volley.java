package com.lanvenex.tencent.volley.toolbox;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.toolbox.BasicNetwork;
import com.lanvenex.tencent.volley.RequestQueue;
import com.tencent.qqlivetv.HostResolver;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Builds the request queue: OkHttp underneath, an optional HTTP proxy (setHost and setPort, set
 * before the queue is built), a disk cache in the app's cache folder.
 */
public class Volley {
    private static final String DEFAULT_CACHE_DIR = "volley";
    private static final int DEFAULT_THREADS = 4;

    private static String proxyHost;
    private static int proxyPort;

    public static void setHost(String host) {
        proxyHost = host;
    }

    public static void setPort(int port) {
        proxyPort = port;
    }

    /**
     * With Volley's default cache size (5 MB).
     */
    public static RequestQueue newRequestQueue(Context context, HostResolver resolver, boolean gzip) {
        return newRequestQueue(context, -1, resolver, gzip);
    }

    /**
     * @param cacheSizeInK the disk cache size in KB; 0 or less keeps the default
     */
    public static RequestQueue newRequestQueue(Context context, int cacheSizeInK, HostResolver resolver, boolean gzip) {
        File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);
        DiskBasedCache cache = cacheSizeInK > 0 ? new DiskBasedCache(cacheDir, cacheSizeInK * 1024)
                : new DiskBasedCache(cacheDir);
        Proxy proxy = null;
        if (!TextUtils.isEmpty(proxyHost)) {
            proxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(proxyHost, proxyPort));
        }
        OkHttpStack stack = new OkHttpStack(resolver, gzip, proxy);
        RequestQueue queue = new RequestQueue(cache, new BasicNetwork(stack), DEFAULT_THREADS);
        stack.queue = queue;
        queue.start();
        return queue;
    }
}
