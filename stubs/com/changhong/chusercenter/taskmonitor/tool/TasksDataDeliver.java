/*
 * Stand-in for the Changhong user centre's task reporter
 * (com.changhong.chusercenter.taskmonitor.tool.TasksDataDeliver; a device SDK that no registry
 * serves). Plain: this machine has no user centre to deliver to, so a delivery goes nowhere.
 */
package com.changhong.chusercenter.taskmonitor.tool;

import android.content.Context;

public class TasksDataDeliver {

    public TasksDataDeliver(Context context) {
    }

    public void deliverTasksSchedule(String taskId, int value, String apkName, String versionCode,
            String extra1, String extra2, String extra3) {
    }
}
