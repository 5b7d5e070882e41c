/*
 * Static helpers that read facts about the running app and device through a Context: version name
 * and code from the package manager, display metrics, the APK file's modification time, and which
 * app or activity is on top. Version name and code are cached in static fields after the first
 * successful lookup. Foreground and top-task checks choose between the running-process list and
 * the running-task list by the app's target SDK, not the device's. Preference access strips modes
 * that newer platforms reject before opening the file. No-argument overloads take the Context from
 * AppContextHolder, and most methods return 0, "", null or false rather than throw.
 */
package com.lanvenex.video.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.logic.AppContextHolder;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AppUtils {
    /**
     * Empty string and 0 act as "not loaded yet" markers for the two version caches, so a lookup
     * runs again until it yields a non-empty name or a non-zero code.
     */
    private static String versionName = "";
    private static int versionCode = 0;

    public static String getVersionName() {
        return getVersionName(AppContextHolder.getContext());
    }

    /**
     * A null context gives "" and a failed package lookup gives "0". If the package reports a null
     * versionName, null is stored and returned, and because TextUtils.isEmpty(null) is true, the
     * lookup repeats on the next call.
     */
    public static String getVersionName(Context context) {
        if (context == null)
            return "";
        try {
            if (TextUtils.isEmpty(versionName)) {
                PackageInfo pi = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);
                versionName = pi.versionName;
            }
            return versionName;
        } catch (Exception e) {
            TvLog2.error("AppUtils", "NameNotFoundException: " + e.toString());
        }
        return "0";
    }

    public static int getVersionCode() {
        return getVersionCode(AppContextHolder.getContext());
    }

    public static int getVersionCode(Context context) {
        if (context == null)
            return 0;
        try {
            // Zero doubles as the unloaded marker, so a package whose versionCode really is 0 is
            // looked up again on every call.
            if (versionCode == 0) {
                PackageInfo pi = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);
                versionCode = pi.versionCode;
            }
            return versionCode;
        } catch (Exception e) {
            TvLog2.error("AppUtils", "NameNotFoundException: " + e.toString());
            return 0;
        }
    }

    public static int getSdkVersion() {
        int sdkVersion = 0;
        try {
            // Parses the legacy string form of the API level; a non-numeric value is logged and
            // the method returns 0.
            sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            TvLog2.error("AppUtils", "NameNotFoundException: " + e.toString());
        }
        return sdkVersion;
    }

    /**
     * Density, width and height all fall back to 0 when there is no context or no Resources, so
     * callers must treat 0 as "unknown" rather than divide by it.
     */
    public static float getDensity(Context context) {
        if (context == null || context.getResources() == null)
            return 0.0f;
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        if (context == null || context.getResources() == null)
            return 0;
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (context == null || context.getResources() == null)
            return 0;
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static long getApkLastModified(Context context) {
        if (context == null) {
            return 0;
        }

        final PackageManager pm = context.getPackageManager();
        // If the .apk is on disk, just use the .apk mtime.
        try {
            final String codePath = (pm.getApplicationInfo(
                    context.getPackageName(), 0)).sourceDir;
            java.io.File f = new java.io.File(codePath);
            // File.lastModified is in milliseconds and gives 0 when the file cannot be read, so
            // the result is whole seconds, e.g. 5,500 ms becomes 5, and a missing file also yields
            // 0.
            return f.lastModified() / 1000;
        } catch (PackageManager.NameNotFoundException ne) {
            TvLog2.error("AppUtils", "NameNotFoundException: " + ne.toString());
            return 0;
        } catch (Exception e) {
            return 0;
        }

    }

    public static String toApkFileName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }

        // String.replace treats "." literally here, so "com.example.app" becomes
        // "com_example_app.apk".
        return packageName.replace(".", "_") + ".apk";
    }

    /**
     * 应用是否在前台
     */
    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }

        ApplicationInfo info = context.getApplicationInfo();
        // The branch depends on the app's targetSdkVersion, not on the device's API level.
        if (info != null && info.targetSdkVersion >= 21) {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes == null || processes.size() == 0) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the process whose name equals the package name is checked, so other
                // processes of the app are ignored. It counts as foreground only with foreground
                // importance and an unknown reason code; if no process matches, control falls
                // through to false.
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && process.importanceReasonCode == RunningAppProcessInfo.REASON_UNKNOWN;
                }
            }
        } else {
            List<RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);
            if (taskInfos != null && taskInfos.size() > 0) {
                RunningTaskInfo runningTaskInfo = taskInfos.get(0);
                if (runningTaskInfo != null && runningTaskInfo.topActivity != null) {
                    // Compares against the package of the single most recent task's top activity.
                    return TextUtils.equals(context.getPackageName(), taskInfos.get(0).topActivity.getPackageName());
                }
            }
        }
        return false;
    }


    /**
     * 检测 activity 是否在顶部
     */
    public static boolean isTopActivity(Context context,
                                        String activityName) {
        // The full class name must match exactly. If nothing can be read (null) and activityName
        // is also null, TextUtils.equals returns true.
        String className = getTopActivityClassName(context);
        if (TextUtils.equals(className, activityName)) {
            TvLog2.info("AppUtils", activityName + " is on the top");
            return true;
        } else {
            return false;
        }
    }

    public static String getTopPackageName(Context context) {
        if (context == null)
            return null;
        // Element 0 of getTopTaskInfo is the package name; on the target-SDK-21+ path it may be
        // the literal "unknown", and on the older path it may be null.
        return getTopTaskInfo(context)[0];
    }

    public static String getTopActivityClassName(Context context) {
        if (context == null)
            return null;
        // Unlike the other top-task helpers, this one always uses getRunningTasks, whatever the
        // target SDK.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> list = am.getRunningTasks(1);
        String className = null;
        if (list != null && list.size() > 0) {
            RunningTaskInfo task = list.get(0);
            ComponentName cn = task.topActivity;
            if (cn != null) {
                className = cn.getClassName();
            }
        }
        return className;
    }

    public static String[] getTopTaskInfo(@NonNull Context context) {
        // Returns a two-element array of package name and activity class name; entries left unset
        // stay null.
        String[] topInfo = new String[2];
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null)
            return topInfo;

        ApplicationInfo info = context.getApplicationInfo();
        if (info != null && info.targetSdkVersion >= 21) {
            try {
                // processState is read by reflection from RunningAppProcessInfo. If the field is
                // missing or inaccessible, the exception is caught and the result falls back to
                // "unknown" below.
                Field processState = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
                processState.setAccessible(true);
                List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
                if (apps != null) {
                    for (ActivityManager.RunningAppProcessInfo app : apps) {
                        // processState 2: the process hosts the top activity
                        if (app.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                && app.importanceReasonCode == RunningAppProcessInfo.REASON_UNKNOWN
                                && processState.getInt(app) == 2) {

                            // Only the first package of the matching process is reported. The
                            // activity class cannot be known from process info, so element 1 is
                            // always "unknown" on this path.
                            if (app.pkgList != null && app.pkgList.length > 0) {
                                topInfo[0] = app.pkgList[0];
                                topInfo[1] = "unknown";
                                return topInfo;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On the target-SDK-21+ path, a failed search leaves no nulls: both entries become
            // "unknown". The task-list path below can still return nulls when no top activity is
            // found.
            if (topInfo[0] == null) {
                topInfo[0] = "unknown";
                topInfo[1] = "unknown";
            }
        } else {
            List<RunningTaskInfo> list = am.getRunningTasks(1);
            if (list != null && list.size() > 0) {
                RunningTaskInfo task = list.get(0);
                ComponentName cn = task.topActivity;
                if (cn != null) {
                    topInfo[0] = cn.getPackageName();
                    topInfo[1] = cn.getClassName();
                }
            }
        }
        return topInfo;
    }

    enum InstallState {
        UNINSTALLED,
        INSTALL_BUT_DISABLED,
        INSTALLED_AND_ENABLED
    }
    private static final HashMap<String, InstallState> installStateCache = new HashMap<String, InstallState>();
    private static String dotRegex = "\\.";

    /**
     * Returns null for a null context, an empty name, or when getSharedPreferences throws;
     * otherwise the mode is first passed through adjustPreferenceMode.
     */
    public static SharedPreferences getSharedPreferencesSafe(Context context, String preferenceName, int mode) {
        if (context == null || TextUtils.isEmpty(preferenceName)) {
            return null;
        }

        SharedPreferences preferences = null;
        try {
            preferences = context.getSharedPreferences(preferenceName, adjustPreferenceMode(mode));
        } catch (Exception e) {
            TvLog2.error("AppUtils", "getSharedPreferences failed with exception: " + e);
        }
        return preferences;
    }

    /**
     * 检验模式。在Android 7.0及以上版本中，去掉 MODE_MULTI_PROCESS、MODE_WORLD_READABLE 和 MODE_WORLD_WRITEABLE。
     */
    public static int adjustPreferenceMode(int mode) {
        // Each flag is subtracted only after its bit is confirmed set, which clears that bit
        // without borrowing into others. For example, mode 5 (MODE_MULTI_PROCESS 4 plus
        // MODE_WORLD_READABLE 1) becomes 1 and then 0 on API 24+. Below API 24 the mode passes
        // through unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            if ((mode & Context.MODE_MULTI_PROCESS) == Context.MODE_MULTI_PROCESS) {
                mode -= Context.MODE_MULTI_PROCESS;
            }
            if ((mode & Context.MODE_WORLD_READABLE) == Context.MODE_WORLD_READABLE) {
                mode -= Context.MODE_WORLD_READABLE;
            }
            if ((mode & Context.MODE_WORLD_WRITEABLE) == Context.MODE_WORLD_WRITEABLE) {
                mode -= Context.MODE_WORLD_WRITEABLE;
            }
        }
        return mode;
    }

    public static String getCurrentVersionName() {
        // Same result as getVersionName(), including the cached value and the "0" fallback.
        return AppUtils.getVersionName();
    }

    public static String getCurrentTimeString() {
        Calendar c = Calendar.getInstance();
        // A new SimpleDateFormat is built on each call because instances are not thread-safe. The
        // output is zero-padded with a 24-hour clock in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(c.getTime());
    }

}
