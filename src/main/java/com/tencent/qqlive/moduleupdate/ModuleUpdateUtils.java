package com.tencent.qqlive.moduleupdate;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Helpers of the module update.
 */
public class ModuleUpdateUtils {

    /**
     * The part of the process name after ':' ("" in the main process), so that each process keeps
     * its own config file.
     */
    public static String getConfigFilePrefix(Context context) {
        if (context == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return "";
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid && info.processName != null) {
                int index = info.processName.indexOf(':');
                return index < 0 ? "" : info.processName.substring(index + 1);
            }
        }
        return "";
    }
}
