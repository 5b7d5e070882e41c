/*
 * Process-wide static store of device and app values. They read "" or 0 until their setters run,
 * and the string setters turn null into "", so those getters never return null. The URL
 * parameters, locale and channel id are not kept here; each call passes through to DeviceHelper.
 */
package com.tencent.qqlive.common;

import com.lanvenex.video.helper.DeviceHelper;

import java.util.Locale;

/**
 * The device and app values that go with requests, and the query parameters common to every CGI
 * url ("Q-UA=…&guid=…&licence=…", without a leading '&'). The values are set once at start by
 * AppInitializer.
 */
public class CommonParams {
    private static String appVersion = "";
    private static long apkLastModified;
    private static int screenWidth;
    private static int screenHeight;
    private static int sdkVersion;
    private static String androidId = "";
    private static String deviceId = "";
    private static String macAddress = "";

    public static String getCommonUrlParams() {
        // Read from DeviceHelper on each call rather than stored here.
        return DeviceHelper.getQua();
    }

    /**
     * The language of the app; the Q-UA parameter carries it.
     */
    public static void setLocale(Locale locale) {
        DeviceHelper.setLocale(locale);
    }

    public static int getChannelId() {
        return DeviceHelper.getChannelId();
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static void setAppVersion(String version) {
        // Null becomes "" so callers can append the value without a null check.
        appVersion = version == null ? "" : version;
    }

    public static void setApkLastModified(long lastModified) {
        apkLastModified = lastModified;
    }

    public static int getScreenWidth() {
        // 0 until setScreenWidth runs, so callers computing sizes from it must allow for zero.
        return screenWidth;
    }

    public static void setScreenWidth(int width) {
        screenWidth = width;
    }

    public static int getScreenHeight() {
        // 0 until setScreenHeight runs, the same as the width.
        return screenHeight;
    }

    public static void setScreenHeight(int height) {
        screenHeight = height;
    }

    public static void setSdkVersion(int version) {
        sdkVersion = version;
    }

    public static String getAndroidId() {
        return androidId;
    }

    public static void setAndroidId(String id) {
        // Null becomes "", as for the other string values.
        androidId = id == null ? "" : id;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String id) {
        deviceId = id == null ? "" : id;
    }

    public static String getMacAddress() {
        return macAddress;
    }

    public static void setMacAddress(String mac) {
        macAddress = mac == null ? "" : mac;
    }
}
