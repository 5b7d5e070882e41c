package com.tencent.qqlive.multimedia;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKProxyFactory;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKProxyFactory;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the player SDK's entry point (Tencent video kit: video decoding and rendering,
 * which can't be had here). It keeps the settings the app hands it and gives out the stand-in
 * player factory; it decodes and renders nothing.
 */
public class TVKSDKMgr {
    /**
     * Both getSdkVersion and getPlayerCoreVersion give this fixed text in this stub, whereas the
     * real SDK reports the version numbers of its own build.
     */
    private static final String SDK_VERSION = "stand-in";
    private static final String PLATFORM = "0";

    private static volatile boolean initialized = false;
    private static volatile boolean debugEnable = false;
    private static String hostConfig;
    private static String sdkConfig;
    private static String guid;
    private static String appKey;
    private static String channel;
    private static String qua;
    private static OnLogListener logListener;
    private static OnLogReportListener logReportListener;
    private static DnsResolverListener dnsResolverListener;
    private static final ITVKProxyFactory proxyFactory = new TVKProxyFactory();

    public interface OnLogListener {
        int v(String tag, String msg);

        int d(String tag, String msg);

        int i(String tag, String msg);

        int w(String tag, String msg);

        int e(String tag, String msg);
    }

    public interface OnLogReportListener {
        void onLogReport(Map<String, String> map);
    }

    public interface DnsResolverListener {
        List<InetAddress> lookup(String host);
    }

    /**
     * Answer of a video info request: an error code and the server's response object.
     */
    public interface ResponseCallback {
        void onResponse(int errCode, Object response);
    }

    /**
     * The context is ignored and the call only stores the key, channel and guid and sets the flag,
     * unlike the real SDK, whose init uses the context to set up its player components.
     */
    public static void initSdkWithGuid(Context context, String appKey, String channel, String guid) {
        TVKSDKMgr.guid = guid;
        TVKSDKMgr.appKey = appKey;
        TVKSDKMgr.channel = channel;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getGuid() {
        return guid;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }

    /** The app's QUA (its version, platform and device as one string) for the SDK's requests. */
    public static void setQUA(String quaString) {
        qua = quaString;
    }

    public static String getQUA() {
        return qua;
    }

    public static void initSdkConfig(String config) {
        sdkConfig = config;
    }

    public static String getSdkConfig() {
        return sdkConfig;
    }

    public static void setHostConfigBeforeInitSDK(String config) {
        hostConfig = config;
    }

    public static String getHostConfig() {
        return hostConfig;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static boolean isDebugEnable() {
        return debugEnable;
    }

    public static void setOnLogListener(OnLogListener listener) {
        logListener = listener;
    }

    public static OnLogListener getOnLogListener() {
        return logListener;
    }

    public static void setOnLogReportListener(OnLogReportListener listener) {
        logReportListener = listener;
    }

    public static void setDnsResolverListener(DnsResolverListener listener) {
        dnsResolverListener = listener;
    }

    public static DnsResolverListener getDnsResolverListener() {
        return dnsResolverListener;
    }

    public static ITVKProxyFactory getProxyFactory() {
        return proxyFactory;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getPlayerCoreVersion() {
        return SDK_VERSION;
    }

    public static String getPlatform() {
        return PLATFORM;
    }

    public static String getAdChid() {
        return "";
    }
}
