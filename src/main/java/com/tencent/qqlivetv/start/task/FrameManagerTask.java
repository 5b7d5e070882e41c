/*
 * Initializes the FrameManager singleton with the application, then registers a CommFrameFactory
 * for FF_Common; init runs before the factory registration.
 */
package com.tencent.qqlivetv.start.task;

import android.util.Log;

import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.action.CommFrameFactory;
import com.tencent.qqlivetv.framemgr.FrameFactoryType;
import com.tencent.qqlivetv.framemgr.FrameManager;

public class FrameManagerTask implements Runnable {
    @Override
    public void run() {
        Log.e("TaskFrameMangr", "run");
        FrameManager.getInstance().init(QQLiveApplication.getApplication());
        FrameManager.getInstance().registerFrameFactory(FrameFactoryType.FF_Common, new CommFrameFactory());
    }
}
