/*
 * Wraps one projection command as a JceRequest whose body is raw bytes. A caller sets the inner
 * JceStruct, session id, token, QUA, login tokens and TV info through the setters, then calls
 * buildBody, which hands them all to RequestPackager to build and pack the body. validate then
 * confirms that a session id and a body both exist before the request goes out. Responses come
 * back byte for byte, so decoding is left to the caller.
 */
package com.tencent.qqlive.projection.cgi;

import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.request.JceRequest;
import com.tencent.qqlive.projection.net.RequestPackager;
import com.tencent.qqlive.projection.videoprojection.jce.PhoneLoginToken;
import com.tencent.qqlive.projection.videoprojection.jce.PhoneQUA;
import com.tencent.qqlive.projection.videoprojection.jce.TVInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProjectionCgiRequest extends JceRequest<byte[]> {

    private String requestName;

    /**
     * -1 means no session id yet; validate rejects the request while this value holds.
     */
    private int sessionId = -1;

    private String url;

    private int requestType;

    private int errorCode;

    private byte[] body;

    private JceStruct request;

    private String token;

    private PhoneQUA phoneQua;

    private ArrayList<PhoneLoginToken> loginTokens;

    private TVInfo tvInfo;

    /**
     * requestType is handed to RequestPackager in buildBody, and requestName is what getRequstName
     * reports.
     */
    public ProjectionCgiRequest(int requestType, String cgiUrl, String requestName) {

        this.requestType = requestType;

        url = cgiUrl;

        this.requestName = requestName;

        this.setMethod(1);

    }

    @Override
    protected String makeRequestUrl() {

        return url;
    }

    @Override
    public String getRequstName() {

        return requestName;
    }

    @Override
    public Object parseJce(byte[] data) {

        return parseBytes(data);
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>(4);

        headers.put("Content-Type", "application/octet-stream");
        headers.put("Connection","Keep-Alive");
        headers.put("Accept-Encoding","identity");
        return headers;
    }

    public void buildBody() {
        // Reads every field set so far, so call it after all setters; a setter called afterwards
        // does not change the body that is already packed.
        body = RequestPackager.packRequest(RequestPackager.buildRequestCommand(sessionId, requestType, request, token, phoneQua, loginTokens, tvInfo));
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;

        // Passing -1 asks for an id derived from the current request struct, so setRequest must be
        // called before this.
        if (this.sessionId == -1) {
            this.sessionId = RequestPackager.getCommandId(request);
        }
    }

    public void setRequest(JceStruct request) {
        this.request = request;
    }

    public void setTvInfo(TVInfo tvInfo) {
        this.tvInfo = tvInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhoneQua(PhoneQUA phoneQua) {
        this.phoneQua = phoneQua;
    }

    public void setLoginTokens(ArrayList<PhoneLoginToken> loginTokens) {
        this.loginTokens = loginTokens;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Checks run in order: a session id of -1 gives error code -864, then a null body gives -863.
     * The first failing check wins, so an unbuilt body with no session id reports -864. Returns
     * true only when both checks pass.
     */
    public boolean validate() {
        if (sessionId == -1) {
            // no valid session id
            errorCode = -864;
            return false;
        }

        if (body == null) {
            // body has not been built
            errorCode = -863;
            return false;
        }

        Log.d("body", "mBody length: " + body.length);

        return true;
    }

    public JceStruct getRequest() {
        return request;
    }

    /**
     * Returns the response bytes unchanged; parseJce forwards to this.
     */
    public byte[] parseBytes(byte[] pbResponse) {

        return pbResponse;
    }

    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }


    @Override
    public void reportCgiAccessQuality(final String host, final String ip, final int statusCode, final int flow,
                                       final int costTimeMs, final int dnsTimeMs, final int connectTimeMs,
                                       final int rttMs, final String errorMsg, final int resultCode,
                                       final int retryCount, final int networkType, final int requestSize) {
    }

    @Override
    public String getCommonCookie() {
        return null;
    }

}
