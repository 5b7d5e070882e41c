package com.lanvenex.tencent.volley.toolbox;

import android.graphics.Bitmap;
import android.widget.ImageView.ScaleType;

import com.android.volley.VolleyError;
import com.lanvenex.tencent.volley.RequestQueue;
import com.lanvenex.tencent.volley.Response;

/**
 * Volley's image loader with what this copy adds: a quality report listener per request, a
 * bitmap cache that can be cleared, and a direct look into that cache.
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

    /**
     * The memory cache of decoded bitmaps.
     */
    public interface ImageCache extends com.android.volley.toolbox.ImageLoader.ImageCache {
        void clearCache();
    }

    private final ImageCache cache;
    /** Read by makeImageRequest, which Volley calls from inside get on the main thread. */
    private ImageCGIQualityReportListener pendingReportListener;

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
        this.cache = imageCache;
    }

    public ImageCache getCache() {
        return cache;
    }

    public ImageContainer get(String requestUrl, ImageListener listener,
                              ImageCGIQualityReportListener reportListener) {
        return get(requestUrl, listener, 0, 0, reportListener);
    }

    public ImageContainer get(String requestUrl, ImageListener listener, int maxWidth, int maxHeight,
                              ImageCGIQualityReportListener reportListener) {
        pendingReportListener = reportListener;
        try {
            return get(requestUrl, listener, maxWidth, maxHeight);
        } finally {
            pendingReportListener = null;
        }
    }

    /**
     * The bitmap that a get without size limits has put into the memory cache, or null.
     */
    public Bitmap getBitMapFromCache(String requestUrl) {
        if (requestUrl == null || cache == null) {
            return null;
        }
        return cache.getBitmap(getCacheKey(requestUrl, 0, 0, ScaleType.CENTER_INSIDE));
    }

    /**
     * The key Volley's loader files bitmaps under.
     */
    private static String getCacheKey(String url, int maxWidth, int maxHeight, ScaleType scaleType) {
        return "#W" + maxWidth + "#H" + maxHeight + "#S" + scaleType.ordinal() + url;
    }

    @Override
    protected com.android.volley.Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight,
                                                                  ScaleType scaleType, final String cacheKey) {
        ImageRequest request = new ImageRequest(requestUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response, boolean isCache) {
                onGetImageSuccess(cacheKey, response);
            }
        }, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onGetImageError(cacheKey, error);
            }
        });
        request.setCGIReportListener(pendingReportListener);
        return request;
    }
}
