package com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the request report of the player SDK's download proxy (Tencent video kit), which
 * sends the result and time cost of each video info request to the SDK's report server. That
 * server can't be reached here; the report goes to the log.
 */
public class TVKCGIReport {
    private static final String TAG = "TVKCGIReport";
    private static final TVKCGIReport INSTANCE = new TVKCGIReport();

    public static TVKCGIReport getInstance() {
        return INSTANCE;
    }

    public void Report(Context context, int requestType, int step, String vid, String format, int isCharge,
            long timeCost, int result, int netErrCode, int serverErrType, int serverErrCode, int protocol,
            String p2pVersion) {
        Log.i(TAG, "vinfo request " + requestType + "/" + step + " vid:" + vid + " format:" + format
                + " charge:" + isCharge + " cost:" + timeCost + "ms result:" + result + " net:" + netErrCode
                + " err:" + serverErrType + "." + serverErrCode + " protocol:" + protocol + " p2p:" + p2pVersion);
    }
}
