package com.tencent.qqlive.utils.log;

/**
 * Who uploads: the device and account fields of the upload address.
 */
public class LogDeviceInfo {
    /** 1 wifi/mobile, 4 ethernet. */
    public int networkType;
    public String appVersion;
    public String guid;
    public String openId;
    public String accessToken;
    public String appId;
    /** The QUA query of the app. */
    public String qua;
    public String androidId;
    public int devLevel;
    public String ktLogin;
    public String ktUserid;
    public String vuserid;
}
