/*
 * Wraps the SharedPreferences file upgrade_info in a lazily created singleton, opened in
 * multi-process mode, along with the key names used throughout the upgrade code. Typed getters and
 * setters pass straight to that file, and each write uses apply. The
 * getValueInNewSharedPreferences variants reopen the file before reading so they see values
 * written by another process.
 */
package com.tencent.qqlivetv.upgrade;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvenex.utils.app.ContextCompats;
import com.lanvenex.video.QQLiveApplication;

public class UpgradePreference {
    public static final String ACCOUNT_USER_OPENID = "account_user_openid";
    public static final String ACCOUNT_ACCESS_TOKEN = "account_access_token";
    // upgrade flag
    public static final String UPGRADE_FLAG = "upgrade_flag";

    // apk init informations
    public static final String HAS_NEW_UPGRADE_INFO = "has_new_upgrade_info";
    public static final String NEW_NEED_REDPOINT = "new_need_redpoint";
    public static final String NEW_VERSION_NAME = "new_version_name";
    public static final String NEW_VERSION_CODE = "new_version_code";
    public static final String NEW_VERSION_BUILD = "new_version_build";
    public static final String NEW_VERSION_DESC = "new_version_desc";
    public static final String NEW_VERSION_FORCE = "new_version_force";
    public static final String NEW_VERSION_URL = "new_version_url";
    public static final String NEW_VERSION_MD5 = "new_version_md5";
    public static final String NEW_VERSION_SIZE = "new_version_size";
    public static final String NEW_PACKAGE_NAME = "new_package_name";
    public static final String NEW_VERSION_GP_URL = "new_version_gp_url";
    public static final String NEW_NOTIFY_TIMES = "new_notify_times";
    /**
     * A limit value, not a key; nothing in this class reads it.
     */
    public static final int    NEW_NOTIFY_MAX_TIMES = 3;

    public static final String UPGRADE_CURRENT_VERSION = "upgrade_current_version";
    public static final String UPGRADE_TARGET_VERSION = "upgrade_target_version";
    public static final String UPGRADE_START_TIME = "upgrade_start_time";
    public static final String UPGRADE_ENTRANCE = "upgrade_entrance";

    public static final String HAS_SHOWN_REDDOT = "has_shown_reddot";
    public static final String UPGRADE_TERMINATE_APP = "upgrade_terminate_app";
    private static final String SP_NAME = "upgrade_info";
    /**
     * Replaced each time makeNewSharedPreferences runs, so a reopen affects all later reads and
     * writes.
     */
    private SharedPreferences sp;
    private static UpgradePreference instance;

    private UpgradePreference(){
        makeNewSharedPreferences();
    }

    /**
     * Synchronized, so concurrent first calls cannot create two wrappers.
     */
    public synchronized static UpgradePreference getInstance(){
        if(instance == null){
            instance = new UpgradePreference();
        }
        return instance;
    }

    private void makeNewSharedPreferences() {
        sp = ContextCompats.getSharedPreferences(QQLiveApplication.getAppContext(), SP_NAME,
                Context.MODE_MULTI_PROCESS);
    }

    /**
     * Reopens the file before reading, so the int is read fresh rather than from this process's
     * cached copy.
     */
    public int getValueInNewSharedPreferences(String key, int defValue) {
        makeNewSharedPreferences();
        return getValue(key,defValue);
    }

    public boolean getValueInNewSharedPreferences(String key, boolean defValue){
        makeNewSharedPreferences();
        return getValue(key,defValue);
    }

    public String getValue(String key,String def){
        // As with SharedPreferences in general, reading a key stored under another type throws
        // ClassCastException.
        return sp.getString(key, def);
    }

    public void setValue(String key,String v){
        // apply changes memory at once and writes to disk in the background, returning no success
        // or failure.
        sp.edit().putString(key, v).apply();
    }

    public int getValue(String key,int def){
        return sp.getInt(key,def);
    }

    public void setValue(String key,int v){
        sp.edit().putInt(key,v).apply();
    }

    public void setValue(String key,boolean v){
        sp.edit().putBoolean(key,v).apply();
    }

    public boolean getValue(String key,boolean def){
        return sp.getBoolean(key,def);
    }

    /**
     * 清除之前所有保存的数据
     */
    public void clear(){
        // Removes every key in the file, including red-dot, notify-count and terminate-app flags,
        // not only the version fields.
        sp.edit().clear().apply();
    }
}
