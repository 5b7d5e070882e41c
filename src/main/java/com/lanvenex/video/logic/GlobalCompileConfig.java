/*
 * Central build and server-environment settings. initConfig runs once under the class lock and
 * reads the licence tag, publish domain and server environment from DeviceHelper. getVideoDomain
 * and getLicenseTag call it first if it has not run yet. mSverEnv holds a SERVER_ENV ordinal,
 * which picks the domain prefix and the protocol and decides whether the build counts as debug.
 */
package com.lanvenex.video.logic;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.helper.HttpProtocolHelper;

/**
 * @brief app编译配置
 */
public class GlobalCompileConfig {
    public static final String APP_NAME = "com.lanvenex.video";
    private static final String TAG = "GlobalCompileConfig";
    private static final String DEBUG_ENABLED = "1";
    private static final String DEBUG_DISABLED = "0";
    private static String licenseTag = "";
    private static String videoPublishDomain = "";

    /**
     * Set only inside synchronized methods, so concurrent first calls perform the DeviceHelper
     * reads just once.
     */
    private static Boolean sInited = false;

    // 用此变量表示服务器端环境，是等qa编译，还是直接上线的release
    public static int mSverEnv = DeviceHelper.SERVER_ENV.fromValue(DeviceHelper.getRunEnv()).ordinal(); // 默认的环境


    /**
     * 初始化集中配置参数。
     */
    public static synchronized void initConfig() {
        if (sInited) {
            return;
        }

        // Domain flag 1 forces the fixed tag sarft; any other flag value uses the device licence.
        if (1 == DeviceHelper.getDomainCurrentFlag()) {
            licenseTag = "sarft";
        } else {
            licenseTag = DeviceHelper.getLicence();
        }
        TvLog2.info(TAG, "getLicenseTag:" + licenseTag);
        videoPublishDomain = DeviceHelper.getVideoDomain();
        initSverEnv();
        sInited = true;
    }

    /**
     * 调试日志开关
     *
     * @return 是否需要打印调试log
     */
    private static String getDebugLog() {
        return DEBUG_DISABLED;
    }

    /**
     * 判断是否为测试环境
     */
    public static boolean isDebugVersion() {
        return mSverEnv == DeviceHelper.SERVER_ENV.SERVER_ENV_PRERELEASE.ordinal()
                || mSverEnv == DeviceHelper.SERVER_ENV.SERVER_ENV_TEST.ordinal();
    }

    /**
     * 定义app的请求类型为http还是https
     */
    public static String getAPPRequestType() {
        return HttpProtocolHelper.getHttpScheme();
    }

    public static synchronized String getVideoDomain() {

        if (!sInited) {
            initConfig();
        }

        String domain = "";
        // Example: TEST gives "test-" plus the publish domain, PRERELEASE gives "2." plus the
        // publish domain, and any other environment gives the publish domain unchanged.
        if (mSverEnv == DeviceHelper.SERVER_ENV.SERVER_ENV_TEST.ordinal()) {
            domain += "test-";
        } else if (mSverEnv == DeviceHelper.SERVER_ENV.SERVER_ENV_PRERELEASE.ordinal()) {
            domain += "2.";
        }

        domain += videoPublishDomain;

        return domain;
    }

    /**
     * 获取CGI请求前缀url前半部分。
     *
     * @return 返回CGI请求前缀url
     */
    public static String getCGIPrefix() {
        // The HTTP scheme from HttpProtocolHelper followed by the environment-prefixed domain, so
        // in TEST the result is the scheme, then "test-", then the domain.
        return GlobalCompileConfig.getAPPRequestType() + getVideoDomain();
    }

    /**
     * 获取licence标签
     */
    public static synchronized String getLicenseTag() {
        if (!sInited) {
            initConfig();
        }
        return licenseTag;
    }

    private static void initSverEnv() {
        mSverEnv = DeviceHelper.getServerEnv().ordinal();
    }

    public static String getProtocol() {
        // Unlike getAPPRequestType, this depends only on the environment: TEST gives plain http
        // and every other environment gives https.
        return mSverEnv == DeviceHelper.SERVER_ENV.SERVER_ENV_TEST.ordinal() ? "http://" : "https://";
    }
}
