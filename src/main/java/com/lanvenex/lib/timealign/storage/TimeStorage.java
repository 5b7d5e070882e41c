/*
 * Keeps the offset, the server time and the whole answer, as JSON, in one private preferences
 * file. save writes all of them in a single edit and apply. The getters read them back and return
 * 0 or null when the context is null or nothing is stored. The answer is converted with
 * ServerTimeInfo.toJson on the way in and fromJson on the way out.
 */
package com.lanvenex.lib.timealign.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvenex.lib.timealign.ServerTimeInfo;
import com.lanvenex.lib.timealign.util.TimeAlignLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the last server answer and the device's clock offset (preferences "time_align_storage").
 */
public class TimeStorage {
    private static final String PREFS = "time_align_storage";
    private static final String KEY_DELTA = "delta_time";
    private static final String KEY_SERVER_TIME = "server_time";
    private static final String KEY_INFO = "server_time_info";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(Context context, ServerTimeInfo info, long deltaTime) {
        if (context == null || info == null) {
            return;
        }
        // Both longs are put before the JSON, so if the answer cannot be serialized, the offset
        // and the time are still stored.
        SharedPreferences.Editor editor = prefs(context).edit()
                .putLong(KEY_DELTA, deltaTime)
                .putLong(KEY_SERVER_TIME, info.serverTime);
        try {
            editor.putString(KEY_INFO, info.toJson().toString());
        } catch (JSONException e) {
            TimeAlignLog.error("save info " + e.getMessage());
        }
        // apply writes to disk asynchronously, while the getters see the new values at once from
        // memory.
        editor.apply();
    }

    public static long getDeltaTime(Context context) {
        return context == null ? 0 : prefs(context).getLong(KEY_DELTA, 0);
    }

    public static long getServerTime(Context context) {
        return context == null ? 0 : prefs(context).getLong(KEY_SERVER_TIME, 0);
    }

    /** The last answer, or null when none is kept. */
    public static ServerTimeInfo getServerTimeInfo(Context context) {
        if (context == null) {
            return null;
        }
        String json = prefs(context).getString(KEY_INFO, null);
        if (json == null) {
            return null;
        }
        try {
            // Stored JSON that lacks "t" gives null, because fromJson requires that key.
            return ServerTimeInfo.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            TimeAlignLog.error("read info " + e.getMessage());
            return null;
        }
    }
}
