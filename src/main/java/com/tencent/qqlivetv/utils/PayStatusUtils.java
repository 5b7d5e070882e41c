package com.tencent.qqlivetv.utils;

/**
 * Pay status of a video: 0 is free (see ConstantsHelper); 1 is free to VIP members.
 */
public class PayStatusUtils {
    public static final int PAY_STATUS_VIP = 1;
}
