package com.tencent.qqlive.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.logic.login.UserLoginInfo;

import org.json.JSONArray;

/**
 * Small helpers of the request and account code.
 */
public class QQLiveUtils {
    private static final String TAG = "QQLiveUtils";
    private static final String QZ_OUTPUT_PREFIX = "QZOutputJson=";

    private static volatile UserLoginInfo.OldLoginInfo expiredLoginInfo;

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(java.util.Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The array's items joined by ","; "" for a null or empty array. */
    public static String convertJArrayToString(JSONArray array) {
        if (array == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(array.optString(i));
        }
        return sb.toString();
    }

    /** Drops tabs and line breaks. */
    public static String replaceBlank(String text) {
        return text == null ? "" : text.replaceAll("[\\t\\r\\n]", "");
    }

    /**
     * A CGI answer "QZOutputJson={...};" as plain JSON: the prefix and a closing ';' are cut;
     * other text is returned trimmed.
     */
    public static String escapeQZOutputJson(String response) {
        if (response == null) {
            return null;
        }
        String json = response.trim();
        if (json.startsWith(QZ_OUTPUT_PREFIX)) {
            json = json.substring(QZ_OUTPUT_PREFIX.length());
            if (json.endsWith(";")) {
                json = json.substring(0, json.length() - 1);
            }
        }
        return json;
    }

    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            TvLog2.error(TAG, "getAndroidId: " + e);
            return "";
        }
    }

    /** The login that expired, kept for the requests that report it. */
    public static void setExpiredLoginInfo(UserLoginInfo.OldLoginInfo info) {
        expiredLoginInfo = info;
    }
}
