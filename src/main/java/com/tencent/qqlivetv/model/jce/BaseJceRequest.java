/*
 * Base for JCE requests that supplies the account cookie from AccountProxy and reports access
 * quality. Each report overwrites one ResponseReportData owned by the request, tags it "jce" and
 * sends it to ReportManager. The same figures also go to StatUtil unless setReportCgiOnly(false)
 * was called.
 */
package com.tencent.qqlivetv.model.jce;

import com.tencent.qqlive.request.JceRequest;
import com.tencent.qqlive.report.ReportManager;
import com.tencent.qqlivetv.capability.model.ResponseReportData;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.stat.StatUtil;

public abstract class BaseJceRequest<T> extends JceRequest<T> {

    /**
     * A single instance reused and overwritten by every report; getRespReportData exposes that
     * same object to callers.
     */
    private ResponseReportData mRespReportData = new ResponseReportData();

    @Override
    public String getCommonCookie() {
        return AccountProxy.getCommonCookie();
    }
    
    public ResponseReportData getRespReportData() {
        return mRespReportData;
    }

    /**
     * True by default. Whatever the name suggests, true adds the StatUtil report, and false leaves
     * only the ReportManager one.
     */
    private boolean isReportCgiOnly = true;
    public void setReportCgiOnly(boolean isReport) {
        this.isReportCgiOnly = isReport;
    }

    @Override
    public void reportCgiAccessQuality(String svrDomain, String svrIp, int cgiCode, int cgiStatus, int recvBytes,
            int connectTime, int transferTime, int netType, String refer, int ptRate, int flag,
            int tryCount, int module) {

        mRespReportData.connectCastTime = connectTime;
        mRespReportData.moduleId = module;
        mRespReportData.opType = netType;
        mRespReportData.ptRate = ptRate;
        mRespReportData.refer = refer;
        mRespReportData.retryFlag = flag;
        mRespReportData.retryStep = tryCount;
        mRespReportData.transferCastTime = transferTime;
        mRespReportData.extraInfo = "jce";
        mRespReportData.svrIp = svrIp;
        // Sent on every report, whatever the flag says.
        ReportManager.getInstance().report(mRespReportData);
        if (isReportCgiOnly) {
            StatUtil.reportCgiAccessQuality(svrDomain, svrIp, cgiCode, cgiStatus, recvBytes,
                    connectTime, transferTime, netType, refer, ptRate, flag, tryCount, module);
        }
    }

}
