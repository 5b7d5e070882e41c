/*
 * Loads images for Hippy. fetchImage wraps the listener in a DrawableTarget. A file url is then
 * decoded right away through getImage's LocalDrawableTarget; any other url becomes a request on
 * the shared request queue whose callbacks feed the target. Tagging that request with its url lets
 * DrawableTarget cancel it on detach.
 */
package com.lanvenex.video.hippy.adapter;

import android.graphics.Bitmap;

import com.lanvenex.tencent.volley.Response;
import com.android.volley.VolleyError;
import com.lanvenex.tencent.volley.toolbox.ImageRequest;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.mtt.hippy.adapter.image.HippyDrawableTarget;
import com.tencent.mtt.hippy.adapter.image.HippyImageLoaderAdapter;
import com.tencent.mtt.hippy.adapter.image.HippyImageRequestListener;
import com.tencent.mtt.hippy.utils.UrlUtils;
import com.tencent.qqlivetv.GlobalManager;

public class ImageLoaderAdapter implements HippyImageLoaderAdapter {
    private static final String TAG = "ImageLoaderAdapter";
    @Override
    public void fetchImage(final String url, final HippyImageRequestListener listener, Object o) {
        TvLog2.info(TAG, "fetchImage url : " + url);
        final DrawableTarget drawableTarget = new DrawableTarget(listener, url);
        if (UrlUtils.isFileUrl(url)) {
            // For file urls the decode runs synchronously on the calling thread, and the listener
            // hears success even when the decoded bitmap is null.
            HippyDrawableTarget hippyDrawableTarget = getImage(url, o);
            if (hippyDrawableTarget != null) {
                drawableTarget.onLoadSccess(hippyDrawableTarget.getBitmap());
            } else {
                TvLog2.error(TAG,"fetchImage url invalid");
            }
        } else {
            // Remote images are requested with 1920 and 1080 as the size bounds and RGB_565 as the
            // bitmap config.
            ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap, boolean fromCache) {
                    TvLog2.info(TAG, "fetchImage onResponse url : " + url + ", fromCache : " + fromCache);
                    drawableTarget.onLoadSccess(bitmap);
                }
            }, 1920, 1080, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    String errMesssage = volleyError == null ? "" : volleyError.getMessage();
                    TvLog2.info(TAG, "fetchImage onErrorResponse url : " + url + ", volleyError : " + errMesssage);
                    drawableTarget.onLoadFailed(volleyError);
                }
            });
            request.setRequestMode(2);
            // The tag must equal the url the DrawableTarget was built with, since
            // onDrawableDetached cancels by that tag.
            request.setTag(url);
            GlobalManager.getInstance().getRequestQueue().add(request);
        }
    }

    @Override
    public HippyDrawableTarget getImage(String drawablePath, Object o) {
        TvLog2.info(TAG, "getImage drawablePath : " + drawablePath);
        LocalDrawableTarget localDrawableTarget = new LocalDrawableTarget();
        localDrawableTarget.setDrawablePath(drawablePath);
        return localDrawableTarget;
    }
}
