/*
 * Relays a grid view's scroll activity to a page controller. Scroll-state changes and selected
 * positions go to the controller's page scroll listener, but only while the lifecycle owner
 * reports it is shown. A polling runnable, posted on the supplied handler, keeps the controller
 * marked as scrolling until the grid's scroll state reads 0. Listeners are registered only by
 * attach, which first unhooks any previous grid and clears the offset; detach removes callbacks
 * and listeners and drops every reference.
 */
package com.lanvenex.video.widget;

import android.os.Handler;
import android.os.SystemClock;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.gridview.BaseGridView;
import com.tencent.qqlivetv.widget.gridview.GridSelectionListener;

public class RecyclerViewScrollHelper {
    private BaseGridView gridView;

    private Handler handler;
    private LifecycleOwner lifecycle;
    private PageScrollable pageController;

    /**
     * Running total of vertical dy since the last attach or resetScrollOffset call.
     */
    private int scrollOffset;
    private ScrollChecker scrollChecker = new ScrollChecker();
    private GridSelectionListener selectedListener = new GridSelectionListener() {
        @Override
        public void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position, int subposition) {
            // Negative positions are not forwarded.
            if (position >= 0) dispatchPageSelect(position);
        }
    };
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only nonzero states start polling; for state 0 the pending poll notices the idle
            // grid and clears the scrolling flag itself.
            scrollChecker.startScrollCheck(newState);
            super.onScrollStateChanged(recyclerView, newState);

            dispatchScrollState(newState);

            // When scrolling settles, the selection is sent again only for positions below 4;
            // other positions reach the listener only through the selection callback.
            if (newState == 0) {
                if (gridView.getSelectedPosition() < 4) {
                    dispatchPageSelect(gridView.getSelectedPosition());
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrollOffset += dy;
            super.onScrolled(recyclerView, dx, dy);

            // Any nonzero dy restarts polling as state 1, so the controller stays flagged as
            // scrolling even if no state change arrives.
            if (dy != 0) scrollChecker.startScrollCheck(1);
        }
    };

    private class ScrollChecker implements Runnable{
        /**
         * Zero means no scroll is being timed; it is set on the first nonzero state and cleared
         * when a poll finds the grid idle.
         */
        long lastScrollTime;

        @Override
        public void run() {
            if (gridView == null || pageController == null) return;

            if (gridView.getScrollState() == 0) {
                handler.removeCallbacks(this);
                pageController.setScrolling(false);

                lastScrollTime = 0;
                TvLog2.info("RecyclerViewScrollHelper", "scroll stoped " + gridView.getScrollState());
            } else {
                handler.removeCallbacks(this);
                handler.postDelayed(this, computeDelay());
                TvLog2.info("RecyclerViewScrollHelper", "scroll coutinue " + gridView.getScrollState());
            }
        }

        // Poll interval grows with the scroll duration, kept between 30 and 80 ms
        private long computeDelay() {
            // Example: 0 ms into a scroll gives 0/4+30 = 30 ms; 100 ms gives 25+30 = 55 ms; 200 ms
            // or more gives 80, the cap.
            return Math.max(Math.min((SystemClock.elapsedRealtime() - lastScrollTime)/4 + 30, 80), 30);
        }

        private void startScrollCheck(int scrollState) {
            if (gridView == null || pageController == null) return;

            if (scrollState != 0) {
                pageController.setScrolling(true);
                if (lastScrollTime == 0) {
                    lastScrollTime = SystemClock.elapsedRealtime();
                    TvLog2.info("RecyclerViewScrollHelper", "scroll start " + scrollState);
                }
                // Removing before posting keeps at most one pending poll on the handler.
                handler.removeCallbacks(this);
                handler.postDelayed(this, computeDelay());
            }
        }
    }

    private void bindViews(BaseGridView gridView, Handler handler, LifecycleOwner owner,
                           PageScrollable pageController) {
        this.gridView = gridView;
        this.handler = handler;
        this.lifecycle = owner;
        this.pageController = pageController;

        this.gridView.addOnScrollListener(scrollListener);
        this.gridView.addOnChildViewHolderSelectedListener(selectedListener);
    }

    //call onPageScrollStateChanged api
    private void dispatchScrollState(int state) {
        // Nothing is dispatched after detach or while the owner is not shown.
        if (pageController == null || lifecycle == null || !lifecycle.isShow()) return;

        OnPageScrollListener listener = pageController.getOnPageScrollListener();
        if (listener != null) listener.onPageScrollStateChanged(state);
    }

    //call onPageItemSelect api
    private void dispatchPageSelect(int position) {
        if (pageController == null || lifecycle == null || !lifecycle.isShow()) return;

        dispatchPageItemSelect(pageController.getOnPageScrollListener(), gridView, position);
    }

    /**
     * Overridable hook; the default ignores gridView and always passes false as the second
     * argument.
     */
    protected void dispatchPageItemSelect(OnPageScrollListener listener, BaseGridView gridView,
                                          int position) {
        if (listener != null) listener.onPageItemSelect(position, false);
    }

    public void attach(BaseGridView gridView, Handler handler, LifecycleOwner owner,
                       PageScrollable pageController) {
        // The old handler's pending poll is cancelled before the handler reference is replaced;
        // otherwise it could still fire against the new grid.
        if (this.handler != null) this.handler.removeCallbacks(scrollChecker);
        if (this.gridView != null) {
            this.gridView.removeOnScrollListener(scrollListener);
            this.gridView.removeOnChildViewHolderSelectedListener(selectedListener);
        }
        resetScrollOffset();
        bindViews(gridView, handler, owner, pageController);
    }

    public void detach() {
        if (handler != null) {
            handler.removeCallbacks(scrollChecker);
            handler = null;
        }

        if (gridView != null) {
            gridView.removeOnScrollListener(scrollListener);
            gridView.removeOnChildViewHolderSelectedListener(selectedListener);
            gridView = null;
        }

        // With these null, any later run or startScrollCheck call returns at its null check.
        pageController = null;
        lifecycle = null;
    }

    public void resetScrollOffset() {
        scrollOffset = 0;
    }
}
