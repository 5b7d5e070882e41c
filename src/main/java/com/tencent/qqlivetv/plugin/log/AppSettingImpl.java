/*
 * Gives plugins, through the IAppSetting interface, the host app's Application, assets, resources,
 * config values, build and version data, and account credentials. Each method delegates to one
 * host helper or constant, and the class keeps no state of its own.
 */
package com.tencent.qqlivetv.plugin.log;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.AppContextHolder;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.plugincenter.proxy.IAppSetting;

public class AppSettingImpl implements IAppSetting {
    @Override
    public Application getApplication() {
        return QQLiveApplication.getApplication();
    }

    @Override
    public AssetManager getAssets() {
        return QQLiveApplication.getApplication().getAssets();
    }

    @Override
    public Resources getResources() {
        // Resources come from the application context, not from any activity.
        return QQLiveApplication.getAppContext().getResources();
    }

    /**
     * Maps a resource type string to the matching ResourceHelper lookup in the app context, e.g.
     * ("drawable", "icon") goes to getDrawableResId. TextUtils.equals tolerates a null type. An
     * unknown or null type returns -1 without any lookup.
     */
    @Override
    public int getResIdByName(String resType, String resName) {
        if (TextUtils.equals(resType, "layout")) {
            return ResourceHelper.getLayoutResId(QQLiveApplication.getAppContext(), resName);
        } else if (TextUtils.equals(resType, "id")) {
            return ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), resName);
        } else if (TextUtils.equals(resType, "string")) {
            return ResourceHelper.getStringResId(QQLiveApplication.getAppContext(), resName);
        } else if (TextUtils.equals(resType, "drawable")) {
            return ResourceHelper.getDrawableResId(QQLiveApplication.getAppContext(), resName);
        } else if (TextUtils.equals(resType, "raw")) {
            return ResourceHelper.getRawResId(QQLiveApplication.getAppContext(), resName);
        } else if (TextUtils.equals(resType, "dimen")) {
            return ResourceHelper.getDimenResId(QQLiveApplication.getAppContext(), resName);
        } else if (TextUtils.equals(resType, "color")) {
            return ResourceHelper.getColorResId(QQLiveApplication.getAppContext(), resName);
        } else if (TextUtils.equals(resType, "anim")) {
            return ResourceHelper.getAnimResId(QQLiveApplication.getAppContext(), resName);
        } else if (TextUtils.equals(resType, "style")) {
            return ResourceHelper.getStyleResId(QQLiveApplication.getAppContext(), resName);
        } else if (TextUtils.equals(resType, "attr")) {
            return ResourceHelper.getAttrResId(QQLiveApplication.getAppContext(), resName);
        } else if (TextUtils.equals(resType, "styleable")) {
            return ResourceHelper.getStyleableResId(QQLiveApplication.getAppContext(), resName);
        }
        return -1;
    }

    @Override
    public String getCommonConfig(String key) {
        // Reads a string from ConfigManager's common config by key.
        return ConfigManager.getInstance().getString(key);
    }

    @Override
    public boolean isDebug() {
        // isDebug follows TvBaseHelper's flag, while isTest follows the compile-time debug-version
        // flag; the two come from different sources.
        return TvBaseHelper.isDebug();
    }

    @Override
    public boolean isTest() {
        return GlobalCompileConfig.isDebugVersion();
    }

    @Override
    public int getAppVersionCode() {
        // Version code, SDK version and version name all come from TvBaseHelper.
        return TvBaseHelper.getAppVersionCode();
    }

    @Override
    public int getSdkVersion() {
        return TvBaseHelper.getSdkVersion();
    }

    @Override
    public String getAppVersionName() {
        return TvBaseHelper.getAppVersion();
    }

    @Override
    public String getPackageName() {
        return AppContextHolder.getPackageName();
    }

    @Override
    public String getGUID() {
        return TvBaseHelper.getGUID();
    }

    @Override
    public String getOPENID() {
        // OpenID and access token come from the current account through AccountProxy.
        return AccountProxy.getOpenID();
    }

    @Override
    public String getAppId() {
        // App id is a compile-time constant, while the app key comes from TvBaseHelper.
        return AppConstants.OPEN_APP_ID;
    }

    @Override
    public String getAppKey() {
        return TvBaseHelper.getAppKey();
    }

    @Override
    public String getAccessToken() {
        return AccountProxy.getAccessToken();
    }

    @Override
    public String getQUA() {
        // Builds the QUA parameter string with the flag set to true.
        return DeviceHelper.getQuaParam(true);
    }

    @Override
    public String getCommonCookieInSubProcess() {
        // Returns AccountProxy's common cookie for use in a plugin sub-process.
        return AccountProxy.getCommonCookie();
    }

    @Override
    public String getPluginUpgradeUrl() {
        // Plugins receive the app upgrade info CGI URL as their upgrade endpoint.
        return ApiUrls.CgiUrls.appUpgradeInfoUrl;
    }

    @Override
    public String getScreenCapDir(Context context) {
        // Screenshot directory is resolved from the caller's context by AppFilePaths.
        return AppFilePaths.getScreenCapDir(context);
    }

    @Override
    public String getVideoDomain() {
        // Video domain comes from compile-time config.
        return GlobalCompileConfig.getVideoDomain();
    }
}
