/*
 * Installs NativeHooker only when InitTaskManager reports a device type other than 0.
 */
package com.tencent.qqlivetv.start.task;

import android.util.Log;

import com.tencent.qqlivetv.utils.hook.NativeHooker;

public class HookTask implements Runnable {
    @Override
    public void run() {
        Log.d("TaskHook", "TaskHook");
        if (InitTaskManager.getInstance().getDeviceType() != 0) {
            NativeHooker.install();
        }
    }
}
