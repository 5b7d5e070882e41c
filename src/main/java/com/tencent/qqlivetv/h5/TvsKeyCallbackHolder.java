package com.tencent.qqlivetv.h5;

/**
 * The name of the script function that a page gave to getTvskey, to be called back with the key.
 */
public class TvsKeyCallbackHolder {
    private static String callbackName = "";

    public static void setCallback(String name) {
        callbackName = name == null ? "" : name;
    }

    public static String getCallbackName() {
        return callbackName;
    }
}
