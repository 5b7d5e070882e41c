/*
 * Turns a script-side report request into a report key plus a Properties map of string values and
 * hands both to TvHippyReporter.webReport.
 */
package com.lanvenex.video.hippy.logic;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.hippy.TvHippyReporter;

import java.util.Iterator;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报模块
 */
public class WebReportLogic {
    private static final String TAG = "WebReportLogic";

    /**
     * @param params 上报的数据内容，如: {"report_key": "xxxx", "report_value": "{"aaa": "111", "bbb": "222"}"} 单独封装一个Map来存放key-value
     */
    public static void doWebReport(String params) {
        if (TextUtils.isEmpty(params)) {
            TvLog2.error(TAG, "doWebReport params is empty!");
            return;
        }
        try {
            JSONObject param = new JSONObject(params);
            String key = param.optString("report_key");
            String value = param.optString("report_value");
            // report_value is itself a JSON string and is parsed a second time. A missing value
            // gives an empty string, which fails to parse, so nothing is reported.
            JSONObject jsonObject = new JSONObject(value);
            Properties map = new Properties();
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key1 = it.next();
                // Nested values are flattened to their string form, e.g. the number 5 becomes "5".
                String string = jsonObject.optString(key1);
                // Entries with empty keys are dropped; values are never null, because optString
                // falls back to an empty string.
                if(!TextUtils.isEmpty(key1)) {
                    map.put(key1, string);
                }
            }
            TvHippyReporter.webReport(key, map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
