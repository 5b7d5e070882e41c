/*
 * A NetworkImageView whose every image request reports its quality through its own private
 * listener. It also adds an alpha setter that picks the call by API level. Each constructor
 * replaces the listener that the parent constructor installed, so only TvCgiReportListener is used
 * for this view's requests.
 */
package com.tencent.qqlivetv.model.imageslide;

import android.content.Context;
import android.os.Build;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;
import android.util.AttributeSet;

import com.lanvenex.tencent.volley.toolbox.ImageCGIQualityReportListener;
import com.tencent.qqlive.report.ReportManager;
import com.tencent.qqlivetv.capability.model.ResponseReportData;
import com.tencent.qqlivetv.model.stat.StatUtil;

@MainThread
@WorkerThread
public class TVImageView extends NetworkImageView {

    public TVImageView(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
        // Runs after the parent constructor set CgiReportListener, so this one wins for all later
        // requests.
        this.setCGIReportListener(new TvCgiReportListener());
    }

    public TVImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setCGIReportListener(new TvCgiReportListener());
    }

    public TVImageView(Context context) {
        super(context);
        this.setCGIReportListener(new TvCgiReportListener());
    }

    /**
     * 首先判断版本号，低于 16 时调用 setAlpha，否则调用 setImageAlpha
     *
     * @param alpha alpha的取值范围是0-255
     */
    public void setTVImageViewAlpha(int alpha) {
        // setImageAlpha exists only from API 16. Older devices fall back to View.setAlpha, which
        // fades the whole view, including its background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.setAlpha(alpha);
        } else {
            this.setImageAlpha(alpha);
        }
    }

    /**
     * Reports to the same two sinks as the parent's listener: StatUtil with the suffixed cgiName,
     * and ReportManager with an "image" ResponseReportData.
     */
    private final static class TvCgiReportListener implements ImageCGIQualityReportListener {

        @Override
        public void reportCgiAccessQuality(String cgiName, String refer, int resultRet,
                                           int businessReturnRet, int cgiRecvByte, int cgiUseTimeMs,
                                           int cgiSendByte, int sendOrRecv, String detail, int conErrCode,
                                           int dataErrCode, int invokeTime, int ipType) {
            StatUtil.reportCgiAccessQuality(cgiName + "/get_cdn_image", refer, resultRet,
                    businessReturnRet, cgiRecvByte, cgiUseTimeMs, cgiSendByte, sendOrRecv,
                    detail + cgiName, conErrCode, dataErrCode, invokeTime, ipType);
            ResponseReportData report = new ResponseReportData(cgiUseTimeMs, cgiSendByte,
                    sendOrRecv, detail, refer, conErrCode, dataErrCode, invokeTime, ipType, "image");
            ReportManager.getInstance().report(report);
        }
    }
}
