/*
 * Describes one plugin release: its name and version, the files it ships, a host version range, a
 * kind taken from the TYPE_ constants, and its dependencies. equals and hashCode cover the
 * identity fields but leave out the dependency list, so two configs that differ only in
 * dependencies compare equal. The single-file accessors read only the first entry of pluginFiles.
 * isEmptyPluginFile rejects the config if any entry lacks a name or hash. toJson writes snake_case
 * keys and nests each file's and each dependency's own JSON.
 */
package com.tencent.qqlivetv.plugincenter.data;

import android.text.TextUtils;

import com.tencent.qqlivetv.plugincenter.proxy.TvLog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginConfig {

    /**
     * Values stored in type; PluginItem.isLibraryType counts TYPE_SO and TYPE_SO_RES as library
     * types.
     */
    public static final int TYPE_DEX = 1;
    public static final int TYPE_APK = 2;
    public static final int TYPE_SO = 3;
    public static final int TYPE_SO_RES = 4;
    public static final int TYPE_TINKER = 5;

    private static final String TAG = "PluginConfig";

    public String name;
    public int versionCode;
    public String versionName;
    public List<PluginFile> pluginFiles;
    public int hostMinVersion;
    public int hostMaxVersion;

    /**
     * Written by toJson but ignored by equals and hashCode.
     */
    public List<PluginDepend> pluginDependList;

    public int type;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        PluginConfig that = (PluginConfig) obj;
        // pluginFiles must be non-null on this side, so two distinct instances that both have null
        // pluginFiles are not equal. The file lists are compared element by element and in order
        // through List.equals.
        return TextUtils.equals(name, that.name) &&
                TextUtils.equals(versionName, that.versionName) &&
                pluginFiles != null && pluginFiles.equals(that.pluginFiles) &&
                versionCode == that.versionCode &&
                hostMinVersion == that.hostMinVersion &&
                hostMaxVersion == that.hostMaxVersion &&
                type == that.type;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals; the int fields are boxed into the array before hashing.
        return Arrays.hashCode(new Object[]{name, versionCode, versionName, pluginFiles, hostMinVersion, hostMaxVersion, type});
    }

    /**
     * True when there are no files, or when any file is missing its name or MD5. For example, with
     * two files where the second has an empty MD5, this returns true.
     */
    public boolean isEmptyPluginFile() {
        if (pluginFiles == null || pluginFiles.isEmpty()) {
            return true;
        }

        for (PluginFile file : pluginFiles) {
            if (file.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads only the first file, so for a config with several files the remaining names are
     * ignored here.
     */
    public String getSinglePluginFileName() {
        if (pluginFiles == null || pluginFiles.isEmpty()) {
            return null;
        }
        return pluginFiles.get(0).fileName;
    }

    public String getSinglePluginFileMd5() {
        if (pluginFiles == null || pluginFiles.isEmpty()) {
            return null;
        }

        return pluginFiles.get(0).fileMD5;
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            // putOpt skips null values, so a null name or versionName leaves its key out of the
            // JSON.
            obj.putOpt("name", name);
            obj.putOpt("version_code", versionCode);
            obj.putOpt("version_name", versionName);

            // plugin_files is written only when the list has at least one entry; plugin_depend
            // below follows the same rule.
            if (pluginFiles != null && !pluginFiles.isEmpty()) {
                JSONArray array = new JSONArray();
                int count = pluginFiles.size();
                for (int i = 0; i < count; i++) {
                    array.put(i, pluginFiles.get(i).toJson());
                }
                obj.putOpt("plugin_files", array);
            }
            obj.putOpt("host_min_version", hostMinVersion);
            obj.putOpt("host_max_version", hostMaxVersion);
            obj.putOpt("type", type);

            if (pluginDependList != null && !pluginDependList.isEmpty()) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < pluginDependList.size(); i++) {
                    array.put(i, pluginDependList.get(i).toJson());
                }
                obj.putOpt("plugin_depend", array);
            }

        } catch (Exception e) {
            // Fields added before the failure stay in the object that is returned.
            TvLog.e(TAG, "toJsonString Exception = " + e.toString());
        }

        return obj;
    }
}
