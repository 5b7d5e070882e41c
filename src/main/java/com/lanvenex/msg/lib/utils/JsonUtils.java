/*
 * Parses a JSON string and returns the value under one key, cast unchecked to the caller's type,
 * or null when the key is absent or parsing fails.
 */
package com.lanvenex.msg.lib.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static <T> T optValue(String json, String name) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Object object = jsonObject.opt(name);
            if (object != null) {
                return (T) object;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
