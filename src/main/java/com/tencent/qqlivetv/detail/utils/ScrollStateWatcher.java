/*
 * Tells a fragment whether a RecyclerView is scrolling. Each scroll-state change records the list
 * and checks it, marking the fragment scrolling and scheduling this watcher on the list while it
 * moves. Each scheduled run checks again, rescheduling while movement continues and clearing the
 * flag and the stored list once the list is idle.
 */
package com.tencent.qqlivetv.detail.utils;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.video.widget.BaseFragment;
import com.tencent.qqlivetv.widget.RecyclerView;

public class ScrollStateWatcher extends RecyclerView.OnScrollListener implements Runnable {
    @NonNull
    private final BaseFragment scrollTarget;

    @Nullable
    private RecyclerView recyclerView;

    public ScrollStateWatcher(@NonNull BaseFragment scrollTarget) {
        this.scrollTarget = scrollTarget;
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        // When a different list reports a change, the watcher detaches from the old one, so it
        // tracks one list at a time.
        if (this.recyclerView != null && this.recyclerView != rv) {
            this.recyclerView.removeOnScrollListener(this);
        }

        this.recyclerView = rv;
        checkScrollState(true);
    }

    /**
     * scrolling is true from the listener and false from the posted run, so an idle report from
     * the listener does nothing and only a later run clears the flag.
     */
    private void checkScrollState(boolean scrolling) {
        if (this.recyclerView == null)
            return;

        if (this.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            this.scrollTarget.setScrolling(true);
            this.recyclerView.removeCallbacks(this);
            // Checks again after four animator frame delays (shift by 2); removing the pending
            // callback first keeps at most one check queued.
            this.recyclerView.postDelayed(this, ValueAnimator.getFrameDelay() << 2);
        } else if (!scrolling) {
            this.scrollTarget.setScrolling(false);
            this.recyclerView.removeCallbacks(this);
            this.recyclerView = null;
        }
    }

    @Override
    public void run() {
        checkScrollState(false);
    }
}
