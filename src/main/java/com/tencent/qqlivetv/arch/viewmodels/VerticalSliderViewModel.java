/*
 * Scrolls an attached RecyclerView to a position, either at once or with a smooth scroller whose
 * speed scales with the view's height. It also keeps a show-state flag and a position for
 * subclasses. attachRecyclerView must be called first; until then slideToPosition returns false.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.widget.GridSmoothScroller;
import com.tencent.qqlivetv.widget.LinearLayoutManager;
import com.tencent.qqlivetv.widget.RecyclerView;

/**
 * 纵向滑动组件
 */
public abstract class VerticalSliderViewModel<Data> extends LifecycleDataViewModel<Data> {

    public interface Callback {
        void onComplete();
    }

    /**
     * Logs its start and stop under a tag holding the target position, and on stop warns when the
     * target view was never found.
     */
    protected static final class SliderSmoothScroller extends GridSmoothScroller {
        private boolean targetFound = false;
        private final float scrollFactor;
        private String tag;

        SliderSmoothScroller(Context context, int position, float scrollFactor) {
            super(context);
            tag = "SliderSmoothScroller[" + position + "]";
            this.scrollFactor = scrollFactor;
            setTargetPosition(position);
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            // scrollFactor is the view height divided by 100, so one full height always maps to
            // 100: with a view 1000 high, a distance of 500 gives 500 / 10 = 50.
            return (int) (dx / scrollFactor);
        }

        @Override
        protected void onStart() {
            TvLog2.info(tag, "onStart() called");
            super.onStart();
        }

        @Override
        protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
            TvLog2.debug(tag, "onTargetFound() called");
            super.onTargetFound(targetView, state, action);
            // Lets onStop tell a scroll that reached its target from one stopped before the target
            // was found.
            targetFound = true;
        }

        @Override
        protected void onStop() {
            if (targetFound) {
                TvLog2.info(tag, "onStop() called");
            } else {
                TvLog2.warn(tag, "onStop: Target not found! This smooth scroller is being canceled");
            }
            super.onStop();
        }
    }

    /**
     * -1 until setPosition2 is first called.
     */
    private int position = -1;
    /**
     * Last value from onShowStateChanged, returned by dispatchDataWhenShown; false until the first
     * call.
     */
    private boolean scrollable = false;

    @Nullable
    protected Callback callback;

    @Nullable
    private RecyclerView recyclerView = null;
    @Nullable
    private RecyclerView.LayoutManager layoutManager = null;

    /**
     * @param recyclerView 内容RecyclerView
     */
    protected void attachRecyclerView(@Nullable RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Passing null clears recyclerView but keeps the previous layoutManager; slideToPosition
        // then returns false.
        if (recyclerView != null) {
            layoutManager = recyclerView.getLayoutManager();
            // An existing layout manager is kept. Only a RecyclerView without one gets a vertical,
            // non-reversed LinearLayoutManager that lays out no extra space.
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(recyclerView.getContext(),
                        RecyclerView.VERTICAL, false) {
                    @Override
                    protected int getExtraLayoutSpace(RecyclerView.State state) {
                        return 0;
                    }
                };
                recyclerView.setLayoutManager(layoutManager);
            }
        }
    }

    /**
     * 滚动列表
     *
     * @param position 目标位置
     * @param smooth   是否平滑滚动
     * @return 是否已开始滚动
     */
    protected final boolean slideToPosition(int position, boolean smooth) {
        TvLog2.debug("VerticalSliderViewModel", "slideToPosition() called with: position = [" + position + "], smooth = [" + smooth + "]");
        if (recyclerView == null) {
            return false;
        }
        // Only negative positions are rejected; an index past the end is passed on to the
        // RecyclerView.
        if (position < 0) {
            return false;
        }
        // An instant scroll needs no layout manager from this class, so it is handled before the
        // layoutManager check.
        if (!smooth) {
            recyclerView.scrollToPosition(position);
            return true;
        }
        if (layoutManager == null) {
            return false;
        }
        // A running scroll is stopped first so the new smooth scroller starts from rest.
        if (layoutManager.isSmoothScrolling() || recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            TvLog2.warn("VerticalSliderViewModel", "slideToPosition: The view is doing some sort of scrolling");
            recyclerView.stopScroll();
        }
        float scrollFactor = recyclerView.getHeight() / 100f;
        layoutManager.startSmoothScroll(new SliderSmoothScroller(recyclerView.getContext(), position, scrollFactor));

        return true;
    }

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    public void onShowStateChanged(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean dispatchDataWhenShown() {
        return scrollable;
    }


    @CallSuper
    public void setPosition2(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return position;
    }
}
