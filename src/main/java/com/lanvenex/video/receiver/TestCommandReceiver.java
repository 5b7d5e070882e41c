/*
 * Handles debug broadcasts. video_test_command can change the sample interval level, and the start
 * and stop fps record actions call CapabilityHelper.initCapability or releaseCapability.
 */
package com.lanvenex.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.CapabilityHelper;

public class TestCommandReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String tip = "收到调试命令 action: " + action;
        Log.i("TestCommandReceiver", tip);
        TvLog2.info("TestCommandReceiver", tip);
        if (TextUtils.equals(action, "video_test_command")) {
            // -1 marks an absent extra, so a level is applied only when one is supplied.
            int changeSampleIntervalLevel = intent.getIntExtra("changeSampleInterval", -1);
            if (changeSampleIntervalLevel != -1) {
                setSampleInterval(changeSampleIntervalLevel);
            }
        } else if (TextUtils.equals(action, "start_test_fps_record")) {
            CapabilityHelper.initCapability();
        } else if (TextUtils.equals(action, "stop_test_fps_record")) {
            CapabilityHelper.releaseCapability();
        }
    }

    /**
     * Levels outside 1 to 3 are ignored: 0 or 4 changes nothing, while 2 is saved asynchronously
     * under SampleIntervalLevel.
     */
    public static void setSampleInterval(int level) {
        if (level > 0 && level <= 3) {
            //按等级设置SampleInterval
            TvBaseHelper.setIntegerForKeyAsync("SampleIntervalLevel", level);
        }
    }

    private static native void nativeSetSampleIntervalLevel(int level);
}
