/*
 * Holds one pending ptag value, "price" by default, and turns it into a "&ptag=..." query suffix
 * for URLs. Each read of the suffix resets the value to "price", so a value given to setPTag
 * applies only to the next suffix built.
 */
package com.tencent.qqlivetv.model.vip;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

public class PTagManager {
    private static final String TAG = "PTagManager";
    private static volatile PTagManager sInstance;
    private static String mPTagInfo = "price";

    public static void setPTag(String ptag) {
        TvLog2.info(TAG, "setPTag : " + ptag);
        mPTagInfo = ptag;
    }

    /**
     * The check is a plain substring match, so "ptag" anywhere in the URL counts, including inside
     * another parameter name or value.
     */
    public static boolean isContainsPTag(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("ptag")) {
            TvLog2.info(TAG, "this url is contains ptag, url = " + url);
            return true;
        }
        return false;
    }

    /**
     * URLs that already contain "ptag" get "" and leave the pending value unread, so it is not
     * reset.
     */
    public static String getPTagSuffix(String url) {
        if (!isContainsPTag(url)) {
            return getPTagSuffix();
        }
        return "";
    }

    public static String getPTagSuffix() {
        String suffix = "";
        if (!TextUtils.isEmpty(mPTagInfo)) {
            suffix += "&ptag=" + mPTagInfo;
        }
        TvLog2.info(TAG, "getPTagSuffix" + suffix);

        // The reset happens on every call, even when the suffix was empty because setPTag had set
        // null or "".
        mPTagInfo = "price";
        return suffix;
    }
}
