/*
 * Persists PluginItems as JSON strings in the "plugin_info" SharedPreferences file, one key per
 * plugin name, through a lazily created singleton. Items are read and parsed again by PluginParser
 * on every lookup instead of being cached, so every update is a read, a modify and a synchronous
 * commit. It also tracks load outcomes: the lastLoadError flag, the recordErrorLoad counter that
 * PluginItem.checkUpdateUseable compares with 3, and two in-memory flags for the "qqlivetv"
 * plugin.
 */
package com.tencent.qqlivetv.plugincenter.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlivetv.plugincenter.proxy.AppSettingProxy;
import com.tencent.qqlivetv.plugincenter.proxy.TvLog;
import com.tencent.qqlivetv.plugincenter.utils.PluginParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginPreferences {

    private final String TAG = "PluginPreferences";

    private static final String SP_NAME = "plugin_info";

    private SharedPreferences mSharedPreferences;

    /**
     * volatile is needed for the double-checked locking in getInstance.
     */
    private static volatile PluginPreferences sInstance;

    /**
     * These flags live only in memory and start as false in each new process.
     */
    private boolean mIsLoadUpdateQQLiveTv = false;
    private boolean mLoadUpgradeQQliveTvError =  false;

    private PluginPreferences() {
        int mode = 0;
        // Mode 0 is MODE_PRIVATE. MODE_MULTI_PROCESS is added only below Android N, where that
        // mode makes getSharedPreferences reload the file when another process has changed it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mode = Context.MODE_MULTI_PROCESS;
        }
        mSharedPreferences = AppSettingProxy.getInstance().getApplication().getSharedPreferences(
                        SP_NAME, mode);
    }

    public static PluginPreferences getInstance() {
        if (sInstance == null) {
            synchronized (PluginPreferences.class) {
                if (sInstance == null) {
                    sInstance = new PluginPreferences();
                }
            }
        }
        return sInstance;
    }

    private boolean setPluginInfo(String pluginName, String value) {

        if (TextUtils.isEmpty(pluginName)) {
            return false;
        }

        // commit writes synchronously and returns whether the write succeeded. An empty plugin
        // name is rejected before this point.
        return mSharedPreferences.edit().putString(pluginName, value).commit();
    }

    public boolean setPluginInfo(PluginItem item) {
        if (item == null) {
            return false;
        }

        String pluginName = item.pluginName;

        // Stamps the running app version into the caller's item when it is 0.
        // checkAndUpdateDefaultInfo later compares against this value.
        if (item.hostVersionCode == 0) {
            item.hostVersionCode = AppSettingProxy.getInstance().getAppVersionCode();
        }

        return setPluginInfo(pluginName, item.toJsonString());
    }

    public String getPluginString(String pluginName) {
        return mSharedPreferences.getString(pluginName, "");
    }

    /**
     * Obtains the preferences again before reading, as getCurrentPluginVersionName also does.
     */
    public PluginItem getCurrentPluginItem(String pluginName) {
        int mode = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mode = Context.MODE_MULTI_PROCESS;
        }
        mSharedPreferences = AppSettingProxy.getInstance().getApplication().getSharedPreferences(
                SP_NAME, mode);
        return getPluginItem(pluginName);
    }

    /**
     * Returns null when nothing is stored for the name; otherwise it returns whatever PluginParser
     * produces.
     */
    public PluginItem getPluginItem(String pluginName) {
        PluginItem item = null;
        String info = getPluginString(pluginName);
        if (!TextUtils.isEmpty(info)) {
            item = PluginParser.parserPluginItem(info);
        }

        return item;
    }

    public ConcurrentHashMap<String, PluginItem> getAllPlugins() {
        ConcurrentHashMap<String, PluginItem> mapAllPlugins = new ConcurrentHashMap<>();
        try {
            Map<String, ?> allPlugins = mSharedPreferences.getAll();
            if (allPlugins != null && !allPlugins.isEmpty()) {
                for (Map.Entry<String, ?> entry : allPlugins.entrySet()) {
                    String key = entry.getKey();
                    // A non-String value throws ClassCastException. The catch below then returns
                    // only the items gathered so far.
                    String value = (String) entry.getValue();

                    if (!TextUtils.isEmpty(value)) {
                        PluginItem item = PluginParser.parserPluginItem(value);
                        if (item != null) {
                            mapAllPlugins.put(key, item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            TvLog.e(TAG, "getAllPlugins  Exception" + e.getMessage());
        }

        return mapAllPlugins;
    }

    /**
     * Each item is committed separately, and individual commit failures are not reported.
     */
    public void savePlugins(Map<String, PluginItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        for (PluginItem item : items.values()) {
            setPluginInfo(item);
        }
    }

    public void saveLastUpdateLoad(String plugin, boolean suc) {
        PluginItem pluginItem = getPluginItem(plugin);
        if (pluginItem == null || pluginItem.currentInfo == null) {
            return;
        }

        // Success clears the flag and resets the error count. Failure only sets the flag; the
        // count grows later, in getLastUpdateLoadError.
        pluginItem.currentInfo.lastLoadError = !suc;
        if (suc && pluginItem.currentInfo.recordErrorLoad > 0) {
            pluginItem.currentInfo.recordErrorLoad = 0;
        }

        setPluginInfo(pluginItem);
    }

    // 特殊处理qqlivetv 插件升级的加载记录
    public void recordQQLiveTvUpdateLoad(boolean suc) {
        PluginItem pluginItem = getPluginItem("qqlivetv");
        if (pluginItem == null || pluginItem.currentInfo == null) {
            return;
        }

        if (!suc) {
            mIsLoadUpdateQQLiveTv = true;
        }

        pluginItem.currentInfo.lastLoadError = !suc;
        if (!mLoadUpgradeQQliveTvError
                && mIsLoadUpdateQQLiveTv && suc && pluginItem.currentInfo.recordErrorLoad > 0) {
            pluginItem.currentInfo.recordErrorLoad = 0;
        }
        setPluginInfo(pluginItem);
    }


    public void loadUpdateQQLiveTvError() {
        PluginItem pluginItem = getPluginItem("qqlivetv");
        if (pluginItem == null || pluginItem.currentInfo == null) {
            return;
        }
        pluginItem.currentInfo.lastLoadError = true;
        // Once set, this blocks the count reset in recordQQLiveTvUpdateLoad for the rest of the
        // process.
        mLoadUpgradeQQliveTvError = true;
        setPluginInfo(pluginItem);
    }


    public boolean getLastUpdateLoadError(String plugin, boolean needCalc) {
        boolean error = false;

        PluginItem pluginItem = getPluginItem(plugin);
        if (pluginItem == null || pluginItem.currentInfo == null) {
            return error;
        }

        // Each call with needCalc while the flag is set adds one error and saves it, so three such
        // calls make checkUpdateUseable return false. The log line shows the value before the
        // increment.
        if (needCalc && pluginItem.currentInfo.lastLoadError) {
            Log.d(TAG, "getLastUpdateLoadError: recordErrorLoad = " + pluginItem.currentInfo.recordErrorLoad);
            pluginItem.currentInfo.recordErrorLoad++;
            setPluginInfo(pluginItem);
        }

        return pluginItem.currentInfo.lastLoadError;
    }

    /**
     * Returns null when the item, its current info or its config is missing, or when reading
     * fails.
     */
    public String getCurrentPluginVersionName(String pluginName) {
        try {
            int mode = 0;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mode = Context.MODE_MULTI_PROCESS;
            }
            mSharedPreferences = AppSettingProxy.getInstance().getApplication().getSharedPreferences(
                    SP_NAME, mode);
            PluginItem pluginItem = getPluginItem(pluginName);
            if (pluginItem != null && pluginItem.currentInfo != null
                    && pluginItem.currentInfo.pluginConfig != null) {
                return pluginItem.currentInfo.pluginConfig.versionName;
            }
        } catch (Exception e) {
            TvLog.e(TAG, "getCurrentPluginVersionName  Exception" + e.getMessage());
            return null;
        }

        return null;
    }

}
