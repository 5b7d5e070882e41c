/*
 * Stand-in for the ad SDK's app settings (an ad service, not rebuilt here).
 */
package com.tencent.adcore.utility;

public class AdCoreSetting {
    public static String getChid() {
        return "0";
    }
}
