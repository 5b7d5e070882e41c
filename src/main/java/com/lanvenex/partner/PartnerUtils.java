/*
 * Fixed-value partner checks. Each method compares its arguments against hard-coded codes and
 * returns either a flag or an overridden channel.
 */
package com.lanvenex.partner;

public class PartnerUtils {

    public static boolean isSpecialPartner(String desChannel, int appCode, String partnerType, int channelId) {
        // desChannel and partnerType are compared without case, while the numbers must match
        // exactly. For example, ("snmbox", 10037, "jrx", 10055) returns true, and a null
        // desChannel returns false.
        if ("SNMBOX".equalsIgnoreCase(desChannel)) {
            if ("JRX".equalsIgnoreCase(partnerType) && 10037 == appCode && 10055 == channelId) {
                return true;
            } else if ("XUNMA".equalsIgnoreCase(partnerType) && (13049 == appCode || 10050 == appCode) && 10054 == channelId) {
                return true;
            }
        }
        return false;
    }

    public static String resolveChannelId(String channel, int partnerId) {
        // Any other partnerId returns channel unchanged, including null.
        if (partnerId == 12032) {
            channel = "101180898";
        }
        return channel;
    }

    public static boolean isSpecialTypeA(int partnerId) {
        return partnerId == 13052;
    }

    public static boolean isSpecialTypeB(int partnerId) {
        if (partnerId == 13042)
            return true;
        else
            return false;
    }
}
