/*
 * Calls MediaPlayerLoadHelper.initPlayerSdkInP2P with the application context. It then attaches a
 * TVK_SDKMgrOnLogImpl as the Log2 listener, after initialization.
 */
package com.tencent.qqlivetv.start.task;

import android.util.Log;

import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Log2;
import com.tencent.qqlivetv.model.videoplayer.sdkimpl.TVK_SDKMgrOnLogImpl;
import com.tencent.qqlivetv.plugin.load.MediaPlayerLoadHelper;

public class InitPlayerInP2PTask implements Runnable{
    @Override
    public void run() {
        Log.e("TaskInitPlayerInP2P", "run");
        MediaPlayerLoadHelper.initPlayerSdkInP2P(QQLiveApplication.getAppContext());
        Log2.setOnLogListener(new TVK_SDKMgrOnLogImpl());
    }
}
