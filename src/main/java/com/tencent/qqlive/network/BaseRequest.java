package com.tencent.qqlive.network;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lanvenex.tencent.volley.NetworkResponse;
import com.lanvenex.tencent.volley.Request;
import com.lanvenex.tencent.volley.Response;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Base of the app's requests: the url is built by makeRequestUrl, the answer is decoded as text,
 * passed through escapeQZOutputJson and parsed by parse. A parse that sets mReturnCode to
 * anything but 0 turns the answer into a failure with that business code.
 */
public abstract class BaseRequest<T> extends Request<T> {
    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * The business return code of the last answer, set by parse; 0 means success.
     */
    protected int mReturnCode;

    public BaseRequest() {
        this(null, null);
    }

    public BaseRequest(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, null, listener, errorListener);
    }

    @Override
    protected abstract String makeRequestUrl();

    public int getReturnCode() {
        return mReturnCode;
    }

    /**
     * Parses the text of the answer; the result is what the callback receives (of type T).
     */
    public Object parse(String data) throws JSONException {
        return null;
    }

    /**
     * Turns the text of the answer into plain JSON before parse sees it.
     */
    public String escapeQZOutputJson(String data) {
        return data;
    }

    /**
     * Sees the headers of every answer before it is parsed.
     */
    public void parseResponseHeader(Map<String, String> headers) {
    }

    /**
     * The Q-AS query parameter, already encoded: the request is sent by the app itself.
     */
    public String getQAS() {
        try {
            return "Q-AS=" + URLEncoder.encode("IS_AUTO=1", DEFAULT_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return "Q-AS=IS_AUTO%3D1";
        }
    }

    /**
     * Decodes the body; requests with a binary answer override this.
     */
    @SuppressWarnings("unchecked")
    protected T parseResponseData(byte[] data, Map<String, String> headers) throws Exception {
        if (data == null) {
            return (T) parse(null);
        }
        String text = new String(data, HttpHeaderParser.parseCharset(headers, DEFAULT_CHARSET));
        return (T) parse(escapeQZOutputJson(text));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        mReturnCode = 0;
        try {
            parseResponseHeader(response.headers);
            T result = parseResponseData(response.data, response.headers);
            if (mReturnCode != 0) {
                return Response.error(new VolleyError(response));
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
