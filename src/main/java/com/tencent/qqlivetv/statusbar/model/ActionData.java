/*
 * Holds a status-bar entry's title, name, position, badge count and jump Action. updateAction
 * rebuilds the Action from a JSON array string. parseAction turns each array element carrying
 * "INT" or "STRING" into a typed Value, keyed by that element's "name".
 */
package com.tencent.qqlivetv.statusbar.model;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.base_struct.Value;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionData {

    /**
     * 标题
     */
    private String title;
    /**
     * 名称
     */
    private String name;
    /**
     * 跳转 Action
     */
    private Action action;
    /**
     * 位置
     */
    private int position;
    /**
     * 角标数量
     */
    private int count;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Action getAction() {
        return action;
    }

    /**
     * Replaces the whole Action, so earlier arguments are discarded rather than merged.
     */
    public void updateAction(String url, int nType) {
        action = parseAction(url, nType);
    }


    public void setPosition(int position) {
        this.position = position;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns a non-null Action with a non-null argument map. An empty url leaves actionId at its
     * default and adds no arguments.
     */
    private static Action parseAction(String url, int nType) {
        Action action = new Action();
        action.actionArgs = new HashMap<String, Value>();
        if (TextUtils.isEmpty(url))
            return action;
        try {
            // For example, [{"name":"id","INT":5},{"name":"t","STRING":"x"}] yields actionId nType
            // with arguments id=5 and t="x". Text that is not a JSON array throws here, before
            // actionId is set.
            JSONArray jsonObject = new JSONArray(url);
            action.actionId = nType;
            TvLog2.info("LauncherViewData", "LauncherViewData actionId" + action.actionId);
            int len = jsonObject.length();
            for (int i = 0; i < len; i++) {
                JSONObject json_data = jsonObject.getJSONObject(i);

                // "INT" wins when an element has both keys. Elements with neither key are skipped,
                // and a missing name falls back to optString's default as the key.
                if (json_data.has("INT")) {
                    String name = json_data.optString("name");
                    Value value = new Value();
                    // 1: 整型值
                    value.valueType = 1;
                    value.intVal = json_data.getInt("INT");
                    action.actionArgs.put(name, value);
                    TvLog2.info("LauncherViewData", "makeAction INT + " + value.intVal);
                } else if (json_data.has("STRING")) {
                    String name = json_data.optString("name");
                    Value value = new Value();
                    // 3: 字符串值
                    value.valueType = 3;
                    value.strVal = json_data.getString("STRING");
                    action.actionArgs.put(name, value);

                }
            }
        } catch (JSONException e) {
            // A malformed element ends the loop, but arguments already added stay in the returned
            // Action.
            TvLog2.error("LauncherViewData", "parseAction:E=" + e.getMessage());
        }
        return action;
    }


}
