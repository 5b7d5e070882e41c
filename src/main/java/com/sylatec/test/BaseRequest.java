/*
 * Serves as a shared base for JSON requests. The constructors pass the listeners on to the network
 * base class. Subclasses call parseRespDataHeader from their parse step to read the "result"
 * header. The quality-reporting, cookie and JSON-escaping hooks are overridden to do nothing or
 * return an empty string.
 */
package com.sylatec.test;

import android.support.annotation.RestrictTo;

import com.lanvenex.tencent.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 网络请求基类
 *
 * @deprecated
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@Deprecated
public abstract class BaseRequest<T> extends com.tencent.qqlive.network.BaseRequest<T> {
    public BaseRequest() {
        // Builds a request with no success or error listener.
        this(null, null);
    }
    public BaseRequest(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
    }

    /**
     * Returns null when the reply has no "result" key, so callers must null-check. Missing fields
     * inside the header fall back to 0 or "" through optInt and optString. getJSONObject throws
     * JSONException if "result" is present but is not an object.
     */
    protected ResponseDataHeader parseRespDataHeader(JSONObject jsonObj) throws JSONException {
        ResponseDataHeader headerInfo = null;
        if (jsonObj.has("result")) {
            headerInfo = new ResponseDataHeader();
            JSONObject header = jsonObj.getJSONObject("result");
            headerInfo.setCode(header.optInt("code"));
            headerInfo.setRet(header.optInt("ret"));
            headerInfo.setMsg(header.optString("msg"));
            headerInfo.setCosttime(header.optInt("costtime"));
        }
        return headerInfo;
    }

    @Override
    public void reportCgiAccessQuality(String cgi, String ip,
                                       int dataRecv, int dataSend, int libVersion, int netType,
                                       int reqTime, int result, String hashKey, int port, int iRetCode, int iMobileOperator, int iSsid) {

    }

    @Override
    public String getCommonCookie() {
        return "";
    }

    @Override
    public String escapeQZOutputJson(String input) {
        return "";
    }
}
