/*
 * Manages the player's status bar through a control object it creates only when needed and keeps
 * in sync with the current stream. The control is built, or rebuilt, whenever a registered event
 * arrives or the window is switched. createStatusBarControl first releases a control whose class
 * no longer matches the stream (multi-angle, live or on-demand), then lets
 * StatusRollControlFactory build a new one against the inflated view. Key presses are wrapped as
 * "keyEvent" media events and sent to the player event bus, and notifyEventBus sends two event
 * names through notifyStateChange and every other name through dispatchEvent.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.multiangle.MultiAngleHelper;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerKeyEventHelper;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.windowplayer.base.KeyEventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.module.statusroll.StatusRollControlFactory;
import com.tencent.qqlivetv.windowplayer.module.statusroll2.BaseStatusRollControl;
import com.tencent.qqlivetv.windowplayer.module.statusroll2.LiveMultiAngleControl;
import com.tencent.qqlivetv.windowplayer.module.statusroll2.LiveStatusRollControl;
import com.tencent.qqlivetv.windowplayer.module.statusroll2.VodStatusRollControl;
import com.tencent.qqlivetv.windowplayer.module.view.StatusRollView;

import java.util.ArrayList;

/**
 * 播放器状态条
 */
public class StatusRollPresenter extends ModulePresenter<StatusRollView> implements KeyEventNotifier {
    private final String TAG = "StatusRollPresenter";

    /**
     * Built lazily by createStatusBarControl and reused across window switches; released on exit
     * and replaced whenever checkControlType reports a mismatch.
     */
    private BaseStatusRollControl mStatusBarControl;

    public StatusRollPresenter(@NonNull String tag, @NonNull ModuleStub stub) {
        super(tag, stub);
    }

    @Override
    public void onEnter(@NonNull MediaPlayerManager player, @NonNull MediaPlayerEventBus eventBus) {
        super.onEnter(player, eventBus);
        // A control kept from an earlier session is pointed at the new bus, because the factory
        // bound it to the old one.
        if(mStatusBarControl != null){
            mStatusBarControl.setEventBus(eventBus);
        }
        ArrayList<String> events = new ArrayList<>();
        events.add("interSwitchPlayerWindow");
        events.add("openPlay");
        events.add("play");
        // All three events lead to the same handling in onEvent, which makes sure a control
        // matching the current stream exists.
        getEventBus().register(events, this);
    }

    @Override
    public void onExit() {
        super.onExit();
        if(mStatusBarControl != null) {
            mStatusBarControl.release();
            mStatusBarControl.reset();
        }
    }

    @Override
    public void notifyEventBus(String event, Object... args) {
        // Only "position_runnable_switch" and "speedCControlComplete" go to notifyStateChange; any
        // other name is dispatched together with the player manager.
        if (!TextUtils.equals(event, "position_runnable_switch") && !TextUtils.equals(event, "speedCControlComplete")) {
            PlayerUtils.dispatchEvent(mMediaPlayerEventBus, event, mMediaPlayerMgr, args);
            return;
        }
        PlayerUtils.notifyStateChange(mMediaPlayerEventBus, event, args);
    }

    @Override
    public EventResult onEvent(MediaEvent event) {
        TvLog2.info(TAG, "onEvent event = " + event.getName());
        // The event itself is not inspected, so the window state comes from mIsFull.
        createStatusBarControl(mIsFull);

        return null;
    }

