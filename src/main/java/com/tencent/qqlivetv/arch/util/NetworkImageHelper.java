/*
 * Loads one image URL for an ImageCallback through an ImageLoader, tracking requesting while a
 * network request is out, bitmapLoaded once a bitmap was delivered, and loadFailed after an error.
 * load picks the path: with deferred or allowRequest set it requests from the network, otherwise
 * it only looks in the loader's cache. Responses return through ImageResponseListener, which drops
 * answers from older requests, and each outcome ends in notifyEmpty, notifyFallback or
 * notifyBitmap, which set state to 0, 1 or 2. As an ImageSlideItem it lets outside code start,
 * cancel or gate requests.
 */
package com.tencent.qqlivetv.arch.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.lanvenex.tencent.volley.toolbox.ImageCGIQualityReportListener;
import com.lanvenex.tencent.volley.toolbox.ImageLoader;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;
import com.tencent.qqlivetv.utils.DeviceUtils;

public class NetworkImageHelper implements ImageSlideItem {
    /**
     * Default callback with a no-op onNoImage and no fallback, so subclasses only supply onBitmap.
     */
    public static abstract class EmptyImageCallback implements ImageCallback {
        @Override
        public void onNoImage() {
        }

        @Override
        public boolean hasFallback() {
            return false;
        }
    }

    public interface ImageCallback {
        void onNoImage();

        void onBitmap(Bitmap bitmapBitmapDrawable);

        boolean hasFallback();
    }

    private int state;
    private String url;
    private ImageLoader.ImageContainer container;
    private ImageLoader imageLoader;
    private ImageCallback callback;
    private boolean requesting;
    private boolean bitmapLoaded;
    private boolean loadFailed = false;
    private boolean deferred = false;
    private boolean allowRequest = false;
    private ImageCGIQualityReportListener qualityListener;
    /**
     * Bumped for each network request; a listener whose sequence no longer matches is ignored,
     * e.g. after requests for A (sequence 1) then B (sequence 2), a late answer for A is dropped.
     */
    int requestSeq = 0;

    public void load(final String url) {
        load(url, GlobalManager.getInstance().getImageLoader());
    }

    public void load(final String url, final ImageLoader loader) {
        // A new URL or loader starts over by clearing the three flags; the same URL with the same
        // loader only retries the network when nothing is loaded or in flight.
        if (!TextUtils.equals(this.url, url) || this.imageLoader != loader) {
            this.url = url;
            this.imageLoader = loader;
            requesting = false;
            bitmapLoaded = false;
            loadFailed = false;
            if (callback != null) {
                // Without a callback nothing is fetched now; setCallback later requests only when
                // deferred is set.
                if (deferred || allowRequest) {
                    requestNetwork(false);
                } else {
                    loadFromCache();
                }
            }
        } else if (callback != null && !requesting && !bitmapLoaded && (deferred || allowRequest)) {
            requestNetwork(false);
        }

    }

    public void reset() {
        cancelPending();
        state = 0;
        bitmapLoaded = false;
        loadFailed = false;
    }

    public void clear() {
        reset();
        url = null;
    }

