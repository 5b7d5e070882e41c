/*
 * Builds an EventBus with the generated EventBusIndex and installs it as the instance
 * EventBus.getDefault() returns; installation throws if a default bus already exists.
 */
package com.tencent.qqlivetv.start.task;

import android.util.Log;

import com.lanvenex.video.EventBusIndex;

import org.greenrobot.eventbus.EventBus;

public class EventBusTask implements Runnable {
    @Override
    public void run() {
        Log.e("TaskEventBus", "run");
        EventBus.builder().addIndex(new EventBusIndex()).installDefaultEventBus();
    }
}
