package com.tencent.qqlive.constants;

/**
 * Pay status and pay type of covers, videos and live streams: 0 is free, any other value is paid
 * (as PlayAuth and TvVideoUtils.findPaidVideo read them).
 */
public class ConstantsHelper {
    public static final int PAY_FREE = 0;

    public static boolean isFreePayStatus(int payStatus) {
        return payStatus == PAY_FREE;
    }

    public static boolean isPaidStatus(int payStatus) {
        return payStatus != PAY_FREE;
    }

    public static boolean isFreePayType(int payType) {
        return payType == PAY_FREE;
    }

    public static boolean isPaidType(int payType) {
        return payType != PAY_FREE;
    }

    public static boolean isFreeType(int type) {
        return type == PAY_FREE;
    }
}
