/*
 * Drives the status-roll overlay for ordinary live playback through a live content adapter
 * attached in onViewInit. Enter key-up is added to the base class's event list. handleSyncEvent
 * shows the roll again on buffering end, on prepared in full screen, and on Enter. While the base
 * class's isNonSeamLessProcessing flag is set, prepared and Enter are skipped.
 */
package com.tencent.qqlivetv.windowplayer.module.statusroll2;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerKeyEventHelper;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.windowplayer.module.statusroll.adapter.LiveContentAdapter;
import com.tencent.qqlivetv.windowplayer.module.view.StatusRollView;

import java.util.ArrayList;

public class LiveStatusRollControl extends BaseStatusRollControl {

    private static final String TAG = "SRL-LiveStatusRollControl";

    private final LiveContentAdapter statusRollAdapter;

    public LiveStatusRollControl(Context context, StatusRollView statusRollView, MediaPlayerManager playerManager, MediaPlayerEventBus eventBus) {
        super(context, statusRollView, playerManager, eventBus);
        TvLog2.info(TAG, "NEW");
        // The adapter is final and created here, so it already exists when onViewInit attaches it.
        statusRollAdapter = new LiveContentAdapter();
    }

    @Override
    protected void onViewInit() {
        statusRollView.setContentAdapter(statusRollAdapter);
    }

    @Override
    protected ArrayList<String> getEventNames() {
        ArrayList<String> names = super.getEventNames();
        names.add(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_ENTER, KeyEvent.ACTION_UP));
        TvLog2.info(TAG, "provideEventNames " + names.size());
        return names;
    }

    @Override
    protected EventResult handleSyncEvent(MediaEvent event) {

        // Buffering end is not gated by isNonSeamLessProcessing. The roll is shown whenever the
        // view exists.
        if (TextUtils.equals("endBuffer", event.getName())) {
            if(statusRollView != null) {
                statusRollView.showRoll(true, true);
            }
        } else if (TextUtils.equals("prepared", event.getName())) {
            // A prepared event during non-seamless processing returns at once, so the roll is left
            // untouched.
            if(isNonSeamLessProcessing) {
                TvLog2.debug(TAG, "PREPARED but NonSeamLessProcessing now,just return");
                return null;
            }
            if(getFullScreenSubject().getValue()) {
                // The roll is shown only in full screen with no ad playing. It is marked not
                // visible first, then shown with both flags true.
                if(!mediaPlayerManager.isPlayingAd()) {
                    if(statusRollView != null) {
                        statusRollView.setRollVisible(false);
                        statusRollView.showRoll(true, true);
                    }
                }
            }
        }else if(TextUtils.equals(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_ENTER, KeyEvent.ACTION_UP),event.getName())) {
            if(isNonSeamLessProcessing) {
                TvLog2.info(TAG, "KEYCODE_ENTER but NonSeamLessProcessing now,just return");
                return null;
            }
            // Enter ignores screen mode but requires the manager, video info and view to be
            // present.
            if(mediaPlayerManager != null && !mediaPlayerManager.isPlayingAd() && mediaPlayerManager.getVideoInfo() != null && statusRollView != null) {
                statusRollView.setRollVisible(false);
                statusRollView.showRoll(true, true);
            }
            return null;
        }
        // Every event yields null, including the ones that are handled.
        return null;
    }

    @Override
    public void onExit() {

    }
}
