/*
 * Turns a held D-pad left or right key into an accelerating smooth scroll of a grid driven by the
 * package's GridLayoutManager. dispatchKeyEvent hands left and right presses to accelerateLeft or
 * accelerateRight. Once the key has repeated at least ten times, each repeat that arrives while no
 * smooth scroll is running aims five items past the selection and starts a PositionSmoothScroller.
 * That scroller's time per pixel comes from computeScrollSpeed and how long acceleration has
 * lasted. Scroll listeners added here are kept in this view's own list and fed through one
 * internal listener, which holds back idle states while the accelerated flag is set.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.tencent.qqlivetv.zshortcut.ui.BoundAnimHorizontalGridView;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 拥有键值作长按加速滚动的HorizontalGridView
 */
public class HAccelerateScrollGridView extends BoundAnimHorizontalGridView {

    public HAccelerateScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HAccelerateScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Removes the cap on pooled views of view type 0, so a long fast scroll can keep every
        // detached item view for reuse.
        getRecycledViewPool().setMaxRecycledViews(0, Integer.MAX_VALUE);
        setAnimationBoundary(true, true, false, false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A left or right key is consumed only when the accelerate method starts or keeps an
        // accelerated scroll; otherwise it falls through to the normal grid handling below.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (accelerateLeft(event)) {
                return true;
            }
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (accelerateRight(event)) {
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Each accelerate method returns early unless this holds, since they call getSelection() on
     * that specific layout manager.
     */
    protected final boolean hasGridLayoutManager() {
        return getLayoutManager() instanceof com.tencent.qqlivetv.widget.gridview.GridLayoutManager;
    }


    /**
     * Turns how long the accelerated scroll has run into the factor the scroller's calculateTimeForScrolling(dx)
     * multiplies by. Time is clamped to 0..3 s. The quadratic falls from 2 at 0 s to 1 at 1 s and
     * about 0.3 at 3 s. On a 1920 px wide view that gives about 0.031, 0.016 and 0.005.
     */
    protected double computeScrollSpeed(long elapsedTime) {
        double t = ((elapsedTime / 1000.0F));
        if (t <= 0) {
            t = 0;
        } else if (t > 3) {
            t = 3;
        }

        // 用二次函数来确定加速度
        double f = 0.217d * t * t - 1.217d * t + 2d;
        // Scrolling one full view width takes 30 times f milliseconds: 60 ms at the start, 30 ms
        // after 1 s and about 9 ms after 3 s, whatever the view's width.
        return 30d / getWidth() * f;
    }

    /**
     * Returns true, and so consumes the key, while a held right key drives accelerated scrolling.
     * Fewer than ten repeats, key-up, modifier keys or a target near the end return false and
     * clear the accelerated flag.
     */
    public boolean accelerateRight(KeyEvent event) {
        if (!hasGridLayoutManager()) {
            return false;
        }

        int position;
        com.tencent.qqlivetv.widget.gridview.GridLayoutManager layoutManager = (com.tencent.qqlivetv.widget.gridview.GridLayoutManager) getLayoutManager();
        boolean doingScroll = true;
        // Releasing the key sends ACTION_UP, which lands in the else branch, so key-up always ends
        // the accelerated mode.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.hasNoModifiers() && event.getRepeatCount() >= 10) {
            // While isSmoothScrolling() is true no new scroll is queued, but doingScroll stays true, so the event
            // is still consumed and the flag keeps its value.
            if (!layoutManager.isSmoothScrolling()) {
                final int itemCount = getAdapter().getItemCount();
                position = layoutManager.getSelection() + 5;
                // The target must stay more than ten items before the last. With 100 items,
                // selection 80 gives target 85, which is below 89, so it scrolls; selection 84
                // gives 89, which stops it.
                if (position < (itemCount - 1 - 10)) {
                    // The flag is set before the speed is computed, so on the first step the start
                    // time has just been stamped, elapsed time is about 0 and the factor is the
                    // slowest value of the curve.
                    setDoingAcceleratedScroll(true);
                    accelerateScrollToPosition(position, computeScrollSpeed(getAcceleratedScrollDuration()));
                } else {
                    doingScroll = false;
                }
            }
        } else {
            doingScroll = false;
        }
        if (!doingScroll) {
            setDoingAcceleratedScroll(false);
        }

        return doingScroll;
    }

    /**
     * Mirror of accelerateRight for the left key, stepping five items back and stopping near the
     * start of the list.
     */
    public boolean accelerateLeft(KeyEvent event) {
        if (!hasGridLayoutManager()) {
            return false;
        }

        int position;
        com.tencent.qqlivetv.widget.gridview.GridLayoutManager layoutManager = (com.tencent.qqlivetv.widget.gridview.GridLayoutManager) getLayoutManager();
        boolean doingScroll = true;
        if (event.hasNoModifiers() && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() >= 10) {
            if (!layoutManager.isSmoothScrolling()) {
                position = layoutManager.getSelection() - 5;
                // With selection 16 the target 11 is above 10, so it scrolls; with selection 15
                // the target 10 fails, and acceleration stops.
                if (0 + 10 < position) {
                    setDoingAcceleratedScroll(true);
                    accelerateScrollToPosition(position, computeScrollSpeed(getAcceleratedScrollDuration()));
                } else {
                    doingScroll = false;
                }
            }
        } else {
            doingScroll = false;
        }
        if (!doingScroll) {
            setDoingAcceleratedScroll(false);
        }

        return doingScroll;
    }

