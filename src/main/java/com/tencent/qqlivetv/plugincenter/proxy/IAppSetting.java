/*
 * Declares what the host exposes to the plugin center: its Application, assets and resources, app
 * and SDK version data, identity and login values, debug and test flags, keyed config lookup, and
 * a few URLs and directories.
 */
package com.tencent.qqlivetv.plugincenter.proxy;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * 宿主应用提供给插件中心的应用信息与配置（由 AppSettingImpl 实现，经 AppSettingProxy 访问）。
 */
public interface IAppSetting {
    Application getApplication();

    AssetManager getAssets();

    Resources getResources();

    /**
     * Takes a resource name together with its type name and returns the matching id.
     */
    int getResIdByName(String name, String idType);

    String getCommonConfig(String key);

    boolean isDebug();

    boolean isTest();

    int getAppVersionCode();

    String getAppKey();

    int getSdkVersion();

    String getAppVersionName();

    String getPackageName();

    String getGUID();

    String getOPENID();

    String getAppId();

    String getAccessToken();

    String getQUA();

    String getCommonCookieInSubProcess();

    String getPluginUpgradeUrl();

    String getScreenCapDir(Context context);

    String getVideoDomain();
}
