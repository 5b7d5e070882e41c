/*
 * Shows a watermark logo on the player. A "waterMaskUpdate" stores the WaterMaskLogoInfo from its
 * second payload item. It inflates the view when that logo is visible or the current video is
 * live, binds the view to the current player, and shows the logo. "liveWaterMaskUpdate" refreshes
 * the stored logo, "interSwitchPlayerWindow" re-shows it, and "adPlay", "openPlay" and window
 * switches hide the view. onExit drops the stored info, unbinds the player and removes the view.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.WaterMaskLogoInfo;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.module.view.WaterMaskView;

import java.util.ArrayList;

/**
 * 负责水印显示
 */
public class WaterMaskPresenter extends ModulePresenter<WaterMaskView> {
    private static final String TAG = "WaterMaskPresenter";

    public WaterMaskPresenter(String id, ModuleStub moduleStub) {
        super(id, moduleStub);
    }

    /**
     * Last logo info received. It survives hides and window switches so it can be shown again, and
     * it is cleared only in onExit.
     */
    private WaterMaskLogoInfo mLogoInfo;

    @Override
    public WaterMaskView onCreateView(ModuleStub stub) {
        // The layout is given by resource name, not by id.
        stub.setLayoutResName("mediaplayer_module_watermask_view");
        mView = (WaterMaskView) stub.inflate();
        return mView;
    }

    @Override
    public void onEnter(MediaPlayerManager mediaPlayerMgr, MediaPlayerEventBus eventBus) {
        super.onEnter(mediaPlayerMgr, eventBus);

        ArrayList<String> events = new ArrayList<>();
        events.add("waterMaskUpdate");
        events.add("liveWaterMaskUpdate");
        events.add("interSwitchPlayerWindow");
        events.add("adPlay");
        events.add("openPlay");
        events.add("completion");
        getEventBus().register(events, this);
    }

    @Override
    public void onExit() {
        super.onExit();

        mLogoInfo = null;
        if (isInflatedView()) {
            mView.setPlayer((MediaPlayerManager) null);
            removeView();
        }
    }

    @Override
    public void onPlayStateUpdate(int state) {
        if (state == 5) {
            isInflatedView();
        }
    }

    @Override
    public EventResult onEvent(MediaEvent event) {
        // Events that arrive while the presenter is not alive are ignored.
        if (!mIsAlive) {
            return null;
        }
        TvLog2.debug(TAG, "event=" + event.getName() + " this:" + this);
        if (TextUtils.equals(event.getName(), "waterMaskUpdate")) {
            // When the current video info reports isPrepared, the update is dropped before
            // mLogoInfo is touched.
            if (mMediaPlayerMgr != null && mMediaPlayerMgr.getCurrentVideoInfo() != null && mMediaPlayerMgr.getCurrentVideoInfo().isPrepared()) {
                TvLog2.debug(TAG, "this projection hide watermask");
                return null;
            }
            // The payload must hold at least two items, with a WaterMaskLogoInfo or null at index
            // 1.
            mLogoInfo = (WaterMaskLogoInfo) event.getItems().get(1);
            if (mLogoInfo != null && mLogoInfo.visible) {
                createView();
            } else if (mLogoInfo != null && mMediaPlayerMgr != null && mMediaPlayerMgr.getCurrentVideoInfo() != null && mMediaPlayerMgr.getCurrentVideoInfo().isLive()) {
                createView();
            }
            if (isInflatedView()) {
                mView.setPlayer(mMediaPlayerMgr);
                if (mLogoInfo != null) {
                    mView.showLogo(mLogoInfo);
                }
            }
        } else if (TextUtils.equals(event.getName(), "liveWaterMaskUpdate")) {
            // The view is created unconditionally, but updateLogo runs only if a logo was stored
            // earlier.
            createView();
            if (isInflatedView()) {
                mView.setPlayer(mMediaPlayerMgr);
                if (mLogoInfo != null) {
                    mView.updateLogo();
                }
            }
        } else if (TextUtils.equals(event.getName(), "interSwitchPlayerWindow")) {
            TvLog2.debug(TAG, "INTER_SWITCH_PLAYER_WINDOW " + event.getItems().get(1));
            if (mLogoInfo != null && isInflatedView()) {
                mView.setPlayer(mMediaPlayerMgr);
                mView.showLogo(mLogoInfo);
            }
        } else if (TextUtils.equals(event.getName(), "adPlay") || TextUtils.equals(event.getName(), "openPlay")) {
            if (isInflatedView()) {
                mView.setPlayer(mMediaPlayerMgr);
                // The view is rebound and hidden while mLogoInfo is kept, so a later window switch
                // event can show it again.
                mView.setVisible(false);
            }
        } else if (TextUtils.equals(event.getName(), "completion")) {
            isInflatedView();
        }
        return null;
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType newWindowType) {
        super.doSwitchWindows(newWindowType);

        if (isInflatedView()) {
            // Any window type change hides the logo until a later event shows it.
            mView.setVisible(false);
        }
    }

    @Override
    public void notifyEventBus(String name, Object... args) {
    }

    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }
}
