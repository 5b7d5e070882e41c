/*
 * Shows an exit prompt over full-screen playback while a Dolby audio trial is playing, and pauses
 * the video while the prompt is up. The prompt appears from the show_dolby_audio_exit_view event
 * or from onKeyBackPressed, only when the player is in full screen, the trial is playing and the
 * player is playing. openPlay, play or adPlay while not paused, leaving full screen, or a back
 * press while the prompt is up hide it. The view's continue callback hides it and resumes
 * playback, while return hides it and ends the trial. Showing and hiding post
 * dolby_audio_exit_view_show and dolby_audio_exit_view_hide.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.record.utils.RecordHelper;
import com.tencent.qqlivetv.tvplayer.DolbyAudioTrackUtils;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.module.view.DolbyAudioExitView;

import java.util.ArrayList;

public class DolbyAudioExitViewPresenter extends ModulePresenter<DolbyAudioExitView> {
    private static final String TAG = "DolbyAudioExitViewPresenter";

    public DolbyAudioExitViewPresenter(String name, ModuleStub stub) {
        super(name, stub);
    }

    @Override
    public DolbyAudioExitView onCreateView(ModuleStub stub) {
        stub.setLayoutResName("mediaplayer_module_dolby_audio_exit_view");
        final DolbyAudioExitView exitView = (DolbyAudioExitView) stub.inflate();

        // onContinue and onReturn are private, so the anonymous listener forwards the view's
        // callbacks to them and routes its events through this presenter's notifyEventBus.
        exitView.setModuleListener(new DolbyAudioExitView.ExitListener() {
            @Override
            public void onContinue() {
                DolbyAudioExitViewPresenter.this.onContinue();
            }

            @Override
            public void onReturn() {
                DolbyAudioExitViewPresenter.this.onReturn();
            }

            @Override
            public void notifyEventBus(String name, Object... items) {
                DolbyAudioExitViewPresenter.this.notifyEventBus(name, items);
            }
        });

        // The prompt starts hidden; only showView makes it visible.
        exitView.setVisibility(View.GONE);
        return exitView;
    }

    @Override
    public void onEnter(MediaPlayerManager mgr, MediaPlayerEventBus eventBus) {
        super.onEnter(mgr, eventBus);
        ArrayList<String> events = new ArrayList<>();
        events.add("openPlay");
        events.add("adPlay");

        events.add("play");
        events.add("show_dolby_audio_exit_view");
        getEventBus().registerEvents(events, this);
        RecordHelper.init();
    }

    @Override
    public EventResult onEvent(MediaEvent event) {
        String eventName = event == null ? null : event.getName();
        if (TextUtils.isEmpty(eventName)) {
            return null;
        }

        final MediaPlayerManager mgr = mMediaPlayerMgr;
        // Events are ignored while there is no player manager.
        if (!TvVideoUtils.checkNotNull(mgr, TAG, "onEvent", "mgr")) {
            return null;
        }

        if (TextUtils.equals(eventName, "openPlay")) {
            hideView(false);
        } else if (TvVideoUtils.equalsAny(eventName, new String[]{"play", "adPlay"})) {
            // A play notification while the player is paused leaves the prompt up; showView itself
            // leaves the player paused.
            if (!mgr.isPaused()) {
                hideView(false);
            }
        } else if (TextUtils.equals(eventName, "show_dolby_audio_exit_view")) {
            // All four conditions must hold. The !isShowing check keeps a repeated event from
            // showing the prompt twice.
            if (mIsFull && DolbyAudioTrackUtils.isPlayingDolbyAudioTrial(mgr) && !isShowing() && mgr.isPlaying()) {
                showView();
            }
        }
        return null;
    }

    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    protected void onClearMemory() {}

    @Override
    public void onPlayStateUpdate(int playState) {}

    @Override
    public void notifyEventBus(String name, Object... items) {
        // Unlike notifyEventBus in the guide presenter, this goes through notifyStateChange and
        // does not attach the manager.
        PlayerUtils.notifyStateChange(mMediaPlayerEventBus, name, items);
    }

    /**
     * Returns true only while a Dolby audio trial is playing in full screen. The first press shows
     * the prompt if the player is playing; a press while the prompt is up continues playback if
     * paused, otherwise it just hides the prompt. Outside full screen or without a manager, it
     * hides the prompt and returns false.
     */
    public boolean onKeyBackPressed() {
        if (!mIsFull) {
            hideView(false);
            return false;
        }

        final MediaPlayerManager mgr = mMediaPlayerMgr;
        if (!TvVideoUtils.checkNotNull(mgr, TAG, "hideView", "mgr")) {
            hideView(false);
            return false;
        }

        if (DolbyAudioTrackUtils.isPlayingDolbyAudioTrial(mgr)) {
            if (!isShowing()) {
                if (mgr.isPlaying()) {
                    showView();
                }
            } else {
                if (mgr.isPaused()) {
                    onContinue();
                } else {
                    hideView(false);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * createView runs first so mView exists. The method returns false without a manager, a view or
     * a running trial, and true otherwise, even when the player was not playing or the view was
     * already visible.
     */
    private boolean showView() {
        TvLog2.info(TAG, "showView() called");
        if (!TvVideoUtils.checkNotNull(mMediaPlayerMgr, TAG, "showView", "mgr")) {
            return false;
        }
        createView();
        View view = mView;
        if (!TvVideoUtils.checkNotNull(view, TAG, "showView", "view")) {
            return false;
        }

        final MediaPlayerManager mgr = mMediaPlayerMgr;
        if (!DolbyAudioTrackUtils.isPlayingDolbyAudioTrial(mgr)) {
            TvLog2.error(TAG, "showView: we are not playing dolby audio trial");
            return false;
        }

        if (!mgr.isPlaying()) {
            TvLog2.error(TAG, "showView: player is not playing");
        } else {
            mgr.pause(false, false);
        }

        if (view.getVisibility() == View.VISIBLE) {
            TvLog2.error(TAG, "showView: view is showing");
        } else {
            view.setVisibility(View.VISIBLE);
            // The window player reset and the show event happen only on the transition from hidden
            // to visible.
            WindowPlayerManager.getInstance().resetPlayer();
            notifyEventBus("dolby_audio_exit_view_show");
        }
        return true;
    }

    /**
     * The hide event is posted before the view goes GONE. Playback resumes only when resumePlayer
     * is true and the player is not already playing. The method returns true only when the view
     * does not exist yet.
     */
    private boolean hideView(boolean resumePlayer) {
        TvLog2.info(TAG, "hideView() called");
        View view = mView;
        if (!TvVideoUtils.checkNotNull(view, TAG, "hideView", "view")) {
            return true;
        }
        final MediaPlayerManager mgr = mMediaPlayerMgr;
        if (!TvVideoUtils.checkNotNull(mgr, TAG, "hideView", "mgr")) {
            return false;
        }
        if (view.getVisibility() != View.VISIBLE) {
            TvLog2.error(TAG, "hideView: view is hiding");
        } else {
            notifyEventBus("dolby_audio_exit_view_hide");
            view.setVisibility(View.GONE);
            if (resumePlayer) {
                if (mgr.isPlaying()) {
                    TvLog2.error(TAG, "showView: player is playing");
                } else {
                    mgr.resume();
                }
            }
        }
        return false;
    }

    @Override
    protected boolean onAssignedFocus() {
        // Claims focus only while the prompt is up in full screen. requestFocus is tried only if
        // the view does not already have focus.
        return isShowing() && mIsFull && mView != null && (mView.hasFocus() || mView.requestFocus());
    }


    private void onContinue() {
        hideView(true);
    }

    private void onReturn() {
        hideView(false);

        // Hides first without resuming, then hands the manager to exitDolbyAudioTrial to leave the
        // trial.
        DolbyAudioTrackUtils.exitDolbyAudioTrial(mMediaPlayerMgr);
    }


    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType windowType) {
        super.doSwitchWindows(windowType);
        if (!mIsFull) {
            // Leaving full screen hides the prompt without resuming playback.
            hideView(false);
        }
    }
}
