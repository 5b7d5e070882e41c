package com.lanvenex.tencent.volley.toolbox;

/**
 * Receives the access-quality report of an image request, with the values of
 * Request.reportCgiAccessQuality.
 */
public interface ImageCGIQualityReportListener {
    void reportCgiAccessQuality(String svrDomain, String svrIp, int cgiCode, int cgiStatus, int recvBytes,
                                int connectTime, int transferTime, int netType, String refer, int ptRate,
                                int flag, int tryCount, int module);
}
