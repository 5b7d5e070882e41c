/*
 * A ViewGroup that takes its full offered size and hosts the shared MediaPlayerRootView, sizing
 * and placing it at the current PlayerAnchor's rectangle, or filling the layer when the anchor's
 * host is not active (full screen). Attaching and removing the root view is deferred to
 * main-thread handler messages: a show message attaches it once the lifecycle owner is resumed and
 * the window is visible and attached, and a hide message removes it, ten seconds late when the
 * anchor is cleared. Suppressor bits disable the player by parking the anchor in mPendingAnchor
 * until the last bit is cleared. Mini/full switches toggle focusability and background and hand a
 * visibility map to the size-switch listener.
 */
package com.tencent.qqlivetv.windowplayer.core;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.SimpleArrayMap;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.windowplayer.module.view.MediaPlayerRootView;

import java.util.BitSet;
import java.util.concurrent.TimeUnit;

/**
 * Layer that hosts the player root view and positions it at the current anchor.
 */
public class PlayerLayer extends ViewGroup implements LifecycleObserver {
    /**
     * View visibilities filled when entering full screen and handed back on mini screen
     */
    private final SimpleArrayMap<View, Integer> mSavedViewVisibilities = new SimpleArrayMap<>();
    /**
     * Current size suppressor flags
     */
    private final BitSet mSuppressors = new BitSet();
    /**
     * Current anchor
     */
    @Nullable
    private PlayerAnchor mAnchor = null;
    /**
     * True: mini screen, false: full screen
     */
    private boolean mIsMiniScreen = true;
    /**
     * True while no suppressor is set
     */
    private boolean mIsPlayerEnabled = true;
    /**
     * Anchor held while the player is disabled, restored when it is enabled again
     */
    private PlayerAnchor mPendingAnchor = null;
    /**
     * Whether the lifecycle owner is in resumed state
     */
    private boolean mIsResumed = false;
    /**
     * Told when the layer enters full screen (start) and returns to mini screen (end).
     */
    @Nullable
    private PlayerSizeSwitchListener mSizeSwitchListener;
    /**
     * Background drawable used in full screen
     */
    @Nullable
    private Drawable mBackgroundDrawable = null;
    /**
     * Runs on the main looper, so view attach and detach happen on the UI thread whatever thread
     * posted the message.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            final MediaPlayerRootView view = WindowPlayerManager.getInstance().getRootView();
            switch (msg.what) {
                // Hide: removes the root view only if it is still here and there is no anchor or
                // the layer cannot show, so a later show that already ran is not undone.
                case 0:
                    if (view.getParent() == PlayerLayer.this && (mAnchor == null || !isReadyToShow())) {
                        removeView(view);
                    }
                    break;
                // Show: moves the root view from any other parent into this layer and reports its
                // bounds to the anchor.
                case 1:
                    if (isReadyToShow()) {
                        TvVideoUtils.detachFromParent(view);
                        addView(view);
                        notifyAnchorBounds(view);
                    }
                    break;
            }
        }
    };
    /**
     * Kept as one instance so removeCallbacks cancels exactly what was posted.
     */
    private final Runnable mReassignFocusTask = this::reassignFocus;
    /**
     * hashCode in the tag tells several layers apart in logs.
     */
    private final String mLogTag = PlayerLayer.class.getSimpleName() + "_" + hashCode();

    public PlayerLayer(final Context context) {
        this(context, null);
    }

    public PlayerLayer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    /**
     * While suppressed the anchor is only remembered in mPendingAnchor and is applied when
     * setPlayerEnabled(true) runs; setting the same anchor again does nothing.
     */
    void setAnchor(@NonNull PlayerAnchor anchor) {
        TvLog2.info(mLogTag, "setAnchor: mAnchor = [" + mAnchor + "]");
        TvLog2.info(mLogTag, "setAnchor: anchor = [" + anchor + "]");
        if (mIsPlayerEnabled) {
            if (mAnchor != anchor) {
                setAnchorInternal(anchor);
            }
        } else {
            if (mPendingAnchor != anchor) {
                mPendingAnchor = anchor;
            }
        }
    }

    /**
     * Returns the pending anchor while disabled, so callers see the one that will be restored.
     */
    @Nullable
    public PlayerAnchor getAnchor() {
        if (mIsPlayerEnabled) {
            return mAnchor;
        } else {
            return mPendingAnchor;
        }
    }

