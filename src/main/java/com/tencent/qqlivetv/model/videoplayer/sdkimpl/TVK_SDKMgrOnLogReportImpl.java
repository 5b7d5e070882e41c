/*
 * Handles log-report callbacks from the player SDK by choosing one of two paths. When the map
 * holds a non-empty "invalid_vinfo_request" entry, it sends a PlayerSDK video-error stat built
 * from that request and a shortened "invalid_vinfo_exception" text. In every other case it starts
 * a log upload through LogUploadManager and passes the map along unchanged.
 */
package com.tencent.qqlivetv.model.videoplayer.sdkimpl;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.logic.stat.StatHelper;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.utils.log.LogUploadManager;

import java.util.Map;

public class TVK_SDKMgrOnLogReportImpl implements TVKSDKMgr.OnLogReportListener {
    private static final String TAG = "TVK_SDKMgsrOnLogReportImpl";

    @Override
    public void onLogReport(Map<String, String> map) {
        // req starts empty, so a null map or a missing key ends up in the upload branch;
        // TextUtils.isEmpty also treats a null value for the key as empty.
        String req = "";
        if (map != null && map.containsKey("invalid_vinfo_request")) {
            req = map.get("invalid_vinfo_request");
        }

        if (!TextUtils.isEmpty(req)) {
            TvLog2.info("TVK_SDKMgsrOnLogReportImpl", "onLogReport.do report playersdk json fail.");
            String except = "";
            if (map != null) {
                except = map.get("invalid_vinfo_exception");
                // A 150-character exception is cut to its first 99 characters, while one of
                // exactly 100 characters is kept whole. A missing key leaves except null, which
                // the concatenation below writes as "null".
                if (except != null && except.length() > 100) {
                    except = except.substring(0, 99);
                }
            }

            String str = "req=" + req + ",except=" + except;
            StatHelper.reportVideoError(QQLiveApplication.getAppContext(), 4, "PlayerSDK", 1004, 1, str);
        } else {
            TvLog2.info("TVK_SDKMgsrOnLogReportImpl", "onLogReport.do report.");
            // The map may be null here, because a null map also reaches this branch.
            LogUploadManager.getInstance().doUploadLogWithType(QQLiveApplication.getAppContext(), false, 0, 0, map, true);
        }
    }
}
