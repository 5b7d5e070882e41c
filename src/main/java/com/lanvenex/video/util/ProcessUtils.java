/*
 * Works out which of the app's processes the code is running in, and reads the device's total
 * memory. The current process name is looked up once: this process's pid is matched against
 * ActivityManager's running-process list, the package name is used as a fallback, and the result
 * is cached in processName. Each is...Process check fills that cache if it is empty and compares
 * it to the package name, with a suffix such as ":push" for the secondary processes.
 * isProcessAlive scans the same running list for a given name. getTotalMemory parses the first
 * line of /proc/meminfo and caches the result in totalMemory.
 */
package com.lanvenex.video.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.logic.AppContextHolder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessUtils {
    /**
     * Total memory in KB cached by getTotalMemory; 0 means it has not been read or the read
     * failed, so the next call reads the file again.
     */
    public static int totalMemory = 0;

    private static Map<String, List<String>> stringListMap = new HashMap<>();
    private static Map<String, List<Class>> classListMap = new HashMap<>();

    /**
     * Name of the current process, cached on first lookup and reused by all the is...Process
     * checks; while empty, the next check triggers the lookup.
     */
    private static String processName;

    /**
     * Returns the cached name when it is non-empty; the context is used only for the
     * ActivityManager lookup on a cache miss.
     */
    public static String getCurProcessName(Context context) {
        if(TextUtils.isEmpty(processName)) {
            // Fallback kept when the lookup throws or no entry matches; isMainProcess treats
            // exactly this value as the main process.
            String curProcessName = AppContextHolder.getPackageName();
            try {
                int pid = android.os.Process.myPid();
                ActivityManager mActivityManager = (ActivityManager)
                        context.getSystemService(Context.ACTIVITY_SERVICE);
                if(mActivityManager != null) {
                    List<ActivityManager.RunningAppProcessInfo> runningProcesses =
                            mActivityManager.getRunningAppProcesses();
                    if (runningProcesses != null && runningProcesses.size() > 0) {
                        for (ActivityManager.RunningAppProcessInfo appProcessInfo
                                : runningProcesses) {
                            // Only the entry whose pid equals this process's pid is taken, so an
                            // unmatched list leaves the package name in place.
                            if (appProcessInfo.pid == pid) {
                                TvLog2.info("ProcessUtils", "getCurProcessName processName : " + appProcessInfo.processName);
                                curProcessName = appProcessInfo.processName;
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                // Every failure is swallowed, so the fallback name still gets cached below.
                t.printStackTrace();
            }
            // Cached even when it is the fallback, so later calls do not query ActivityManager
            // again.
            processName = curProcessName;
        }
        return processName;
    }

    public static boolean isPushProcess() {
        boolean ret = false;
        // Fills the cache through the context held by AppContextHolder. Example: with package
        // "a.b", only a process named exactly "a.b:push" matches.
        if(TextUtils.isEmpty(processName)) {
            processName = getCurProcessName(AppContextHolder.getContext());
        }
        String pushProcess = AppContextHolder.getPackageName();
        pushProcess = pushProcess + ":push";
        if (TextUtils.equals(processName, pushProcess)) {
            ret = true;
        }
        return ret;
    }

    public static boolean isProjectionProcess() {
        boolean ret = false;
        if(TextUtils.isEmpty(processName)) {
            processName = getCurProcessName(AppContextHolder.getContext());
        }
        String pushProcess = AppContextHolder.getPackageName();
        pushProcess = pushProcess + ":projection";
        if (TextUtils.equals(processName, pushProcess)) {
            ret = true;
        }
        return ret;
    }

    public static boolean isWebViewProcess() {
        boolean ret = false;
        if(TextUtils.isEmpty(processName)) {
            processName = getCurProcessName(AppContextHolder.getContext());
        }
        String pushProcess = AppContextHolder.getPackageName();
        pushProcess = pushProcess + ":webview";
        Log.i("ProcessUtils", "processName " + processName +" pushProcess "+pushProcess);
        if (TextUtils.equals(processName, pushProcess)) {
            ret = true;
        }
        return ret;
    }

    public static boolean isUpgradeProcess() {
        boolean ret = false;
        if(TextUtils.isEmpty(processName)) {
            processName = getCurProcessName(AppContextHolder.getContext());
        }
        String upgradeProcess = AppContextHolder.getPackageName();
        upgradeProcess = upgradeProcess + ":upgrade";
        if (TextUtils.equals(processName, upgradeProcess)) {
            ret = true;
        }
        return ret;
    }

    public static boolean isMainProcess() {
        boolean ret = false;
        // The main process carries no suffix, so it matches only when the name equals the package
        // name exactly.
        if(TextUtils.isEmpty(processName)) {
            processName = getCurProcessName(AppContextHolder.getContext());
        }
        String mainProcess = AppContextHolder.getPackageName();
        if (TextUtils.equals(processName, mainProcess)) {
            ret = true;
        }
        return ret;
    }

    public static boolean isMainProcessAlive() {
        String mainProcessName = AppContextHolder.getPackageName();
        return isProcessAlive(mainProcessName);
    }

    /**
     * Returns true when any process reported by getRunningAppProcesses has exactly this name; an
     * empty name, a null list or any exception gives false.
     */
    public static boolean isProcessAlive(String processName) {
        if (TextUtils.isEmpty(processName)) {
            return false;
        }
        try {
            ActivityManager mActivityManager = (ActivityManager)AppContextHolder.getContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = mActivityManager.getRunningAppProcesses();
            if (runningProcesses == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo info : runningProcesses) {
                if(TextUtils.equals(processName,info.processName)){
                    return true;
                }
            }
        } catch (Exception e){
            Log.e("ProcessUtils","checkProcessAlive  Exception "+ e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取内存中总共的大小，含系统，
     * return KB
     */
    public static int getTotalMemory() {
        // A positive cached value returns at once; 0 falls through and the file is read again.
        if(totalMemory > 0){
            return totalMemory;
        }
        FileReader fileReader = null;
        BufferedReader br = null;
        try {
            fileReader = new FileReader("/proc/meminfo");
            br = new BufferedReader(fileReader, 8192);
            // Only the first line is read, and it is taken as the total, e.g. "MemTotal:  2048000
            // kB".
            String totalMemStr = br.readLine();
            if (!TextUtils.isEmpty(totalMemStr)) {
                // Splitting on runs of whitespace gives ["MemTotal:", "2048000", "kB"], so strs[1]
                // yields 2048000 KB.
                String strs[] = totalMemStr.split("\\s+");
                if(strs != null && strs.length > 1){
                    totalMemory = Integer.valueOf(strs[1]);
                }
            }
        } catch (IOException e) {
            // On a read or parse failure totalMemory stays 0, and 0 is returned.
            TvLog2.error("ProcessUtils","getTotalMemory IOException: " + e.toString());
        } catch (NumberFormatException e){
            TvLog2.error("ProcessUtils","getTotalMemory NumberFormatException: " + e.toString());
        } finally {
            try{
                if(fileReader != null){
                    fileReader.close();
                }
                if(br != null){
                    br.close();
                }
            } catch ( IOException e){
                TvLog2.error("ProcessUtils","getTotalMemory close IOException: " + e.toString());
            }
        }
        return totalMemory;
    }
}
