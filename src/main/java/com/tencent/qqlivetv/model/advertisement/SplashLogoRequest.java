/*
 * Fetches the splash ad's logo from the given URL, with the common login cookie attached. The
 * response body is decoded into a Bitmap. A body that decodes to no picture becomes a ParseError,
 * so callers get an error and never a null image.
 */
package com.tencent.qqlivetv.model.advertisement;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvenex.tencent.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.lanvenex.tencent.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.tencent.qqlive.network.BaseRequest;
import com.tencent.qqlivetv.model.account.AccountProxy;

/**
 * Downloads the splash ad's logo picture and decodes it to a Bitmap; a body that is no picture
 * fails the request.
 */
public class SplashLogoRequest extends BaseRequest<Bitmap> {
    private final String logoUrl;

    public SplashLogoRequest(String logoUrl) {
        this.logoUrl = logoUrl;
        setRequestMode(REQUEST_MODE_CACHE_THEN_NETWORK);
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        // decodeByteArray returns null for bytes it cannot decode, and a missing body is treated
        // the same way.
        Bitmap bitmap = response.data == null ? null
                : BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
        if (bitmap == null) {
            return Response.error(new ParseError(response));
        }
        // The cache entry is built from the response headers, so those headers decide how long a
        // stored logo stays valid.
        return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected String makeRequestUrl() {
        // The URL is used exactly as given, with no parameters added.
        return logoUrl;
    }

    @Override
    public String getRequstName() {
        return "request_splash_logo";
    }

    @Override
    public String getCommonCookie() {
        return AccountProxy.getCommonCookie();
    }
}
