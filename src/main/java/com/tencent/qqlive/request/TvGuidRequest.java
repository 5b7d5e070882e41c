/*
 * Posts a caller-supplied JSON body to a caller-supplied URL to obtain a guid, and parses the
 * reply into a GuidResponse. getPostBody and getPostBodyContentType delegate to getBody and
 * getBodyContentType, so both paths send the same UTF-8 JSON bytes and content type.
 */
package com.tencent.qqlive.request;

import android.text.TextUtils;

import com.lanvenex.tencent.volley.Request;
import com.lanvenex.utils.guid.GuidResponse;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.BaseCgiRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class TvGuidRequest extends BaseCgiRequest {
    /**
     * Evaluates to "application/json; charset=utf-8".
     */
    private static final String CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");
    private String url;
    private String jsonBody;

    @Override
    public String getRequstName() {
        return null;
    }

    @Override
    public Object parse(String response) throws JSONException {
        return parseGuid(response);
    }

    public TvGuidRequest(String url, String jsonBody) {
        this.url = url;
        this.jsonBody = jsonBody;
        // POST, so the body from getBody is sent.
        setMethod(Request.Method.POST);
    }

    @Override
    public String makeRequestUrl() {
        // The URL is used exactly as given to the constructor, with no common parameters added.
        return this.url;
    }

    /**
     * Returns null for an empty reply or a non-zero result.ret. A reply without a "result" or
     * "data" object throws JSONException.
     */
    public GuidResponse parseGuid(String response) throws JSONException {
        // The response carries the guid secret, so only its length is logged
        TvLog2.info("TvGuidRequest", "responseString length:" + (response == null ? 0 : response.length()));
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        JSONObject root = new JSONObject(response);
        if (root.getJSONObject("result").getInt("ret") != 0) {
            return null;
        }
        GuidResponse guidResponse = new GuidResponse();
        JSONObject data = root.getJSONObject("data");
        // guid and guid_secret default to empty strings, and genera_time to 0, when absent.
        guidResponse.guid = data.optString("guid");
        guidResponse.guidSecret = data.optString("guid_secret");
        guidResponse.generateTime = data.optInt("genera_time");
        return guidResponse;
    }

    @Override
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Override
    public byte[] getPostBody() {
        return getBody();
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        try {
            TvLog2.info("TvGuidRequest", "mJsonBody: " + this.jsonBody);
            String body = this.jsonBody;
            // A null body gives null bytes rather than an empty array.
            if (body != null) {
                return body.getBytes("utf-8");
            }
            return null;
        } catch (UnsupportedEncodingException unused) {
            TvLog2.error("TvGuidRequest", "Unsupported Encoding while trying to get the bytes of using utf-8");
            return null;
        }
    }
}
