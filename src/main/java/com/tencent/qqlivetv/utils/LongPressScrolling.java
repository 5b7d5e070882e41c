/*
 * Reports when a grid is scrolling while a key is held down. Scroll-state callbacks set
 * isScrolling, and key events set longPressActive. updateScrollState fires onScrollStart or
 * onScrollStop only when the AND of the two flags changes. longPressActive is cleared by a
 * main-thread runnable one second after the last qualifying key event, so the state ends even if
 * no release is seen. Key events are still passed to the parent handler.
 */
package com.tencent.qqlivetv.utils;

import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.gridview.BaseGridView;

import java.util.concurrent.TimeUnit;

/**
 * 长按待滚动状态检测
 */
public class LongPressScrolling extends RecyclerViewHelper<RecyclerView> {

    private boolean longPressActive = false;
    private boolean isScrolling = false;
    private LongPressListener listener;

    public interface LongPressListener {
        /**
         * 待滚动状态开始
         */
        void onScrollStart();

        /**
         * 待滚动状态结束
         */
        void onScrollStop();
    }

    public void setListener(LongPressListener listener) {
        this.listener = listener;
    }

    public LongPressScrolling(@NonNull BaseGridView gridView) {
        super(gridView);
        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView v, int state) {
                // 0: idle
                isScrolling = state != 0;
                updateScrollState();
            }
        });
    }

    private Runnable longPressRunnable = this::onLongPressTimeout;

    private void onLongPressTimeout() {
        TvLog2.warn("LongPressScrolling", "onLongPressTimeOut() called");
        setLongPressActive(false);
    }

    @Override
    public boolean handleKeyEvent(@NonNull KeyEvent event) {
        // Only repeated events qualify. Any event with repeat count 0, such as the first press of
        // a key, clears the long-press flag.
        setLongPressActive(event.getRepeatCount() > 0 &&
                event.getEventTime() > ViewConfiguration.getLongPressTimeout());
        return super.handleKeyEvent(event);
    }

    private void setLongPressActive(boolean active) {
        // Cancelling first means every qualifying event restarts the one-second timeout. For
        // example, repeats every 50 ms keep the flag set, and it clears 1000 ms after the last
        // one.
        ThreadPoolManager.removeFromMain(longPressRunnable);
        if (active) {
            ThreadPoolManager.postToMainDelayed(longPressRunnable,
                    TimeUnit.SECONDS.toMillis(1));
        }
        // Skipping unchanged values avoids re-evaluating and duplicate listener calls.
        if (longPressActive != active) {
            longPressActive = active;
            updateScrollState();
        }
    }

    private boolean longPressScrolling = false;

    private void updateScrollState() {
        // Example: holding a key while the grid is idle fires nothing. Once scrolling starts,
        // onScrollStart fires, and when scrolling or the long press ends, onScrollStop fires.
        if (longPressScrolling != (longPressActive && isScrolling)) {
            longPressScrolling = longPressActive && isScrolling;
            if (listener != null) {
                if (longPressScrolling) {
                    listener.onScrollStart();
                } else {
                    listener.onScrollStop();
                }
            }
        }
    }

    public boolean isLongPressScrolling() {
        return longPressScrolling;
    }
}
