/*
 * Parses JSON parameter strings from the script side and passes their fields to
 * DownloadApkService. One call queries an app's state from package name, file checksum and version
 * code. The other starts the app, adding app name, action and link. The public key constants name
 * both the incoming JSON fields and the fields ApkDownloadEventModule pushes back in status
 * events.
 */
package com.lanvenex.video.hippy.logic;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.externalApk.DownloadApkService;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkDownloadLogic {
    private static final String TAG = "ApkDownloadLogic";
    public static final String APK_DOWNLOAD_APPNAME = "appName";
    public static final String APK_DOWNLOAD_PACKAGE_NAME = "packageName";
    public static final String APK_DOWNLOAD_ACTION = "action";
    public static final String APK_DOWNLOAD_FILE_MD5 = "fileMd5";
    public static final String APK_DOWNLOAD_LINK = "downloadLink";
    public static final String APK_DOWLOAD_VERSION_CODE = "versionCode";
    public static final String APK_DOWNLOAD_STATE = "apkStatus";
    public static final String APK_DOWNLOAD_PROGRESS = "progress";

    public static int getApkDownloadStatus(String params){
        TvLog2.info(TAG,"getApkDownloadStatus "+params);
        try {
            JSONObject param = new JSONObject(params);

            // Missing keys do not throw: optString yields an empty string and optInt yields 0, so
            // only malformed JSON reaches the catch.
            return DownloadApkService.getAppStatus(param.optString(APK_DOWNLOAD_PACKAGE_NAME),param.optString(APK_DOWNLOAD_FILE_MD5),param.optInt(APK_DOWLOAD_VERSION_CODE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when params is not valid JSON, so a parse failure reports status 0.
        return 0;
    }

    public static void startDownload(String params){
        TvLog2.info(TAG,"startDownload "+params);
        try {
            JSONObject param = new JSONObject(params);
            String packName = param.optString(APK_DOWNLOAD_PACKAGE_NAME);
            // Absent fields are passed the same way as in the status query, as empty strings or
            // version 0.
            DownloadApkService.startApp(param.optString(APK_DOWNLOAD_APPNAME),packName,param.optString(APK_DOWNLOAD_ACTION),
                    param.optString(APK_DOWNLOAD_LINK),param.optString(APK_DOWNLOAD_FILE_MD5),param.optInt(APK_DOWLOAD_VERSION_CODE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
