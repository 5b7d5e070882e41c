/*
 * Keeps the shared lifecycle state for window player parts. onEnter stores the manager and event
 * bus and marks the part alive, doSwitchWindows records whether the window is full, and onExit
 * clears all of it and unregisters from the bus. onSyncEvent forwards events to the subclass's
 * onEvent only while alive, so events that arrive before onEnter or after onExit get null back.
 */
package com.tencent.qqlivetv.windowplayer.base;

import android.support.annotation.CallSuper;

import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;

/**
 * Base for window player parts that handle media player events.
 */
public abstract class AbstractWindowPlayer implements PlayerEventHandler, PlayerStateListener {
    /**
     * Volatile, so writes from onEnter and onExit are visible to whichever thread calls
     * onSyncEvent.
     */
    protected volatile boolean mIsAlive = false;
    protected boolean mIsFull = false;
    protected MediaPlayerManager mMediaPlayerMgr;
    protected MediaPlayerEventBus mMediaPlayerEventBus;

    @Override
    @CallSuper
    public void onEnter(MediaPlayerManager mgr, MediaPlayerEventBus eventBus) {
        mMediaPlayerMgr = mgr;
        mMediaPlayerEventBus = eventBus;
        mIsAlive = true;
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType windowType) {
        // Every window type other than FULL counts as not full.
        mIsFull = windowType == WindowPlayerConstants.WindowType.FULL ? true : false;
    }

    @Override
    public PlayerEventHandler.EventResult onSyncEvent(MediaEvent event) {
        if (!mIsAlive)
            return null;
        return onEvent(event);
    }

    @Override
    public void onExit() {
        mIsAlive = false;
        mIsFull = false;
        // The bus is null if onEnter never ran or onExit already ran, so a second onExit skips the
        // removal.
        if (mMediaPlayerEventBus != null) {
            // remove it when player close
            mMediaPlayerEventBus.removeListener(this);
            mMediaPlayerEventBus = null;
        }
        mMediaPlayerMgr = null;
    }

    /**
     * Reached only through onSyncEvent while the part is alive.
     */
    public abstract PlayerEventHandler.EventResult onEvent(MediaEvent event);
}
