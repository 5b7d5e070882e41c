/*
 * Rebuilds the plugin data model from JSON in three nested levels: an item holds a default and a
 * current info, and each info may hold a config with file and dependency lists. Missing strings
 * become empty through optString, missing numbers and flags take the given defaults, and a missing
 * nested object leaves its field null. Only an item without a name, or item text that is not valid
 * JSON, is rejected.
 */
package com.tencent.qqlivetv.plugincenter.utils;

import android.text.TextUtils;

import com.tencent.qqlivetv.plugincenter.data.PluginConfig;
import com.tencent.qqlivetv.plugincenter.data.PluginDepend;
import com.tencent.qqlivetv.plugincenter.data.PluginFile;
import com.tencent.qqlivetv.plugincenter.data.PluginInfo;
import com.tencent.qqlivetv.plugincenter.data.PluginItem;
import com.tencent.qqlivetv.plugincenter.proxy.TvLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 解析插件信息的 json，格式与 PluginItem.toJsonString / PluginInfo.toJson / PluginConfig.toJson 写出的一致。
 */
public class PluginParser {
    private static final String TAG = "PluginParser";

    /**
     * 无法解析或没有名字时返回 null。
     */
    public static PluginItem parserPluginItem(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return parserPluginItem(new JSONObject(json));
        } catch (Exception e) {
            TvLog.e(TAG, "parserPluginItem Exception = " + e.getMessage());
        }
        return null;
    }

    public static PluginItem parserPluginItem(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        String name = obj.optString("name");
        // A name is required because items are looked up and stored by plugin name.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        PluginItem item = new PluginItem();
        item.pluginName = name;
        item.defaultFileName = obj.optString("file_name");
        item.priority = obj.optInt("priority", 0);
        item.hostVersionCode = obj.optInt("host_version_code", 0);
        // "default" fills defaultInfo and "data" fills currentInfo; either may be null when its
        // key is absent.
        item.defaultInfo = parserPluginInfo(obj.optJSONObject("default"));
        item.currentInfo = parserPluginInfo(obj.optJSONObject("data"));
        return item;
    }

    public static PluginInfo parserPluginInfo(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        PluginInfo info = new PluginInfo();
        info.pluginName = obj.optString("name");
        info.packageName = obj.optString("package_name");
        // Several JSON keys differ from the field names (app_version_code, download_link, md5), so
        // these keys must match what the writer emits.
        info.versionCode = obj.optInt("app_version_code", 0);
        info.link = obj.optString("download_link");
        info.patchMd5 = obj.optString("md5");
        info.pluginDir = obj.optString("plugin_dir");
        info.pluginConfig = parserPluginConfig(obj.optJSONObject("config"));
        info.type = obj.optInt("type", 0);
        // With no error keys present, an info reads as having no recorded load errors.
        info.lastLoadError = obj.optBoolean("last_load_error", false);
        info.recordErrorLoad = obj.optInt("record_error_load", 0);
        return info;
    }

    public static PluginConfig parserPluginConfig(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        PluginConfig config = new PluginConfig();
        config.name = obj.optString("name");
        config.versionCode = obj.optInt("version_code", 0);
        config.versionName = obj.optString("version_name");
        config.hostMinVersion = obj.optInt("host_min_version", 0);
        config.hostMaxVersion = obj.optInt("host_max_version", 0);
        config.type = obj.optInt("type", 0);
        // When the key is absent the list stays null, while an empty array gives an empty list.
        JSONArray files = obj.optJSONArray("plugin_files");
        if (files != null) {
            config.pluginFiles = new ArrayList<PluginFile>();
            for (int i = 0; i < files.length(); i++) {
                JSONObject fileObj = files.optJSONObject(i);
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array, e.g. [{"file_name":"a"}, "x"] gives one file.
                if (fileObj != null) {
                    PluginFile file = new PluginFile();
                    file.fileName = fileObj.optString("file_name");
                    file.fileMD5 = fileObj.optString("file_md5");
                    config.pluginFiles.add(file);
                }
            }
        }
        // Dependencies follow the same rule as files: no key leaves the list null, and non-object
        // entries are dropped.
        JSONArray depends = obj.optJSONArray("plugin_depend");
        if (depends != null) {
            config.pluginDependList = new ArrayList<PluginDepend>();
            for (int i = 0; i < depends.length(); i++) {
                JSONObject dependObj = depends.optJSONObject(i);
                if (dependObj != null) {
                    PluginDepend depend = new PluginDepend();
                    depend.name = dependObj.optString("name");
                    depend.version = dependObj.optInt("version", 0);
                    depend.hostMinVersion = dependObj.optInt("host_min_version", 0);
                    depend.hostMaxVersion = dependObj.optInt("host_max_version", 0);
                    config.pluginDependList.add(depend);
                }
            }
        }
        return config;
    }
}
