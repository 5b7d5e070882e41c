/*
 * Decides whether a player error counts as a VIP error by matching fixed pairs of errorCode and
 * subErrorCode. There is one rule for live sources and one for the cover carousel, and both return
 * false for null.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import com.tencent.qqlivetv.tvplayer.model.PlayerErrorInfo;

public class VipErrorUtils {

    private static final String TAG = "VipErrorUtils";

    /**
     * 直播源Vip错误码
     */
    public static boolean isLiveVipError(PlayerErrorInfo errorInfo) {
        // Needs errorCode 50104 together with one of three sub-codes. Any other pair is false,
        // including a matching sub-code under a different main code.
        if (errorInfo != null
                && errorInfo.errorCode == 50104
                && (errorInfo.subErrorCode == 130025
                || errorInfo.subErrorCode == 130045
                || errorInfo.subErrorCode == 130030)
        ) {
            return true;
        }

        return false;
    }

    /**
     * 轮播图Vip错误码
     */
    public static boolean isCoverVipError(PlayerErrorInfo errorInfo) {
        // Any of four main codes passes, but only together with sub-code 1300083.
        if (errorInfo != null
                && ((errorInfo.errorCode == 50101
                || errorInfo.errorCode == 50111
                || errorInfo.errorCode == 50131
                || errorInfo.errorCode == 50151))
                && errorInfo.subErrorCode == 1300083) {

            return true;
        }

        return false;
    }

    /**
     * Private, so the class cannot be instantiated; only its static methods are used.
     */
    private VipErrorUtils() {
    }
}
