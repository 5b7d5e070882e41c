package com.tencent.qqlivetv.h5;

/**
 * The TVAPI methods that only the browser page container answers itself (loading, closing,
 * notifications to the page, screen capture, projection), without the main process.
 */
public interface H5TVAPINonCommJsInterface {
    String showToast(String paramJson);

    String hideLoading(String paramJson);

    String showLoading(String paramJson);

    String closePage(String paramJson);

    String closeActivity(String param);

    String startProjectionConnect(String paramJson);

    String registerDenotify(String param);

    String screenCap(String paramJson);

    String openProjection(String param);

    String onLoadProcess(String param);

    String cancelDenotify(String param);
}
