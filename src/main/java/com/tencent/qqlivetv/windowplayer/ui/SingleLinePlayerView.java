/*
 * The host hands over a playlist, then calls startPlay with an index. Each call wraps the whole
 * list in a VideoCollection with the chosen video as main and asks the presenter to open it. Once
 * entered, the view listens for play, stop, error and completion: the first three go straight to
 * the host callback, while completion either starts the next index or, after the last video,
 * reports the end. index is the only playback position kept here, so setPlaylist and startPlay
 * together decide where a completion continues.
 */
package com.tencent.qqlivetv.windowplayer.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;
import com.tencent.qqlivetv.windowplayer.manager.PresenterFactory;
import com.tencent.qqlivetv.windowplayer.presenter.SingleLinePlayerPresenter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The small player of a single line of the home page ("single"): it plays the line's videos one
 * after the other and tells its host when playing starts, stops and comes to the end.
 */
public class SingleLinePlayerView extends BaseWindowPlayer<SingleLinePlayerPresenter> {
    private static final String TAG = "SingleLinePlayerView";

    public interface Callback {
        void onStart();

        void onStop();

        void onComplete();
    }

    @Nullable
    private Callback listener;
    private ArrayList<Video> playlist;
    /**
     * -1 before any video starts, so a completion at that point starts index 0.
     */
    private int index = -1;

    public SingleLinePlayerView(Context context) {
        super(context);
    }

    @Override
    public String getPlayerType() {
        return "single";
    }

    @Override
    public String getLayoutName() {
        return "mediaplayer_single_line";
    }

    @Override
    public JSONObject getPlayData() {
        return null;
    }

    @Override
    protected SingleLinePlayerPresenter createPresenter() {
        // A presenter of another type for "single" throws ClassCastException here.
        return (SingleLinePlayerPresenter) PresenterFactory.getInstance().getPlayerPresenter(getPlayerType());
    }

    @Override
    public void enter() {
        super.enter();
        ArrayList<String> events = new ArrayList<>();
        events.add("play");
        events.add("stop");
        events.add("error");
        events.add("completion");
        mediaPlayer.registerEvents(events, this);
    }

    @Override
    public PlayerEventHandler.EventResult handleSyncEvent(MediaEvent event) {
        if (event == null) {
            return null;
        }
        String name = event.getName();
        if (TextUtils.equals(name, "play")) {
            if (listener != null) {
                listener.onStart();
            }
        } else if (TextUtils.equals(name, "stop") || TextUtils.equals(name, "error")) {
            if (listener != null) {
                listener.onStop();
            }
        } else if (TextUtils.equals(name, "completion")) {
            // The line goes on with its next video; after the last one it has come to its end.
            if (playlist != null && index + 1 < playlist.size()) {
                startPlay(index + 1);
            } else if (listener != null) {
                listener.onComplete();
                listener.onStop();
            }
        }
        return null;
    }

    public void setListener(@Nullable Callback listener) {
        this.listener = listener;
    }

    public void setPlaylist(ArrayList<Video> playlist) {
        this.playlist = playlist;
        // The list is kept by reference, not copied, so later changes to it show up in both the
        // next completion check and the collection.
        index = -1;
    }

    /**
     * Plays the video at the index of the playlist.
     */
    public void startPlay(int index) {
        if (playlist == null || index < 0 || index >= playlist.size()) {
            TvLog2.error(TAG, "startPlay: no video at " + index);
            return;
        }
        ensureEntered();
        // The index is stored only after the bounds check, so a rejected call keeps the old
        // position; it is stored even when playerPresenter turns out null.
        this.index = index;
        VideoCollection collection = new VideoCollection();
        collection.videos = playlist;
        collection.mainVideo = playlist.get(index);
        TVMediaPlayerVideoInfo videoInfo = new TVMediaPlayerVideoInfo();
        videoInfo.setCurrentCollection(collection);
        videoInfo.setSelectedIndex(index);
        videoInfo.setContinuePlay(false);
        if (playerPresenter != null) {
            playerPresenter.openPlay(videoInfo);
        }
    }
}
