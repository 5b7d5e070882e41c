/*
 * Shows the current video's total running time in the small player window. onEnter subscribes to
 * openPlay, play, error and completion. openPlay and play inflate the view and write the formatted
 * duration, showing it only outside ads and full screen, while error and completion hide it.
 * doSwitchWindows hides it on entering full screen and brings it back in the small window unless
 * the player is missing or its state is 5 or higher, and onExit removes the view.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.module.view.SmallWindowVideoTimeView;

import java.util.ArrayList;

/**
 * 小窗视频时长
 */
public class SmallWindowVideoTimePresenter extends ModulePresenter<SmallWindowVideoTimeView> {

    private static final String TAG = "SmallWindowVideoTimePresenter";
    public SmallWindowVideoTimePresenter(String name, ModuleStub parent) {
        super(name, parent);
    }

    @Override
    public SmallWindowVideoTimeView onCreateView(ModuleStub stub) {
        stub.setLayoutResName("mediaplayer_module_small_window_video_time");
        mView = (SmallWindowVideoTimeView) stub.inflate();
        return mView;
    }

    @Override
    public void onEnter(MediaPlayerManager mediaPlayerMgr, MediaPlayerEventBus eventBus) {
        super.onEnter(mediaPlayerMgr, eventBus);
        ArrayList<String> nameList = new ArrayList<>();
        nameList.add("openPlay");
        nameList.add("play");
        nameList.add("error");
        nameList.add("completion");
        getEventBus().addEventListener(nameList,this);
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType type) {
        super.doSwitchWindows(type);
        if (mView != null) {
            if (mIsFull && mView.getVisibility() == View.VISIBLE) {
                mView.setVisibility(View.GONE);
            } else if (!mIsFull && mView.getVisibility() == View.GONE) {
                // A view hidden before the switch stays hidden when there is no manager or the
                // play state is 5 or higher.
                if (mMediaPlayerMgr == null || mMediaPlayerMgr.getPlayState() >= 5) {
                    return;
                }
                mView.setVisibility(View.VISIBLE);
            }
        }
    }



    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {
        TvLog2.info(TAG, "onEvent PlayerEvent="+event.getName());

        // mMediaPlayerMgr is dereferenced before any check, so events must arrive after onEnter
        // has set it.
        final TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getVideoInfo();
        if (TextUtils.equals(event.getName(), "openPlay") ||
                TextUtils.equals(event.getName(), "play"))

        {
            if (videoInfo != null) {
                Video videoHolder = videoInfo.getCurrentVideo();
                if (videoHolder != null) {
                    // Created on demand, so a view removed by onExit is rebuilt on the next
                    // openPlay or play event.
                    createView();
                    TvLog2.debug(TAG, " playingAd = " + mMediaPlayerMgr.isPlayingAd());
                    long totalTime = 0;
                    // Only a non-empty, digits-only string is parsed, and anything else leaves 0.
                    // So "5400" passes 5400 to formatDuration, while "" or "-1" passes 0.
                    if (!TextUtils.isEmpty(videoHolder.totalTime) && TextUtils.isDigitsOnly(videoHolder.totalTime)) {
                        totalTime = Long.valueOf(videoHolder.totalTime);
                    }
                    TvLog2.info(TAG, " updateVideoTime  totalTime = "  + totalTime);
                    mView.updateVideoTime(TvVideoUtils.formatDuration(totalTime));
                    // The duration is written even when the view ends up hidden, so it is current
                    // when the view is shown again.
                    if (!mMediaPlayerMgr.isPlayingAd() && !mIsFull) {
                        mView.setVisibility(View.VISIBLE);
                    } else {
                        mView.setVisibility(View.GONE);
                    }
                }
            }
        } else if((TextUtils.equals(event.getName(), "error") ||
                TextUtils.equals(event.getName(), "completion"))){
            // Guarded because error or completion can arrive before any play event has inflated
            // the view.
            if (isInflatedView()) {
                mView.setVisibility(View.GONE);
            }
        }
        return null;
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public void notifyEventBus(String eventName, Object... extraArgs) {

    }

    @Override
    public void onPlayStateUpdate(int state) {
    }

    @Override
    protected void onClearMemory() {

    }

    @Override
    public void onExit() {
        super.onExit();
        removeView();
    }
}