    private void loadFromCache() {
        // Returns early while the network is unavailable, so even a cached bitmap is not shown
        // then.
        if (bitmapLoaded || requesting || !isNetworkAvailable()) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            Bitmap bitmap = imageLoader.getBitMapFromCache(url);
            if (bitmap != null) {
                bitmapLoaded = true;
                requesting = false;
                loadFailed = false;
                // Density is set to 320 on every delivered bitmap, whether from the cache or the
                // network.
                bitmap.setDensity(320);
                notifyBitmap(bitmap);
            } else {
                notifyEmpty();
            }
        } else {
            notifyEmpty();
        }
    }

    protected void requestNetwork(boolean force) {
        if (bitmapLoaded || requesting || !isNetworkAvailable()) {
            return;
        }
        // An empty URL cancels the outstanding request and shows the empty state.
        if (TextUtils.isEmpty(url)) {
            //cancel last
            if (container != null) {
                container.cancelRequest();
                container = null;
            }
            notifyEmpty();
        } else {
            if (container != null && container.getRequestUrl() != null) {
                // A request already out for this URL is kept unless the last one failed; any other
                // outstanding request is cancelled before the new one.
                if (!loadFailed && container.getRequestUrl().equals(url)) {
                    return;
                } else {
                    container.cancelRequest();
                }
            }
            loadFailed = false;
            requesting = true;
            container = imageLoader.get(url, new ImageResponseListener(++requestSeq), this.qualityListener);
            // If get already delivered a bitmap through the listener, bitmapLoaded is true and
            // onNoImage is skipped; otherwise the empty state shows while waiting.
            if (!bitmapLoaded) {
                notifyEmpty();
            }
        }
    }

    void onLoadFailed() {
        bitmapLoaded = false;
        requesting = false;
        loadFailed = true;
        notifyFallback();
    }

    void onImageResponse(Bitmap bitmap, boolean fromCache) {
        requesting = false;
        if (bitmap != null) {
            bitmapLoaded = true;
            loadFailed = false;
            bitmap.setDensity(320);
            notifyBitmap(bitmap);
        } else if (!fromCache) {
            loadFailed = true;
            bitmapLoaded = false;
            notifyFallback();
        }
    }

    protected void notifyEmpty() {
        state = 0;
        if (callback != null) {
            callback.onNoImage();
        }
    }

    protected void notifyFallback() {
        // Only records state 1; the callback itself is not called.
        if (callback != null && callback.hasFallback()) {
            state = 1;
        }
    }

    protected void notifyBitmap(Bitmap bitmap) {
        if (callback != null) {
            state = 2;
            callback.onBitmap(bitmap);
        }
    }

    public boolean isBitmapLoaded() {
        return bitmapLoaded;
    }

    public void setCallback(ImageCallback callback) {
        // Swapping callbacks cancels the pending request and clears the flags; switching to null
        // also forgets the URL.
        if (this.callback != callback) {
            if (callback == null) {
                clear();
            } else {
                reset();
            }
            this.callback = callback;
        }

        if (deferred && this.callback != null) {
            requestNetwork(false);
        }

    }

    public boolean tryLoad() {
        if (bitmapLoaded || requesting) {
            return true;
        }

        // Returns true whenever a URL and loader are set, even if requestNetwork returns early,
        // for example with no network.
        if (!TextUtils.isEmpty(url) && imageLoader != null) {
            requestNetwork(false);
            return true;
        }

        return false;
    }

    public void setDeferred(boolean allow) {
        this.deferred = allow;
    }

    public void cancelPending() {
        if (container != null && isNetworkAvailable()) {
            container.cancelRequest();
            container = null;
            requesting = false;
        }
    }

    @Override
    public void request() {
        tryLoad();
    }

    @Override
    public void cancel() {
        cancelPending();
    }

    @Override
    public void setAllowRequest(boolean allow) {
        this.allowRequest = allow;
    }

    @Override
    public boolean needRequest() {
        // True only when no bitmap is loaded, the last load did not fail, nothing is in flight, a
        // callback is set and the URL is non-empty.
        return !bitmapLoaded && !loadFailed && !requesting && callback != null && !TextUtils.isEmpty(url);
    }

    private boolean isNetworkAvailable() {
        return DeviceUtils.isNetworkAvailable();
    }

    private class ImageResponseListener implements ImageLoader.ImageListener {
        int sequence;

        private ImageResponseListener(int seq) {
            this.sequence = seq;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (sequence != requestSeq) return;
            TvLog2.info("NetworkImageHelperOnError", error == null ? "error = null" : error.getMessage() + error.networkResponse);
            onLoadFailed();
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            if (sequence != requestSeq) return;
            onImageResponse(response.getBitmap(), isImmediate);
        }
    }

    public boolean isRequesting() {
        return requesting;
    }
}
