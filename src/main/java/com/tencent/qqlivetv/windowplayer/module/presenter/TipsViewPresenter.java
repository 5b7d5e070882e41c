/*
 * The presenter shows a tip from showTips only in the small window, creating its view on demand
 * and remembering the tip type. It tears the view down on hideTips, openPlay, play or a switch to
 * full screen. Two flags set by the host narrow its behaviour: one drops error tips, the other,
 * when false, stops OK from opening full screen. tipsType holds the last shown type so
 * isShowPreviewEnd can tell whether a preview-end tip is up.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.windowplayer.base.KeyEventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.module.view.TipsView;

import java.util.ArrayList;

/**
 * The tips over the small window ("showTips": an error, the end of a preview, a video that
 * needs paying, ...). OK on a tip opens the video full screen, unless the page opens it itself.
 */
public class TipsViewPresenter extends ModulePresenter<TipsView> implements KeyEventNotifier {
    private static final String TAG = "TipsViewPresenter";
    /** showTips type of an ended preview. */
    private static final int TIPS_TYPE_PREVIEW_END = 2;

    /**
     * -1 is the no-tip value, set again whenever an event removes the view.
     */
    private int tipsType = -1;
    private boolean needOpenVideo = true;
    private boolean needShowError = true;

    public TipsViewPresenter(String id, ModuleStub stub) {
        super(id, stub);
    }

    @Override
    public TipsView onCreateView(ModuleStub stub) {
        stub.setLayoutResName("mediaplayer_module_tips_view");
        mView = (TipsView) stub.inflate();
        mView.setModuleListener(this);
        return mView;
    }

    @Override
    public void onEnter(MediaPlayerManager mgr, MediaPlayerEventBus eventBus) {
        super.onEnter(mgr, eventBus);
        ArrayList<String> events = new ArrayList<>();
        events.add("showTips");
        events.add("hideTips");
        events.add("openPlay");
        events.add("play");
        getEventBus().registerEvents(events, this);
    }

    @Override
    public EventResult onEvent(MediaEvent event) {
        TvLog2.debug(TAG, "event=" + event.getName());
        if (TextUtils.equals(event.getName(), "showTips")) {
            // Argument 0 is the tip type and 1 its text; a null type drops the event, while a null
            // text is passed on to the view as is.
            Integer type = PlayerUtils.getEventArgOrNull(event, Integer.class, 0);
            String tips = PlayerUtils.getEventArgOrNull(event, String.class, 1);
            if (type == null || mIsFull) {
                return null;
            }
            // Errors are left to the error view while the page shows them itself.
            if (!needShowError && (type == 1 || type == 8)) {
                return null;
            }
            // The type is stored before createView, so it is kept even if the view cannot be made.
            tipsType = type;
            createView();
            if (mView != null) {
                mView.showTips(type, tips, mMediaPlayerMgr);
                mView.setVisibility(View.VISIBLE);
            }
        } else if (isInflatedView()) {
            tipsType = -1;
            removeView();
        }
        return null;
    }

    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType toType) {
        super.doSwitchWindows(toType);
        // Full screen has views of its own for every tip.
        if (mIsFull && isInflatedView()) {
            // Unlike the event path, this leaves tipsType as it was.
            removeView();
        }
    }

    public boolean isShowPreviewEnd() {
        return isShowing() && tipsType == TIPS_TYPE_PREVIEW_END;
    }

    public void setNeedOpenVideo(boolean needOpenVideo) {
        this.needOpenVideo = needOpenVideo;
    }

    public void setNeedShowError(boolean needShowError) {
        // false drops only tip types 1 and 8; every other type is still shown.
        this.needShowError = needShowError;
    }

    @Override
    public void notifyEventBus(String eventName, Object... params) {
        PlayerUtils.notifyStateChange(getEventBus(), eventName, params);
    }

    @Override
    public void notifyKeyEvent(KeyEvent keyEvent) {
    }

    /**
     * OK on a tip opens the video full screen.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only key-up is handled, so the matching key-down is not consumed and returns false.
        if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        int keyCode = keyEvent.getKeyCode();
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                && needOpenVideo && !mIsFull && isShowing()) {
            // Returning true reports the key as consumed; when needOpenVideo is false, the window
            // is already full or no tip shows, false is returned instead.
            WindowPlayerManager.switchToFullScreen();
            return true;
        }
        return false;
    }

    @Override
    public void onPlayStateUpdate(int playerState) {
    }
}