    /**
     * True from the first accelerated step until a left or right event that does not scroll.
     * internalScrollListener reads it to hold back idle notifications.
     */
    private boolean doingAcceleratedScroll = false;

    public boolean isDoingAcceleratedScroll() {
        return doingAcceleratedScroll;
    }

    private void setDoingAcceleratedScroll(boolean doing) {
        // Only an off-to-on change stamps the start time, so computeScrollSpeed measures from the
        // first step of the run, not from each repeat.
        if (!doingAcceleratedScroll && doing) {
            accelerateStartTime = System.currentTimeMillis();
        }
        // On an on-to-off change while the view is already idle, this delivers the idle state that
        // was held back. If the view is still settling, its later idle passes through because the
        // flag is already false.
        if (doingAcceleratedScroll && !doing) {
            // 0: idle
            if (getScrollState() == 0) {
                dispatchScrollStateChanged(this, getScrollState());
            }
        }
        doingAcceleratedScroll = doing;
    }

    /**
     * Stays -1 until the first accelerated step; both callers of getAcceleratedScrollDuration set
     * the flag to true just before calling it.
     */
    private long accelerateStartTime = -1;

    private long getAcceleratedScrollDuration() {
        return System.currentTimeMillis() - accelerateStartTime;
    }

    /**
     * Does nothing without the GridLayoutManager or when the target is already selected. The
     * duration of the scroll comes from speed through calculateTimeForScrolling.
     */
    public void accelerateScrollToPosition(int position, final double speed) {
        if (!hasGridLayoutManager()) {
            return;
        }
        com.tencent.qqlivetv.widget.gridview.GridLayoutManager layoutManager = (com.tencent.qqlivetv.widget.gridview.GridLayoutManager) getLayoutManager();
        int currentPos = layoutManager.getSelection();
        if (currentPos == position) {
            return;
        }
        // The direction is fixed from target versus selection, e.g. selection 20 and target 15
        // give -1, so the scroller keeps moving along x toward the target.
        final int direction = position < currentPos ? -1 : 1;
        com.tencent.qqlivetv.widget.PositionSmoothScroller smoothScroller = new com.tencent.qqlivetv.widget.PositionSmoothScroller(getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int position) {
                // Returns null while getChildCount() is 0; otherwise points along x toward the target.
                if (getChildCount() == 0) {
                    return null;
                }

                return new PointF(direction, 0);
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // The time in ms is dx times speed, with a floor of 1. For example, dx 500 at
                // speed 0.03125 gives 15 ms.
                final int i = (int) (dx * speed);
                if (i <= 1) {
                    return 1;
                }
                return i;
            }
        };

        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    @Nullable
    private List<RecyclerView.OnScrollListener> scrollListeners;

    private final RecyclerView.OnScrollListener internalScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case 0: // idle
                    // Idle is passed on only when no accelerated scroll is in progress. The idle
                    // states between consecutive steps are dropped, and setDoingAcceleratedScroll
                    // sends one idle at the end.
                    if (!isDoingAcceleratedScroll()) {
                        dispatchScrollStateChanged(recyclerView, newState);
                    }
                    break;
                case 1: // dragging
                case 2: // settling
                    dispatchScrollStateChanged(recyclerView, newState);
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            dispatchScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (scrollListeners == null) {
            // Created on the first add, which is also the only time internalScrollListener is
            // registered with the parent class. A copy-on-write list lets a listener remove itself
            // during dispatch.
            scrollListeners = new CopyOnWriteArrayList<>();
            super.addOnScrollListener(internalScrollListener);
        }

        scrollListeners.add(listener);
    }

    @Override
    public void removeOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (scrollListeners != null) {
            scrollListeners.remove(listener);
        }
    }

    /**
     * Clears only this view's list. internalScrollListener stays registered, and a later
     * addOnScrollListener reuses it because the list is no longer null.
     */
    @Override
    public void clearOnScrollListeners() {
        if (scrollListeners != null) {
            scrollListeners.clear();
        }
    }

    private void dispatchScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (scrollListeners != null) {
            for (RecyclerView.OnScrollListener listener : scrollListeners) {
                listener.onScrolled(recyclerView, dx, dy);
            }
        }
    }

    private void dispatchScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (scrollListeners != null) {
            for (RecyclerView.OnScrollListener listener : scrollListeners) {
                listener.onScrollStateChanged(recyclerView, newState);
            }
        }
    }
}
