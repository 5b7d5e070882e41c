package com.tencent.qqlive.multimedia.tvkcommon.baseinfo;

import com.tencent.qqlive.multimedia.TVKSDKMgr;

/**
 * Stand-in for the player SDK's common request parameters (Tencent video kit): the guid the SDK
 * was started with and what the app tells it about the device and user.
 */
public class TVKCommParams {
    private static String subModel = "";
    private static int ottFlag;
    private static String qq = "";

    public static String getStaGuid() {
        String guid = TVKSDKMgr.getGuid();
        return guid == null ? "" : guid;
    }

    public static void setSubModel(String model) {
        subModel = model == null ? "" : model;
    }

    public static String getSubModel() {
        return subModel;
    }

    public static void setOttFlag(int flag) {
        ottFlag = flag;
    }

    public static int getOttFlag() {
        return ottFlag;
    }

    public static void setQQ(String qqNumber) {
        qq = qqNumber == null ? "" : qqNumber;
    }

    public static String getQQ() {
        return qq;
    }

    /**
     * The SDK's code for the platform the app plays on ("sdtfrom"), which its server config would
     * give; there is none here, so it is empty.
     */
    public static String getSdtfrom() {
        return "";
    }
}