    /**
     * Removes the anchor only if it is the one held (current or pending); any other anchor is
     * ignored.
     */
    void removeAnchor(@NonNull PlayerAnchor anchor) {
        TvLog2.info(mLogTag, "removeAnchor: mAnchor = [" + mAnchor + "]");
        TvLog2.info(mLogTag, "removeAnchor: anchor = [" + anchor + "]");
        if (mIsPlayerEnabled) {
            if (mAnchor == anchor) {
                setAnchorInternal(null);
            }
        } else {
            if (mPendingAnchor == anchor) {
                mPendingAnchor = null;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layer always measures to the full size it is offered; only the child is sized to the
        // anchor.
        final int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        final MediaPlayerRootView mediaPlayerRootView = getAddedPlayerView();
        if (mediaPlayerRootView == null) {
            // Root view not attached yet: if the anchor already has a rectangle, ask the handler
            // to attach it.
            if (hasAnchorRect()) {
                sendShowMessage();
            }
        } else {
            int width;
            int height;
            if (mAnchor != null) {
                if (mAnchor.isHostActive()) {
                    // An empty anchor rect keeps the child's current size rather than collapsing
                    // it to zero.
                    if (!mAnchor.anchorRect.isEmpty()) {
                        width = mAnchor.anchorRect.width();
                        height = mAnchor.anchorRect.height();
                    } else {
                        width = mediaPlayerRootView.getWidth();
                        height = mediaPlayerRootView.getHeight();
                    }
                } else {
                    // Anchor asked to be hidden
                    width = selfWidth;
                    height = selfHeight;
                }
            } else {
                // No anchor
                width = mediaPlayerRootView.getWidth();
                height = mediaPlayerRootView.getHeight();
            }
            // Clamped to the layer, so a 1920x1080 anchor rect inside a 1280x720 layer measures
            // the child 1280x720.
            mediaPlayerRootView.measure(MeasureSpec.makeMeasureSpec(Math.min(width, selfWidth), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.min(height, selfHeight), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(selfWidth, selfHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final MediaPlayerRootView mediaPlayerRootView = getAddedPlayerView();
        if (mediaPlayerRootView != null) {
            final int width = mediaPlayerRootView.getMeasuredWidth();
            final int height = mediaPlayerRootView.getMeasuredHeight();
            int left1, top1;
            if (mAnchor != null) {
                if (mAnchor.isHostActive()) {
                    if (!mAnchor.anchorRect.isEmpty()) {
                        // Placement mirrors onMeasure: anchor rect origin, the child's current
                        // position, or the layer origin in full screen.
                        left1 = mAnchor.anchorRect.left;
                        top1 = mAnchor.anchorRect.top;
                    } else {
                        left1 = mediaPlayerRootView.getLeft();
                        top1 = mediaPlayerRootView.getTop();
                    }
                } else {
                    // Anchor asked to be hidden
                    left1 = 0;
                    top1 = 0;
                }
            } else {
                // No anchor
                left1 = mediaPlayerRootView.getLeft();
                top1 = mediaPlayerRootView.getTop();
            }
            mediaPlayerRootView.layout(left1, top1, left1 + width, top1 + height);
            notifyAnchorBounds(mediaPlayerRootView);
            // Anchor rect is available but the anchor isn't ready yet: request another layout
            if (mAnchor != null && !mAnchor.anchorRect.isEmpty() && !mAnchor.isReady()) {
                requestLayout();
            }
        } else if (isReadyToShow() && hasAnchorRect()) {
            sendShowMessage();
        }
    }

    /**
     * @return true indicates update successfully
     */
    boolean updateMiniScreen() {
        // Passes the opposite of the host state to setMiniScreen, so each successful call toggles
        // between mini and full screen.
        if (mAnchor == null) {
            return false;
        }
        setMiniScreen(!mAnchor.isHostActive());
        return true;
    }

    /**
     * Replace the current anchor, detaching the old one;
     * remove current anchor if parameter is null
     */
    private void setAnchorInternal(@Nullable PlayerAnchor anchor) {
        // The old anchor is detached first so it stops reporting to this layer.
        if (mAnchor != null) {
            mAnchor.detach(this);
        }
        mAnchor = anchor;
        // Drops any queued show or hide so the branch below decides the new state.
        removeMessages();
        if (mAnchor == null) {
            // No anchor: hide the layer, go back to mini screen and remove the root view ten
            // seconds later; a new anchor set within that time cancels the hide through
            // removeMessages and keeps the view attached.
            setVisibility(GONE);
            innerSetMiniScreen2(true);
            sendDelayedHideMessage();
        } else {
            // INVISIBLE rather than GONE keeps the layer in layout while the anchor gets ready.
            if (getVisibility() == GONE) {
                /* View must be attached but invisible */
                setVisibility(INVISIBLE);
            }
            final View playerView = getAddedPlayerView();
            if (playerView == null) {
                sendShowMessage();
                // With no child yet the anchor starts with an empty player rect;
                // notifyAnchorBounds reports the real one after the show message attaches the
                // view.
                mAnchor.attach(this, 0, 0, 0, 0);
            } else {
                mAnchor.attach(this, playerView.getLeft(), playerView.getTop(),
                        playerView.getRight(), playerView.getBottom());
            }
        }
    }

    /**
     * Set to mini screen
     *
     * @param miniScreen true: mini, false: full
     */
    private void setMiniScreen(boolean miniScreen) {
        if (mAnchor == null) {
            TvLog2.warn(mLogTag, "setMiniScreen: don't have any anchor");
            return;
        }
        // An active host means the anchor is showing mini; a switch only happens when the
        // requested mode differs from that, otherwise the call does nothing.
        final boolean hostActive = mAnchor.isHostActive();
        if (hostActive && !miniScreen) {
            TvLog2.info(mLogTag, "setMiniScreen: switch to full screen");
            mAnchor.applyWindowType(false);
            innerSetMiniScreen2(false);
            requestLayout();
        } else if (!hostActive && miniScreen) {
            TvLog2.info(mLogTag, "setMiniScreen: switch to mini screen");
            innerSetMiniScreen2(true);
            mAnchor.applyWindowType(true);
            requestLayout();
        }
    }

    /**
     * Real set mini screen
     */
    private void innerSetMiniScreen2(boolean isMiniScreen) {
        // Repeated calls with the same value are ignored, so the listener gets one start and one
        // end per transition.
        if (mIsMiniScreen == isMiniScreen)
            return;

        mIsMiniScreen = isMiniScreen;
        TvLog2.info(mLogTag, "innerSetMiniScreen() called with: isMiniScreen = [" + isMiniScreen + "]");
        if (isMiniScreen) {
            if (mSizeSwitchListener != null) {
                // The listener gets null instead of an empty map when nothing was saved, and the
                // map is cleared after the call, so a reference it keeps becomes empty.
                mSizeSwitchListener.onSizeSwitchEnd(mSavedViewVisibilities.isEmpty() ? null : mSavedViewVisibilities);
                mSavedViewVisibilities.clear();
            }
            // In mini screen focus is blocked from the player so it stays on the host page.
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            setFocusable(false);
            setFocusableInTouchMode(false);
            setBackgroundDrawable(null);
        } else {
            setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            setFocusable(true);
            setFocusableInTouchMode(true);
            // Restore player back to its initial state
            WindowPlayerManager.getInstance().resetPlayer();
            if (mSizeSwitchListener != null) {
                // Cleared before the call so the listener fills a fresh map.
                mSavedViewVisibilities.clear();
                mSizeSwitchListener.onSizeSwitchStart(mSavedViewVisibilities);
            }
            // The black full-screen background is created once and reused.
            if (mBackgroundDrawable == null) {
                mBackgroundDrawable = new ColorDrawable(Color.BLACK);
            }
            setBackgroundDrawable(mBackgroundDrawable);
        }
    }

    boolean isAnchorMiniScreen() {
        return mAnchor != null && mAnchor.isHostActive();
    }

    /**
     * Returns the player root view if it is attached to this layer, null otherwise.
     */
    @Nullable
    private MediaPlayerRootView getAddedPlayerView() {
        final MediaPlayerRootView mediaPlayerRootView = WindowPlayerManager.getInstance().getRootView();
        // The root view comes from WindowPlayerManager; this returns null both when it is detached
        // and when another parent holds it.
        if (mediaPlayerRootView.getParent() == null) {
            return null;
        }
        if (mediaPlayerRootView.getParent() != this) {
            TvLog2.warn(mLogTag, "getAddedPlayerView: mMediaPlayerRootView is attached to other ViewGroup");
            return null;
        }
        return mediaPlayerRootView;
    }

    /**
     * Handle the back key press by user.
     *
     * @return true if the back press event is consumed, false otherwise
     */
    public boolean handleBackPressed2() {
        TvLog2.info(mLogTag, "handleBackPressed() called");
        // Back is consumed only in full screen (host inactive) while the player is anchored to the
        // layer.
        final boolean backPressed = mAnchor != null            // We have anchor
                && !mAnchor.isHostActive()   // It's asked to be hidden (back further)
                && WindowPlayerManager.isLayerAnchored();       // Player has been switched to layer
        TvLog2.info(mLogTag, "handleBackPressed() returned: " + backPressed);
        return backPressed;
    }

    public void setPlayerSizeSwitchListener(PlayerSizeSwitchListener sizeSwitchListener) {
        mSizeSwitchListener = sizeSwitchListener;
    }

    public void updateTransparentRegion() {
        requestTransparentRegion(this);
    }

    void onAnchorReady(@NonNull PlayerAnchor anchor) {
        // A callback from an anchor that is no longer current is ignored.
        if (anchor != mAnchor) {
            TvLog2.error(mLogTag, "onAnchorReady: anchor not match");
            return;
        }
        View playerView = getAddedPlayerView();
        // The anchor is ready before the view was attached, so the show is requested now.
        if (playerView == null) {
            TvLog2.warn(mLogTag, "onAnchorReady: player is not attach but anchor is ready");
            sendShowMessage();
        } else {
            if (playerView.getVisibility() != VISIBLE) {
                playerView.setVisibility(VISIBLE);
            }
        }
        // The first time the layer becomes visible, its mini/full state is synced to the anchor's
        // host state.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            innerSetMiniScreen2(anchor.isHostActive());
        }
    }

    void onAnchorHidden(@NonNull PlayerAnchor anchor) {
        if (anchor != mAnchor) {
            TvLog2.error(mLogTag, "onAnchorReady: anchor not match");
            return;
        }
        // Only an active (mini) host hides the layer; a full-screen anchor keeps it visible.
        if (anchor.isHostActive() && getVisibility() == VISIBLE) {
            setVisibility(INVISIBLE);
            innerSetMiniScreen2(true);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this) {
            TvLog2.info(mLogTag, "onVisibilityChanged: visibility = [" + TvVideoUtils.visibilityToString(visibility) + "]");
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        TvLog2.info(mLogTag, "onViewAdded: child = [" + child + "]");

        // A child added while the layer itself holds focus gets focus passed on after the current
        // event.
        if (isFocused()) {
            // Pass the focus on to the children
            TvLog2.warn(mLogTag, "reassignFocus: goto reassign focus to child");
            mHandler.removeCallbacks(mReassignFocusTask);
            mHandler.post(mReassignFocusTask);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        TvLog2.info(mLogTag, "onViewRemoved: child = [" + child + "]");
    }

    private void init() {
        TvLog2.info(mLogTag, "init() called");
        // Starting with no anchor makes the layer GONE and schedules the delayed hide; the mini
        // flag is already true, so no switch happens.
        setId(R.id.player_layer);
        setAnchorInternal(null);
        // Prevents focus from moving
        setClickable(false);
        setLongClickable(false);
        setWillNotDraw(true);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    private void removeMessages() {
        mHandler.removeMessages(1);
        mHandler.removeMessages(0);
    }

    /**
     * Any pending hide is cancelled, and the show goes to the front of the queue so it runs before
     * other queued messages.
     */
    private void sendShowMessage() {
        removeMessages();
        final Message message = mHandler.obtainMessage(1);
        mHandler.sendMessageAtFrontOfQueue(message);
    }

    private void sendDelayedHideMessage() {
        sendHideMessage(true);
    }

    private void sendHideMessage(boolean delayed) {
        // Cancels a pending show, so the latest request wins.
        removeMessages();
        final Message message = mHandler.obtainMessage(0);
        if (delayed) {
            // Ten seconds, giving a new anchor time to arrive and cancel the removal.
            mHandler.sendMessageDelayed(message, TimeUnit.SECONDS.toMillis(10));
        } else {
            mHandler.sendMessage(message);
        }
    }

    private void notifyAnchorBounds(@NonNull View child) {
        if (mAnchor != null) {
            // Reports the child's laid-out bounds so the anchor knows where the player sits.
            mAnchor.setPlayerRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    @MainThread
    public void onLifecycle(@NonNull LifecycleOwner lifecycleOwner) {
        // Annotated ON_ANY, so it runs for every lifecycle event but only acts when the resumed
        // state changes; resuming with an anchor rect shows, any other change hides at once.
        final boolean resumed = lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
        if (resumed != mIsResumed) {
            mIsResumed = resumed;
            if (resumed && hasAnchorRect()) {
                sendShowMessage();
            } else {
                sendHideMessage(false);
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        TvLog2.info(mLogTag, "onWindowVisibilityChanged() called with: visibility = [" + TvVideoUtils.visibilityToString(visibility) + "]");
        // Shows only when attached, visible and the anchor has a rect; every other case hides
        // immediately.
        if (ViewCompat.isAttachedToWindow(this) && visibility == VISIBLE && hasAnchorRect()) {
            sendShowMessage();
        } else {
            sendHideMessage(false);
        }
    }

    public boolean isAnchorReady() {
        if (mAnchor != null) {
            return mAnchor.isReady();
        }
        return false;
    }

    boolean hasAnchor() {
        return mAnchor != null;
    }

    @MainThread
    public void addSuppressor(int suppressor) {
        TvLog2.info(mLogTag, "addSuppressor: suppressor = [" + suppressor + "]");
        // Logs the bits already set before adding one.
        if (!mIsPlayerEnabled) {
            int index = -1;
            // nextSetBit(++index) starts at 0 and visits each set bit; with bits {2,5} it logs 2,
            // then 5, then stops at -1.
            while ((index = mSuppressors.nextSetBit(++index)) != -1) {
                TvLog2.info(mLogTag, "addSuppressor: [" + index + "] is set");
            }
        }

        // BitSet.set is idempotent, so one suppressor added twice needs one removal; a negative
        // value throws IndexOutOfBoundsException.
        mSuppressors.set(suppressor);
        setPlayerEnabled(false);
    }

    @MainThread
    public void removeSuppressor(int suppressor) {
        TvLog2.info(mLogTag, "removeSuppressor: suppressor = [" + suppressor + "]");
        mSuppressors.clear(suppressor);
        // The player is enabled again only when no suppressor bit remains.
        setPlayerEnabled(mSuppressors.isEmpty());

        if (!mIsPlayerEnabled) {
            int index = -1;
            while ((index = mSuppressors.nextSetBit(++index)) != -1) {
                TvLog2.info(mLogTag, "removeSuppressor: [" + index + "] is set");
            }
        }
    }

    private void setPlayerEnabled(boolean enabled) {
        TvLog2.info(mLogTag, "setPlayerEnabled: enabled = [" + enabled + "]");
        if (mIsPlayerEnabled == enabled) {
            return;
        }
        mIsPlayerEnabled = enabled;

        // Enabling reapplies the parked anchor; disabling parks the current one and clears it,
        // which hides the layer and schedules the delayed removal.
        if (mIsPlayerEnabled) {
            // Need to recover anchor
            if (mPendingAnchor != null) {
                setAnchorInternal(mPendingAnchor);
                mPendingAnchor = null;
            }
        } else {
            if (mAnchor != null) {
                mPendingAnchor = mAnchor;
                setAnchorInternal(null);
            }
        }
    }

    /**
     * All three must hold: owner resumed, window visible and layer attached to a window.
     */
    private boolean isReadyToShow() {
        return mIsResumed && getWindowVisibility() == VISIBLE && ViewCompat.isAttachedToWindow(this);
    }

    private boolean hasAnchorRect() {
        return mAnchor != null && !mAnchor.anchorRect.isEmpty();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // When the layer itself takes focus while it has a child, focus is handed on after the
        // current event.
        if (gainFocus && getChildCount() > 0) {
            TvLog2.warn(mLogTag, "reassignFocus: gain focus from child!");
            mHandler.removeCallbacks(mReassignFocusTask);
            mHandler.post(mReassignFocusTask);
        }
    }

    /**
     * While the layer still holds focus it resets the player and posts itself again, retrying on
     * each loop pass until focus has left the layer.
     */
    private void reassignFocus() {
        mHandler.removeCallbacks(mReassignFocusTask);

        if (!isFocused() || getChildCount() <= 0) {
            return;
        }

        // Restore player back to its initial state
        WindowPlayerManager.getInstance().resetPlayer();

        if (isFocused()) {
            mHandler.post(mReassignFocusTask);
        } else {
            TvLog2.info(mLogTag, "reassignFocus: focus reassigned");
        }
    }

    /**
     * Same result as handleBackPressed2.
     */
    public boolean handleBackPressed() {
        return handleBackPressed2();
    }
}
