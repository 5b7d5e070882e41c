/*
 * Holds one recorded state of a plugin: name, package, a version code, download link and patch
 * MD5, the directory that holds its files, its PluginConfig, and load-error bookkeeping. The file
 * path and hash are taken from the config's first file, with pluginDir as the parent directory.
 * equals and hashCode look only at name, link, directory and config, so the error counters and
 * version fields do not affect equality. toJson uses the same key names that PluginItem nests
 * under "default" and "data".
 */
package com.tencent.qqlivetv.plugincenter.data;

import android.text.TextUtils;

import com.tencent.qqlivetv.plugincenter.proxy.TvLog;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

public class PluginInfo {

    private static final String TAG = "PluginInfo";

    public String pluginName = ""; // 插件名字
    public String packageName = ""; // 插件包名
    public int versionCode; // 插件版本 versionCode
    public String link = "";
    public String patchMd5 = "";

    public String pluginDir = ""; // 插件的目录
    public PluginConfig pluginConfig; // 插件的配置详情

    public int type;

    public boolean lastLoadError = false; // 之前load是否出现了错误

    /**
     * PluginItem.checkUpdateUseable stops accepting the update once this reaches 3.
     * PluginPreferences increments it and resets it.
     */
    public int recordErrorLoad; // 记录load error的次数， 大于一定值后就不走加载流程

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            // The String fields start as "", so their keys are present unless a caller has set
            // them to null.
            obj.put("name", pluginName);
            obj.put("package_name", packageName);
            obj.put("app_version_code", versionCode);
            obj.put("download_link", link);
            obj.put("md5", patchMd5);
            obj.put("plugin_dir", pluginDir);

            // The config key is left out entirely when there is no config.
            if (pluginConfig != null) {
                obj.put("config", pluginConfig.toJson());
            }

            obj.put("type", type);
            obj.put("last_load_error", lastLoadError);
            obj.put("record_error_load", recordErrorLoad);

        } catch (Exception e) {
            TvLog.e(TAG, "toJsonString Exception = " + e.toString());
        }

        return obj;
    }

    /**
     * A null or empty name is ignored, so pluginName keeps its earlier value.
     */
    public void setPluginName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        this.pluginName = name;
    }

    /**
     * Creates an empty config on first use so a version can be set before any config exists. It
     * writes pluginConfig.versionCode, not this object's own versionCode field.
     */
    public void setPluginVersion(int version) {
        if (pluginConfig == null) {
            pluginConfig = new PluginConfig();
        }
        pluginConfig.versionCode = version;
    }

    /**
     * Returns 0 when there is no config. The separate versionCode field is not consulted.
     */
    public int getPluginVersion() {
        int version = 0;
        if (pluginConfig != null) {
            version = pluginConfig.versionCode;
        }

        return version;
    }

    /**
     * Returns a path only when the config has files, every file has a name and MD5, and pluginDir
     * is set. For example, pluginDir "/d/p" with a first file "p.apk" gives "/d/p/p.apk".
     */
    public String getPluginFilePath() {
        if (pluginConfig == null || pluginConfig.isEmptyPluginFile()) {
            return null;
        }

        if (TextUtils.isEmpty(pluginDir)) {
            return null;
        }

        return pluginDir + File.separator + pluginConfig.getSinglePluginFileName();
    }

    /**
     * Unlike getPluginFilePath, this does not check whether the files are complete; it returns the
     * first file's MD5, or null when there are no files.
     */
    public String getPluginFileMd5() {
        if (pluginConfig == null) {
            return null;
        }

        return pluginConfig.getSinglePluginFileMd5();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        PluginInfo that = (PluginInfo) obj;
        // packageName, versionCode, patchMd5, type and the error fields are not compared.
        boolean result = TextUtils.equals(pluginName, that.pluginName) &&
                TextUtils.equals(link, that.link) &&
                TextUtils.equals(pluginDir, that.pluginDir);

        if (!result) {
            return false;
        }

        // A null config equals only another null config.
        if (pluginConfig == null) {
            return that.pluginConfig == null;
        } else {
            return pluginConfig.equals(that.pluginConfig);
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{pluginName, link, pluginDir, pluginConfig});
    }
}
