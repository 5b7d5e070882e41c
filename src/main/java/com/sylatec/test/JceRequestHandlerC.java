/*
 * Sends a request for raw bytes. The constructor stores the URL, the name, the POST parameters and
 * a priority mapped from an int, and it switches the method to POST when there are parameters. The
 * overrides then hand those stored values back to the request framework on demand. parseJce
 * returns the response bytes unchanged, so the listener receives the raw payload.
 */
package com.sylatec.test;

import android.support.annotation.RestrictTo;

import com.lanvenex.tencent.volley.Request;
import com.tencent.qqlive.request.JceRequest;

import java.util.Map;

/**
 * <p>
 * 请求处理类
 *
 * @deprecated
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@Deprecated
public class JceRequestHandlerC extends JceRequest<byte[]> {

    private String mRequestUrl;
    private String mRequestName;
    private Map<String, String> mPostParams;
    private Request.Priority mPriority;
    /**
     * @param requestUrl  cgi地址
     * @param requestName 请求网络名称
     * @param postParams  post携带参数
     * @deprecated
     */
    public JceRequestHandlerC(int priority, String requestUrl, String requestName,
                              Map<String, String> postParams) {
        mRequestUrl = requestUrl;
        mRequestName = requestName;
        mPostParams = postParams;
        mPriority = getPriorityByValue(priority);

        // A null or empty map leaves the method at the base class default. Only a non-empty map
        // makes the request a POST.
        if (mPostParams != null && mPostParams.size() > 0) {
            setMethod(Request.Method.POST);
        }
    }

    /**
     * Maps 0 to LOW, 1 to NORMAL, 2 to HIGH and 3 to IMMEDIATE. Any other value, such as -1 or 7,
     * falls back to NORMAL.
     */
    private Request.Priority getPriorityByValue(int priority) {
        Request.Priority pri;
        switch (priority) {
            case 0:
                pri = Request.Priority.LOW;
                break;
            case 1:
                pri = Request.Priority.NORMAL;
                break;
            case 2:
                pri = Request.Priority.HIGH;
                break;
            case 3:
                pri = Request.Priority.IMMEDIATE;
                break;
            default:
                pri = Request.Priority.NORMAL;
        }
        return pri;
    }

    @Override
    protected String makeRequestUrl() {
        return mRequestUrl;
    }

    @Override
    public String getCommonCookie() {
        return "";
    }

    @Override
    public byte[] parseJce(byte[] jceData) {
        // Returns the same array it was given, with no decoding.
        return jceData;
    }

    @Override
    public void reportCgiAccessQuality(String cgi, String ip,
                                       int dataRecv, int dataSend, int libVersion, int netType,
                                       int reqTime, int result, String hashKey, int port, int iRetCode, int iMobileOperator, int iSsid) {

    }

    @Override
    public String getRequstName() {
        return mRequestName;
    }

    @Override
    public Request.Priority getPriority() {
        // Returns the value mapped once in the constructor, so the priority is fixed for the
        // request's lifetime.
        return mPriority;
    }

    @Override
    protected Map<String, String> getParams() {
        // Returns the map as passed to the constructor, which may be null.
        return mPostParams;
    }
}
