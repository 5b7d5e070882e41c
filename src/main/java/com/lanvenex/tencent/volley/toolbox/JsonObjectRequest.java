/*
 * Sends an optional JSON object as a UTF-8 body and parses the reply into a JSONObject. The body
 * text is built once in the constructor and encoded again on each getBody call. Replies are
 * decoded with the charset from the response headers, or UTF-8. A charset or JSON failure becomes
 * a ParseError response instead of an exception.
 */
package com.lanvenex.tencent.volley.toolbox;

import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lanvenex.tencent.volley.NetworkResponse;
import com.lanvenex.tencent.volley.Request;
import com.lanvenex.tencent.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * Sends an optional JSON body and parses the answer as a JSON object.
 */
public class JsonObjectRequest extends Request<JSONObject> {
    private static final String PROTOCOL_CHARSET = "utf-8";
    private static final String PROTOCOL_CONTENT_TYPE = "application/json; charset=" + PROTOCOL_CHARSET;

    private final String requestBody;

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        // Serialized here once, so changes made to jsonRequest after construction are not sent.
        requestBody = jsonRequest == null ? null : jsonRequest.toString();
    }

    /**
     * GET without a body, POST with one.
     */
    public JsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        // Any non-null object, even an empty one, makes the request a POST.
        this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        // Declared even when the request has no body.
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body means the request sends none. UTF-8 is always available, so the catch
            // only satisfies the checked exception.
            return requestBody == null ? null : requestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            // The cache entry follows the response's caching headers.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
