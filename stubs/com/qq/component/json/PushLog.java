/*
 * Stand-in for com.qq.component.json.PushLog, the JSON form of the JCE data structs (their
 * writeToJsonString/readFromJsonString), which no registry serves. The work is handed to gson:
 * a struct's instance fields by name; static template fields and transient ones are left out.
 */
package com.qq.component.json;

import com.google.gson.Gson;

public final class PushLog {
    private static final Gson GSON = new Gson();

    private PushLog() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
