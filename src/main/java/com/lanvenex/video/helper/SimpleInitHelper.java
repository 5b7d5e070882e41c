/*
 * Records the device's pt and channel id the first time they are seen, then keeps serving those
 * first values. doSimpleInit writes each value to MMKV only while its stored copy is empty, so
 * later runs leave the originals alone. The getters read MMKV lazily and keep the result in static
 * fields.
 */
package com.lanvenex.video.helper;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.util.MmkvUtils;

public class SimpleInitHelper {
    private static final String TAG = "SimpleInitHelper";

    private static final String KEY_ORI_PT = "key_ori_pt";
    private static final String KEY_ORI_CHID = "key_ori_chid";

    private static String originalPtCache = "";
    private static String originalChidCache = "";

    /**
     * 首次启动时缓存一份PT、CHID参数，已缓存则跳过
     */
    public static void doSimpleInit(boolean innerCalled) {
        boolean saved = false;
        String cacheOriPt = MmkvUtils.getString(KEY_ORI_PT, "");
        String cacheOriChid = MmkvUtils.getString(KEY_ORI_CHID, "");
        if (TextUtils.isEmpty(cacheOriPt)) {
            String pt = DeviceHelper.getPt();
            TvLog2.info(TAG, "doSimpleInit pt: " + pt);
            MmkvUtils.setString(KEY_ORI_PT, pt);
            saved = true;
        }

        if (TextUtils.isEmpty(cacheOriChid)) {
            int chid = DeviceHelper.getChannelId();
            TvLog2.info(TAG, "doSimpleInit chid: " + chid);
            // The channel id is stored as a string so that the emptiness check above also tells
            // whether it was ever saved.
            MmkvUtils.setString(KEY_ORI_CHID, String.valueOf(chid));
            saved = true;
        }

        // The QUA cache is cleared only for inner calls that just saved a value.
        if (innerCalled && saved) {
            DeviceHelper.clearQuaCache();
        }

        TvLog2.info(TAG, "doSimpleInit end:" + saved + ", innerCalled: " + innerCalled);
    }

    public static String getOriginalPt() {
        // An empty cache counts as not loaded, so MMKV is read again until a value exists.
        if (TextUtils.isEmpty(originalPtCache)) {
            originalPtCache = MmkvUtils.getString(KEY_ORI_PT, "");
        }

        return originalPtCache;
    }

    public static String getOriginalChid() {
        if (TextUtils.isEmpty(originalChidCache)) {
            originalChidCache = MmkvUtils.getString(KEY_ORI_CHID, "");
        }

        return originalChidCache;
    }

}
