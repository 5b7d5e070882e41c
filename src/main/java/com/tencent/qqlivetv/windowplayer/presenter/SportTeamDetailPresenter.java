/*
 * Small-window presenter for a sport team detail page that hands player events to an EventListener
 * set by its owner. It adds "openPlay" to the event names collected by the base class in
 * onBatchRegisterEvents. Events passed to onEvent are forwarded to the listener, or get a null
 * result when none is set. onExit drops the listener, so a new one must be set after re-entry.
 * Asynchronous events, report JSON and play history positions are not handled here.
 */
package com.tencent.qqlivetv.windowplayer.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.logic.MediaPlayerLogic;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONObject;

public class SportTeamDetailPresenter extends SmallPlayerPresenter {
    private EventListener mEventListner;

    public SportTeamDetailPresenter(Context context) {
        super(context);
    }

    public void setEventListner(EventListener eventListner) {
        mEventListner = eventListner;
    }

    @Override
    public void onEnter(MediaPlayerLogic mediaPlayerLogic, MediaPlayerEventBus eventBus) {
        super.onEnter(mediaPlayerLogic, eventBus);
    }

    @Override
    protected void onBatchRegisterEvents(@NonNull Set<String> events) {
        super.onBatchRegisterEvents(events);
        // Added after super fills the set, so the base class's events and this one are both
        // registered.
        events.add("openPlay");
    }

    @Override
    public void onExit() {
        super.onExit();
        // Cleared after the base exit runs, so setEventListner must be called again after the next
        // entry.
        mEventListner = null;
    }

    @Override
    public void switchPlayerVideo(ArrayList<Video> videoList, String cid, String vid,
            String definition, String pageId, boolean switchFeed, String pageTitle) {

    }

    @Override
    protected JSONObject getReportString() {
        return null;
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {
        // The listener's result is returned as this presenter's result.
        if (mEventListner != null) {
            return mEventListner.onEvent(event);
        }
        return null;
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        // Asynchronous events are not forwarded to the listener and always get null.
        return null;
    }

    @Override
    protected void setPlayHisPosition(TVMediaPlayerVideoInfo info, String historyDt) {

    }

    @Override
    public String getPlayerType() {
        return "SportTeamDetail";
    }
}
