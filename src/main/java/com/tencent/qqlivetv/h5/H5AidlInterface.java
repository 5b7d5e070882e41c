package com.tencent.qqlivetv.h5;

/**
 * The calls the H5 page container makes to the main process's H5 service (page load reports, activity status, app install results).
 */
public interface H5AidlInterface {
    String getCommonCookie();

    void onPageLoadFinish(String url, int sResult, long createTimeMills, long loadStartTimeMills, long pageStartTimeMills, long webViewGetFinishTimeMills, long webViewTakes, long totalTakes, String errorCode, boolean isCachePage, boolean pageSuccess);

    void onPageLoadCancle(String url, long createTimeMills, long loadStartTimeMills, long cancelTimeMills, long takes);

    void disPatchActivityStatus(String jsonStr, int requestCode, int resultCode);

    String downloadApp(String name, String url, String version, String packageName);

    String installApp(String name, String hash);

    String startApp(String packageName, String className);

    String getAppStatus(String packageName);

    void onDownloadResult(boolean result, int errorCode);

    void onInstallResult(boolean result, int errorCode);
}
