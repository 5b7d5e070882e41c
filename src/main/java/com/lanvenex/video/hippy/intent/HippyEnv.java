/*
 * Holds Hippy environment switches: a process-wide debug flag toggled in memory, and the bundle
 * update address and preferences name, each chosen by whether the build is a debug version.
 */
package com.lanvenex.video.hippy.intent;

import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;

public class HippyEnv {

    /**
     * Static and not persisted, so it starts false in each new process; each call to
     * changeHippyEnv flips it.
     */
    private static boolean hippyDebug = false;

    //切换hippy 模式
    public static void changeHippyEnv() {
        hippyDebug = !hippyDebug;
    }

    //是不是hippy包的调试模式
    public static boolean isHippyDebug() {
        return hippyDebug;
    }

    public static String getUpdateUrl() {

        if (GlobalCompileConfig.isDebugVersion()) {
            return "https://bundle-test.example/update";
        } else {
            return "https://bundle.example/update";
        }

    }

    public static String getJsbundleSp() {
        if (GlobalCompileConfig.isDebugVersion()) {
            return "hippy_bundle_test_preferences";
        } else {
            return "hippy_bundle_preferences";
        }
    }

    public static String getHttpUpdateUrl() {
        String url = "";
        if (GlobalCompileConfig.isDebugVersion()) {
            // The config properties can override the domain, with a built-in default for each
            // build type.
            String domain = DeviceHelper.getConfigProperties().getProperty("HIPPY_DOMAIN_TEST", "bundle-test.example");
            url += "http://" + domain + "/update";
        } else {
            String domain = DeviceHelper.getConfigProperties().getProperty("HIPPY_DOMAIN_RELEASE", "bundle.example");
            // The scheme string is joined straight to the domain, so it has to carry its own '://'
            // as the debug branch's literal does.
            String scheme = HttpProtocolHelper.getHttpScheme();
            url += scheme + domain + "/update";
        }
        return url;
    }

}
