/*
 * Describes the HTTP request that fetches a Lottie zip as raw bytes and reports its access
 * quality; the app engine runs it together with a LottieDownloadResponse, which receives the body
 * parsed here.
 */
package com.tencent.qqlivetv.lottieutil;

import com.lanvenex.tencent.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.lanvenex.tencent.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.tencent.qqlive.network.BaseRequest;
import com.tencent.qqlive.report.ReportManager;
import com.tencent.qqlivetv.capability.model.ResponseReportData;
import com.tencent.qqlivetv.model.account.AccountProxy;

public class LottieDownloadRequest extends BaseRequest<byte[]> {
    private String url;
    private ResponseReportData reportData = new ResponseReportData();

    public LottieDownloadRequest(String url) {
        this.url = url;
        setRequestMode(1);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // A response with no body becomes a ParseError; otherwise the bytes are passed on
        // untouched, with a cache entry derived from the HTTP headers.
        if (response.data == null) {
            return Response.error(new ParseError(response));
        } else {
            return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    @Override
    protected String makeRequestUrl() {
        // The URL is sent exactly as given, with nothing appended.
        StringBuffer buffer = new StringBuffer(url);
        return buffer.toString();
    }

    @Override
    public String getRequstName() {
        return "LottieDownloadRequest:" + url;
    }

    @Override
    public String getCommonCookie() {
        return AccountProxy.getCommonCookie();
    }

    @Override
    public void reportCgiAccessQuality(String uRL, String svrIp, int errType, int errCode, int invokeCost, int parseCost, int summaryCost, int network, String flowNumber, int streamLen, int rspRecCode, int retryCount, int formatType) {
        // Copies selected metrics into the one ResponseReportData owned by this request,
        // overwriting it on each call; uRL, errType, errCode and invokeCost are not recorded.
        reportData.connectCastTime = parseCost;
        reportData.moduleId = formatType;
        reportData.opType = network;
        reportData.ptRate = streamLen;
        reportData.refer = flowNumber;
        reportData.retryFlag = rspRecCode;
        reportData.retryStep = retryCount;
        reportData.transferCastTime = summaryCost;
        reportData.extraInfo = "jce";
        reportData.svrIp = svrIp;
        ReportManager.getInstance().report(reportData);
    }
}
