/*
 * Drives the status-roll overlay for a live multi-angle player. The constructor builds a
 * multi-angle adapter, and onViewInit attaches it to the roll view. getEventNames adds the
 * entry-bar event and key-up events for the volume keys, D-pad left/right and Enter to the base
 * class's list. handleSyncEvent then matches each event by name. Depending on the event it hides
 * the top-right tip during buffering, gives focus to the tips on play, or marks the roll not
 * visible and shows it again. Every path returns null.
 */
package com.tencent.qqlivetv.windowplayer.module.statusroll2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerKeyEventHelper;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.windowplayer.module.statusroll.adapter.LiveMultiAngleAdapter;
import com.tencent.qqlivetv.windowplayer.module.view.StatusRollView;

import java.util.ArrayList;

public class LiveMultiAngleControl extends BaseStatusRollControl {

    private static final String TAG = "SRL-LiveMultiAngleControl";

    private final LiveMultiAngleAdapter multiAngleAdapter;

    private boolean playing = false;

    public LiveMultiAngleControl(Context context, StatusRollView statusRollView, MediaPlayerManager playerManager, MediaPlayerEventBus eventBus) {
        super(context, statusRollView, playerManager, eventBus);
        TvLog2.info(TAG, "NEW");
        multiAngleAdapter = new LiveMultiAngleAdapter();
        // Passes the base class's buffering subject to the adapter once, here at construction,
        // before the view is bound.
        multiAngleAdapter.setBufferState(this.getBufferingSubject());
    }

    @Override
    protected void onViewInit() {
        // Binds the adapter built in the constructor, so the constructor must have run before the
        // base class calls this.
        statusRollView.setContentAdapter(multiAngleAdapter);
    }

    @Override
    @NonNull
    protected ArrayList<String> getEventNames() {
        // Starts from the base class's list so its subscriptions are kept. Every key name added
        // here is a key-up event, so key-down presses are not subscribed through these entries.
        ArrayList<String> names = super.getEventNames();
        names.add("multiangle_play_entryview_bar");
        names.add(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.ACTION_UP));
        names.add(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.ACTION_UP));
        names.add(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_UP));
        names.add(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.ACTION_UP));
        names.add(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_ENTER, KeyEvent.ACTION_UP));
        TvLog2.info(TAG, "provideEventNames " + names.size());
        return names;
    }

    @Override
    public void onExit() {
        playing = false;
    }

    @Override
    protected EventResult handleSyncEvent(MediaEvent event) {

        // If either playerController or mediaPlayerManager is null, no branch below runs and the
        // event is dropped with a null result.
        if (!isPlayerEventAvailable(event)) {
            TvLog2.info(TAG, "checkPlayerEventAvailable false");
            return null;
        }

        TvLog2.debug(TAG, "onEvent event = " + event.getName());

        if(TextUtils.equals("startBuffer", event.getName())) {
            // The tip is hidden only in full screen and only when video info is present. Outside
            // full screen a buffering start leaves the tip as it is.
            if(getFullScreenSubject().getValue() && mediaPlayerManager != null && mediaPlayerManager.getVideoInfo() != null) {
                multiAngleAdapter.setTopRightTipsVisibility(View.GONE);
            }
        }
        else if(TextUtils.equals("interSwitchPlayerWindow", event.getName())) {
            if(isFullScreen() && isBuffering()) {
                //loading状态切换窗口时不显示顶部右侧提示
                multiAngleAdapter.setTopRightTipsVisibility(View.GONE);
            }
        }
        else if(TextUtils.equals(event.getName(), "multiangle_play_entryview_bar")) {
            // The entry bar, both volume keys and D-pad left/right share one rule. They act only
            // in full screen with no ad playing: the roll is marked not visible, then shown with
            // both showRoll flags true.
            if(getFullScreenSubject().getValue() && !mediaPlayerManager.isPlayingAd() && getStatusRollView() != null) {
                getStatusRollView().setRollVisible(false);
                getStatusRollView().showRoll(true, true);
            }
        }
        else if(TextUtils.equals(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.ACTION_UP),event.getName())) {
            if(getFullScreenSubject().getValue() && !mediaPlayerManager.isPlayingAd() && getStatusRollView() != null) {
                getStatusRollView().setRollVisible(false);
                getStatusRollView().showRoll(true, true);
            }
        }
        else if(TextUtils.equals(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.ACTION_UP),event.getName())) {
            if(getFullScreenSubject().getValue() && !mediaPlayerManager.isPlayingAd() && getStatusRollView() != null) {
                getStatusRollView().setRollVisible(false);
                getStatusRollView().showRoll(true, true);
            }
        }
        else if(TextUtils.equals(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.ACTION_UP),event.getName())) {
            if(getFullScreenSubject().getValue() && !mediaPlayerManager.isPlayingAd() && getStatusRollView() != null) {
                getStatusRollView().setRollVisible(false);
                getStatusRollView().showRoll(true, true);
            }
        } else if(TextUtils.equals(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_UP),event.getName())) {
            if(getFullScreenSubject().getValue() && !mediaPlayerManager.isPlayingAd() && getStatusRollView() != null) {
                getStatusRollView().setRollVisible(false);
                getStatusRollView().showRoll(true, true);
            }
        } else if(TextUtils.equals(event.getName(), "play")) {
            // On play the adapter's tips take focus. No visibility change is made here.
            multiAngleAdapter.requestTipsFocus();
        } else if (TextUtils.equals("endBuffer", event.getName())) {
            // Unlike the key branches, buffering end shows the roll in any screen mode. It needs
            // only the view to exist.
            if(statusRollView != null) {
                statusRollView.showRoll(true, true);
            }
        }else if(TextUtils.equals(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_ENTER, KeyEvent.ACTION_UP),event.getName())) {
            // Enter does not check full screen. It does require video info, which the D-pad and
            // volume branches do not check.
            if(mediaPlayerManager != null && !mediaPlayerManager.isPlayingAd() && mediaPlayerManager.getVideoInfo() != null && statusRollView != null) {
                statusRollView.setRollVisible(false);
                statusRollView.showRoll(true, true);
            }
            return null;
        }
        // No branch builds an EventResult, so every event, handled or not, yields null.
        return null;
    }

    /**
     * Returns true only when both playerController and mediaPlayerManager are non-null.
     */
    private boolean isPlayerEventAvailable(MediaEvent event){
        if(playerController == null){
            TvLog2.info(TAG, "mTVMediaPlayerEventBus == null");
            return false;
        }
        if(mediaPlayerManager == null){
            TvLog2.info(TAG, "mTVMediaPlayerMgr == null");
            return false;
        }
        return true;
    }
}
