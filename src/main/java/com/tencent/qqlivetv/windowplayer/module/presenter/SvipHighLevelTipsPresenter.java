/*
 * Shows a tips text handed in through setTips only once the player is in full screen, and only
 * once per playback. The text is held in mTips until it is shown, then cleared, and mHasShowTips
 * records that it was shown. An "openPlay" event clears that flag and shows pending text right
 * away if the player is full screen. Otherwise a later switch to full screen shows it.
 * "preview_open" or leaving full screen hides the view.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.module.view.SvipHighLevelTipsView;

import java.util.ArrayList;

/**
 * SVIP Tips，文案由外部通过 {@link #setTips(String)} 注入，全屏时展示
 */
public class SvipHighLevelTipsPresenter extends ModulePresenter<SvipHighLevelTipsView> {
    private final String TAG = "SvipHighLevelTipsPresenter";
    /**
     * Pending text; set to null once it has been shown, so the same text is never shown twice.
     */
    private String mTips;
    /**
     * Cleared on every "openPlay", so each new playback may show a tip again.
     */
    private boolean mHasShowTips;

    public SvipHighLevelTipsPresenter(@NonNull String tag, @NonNull ModuleStub stub) {
        super(tag, stub);
    }

    @Override
    protected void onClearMemory() {
    }

    @Override
    public void notifyEventBus(String event, Object... args) {
    }

    @Override
    public SvipHighLevelTipsView onCreateView(@NonNull ModuleStub stub) {
        stub.setLayoutResName("mediaplayer_module_svip_high_level_tips_view");
        mView = (SvipHighLevelTipsView) stub.inflate();
        // Binds the view to the player and bus this presenter currently holds; onEnter binds it
        // again when a new player arrives.
        mView.bind(mMediaPlayerMgr, mMediaPlayerEventBus);
        return mView;
    }

    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public void onEnter(@NonNull MediaPlayerManager player, @NonNull MediaPlayerEventBus eventBus) {
        super.onEnter(player, eventBus);
        ArrayList<String> list = new ArrayList<>();
        list.add("openPlay");
        list.add("completion");
        list.add("preview_open");
        // "completion" is registered too, but onEvent has no branch for it, so it only gets
        // logged.
        getEventBus().register(list, this);
        if (mView != null) {
            mView.bind(player, eventBus);
        }
    }

    @Override
    public EventResult onEvent(MediaEvent event) {
        TvLog2.debug(TAG, "onEvent: " + event.getName());
        if (TextUtils.equals(event.getName(), "openPlay")) {
            mHasShowTips = false;
            // In a small window the text is kept. Example: setTips("x") followed by "openPlay"
            // while small shows nothing, and a later switch to FULL shows "x" and clears mTips.
            if (!TextUtils.isEmpty(mTips) && mIsFull) {
                if (mView == null) {
                    createView();
                }
                mView.setTipsText(mTips);
                mView.show();
                mTips = null;
                mHasShowTips = true;
            }
        } else if (TextUtils.equals(event.getName(), "preview_open")) {
            if (mView != null) {
                mView.hide();
            }
        }
        return null;
    }

    @Override
    public void onPlayStateUpdate(int playState) {
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType windowType) {
        super.doSwitchWindows(windowType);
        TvLog2.debug(TAG, "doSwitchWindows windowType:" + windowType + ", mHasShowTips:" + mHasShowTips + ", mTips:" + mTips);
        if (windowType == WindowPlayerConstants.WindowType.FULL) {
            // Skipped when this playback already showed a tip or when no text is pending.
            if (!mHasShowTips && !TextUtils.isEmpty(mTips)) {
                if (mView == null) {
                    createView();
                }
                mView.setTipsText(mTips);
                mView.show();
                mTips = null;
                mHasShowTips = true;
            }
        } else {
            if (mView != null) {
                mView.hide();
            }
        }
    }

    public void setTips(String tips) {
        TvLog2.debug(TAG, "setTips:" + tips);
        // Only updates the text; showing waits for "openPlay" in full screen or a switch to full
        // screen.
        mTips = tips;
        if (mView != null) {
            mView.setTipsText(mTips);
        }
    }
}
