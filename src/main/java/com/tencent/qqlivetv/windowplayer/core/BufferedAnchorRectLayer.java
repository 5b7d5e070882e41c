/*
 * Filters anchor-rect updates before passing them to the superclass's setAnchorRect. Size changes
 * apply immediately, while moves and first appearances are delayed. The latest requested rect is
 * kept in bufferedAnchorRect, and applyRunnable, posted to the main thread, applies it later.
 * While a move is pending, isAligned applies an empty rect, so the superclass sees no anchor until
 * the position has been stable for the delay. anchorRect holds what was last applied.
 */
package com.tencent.qqlivetv.windowplayer.core;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;

/**
 * 缓存锚点矩形，在其变化时延迟应用
 */
public abstract class BufferedAnchorRectLayer extends PlayerAnchor {
    /**
     * Delays of ten and sixty animation frames; with a 10 ms frame delay these are 100 ms and 600
     * ms.
     */
    private static final long shortDelay = ValueAnimator.getFrameDelay() * 10L;
    private static final long longDelay = ValueAnimator.getFrameDelay() * 60L;
    private final Rect bufferedAnchorRect = new Rect();
    /**
     * A single runnable instance lets removeFromMain cancel whichever apply is pending.
     */
    private final Runnable applyRunnable = ()->notifyNotReady();

    BufferedAnchorRectLayer(@NonNull BaseWindowPlayer player) {
        super(player);
    }

    @Override
    protected void onAttach2(@NonNull PlayerLayer layer) {
        bufferedAnchorRect.setEmpty();
        super.onAttach2(layer);
    }

    @Override
    protected void onDetach2(@NonNull PlayerLayer layer) {
        super.onDetach2(layer);
        bufferedAnchorRect.setEmpty();
    }

    @Override
    public void setAnchorRect(int left, int top, int right, int bottom) {
        // An empty or inverted rect, such as (0,0,0,0), means no anchor: any pending apply is
        // cancelled and an empty rect is applied at once.
        boolean unattached = left >= right || top >= bottom;
        if (unattached) {
            ThreadPoolManager.removeFromMain(applyRunnable);
            bufferedAnchorRect.setEmpty();
            isAligned();
            return;
        }

        boolean emptyBefore = anchorRect.isEmpty();
        if (!emptyBefore) {
            boolean sameSize = anchorRect.width() == right - left
                    && anchorRect.height() == bottom - top;
            // A size change applies at once. For example, an applied 400x300 rect followed by a
            // 480x360 request is applied immediately.
            if (!sameSize) {
                ThreadPoolManager.removeFromMain(applyRunnable);
                bufferedAnchorRect.set(left, top, right, bottom);
                applyAnchorRect(left, top, right, bottom);
            } else if (anchorRect.left == left && anchorRect.top == top
                    && anchorRect.right == right && anchorRect.bottom == bottom) {
                // always the same
                ThreadPoolManager.removeFromMain(applyRunnable);
                // An identical rect only cancels a pending apply; nothing is reapplied.
                bufferedAnchorRect.set(left, top, right, bottom);
            } else {
                // same size, moved
                ThreadPoolManager.removeFromMain(applyRunnable);
                // A move of the same size, for example from (100,100,500,400) to
                // (120,100,520,400), clears the applied rect. It is reapplied after longDelay, and
                // each further move restarts that wait.
                bufferedAnchorRect.set(left, top, right, bottom);
                isAligned();
                ThreadPoolManager.postToMainDelayed(applyRunnable, longDelay);
            }
        } else {
            boolean emptyBuffered = bufferedAnchorRect.isEmpty();
            if (emptyBuffered) {
                // First appearance: an inactive host applies at once, while an active host waits
                // shortDelay.
                if (!isHostActive()) {
                    ThreadPoolManager.removeFromMain(applyRunnable);
                    bufferedAnchorRect.set(left, top, right, bottom);
                    applyAnchorRect(left, top, right, bottom);
                } else {
                    ThreadPoolManager.removeFromMain(applyRunnable);
                    bufferedAnchorRect.set(left, top, right, bottom);
                    ThreadPoolManager.postToMainDelayed(applyRunnable, shortDelay);
                }
            } else {
                boolean sameBuffered = bufferedAnchorRect.left == left
                        && bufferedAnchorRect.top == top
                        && bufferedAnchorRect.right == right
                        && bufferedAnchorRect.bottom == bottom;
                // A repeated identical request leaves the running timer alone, so calls every
                // frame with the same rect do not keep postponing it.
                if (!sameBuffered) {
                    ThreadPoolManager.removeFromMain(applyRunnable);
                    bufferedAnchorRect.set(left, top, right, bottom);
                    isAligned();
                    ThreadPoolManager.postToMainDelayed(applyRunnable, longDelay);
                }
            }
        }
    }

    /**
     * Runs on the main thread after the delay and applies whatever rect was buffered last.
     */
    private void notifyNotReady() {
        applyRect(bufferedAnchorRect);
    }

    private void applyRect(@NonNull Rect rect) {
        applyAnchorRect(rect.left, rect.top, rect.right, rect.bottom);
    }

    private void isAligned() {
        applyAnchorRect(0, 0, 0, 0);
    }

    private void applyAnchorRect(int left, int top, int right, int bottom) {
        super.setAnchorRect(left, top, right, bottom);
    }

    @Override
    public String toString() {
        return super.toString() +
                ", bufferedAnchorRect = [" + bufferedAnchorRect + "]";
    }
}
