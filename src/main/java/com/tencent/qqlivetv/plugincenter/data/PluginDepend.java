/*
 * Describes one plugin-on-plugin dependency and turns it into a JSON object with the same keys
 * PluginParser reads back for a plugin_depend entry.
 */
package com.tencent.qqlivetv.plugincenter.data;

import com.tencent.qqlivetv.plugincenter.proxy.TvLog;

import org.json.JSONObject;

/**
 * 插件对另一个插件的依赖：被依赖插件的名字、版本，以及它可用的宿主版本范围。
 */
public class PluginDepend {
    private static final String TAG = "PluginDepend";

    public String name;
    public int version;
    public int hostMinVersion;
    public int hostMaxVersion;

    /**
     * putOpt leaves out the name key when name is null, while the three int fields are always
     * written, as 0 when unset.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("name", name);
            obj.putOpt("version", version);
            obj.putOpt("host_min_version", hostMinVersion);
            obj.putOpt("host_max_version", hostMaxVersion);
        } catch (Exception e) {
            TvLog.e(TAG, "toJsonString Exception = " + e.toString());
        }
        return obj;
    }
}
