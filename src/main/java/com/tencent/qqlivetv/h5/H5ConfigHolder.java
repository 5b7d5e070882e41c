package com.tencent.qqlivetv.h5;

import android.text.TextUtils;

import com.tencent.qqlivetv.plugincenter.proxy.AppSettingProxy;

/**
 * Settings shared by the H5 pages of this process: the TVAPI interface of the page bound to the
 * main process, and the user agent suffix the web views add.
 */
public class H5ConfigHolder {
    private static final H5ConfigHolder INSTANCE = new H5ConfigHolder();

    private H5TvApiClientProxy jsInterface;
    private String userAgent;

    public static H5ConfigHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void setJsInterface(H5TvApiClientProxy jsInterface) {
        this.jsInterface = jsInterface;
    }

    public synchronized H5TvApiClientProxy getJsInterface() {
        return jsInterface;
    }

    /**
     * The app's package, version and QUA, which the H5 servers read to tell the TV app's pages
     * apart; empty while the app's settings are not set up.
     */
    public synchronized String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            AppSettingProxy settings = AppSettingProxy.getInstance();
            if (TextUtils.isEmpty(settings.getPackageName())) {
                return "";
            }
            userAgent = " " + settings.getPackageName() + "/" + settings.getAppVersionName() + " QUA/" + settings.getQUA();
        }
        return userAgent;
    }
}
