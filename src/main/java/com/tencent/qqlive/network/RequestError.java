package com.tencent.qqlive.network;

/**
 * Why a request failed. errorCode is the transport result: the HTTP status, 0 or 200 when the
 * transport succeeded and the server's business code (bizCode) refused, or one of the codes
 * below when no answer came.
 */
public class RequestError {
    /** No usable answer, for example an empty body. */
    public static final int ERROR_NO_RESPONSE = 1;
    public static final int ERROR_TIMEOUT = 2;
    public static final int ERROR_NO_CONNECTION = 3;
    /** The answer could not be parsed. */
    public static final int ERROR_PARSE = 4;
    public static final int ERROR_UNKNOWN_HOST = 5;

    public int errorCode;
    /** The business return code of the server, 0 when the failure is the transport's. */
    public int bizCode;
    /** A finer code of the transport failure; equal to errorCode unless the engine knows more. */
    public int detailCode;
    public String errMsg = "";
    public String url = "";

    public RequestError() {
    }

    public RequestError(int errorCode, int bizCode, String errMsg, String url) {
        this.errorCode = errorCode;
        this.bizCode = bizCode;
        this.detailCode = errorCode;
        this.errMsg = errMsg;
        this.url = url;
    }

    @Override
    public String toString() {
        return "RequestError{errorCode=" + errorCode + ", bizCode=" + bizCode + ", detailCode=" + detailCode
                + ", errMsg=" + errMsg + ", url=" + url + "}";
    }
}
