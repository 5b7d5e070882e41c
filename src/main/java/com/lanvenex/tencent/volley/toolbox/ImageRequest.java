/*
 * Downloads an image through this package's Request type while reusing Volley's own image
 * decoding. parseNetworkResponse hands the bytes to a private Volley ImageRequest that is never
 * queued, and converts its result into this package's Response. Retries use Volley's image
 * timeout, retry count and backoff multiplier. The priority is LOW. Access-quality reports are
 * forwarded to a listener that can be set after construction.
 */
package com.lanvenex.tencent.volley.toolbox;

import android.graphics.Bitmap;
import android.widget.ImageView.ScaleType;

import com.android.volley.DefaultRetryPolicy;
import com.lanvenex.tencent.volley.NetworkResponse;
import com.lanvenex.tencent.volley.Request;
import com.lanvenex.tencent.volley.Response;

/**
 * Fetches an image and decodes it, scaled down to fit maxWidth by maxHeight (0 means no limit).
 */
public class ImageRequest extends Request<Bitmap> {
    /**
     * Holds the size limits, scale type and bitmap config fixed at construction; each request has
     * its own decoder.
     */
    private final Decoder decoder;
    /**
     * May stay null, in which case quality reports are dropped.
     */
    private ImageCGIQualityReportListener reportListener;

    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
                        ScaleType scaleType, Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(com.android.volley.toolbox.ImageRequest.DEFAULT_IMAGE_TIMEOUT_MS,
                com.android.volley.toolbox.ImageRequest.DEFAULT_IMAGE_MAX_RETRIES,
                com.android.volley.toolbox.ImageRequest.DEFAULT_IMAGE_BACKOFF_MULT));
        decoder = new Decoder(maxWidth, maxHeight, scaleType, decodeConfig);
    }

    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
                        Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        // Defaults to CENTER_INSIDE, the scale type that ImageLoader.getBitMapFromCache builds its
        // key with.
        this(url, listener, maxWidth, maxHeight, ScaleType.CENTER_INSIDE, decodeConfig, errorListener);
    }

    public void setCGIReportListener(ImageCGIQualityReportListener listener) {
        reportListener = listener;
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

    @Override
    public void reportCgiAccessQuality(String svrDomain, String svrIp, int cgiCode, int cgiStatus, int recvBytes,
                                       int connectTime, int transferTime, int netType, String refer, int ptRate,
                                       int flag, int tryCount, int module) {
        // Reports arriving before setCGIReportListener, or with no listener set, are ignored.
        if (reportListener != null) {
            reportListener.reportCgiAccessQuality(svrDomain, svrIp, cgiCode, cgiStatus, recvBytes, connectTime,
                    transferTime, netType, refer, ptRate, flag, tryCount, module);
        }
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        // Volley's parsing runs on the decoder. An image that cannot be decoded comes back as an
        // error response, not as an exception.
        com.android.volley.Response<Bitmap> decoded = decoder.decode(response);
        if (!decoded.isSuccess()) {
            // The error is passed on unchanged. On success the cache entry carries over, so the
            // disk cache stores the response as it would for Volley's own request.
            return Response.error(decoded.error);
        }
        return Response.success(decoded.result, decoded.cacheEntry);
    }

    /**
     * Volley's image request, used only for its decoding.
     */
    private static class Decoder extends com.android.volley.toolbox.ImageRequest {
        Decoder(int maxWidth, int maxHeight, ScaleType scaleType, Bitmap.Config decodeConfig) {
            // The url and listeners are never used because this object is never added to a queue;
            // only decode calls into it.
            super("", null, maxWidth, maxHeight, scaleType, decodeConfig, null);
        }

        com.android.volley.Response<Bitmap> decode(com.android.volley.NetworkResponse response) {
            // Exposes the protected parse method to the enclosing request.
            return parseNetworkResponse(response);
        }
    }
}
