package com.tencent.qqlive.downloadproxy.tvkhttpproxy;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;

/**
 * Stand-in for the user data of the player SDK's download proxy (Tencent video kit) that goes
 * into video info requests: the carrier's pseudo code (UPC) from the user data the app set, and
 * the "sdtfrom" platform code of the SDK ({@link TVKCommParams#getSdtfrom()}).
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
        return TVKCommParams.getSdtfrom();
    }

    public String getOnlineSdtfrom_2fd() {
        return TVKCommParams.getSdtfrom();
    }
}
