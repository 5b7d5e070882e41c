/*
 * Holds one process-wide set of objects: the Volley request queue, the image loader with its
 * bitmap LRU cache, and the AppEngine, all built together around the same queue. initVolley or
 * initVolleyWithOptions must run before getInstance, which throws otherwise. Only the first
 * initialization takes effect; later calls are logged and ignored. The queue settings chosen at
 * that first call stay fixed, and only the bitmap cache limit can change later, through
 * setBitmapCacheSize.
 */
package com.tencent.qqlivetv;

import android.content.Context;
import android.support.annotation.RestrictTo;

import com.lanvenex.tencent.volley.CustomResponseHandlerListener;
import com.lanvenex.tencent.volley.RequestQueue;
import com.lanvenex.tencent.volley.VolleyLog;
import com.lanvenex.tencent.volley.toolbox.BitmapLruCache;
import com.lanvenex.tencent.volley.toolbox.ImageLoader;
import com.lanvenex.tencent.volley.toolbox.Volley;
import com.tencent.qqlive.core.AppEngine;

public class GlobalManager {
    private static GlobalManager instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private BitmapLruCache bitmapCache;
    private AppEngine appEngine;

    private GlobalManager(Context context, int cacheSize, boolean ishttpcache, HostResolver resolver, boolean isGZipEnalbe) {
        // True selects the Volley overload without cacheSize, so the size argument is ignored in
        // that case.
        if (ishttpcache) {
            requestQueue = Volley.newRequestQueue(context, resolver, isGZipEnalbe);
        } else {
            requestQueue = Volley.newRequestQueue(context, cacheSize, resolver, isGZipEnalbe);
        }

        bitmapCache = new BitmapLruCache();
        // 5 * 1024 = 5120, the same value setBitmapCacheSize(5) sets, since that method also
        // multiplies its argument by 1024.
        bitmapCache.setLruCacheSize(5 * 1024);
        imageLoader = new ImageLoader(requestQueue, bitmapCache);

        appEngine = new AppEngine(requestQueue);
    }

    public static synchronized void initVolley(Context context, int cacheSizeInK, boolean isUseDefaultCache, HostResolver resolver) {
        // Leaves gzip turned off.
        initVolleyWithOptions(context, cacheSizeInK, isUseDefaultCache, resolver, false);
    }

    public static synchronized void initVolleyWithOptions(Context context, int cacheSizeInK, boolean isUseDefaultCache, HostResolver resolver, boolean isGZipEnable) {
        if (instance == null) {
            // Keeps the application context, so a passed Activity is not held by this long-lived
            // singleton.
            instance = new GlobalManager(context.getApplicationContext(), cacheSizeInK, isUseDefaultCache, resolver, isGZipEnable);
        } else {
            VolleyLog.i("GlobalManager", "has allready init!!");
        }
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static synchronized GlobalManager getInstance() {
        if (instance == null) {
            // Fails fast instead of returning null when no init call has run yet.
            throw new RuntimeException("please call initVolley before use it!");
        }

        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue != null) {
            return requestQueue;
        } else {
            throw new IllegalStateException("RequestQueue not initialized");
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ImageLoader getImageLoader() {
        if (imageLoader != null) {
            return imageLoader;
        } else {
            throw new IllegalStateException("ImageLoader not initialized");
        }
    }

    public AppEngine getAppEngine() {
        if (appEngine != null) {
            return appEngine;
        } else {
            throw new IllegalStateException("AppEngine not initialized");
        }
    }

    public void clearImageCache() {
        if (imageLoader != null) {
            ImageLoader.ImageCache cache = imageLoader.getCache();
            if (cache != null) {
                cache.clearCache();
            }
        }
    }

    public void setBitmapCacheSize(int lruCacheSizeInK) {
        if (bitmapCache != null) {
            bitmapCache.setLruCacheSize(lruCacheSizeInK * 1024);
        }
    }

    public void setCustomResponseHandlerListener(CustomResponseHandlerListener listener) {
        //设置自定义ResponseHandler监听器
        if (requestQueue != null) {
            requestQueue.setCustomResponseHandlerListener(listener);
        }
    }
}
