/*
 * Queries PackageManager for this app's version name and code, and for whether a given package is
 * installed. Each method turns null input and caught exceptions into a fallback value ("unknown",
 * 0 or false) instead of throwing. Callers must therefore treat those values as possible failures.
 */
package com.lanvenex.utils.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

/**
 * Utility about package
 */

public class PackageUtil {
    public static String getVersionName(Context context) {
        if (context == null) {
            return "unknown";
        }
        try {
            PackageManager pm = context.getPackageManager();
            // Flags 0 requests the basic PackageInfo only, which is enough for the version fields.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // versionName is whatever the manifest declares and can be null if none is set.
            return packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            TvLog2.error("PackageUtil", "NameNotFoundException " + e.getMessage());
            return "unknown";
        } catch (RuntimeException e) {
            TvLog2.error("PackageUtil", "getVersion RuntimeException " + e.getMessage());
            return "unkown";
        }
    }

    /**
     * 获取自身的版本VC
     *
     * @param context 上下文
     * @return 返回自身的版本VC,为0则说明参数异常或有异常发生
     */
    public static int getVersionCode(Context context) {
        if (context == null)
            return 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // A result of 0 cannot be told apart from a failure, as the method's doc states.
            return packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException ex) {
            // A missing own package is returned as 0 without logging, unlike other exceptions.
            return 0;
        } catch (Exception e) {
            TvLog2.error("PackageUtil", "getVersionCode Exception " + e.getMessage());
            return 0;
        }
    }

    /**
     * app是否安装。
     *
     * @param context
     * @param packageName 包名
     * @return true：存在，反之false
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            // A package the system does not report, including one hidden by package-visibility
            // rules on newer Android, raises NameNotFoundException. The catch below turns that
            // into false.
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (app == null) {
                return false;
            } else {
                return true;
            }

        } catch (Exception e) {
            TvLog2.error("PackageUtil", "getApplicationInfo exception:" + e.getMessage());
            return false;
        }
    }



}
