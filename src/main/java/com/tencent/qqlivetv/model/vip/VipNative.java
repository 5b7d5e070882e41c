package com.tencent.qqlivetv.model.vip;

/**
 * The VIP state calls into the app's native layer. No native library of the app registers them
 * here, so a call fails with UnsatisfiedLinkError, which VipManagerProxy catches and logs.
 */
public class VipNative {
    public static native void setPaid(String cid);

    public static native void setNotPaid(String cid);

    public static native void notifyVipUpdata(String updateType);
}