    public void reportKeyEvent(KeyEvent event) {}

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false leaves every key unconsumed by this presenter.
        return false;
    }


    public void onPause() {
        if(mStatusBarControl != null) {
            mStatusBarControl.onPause();
        }
    }

    @Override
    public void onPlayStateUpdate(int state) {
    }

    @Override
    public StatusRollView onCreateView(@NonNull ModuleStub stub) {
        stub.setLayoutResName("mediaplayer_module_status_roll_view");
        //创建StatusRollView
        mView = (StatusRollView) stub.inflate();
        mView.setModuleListener(this);

        return mView;
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType windowType) {
        super.doSwitchWindows(windowType);
        boolean isFull = windowType == WindowPlayerConstants.WindowType.FULL;
        TvLog2.info(TAG, "onEvent doSwitchWindows  isFull  = " + isFull);
        // Runs before setFull so that a control exists to receive the new window state on the
        // first switch.
        createStatusBarControl(isFull);
        if(mStatusBarControl != null){
            mStatusBarControl.setFull(isFull);
            mStatusBarControl.onSwitchWindow(windowType);
        }

        // Leaving full screen also hides the view, in addition to telling the control.
        if (!isFull && mView != null) {
            mView.disappear(false, true);
        }
    }

    private void createStatusBarControl(boolean isFull) {
        // The mismatch check comes first so the creation step below can build a replacement in the
        // same call. Example: a VodStatusRollControl is held while a live stream opens, so
        // checkControlType returns false, the control is released and set to null, and the factory
        // then builds a new one.
        if(mMediaPlayerMgr != null && mStatusBarControl != null && !checkControlType(mMediaPlayerMgr)){
            mStatusBarControl. release();
            mStatusBarControl = null;
        }
        // The factory takes the view and its context, so the view must be inflated before a
        // control can be created.
        if(!mIsViewInflated || mView == null) {
            createView();
        }
        // Without a player manager or an event bus no control is made, and the next event or
        // window switch tries again.
        if(mStatusBarControl == null && mMediaPlayerMgr != null && getEventBus() != null){
            mStatusBarControl = StatusRollControlFactory.create(mView.getContext(),mView, mMediaPlayerMgr, getEventBus());
            if(mStatusBarControl != null){
                mStatusBarControl.setFull(isFull);
            }
        }
    }

    /**
     * Multi-angle is tested first, so a multi-angle live stream expects LiveMultiAngleControl
     * rather than LiveStatusRollControl. A null argument or a missing control returns true, so
     * nothing gets released.
     */
    private boolean checkControlType(MediaPlayerManager mediaPlayerManager){
         if(mediaPlayerManager != null && mStatusBarControl != null){
             if(MultiAngleHelper.isMultiAngle(mediaPlayerManager)){
                 return mStatusBarControl instanceof LiveMultiAngleControl;
             } else if(mediaPlayerManager.getVideoInfo() != null && mediaPlayerManager.getVideoInfo().isLive()){
                 return mStatusBarControl instanceof LiveStatusRollControl;
             } else {
                 return mStatusBarControl instanceof VodStatusRollControl;
             }
         }

        return true;
    }

    /**
     * 把按键包装成 keyEvent 事件，分发到播放器事件总线
     */
    @Override
    public void notifyKeyEvent(KeyEvent event) {
        TvLog2.info(TAG, "notifKeyEvent action:" + event.getAction() + " keycode:" + event.getKeyCode());
        // With no player manager the key is logged and dropped.
        if (mMediaPlayerMgr == null) {
            TvLog2.error(TAG, "notifKeyEvent fail,can;t get mMediaPlayerMgr");
            return;
        }

        MediaEvent mediaEvent = EventFactory.createEvent("keyEvent");
        // The event carries the player manager first and the KeyEvent second; handlers read the
        // items in this order.
        mediaEvent.addItem(mMediaPlayerMgr);
        mediaEvent.addItem(event);
        PlayerKeyEventHelper.dispatchKeyEvent(mMediaPlayerEventBus, mediaEvent, event);
    }

    @Override
    public boolean isShowing() {
        // Counts as showing only if the base check passes and at least one direct child of the
        // view is VISIBLE; a view with no children returns false.
        if (super.isShowing()) {
            int count = mView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = mView.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onClearMemory() {
    }

    @Override
    protected boolean onAssignedFocus() {
        // Focus is taken only in full screen while showing. requestFocus is called only when the
        // view does not already hold focus, because the || stops at hasFocus.
        return isShowing() && mIsFull && mView != null && (mView.hasFocus() || mView.requestFocus());
    }

    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }


}
