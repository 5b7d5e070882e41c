/*
 * Initializes HTTP DNS through TVUtils, passing the application context, whether this is the main
 * process, a true flag and the simple process name from TvBaseHelper.
 */
package com.tencent.qqlivetv.start.task;

import android.util.Log;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.util.ProcessUtils;
import com.tencent.qqlivetv.utils.TVUtils;

public class InitHttpDnsTask implements Runnable{
    @Override
    public void run() {
        Log.e("TaskInitHttpDns", "run");
        TVUtils.initHttpDNS(QQLiveApplication.getAppContext(), ProcessUtils.isMainProcess(), true, TvBaseHelper.getProcessSimpleNameOrEmpty(QQLiveApplication.getAppContext()));
    }
}
