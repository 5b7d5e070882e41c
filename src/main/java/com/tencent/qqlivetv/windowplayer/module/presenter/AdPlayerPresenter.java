/*
 * The view is created hidden, and only the two ad-start events, adPlay and mid_ad_start, make it
 * visible; every other registered event, from mid_ad_end to error, hides it again. The presenter
 * never creates its view from an event, so events arriving before onCreateView change nothing and
 * the view still starts hidden when it is made.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.module.view.AdContainerView;

import java.util.ArrayList;

/**
 * The layer that ads are shown in: visible while an ad plays (before, within or after the video),
 * hidden when the video plays or stops.
 */
public class AdPlayerPresenter extends ModulePresenter<AdContainerView> {
    private static final String TAG = "AdPlayerPresenter";

    public AdPlayerPresenter(String id, ModuleStub stub) {
        super(id, stub);
    }

    @Override
    public AdContainerView onCreateView(ModuleStub stub) {
        stub.setLayoutResName("mediaplayer_module_ad_view");
        mView = (AdContainerView) stub.inflate();
        mView.setModuleListener(this);
        // Starting GONE keeps the empty container off screen until an ad-start event arrives, even
        // when the view is made between ads.
        mView.setVisibility(View.GONE);
        return mView;
    }

    /**
     * The container the player shows its ads in; null before the view is created.
     */
    public AdContainerView getAdObject() {
        return mView;
    }

    @Override
    public void onEnter(MediaPlayerManager mgr, MediaPlayerEventBus eventBus) {
        super.onEnter(mgr, eventBus);
        ArrayList<String> events = new ArrayList<>();
        events.add("adPlay");
        events.add("mid_ad_start");
        events.add("mid_ad_end");
        events.add("play");
        events.add("stop");
        events.add("completion");
        events.add("error");
        getEventBus().registerEvents(events, this);
    }

    @Override
    public EventResult onEvent(MediaEvent event) {
        TvLog2.debug(TAG, "event=" + event.getName());
        // There is no createView call here: without a view the event is only logged and dropped.
        if (mView == null) {
            return null;
        }
        if (TextUtils.equals(event.getName(), "adPlay") || TextUtils.equals(event.getName(), "mid_ad_start")) {
            mView.setVisibility(View.VISIBLE);
        } else {
            mView.setVisibility(View.GONE);
        }
        return null;
    }

    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public void notifyEventBus(String eventName, Object... params) {
        PlayerUtils.notifyStateChange(getEventBus(), eventName, params);
    }

    @Override
    public void onPlayStateUpdate(int playState) {
    }
}
