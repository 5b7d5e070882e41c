/*
 * Lazily created singleton that forwards application settings, resources and identity values to a
 * delegate installed through init. Each method checks for the delegate and returns a fixed
 * fallback when none is set. The fallbacks are null for the Application, assets, resources, app
 * key, screen capture directory and video domain; -1 for resource ids; 0 for the version code and
 * SDK version; false for the debug and test flags; and an empty string for every other string. A
 * caller therefore cannot tell a missing delegate from one that returns these same values.
 */
package com.tencent.qqlivetv.plugincenter.proxy;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

public class AppSettingProxy implements IAppSetting{

    /**
     * Created by the first getInstance call and kept in this static field afterwards.
     */
    private static AppSettingProxy mProxy;

    /**
     * Null until init runs, which selects every fallback below.
     */
    private IAppSetting mAppSettingEntity;

    private AppSettingProxy() {}

    /**
     * Returns the same instance after the first call; the delegate still has to be supplied
     * separately through init.
     */
    public static AppSettingProxy getInstance(){
        if (mProxy == null){
            mProxy = new AppSettingProxy();
        }
        return mProxy;
    }

    /**
     * Can be called again to swap the delegate, and null restores the fallbacks.
     */
    public void init(IAppSetting entity){
        mAppSettingEntity = entity;
    }

    @Override
    public Application getApplication() {
        if (mAppSettingEntity != null) {
            return mAppSettingEntity.getApplication();
        }
        return null;
    }

    @Override
    public AssetManager getAssets() {
        if (mAppSettingEntity != null) {
            return mAppSettingEntity.getAssets();
        }
        return null;
    }

    @Override
    public Resources getResources() {
        if (mAppSettingEntity != null) {
            return mAppSettingEntity.getResources();
        }
        return null;
    }

    @Override
    public int getResIdByName(String name, String id_type) {
        // The not-found value here is -1, whereas the resource lookups in AppToolsProxy fall back
        // to 0.
        if (mAppSettingEntity != null) {
            return mAppSettingEntity.getResIdByName(name, id_type);
        }
        return -1;
    }

    @Override
    public String getCommonConfig(String key){
        if (mAppSettingEntity != null) {
            // With no delegate this returns an empty string rather than null, so a config value
            // can be compared without a null check.
            return mAppSettingEntity.getCommonConfig(key);
        }
        return "";
    }

    @Override
    public boolean isDebug() {
        if (mAppSettingEntity != null) {
            return mAppSettingEntity.isDebug();
        }
        return false;
    }

    @Override
    public boolean isTest() {
        if (mAppSettingEntity != null) {
            return mAppSettingEntity.isTest();
        }
        return false;
    }

    @Override
    public int getAppVersionCode() {
        if (mAppSettingEntity != null) {
            return mAppSettingEntity.getAppVersionCode();
        }
        return 0;
    }

    @Override
    public String getAppKey() {
        // Unlike most string getters in this class, the fallback here is null rather than an empty
        // string.
        if (mAppSettingEntity != null) {
            return mAppSettingEntity.getAppKey();
        }
        return null;
    }

    @Override
    public int getSdkVersion() {
        if (mAppSettingEntity != null) {
            return mAppSettingEntity.getSdkVersion();
        }
        return 0;
    }

    @Override
    public String getAppVersionName() {
        if (mAppSettingEntity != null) {
            return mAppSettingEntity.getAppVersionName();
        }
        return "";
    }

    @Override
    public String getPackageName() {
        if (mAppSettingEntity != null) {
            return mAppSettingEntity.getPackageName();
        }
        return "";
    }

    @Override
    public String getGUID(){
        if (mAppSettingEntity != null) {
            return mAppSettingEntity.getGUID();
        }
        return "";
    }

    @Override
    public String getOPENID(){
        if (mAppSettingEntity != null) {
            return mAppSettingEntity.getOPENID();
        }
        return "";
    }

    @Override
    public String getAppId(){
        if (mAppSettingEntity != null) {
            return mAppSettingEntity.getAppId();
        }
        return "";
    }

    @Override
    public String getAccessToken(){
        if (mAppSettingEntity != null) {
            return mAppSettingEntity.getAccessToken();
        }
        return "";
    }

    @Override
    public String getQUA(){
        if (mAppSettingEntity != null) {
            return mAppSettingEntity.getQUA();
        }
        return "";
    }

    @Override
    public String getCommonCookieInSubProcess(){
        if (mAppSettingEntity != null) {
            return mAppSettingEntity.getCommonCookieInSubProcess();
        }
        return "";
    }

    @Override
    public String getPluginUpgradeUrl() {
        if (mAppSettingEntity != null) {
            return mAppSettingEntity.getPluginUpgradeUrl();
        }
        return "";
    }

    @Override
    public String getScreenCapDir(Context context) {
        if(mAppSettingEntity != null) {
            return mAppSettingEntity.getScreenCapDir(context);
        }
        return null;
    }

    @Override
    public String getVideoDomain() {
        if(mAppSettingEntity != null) {
            return mAppSettingEntity.getVideoDomain();
        }
        return null;
    }
}
