/*
 * Resolves and caches the current process's name by matching this process id against
 * ActivityManager's list of running processes. The volatile field allows a lock-free read once it
 * is set, and the lock plus the second check ensure only one thread does the lookup at a time.
 */
package com.tencent.qqlivetv.capability.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.lanvenex.blockcanary.CanaryInternals;

import java.util.List;

public class ProcessNameResolver {
    private static final Object lock = new Object();
    private static volatile String processName;

    public static String getProcessName() {
        if (processName != null) {
            return processName;
        }

        synchronized (lock) {
            if (processName != null) {
                return processName;
            }

            // A null result is stored but not treated as cached, so later calls look it up again.
            processName = findProcessName(CanaryInternals.getDispatcher().getContext());
            return processName;
        }
    }

    private static String findProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();

        if (processInfoList == null || processInfoList.isEmpty()) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo != null && processInfo.pid == pid) {
                return processInfo.processName;
            }
        }

        return null;
    }
}
