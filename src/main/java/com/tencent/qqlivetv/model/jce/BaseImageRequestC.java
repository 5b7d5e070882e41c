/*
 * Image request that fetches a fixed URL and hands the response bytes to the listener untouched.
 * On a quality report it sends a StatUtil record, with "/get_cdn_image" appended to the server
 * domain and the domain appended to refer. It also sends a ResponseReportData tagged "image"
 * through ReportManager. Cookie and request name are empty strings.
 */
package com.tencent.qqlivetv.model.jce;

import com.lanvenex.tencent.volley.Response;
import com.lanvenex.tencent.volley.toolbox.ImageRequestC;
import com.tencent.qqlive.report.ReportManager;
import com.tencent.qqlive.constants.APPCacheType;
import com.tencent.qqlivetv.capability.model.ResponseReportData;
import com.tencent.qqlivetv.model.stat.StatUtil;

public class BaseImageRequestC extends ImageRequestC<byte[]> {

    private String mRequestUrl = null;

    public BaseImageRequestC(String requestUrl, Response.Listener<byte[]> listener,
            Response.ErrorListener errorListener, APPCacheType cacheType) {
        super(requestUrl, listener, errorListener, cacheType);
        // Kept so that makeRequestUrl returns the constructor URL with nothing appended.
        mRequestUrl = requestUrl;
    }

    @Override
    public void reportCgiAccessQuality(String svrDomain, String svrIp, int cgiCode, int cgiStatus,
            int recvBytes, int connectTime, int transferTime, int netType, String refer, int ptRate, int flag,
            int tryCount, int module) {
        StatUtil.reportCgiAccessQuality(svrDomain + "/get_cdn_image", svrIp, cgiCode, cgiStatus, recvBytes,
                connectTime, transferTime, netType, refer + svrDomain, ptRate, flag, tryCount, module);
        // 上报QOS监控数据
        ResponseReportData respReportData = new ResponseReportData(connectTime, transferTime, netType,
                refer, svrIp, ptRate, flag, tryCount, module, "image");
        ReportManager.getInstance().report(respReportData);
    }

    @Override
    public String getCommonCookie() {
        return "";
    }

    @Override
    public String getRequstName() {
        return "";
    }

    @Override
    protected String makeRequestUrl() {
        return mRequestUrl;
    }

    @Override
    public byte[] parseImage(byte[] responseData) {
        return responseData;
    }

}
