package com.tencent.qqlive.downloadproxy.tvkhttpproxy;

/**
 * Stand-in for the user data of the player SDK's download proxy (Tencent video kit) that goes
 * into video info requests: the carrier's pseudo code (UPC) from the user data the app set, and
 * the "sdtfrom" platform codes, which the SDK's server config would give and which stay empty
 * here.
 */
public class TVKUserDataManager {
    private static final TVKUserDataManager INSTANCE = new TVKUserDataManager();

    public static TVKUserDataManager getInstance() {
        return INSTANCE;
    }

    public String getUserDataUPC() {
        Object upc = TVKProxyConfig.getInstance().getUserData("carrier_pesudo_code");
        return upc == null ? "" : upc.toString();
    }

    public String getOnlineSdtfrom() {
        return "";
    }

    public String getOnlineSdtfrom_2fd() {
        return "";
    }
}
