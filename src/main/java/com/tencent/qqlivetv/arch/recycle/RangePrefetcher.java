/*
 * Keeps adapter items near the visible range bound, measured and cached in a ScrapCache, and
 * returns holders outside that range to the adapter and the shared RecycledViewPool. onStart reads
 * the visible edges from a VisibleRange and measures items before and after them until a length
 * limit or the interval bound. It then reports a changed range to the RangeListener and recycles
 * holders outside it. resume only passes on when the adapter has items and either the edges
 * drifted past half an interval, the last pass was interrupted, or finishRunning ran since.
 * prefetch parks a background helper's cache in pendingGroup until pause or onExecute merges it
 * under the viewFactory lock.
 */
package com.tencent.qqlivetv.arch.recycle;

import android.support.annotation.UiThread;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivetv.arch.adapter.DelegatingAdapter;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 预加载指定范围内的列表元素，保持元素可见范围内已绑定对象
 */
public class RangePrefetcher extends AsyncTaskRunner {
    /**
     * Pool that recycleHolder returns holders to and measureItem draws from. Pooling needs it to
     * be non-null.
     */
    private RecyclerView.RecycledViewPool recycledPool;
    private RecyclerView.Adapter adapter;
    /**
     * Cache of bound holders, looked up by position and view type. It is also the lock guarding
     * merges with pendingGroup and the re-check in measureItem.
     */
    private ScrapCache viewFactory;
    private ViewGroup parent;

    /**
     * Source of the visible positions. Without one, both edges read as -1.
     */
    private VisibleRange rangeProvider;
    private boolean measureEnabled = true;
    // 1 为竖直方向，其余为水平方向
    private int orientation = 1;
    private RangeListener listener;
    /**
     * Last range reported to the listener; onStart reports a new range only when it differs from
     * this one.
     */
    private int rangeStart, rangeEnd;
    /**
     * Holders bound by a background prefetch, waiting to be merged into viewFactory.
     * releasePending reads it outside the lock before re-checking it under the lock.
     */
    private volatile ScrapCache pendingGroup;

    /**
     * Visible edges captured at the start of the last onStart. resume compares against them, and
     * onExecute derives its range from them.
     */
    private AtomicInteger cachedFirst = new AtomicInteger();
    private AtomicInteger cachedLast = new AtomicInteger();
    /**
     * Set when the last onStart stopped because isWaiting returned false. This makes the next
     * resume pass on regardless of drift.
     */
    private AtomicBoolean exhausted = new AtomicBoolean();

    // measure size
    private boolean layoutEnabled = true;
    /**
     * Fixed item box. When both width and height are non-zero, it replaces the parent's measured
     * size; the height or width alone also sets the screen length in onStart.
     */
    private int fixedWidth = 0, fixedHeight = 0;
    private int fixedPaddingX = 0, fixedPaddingY = 0;


    /**
     * Added to the per-side length limit in onStart.
     */
    private int extraSpace = 0;
    private boolean poolEnabled = true;

    public RangePrefetcher() {
    }

    @Override
    protected void onStart() {
        recycleScrap();
        int first = getFirstVisible();
        int last = getLastVisible();
        cachedFirst.set(first);
        cachedLast.set(last);
        int interval = getInterval();
        // A non-zero interval allows five screens of items on each side, and a zero interval
        // allows one. Vertically, with no fixed height, a screen is 1080, so interval 10 and
        // extraSpace 0 give a limit of 5400 per side.
        int screens = interval != 0 ? 5 : 1;
        int lengthLimit = extraSpace + screens * (getOrientation() == 1 ? (fixedHeight == 0 ? 1080 : fixedHeight) :
                (fixedWidth == 0 ? 1920 : fixedWidth));
        // With a zero interval, the window still reaches 15 positions either side.
        int extraInterval = interval != 0 ? interval : 15;
        // 以计算开始、结束
        int start = rangeStart(first, extraInterval);
        int end = rangeEnd(last, extraInterval);
        int count = adapter.getItemCount();
        // Clamping keeps the loops inside the adapter. A last of -1 (no provider) starts the
        // forward loop at 0, and a first beyond the count starts the backward loop at count - 1.
        int clampedFirst = Math.min(first, count);
        int clampedLast = Math.max(-1, last);
        boolean success;
        boolean interrupted = false;
        int size = 0;
        // Walks from first - 1 down to start; the visible positions themselves are never measured.
        // Example: first 20, last 25, interval 10 and 100 items give start 10 and end 36, so this
        // loop covers 19 to 10 and the next covers 26 to 35.
        for (int position = clampedFirst - 1; position >= start && position < count && position >= 0; --position) {
            size += measureItem(position);
            success = isWaiting();
            if (!success) {
                interrupted = true;
                break;
            }
            // On either side, the position whose size pushes the running sum past the limit
            // becomes the new bound.
            if (size > lengthLimit) {
                start = position;
                break;
            }
        }
        size = 0;
        for (int position = clampedLast + 1; position < end && position < count && position >= 0; ++position) {
            size += measureItem(position);
            success = isWaiting();
            if (!success) {
                interrupted = true;
                break;
            }
            if (size > lengthLimit) {
                end = position;
                break;
            }
        }
        // The range is stored and reported only if the runner is still waiting after the loops. An
        // interrupted pass still records exhausted and still recycles.
        if (isWaiting()) {
            if (rangeStart != start || rangeEnd != end) {
                rangeStart = start;
                rangeEnd = end;
                notifyRangeChanged(start, end);
            }
        }
        exhausted.set(interrupted);
        // Holders outside start..end go back to the pool even when the range did not change.
        recycleRange(start, end);
        recycleScrap();
    }

    @Override
    public void pause() {
        super.pause();
        // Pending holders are merged here only while the runner is not busy; otherwise onExecute
        // merges them later.
        if (!isBusy()) {
            releasePending();
        }
    }

    private void releasePending() {
        List<RecyclerView.ViewHolder> holders = null;
        if (pendingGroup != null) {
            // Checked again under the viewFactory lock so two callers cannot both merge the same
            // group. Holders returned by mergeFrom are recycled after the lock is released.
            synchronized (viewFactory) {
                if (pendingGroup != null) {
                    holders = viewFactory.mergeFrom(pendingGroup);
                    pendingGroup = null;
                }
            }
        }
        if (holders != null) {
            for (RecyclerView.ViewHolder holder : holders) {
                recycleHolder(holder);
            }
        }
    }

    @Override
    public void resume() {
        // With an empty adapter nothing is resumed, but the scrolling flag is still cleared.
        if (adapter.getItemCount() > 0) {
            if (exhausted.get() || scrolling) {
                super.resume();
            } else {
                int interval = getInterval();
                // Half the interval is the tolerated drift. With interval 10, first moving from 20
                // to 26 (drift 6 > 5) resumes, while moving to 24 does not.
                int cache = interval / 2;
                int last = getLastVisible();
                // resume onto the task, if view scrolled out of cache
                if (Math.abs(getFirstVisible() - cachedFirst.get()) > cache
                        || (Math.abs(last - cachedLast.get()) > cache)) {
                    super.resume();
                }
            }
        }
        scrolling = false;
    }

    private boolean scrolling;

    @Override
    public void finishRunning() {
        // Forces the next resume to pass on without the drift check.
        scrolling = true;
        super.finishRunning();
    }

    @Override
    protected void onExecute() {
        releasePending();
        int interval = getInterval();
        // Uses the plain interval, unlike onStart's fallback of 15. With interval 0, the end
        // passed on is start - 1, below the start.
        int start = rangeStart(cachedFirst.get(), interval);
        int end = rangeEnd(cachedLast.get(), interval);
        recycleRange(start, interval == 0 ? start - 1 : end);
        recycleScrap();
    }

    @Override
    protected void onStop() {
        recycleScrap();
    }

    /**
     * Returns the main-axis length of the item at position, binding and measuring a holder only
     * when the cache has none. On a miss, the holder comes from the pool when pooling is on, else
     * from the adapter. It is then bound, passed to onHolderBound, measured against the fixed box
     * or the parent, and swapped into the cache, with any holder it displaces recycled.
     */
    protected int measureItem(int position) {
        int viewType = adapter.getItemViewType(position);
        RecyclerView.ViewHolder holder = viewFactory.takeScrapView(position, viewType, false);
        if (holder == null) {
            // 缓存没有，销毁并取重新创建一个
            if (holder == null) {
                if (isPoolEnabled()) {
                    holder = recycledPool.getRecycledView(viewType);
                }
                if (holder == null) {
                    holder = (RecyclerView.ViewHolder) adapter.createViewHolder(getParent(), viewType);
                }
            }
            adapter.bindViewHolderAsync(holder, position);
            onHolderBound(holder, position);
            if (fixedWidth != 0 && fixedHeight != 0) {
                measureAndLayout(holder.itemView, fixedWidth, fixedHeight, fixedPaddingX, fixedPaddingY, isMeasureEnabled(), isLayoutEnabled());
            } else {
                measureToParent(holder.itemView, getParent(), isMeasureEnabled(), isLayoutEnabled());
            }
            RecyclerView.ViewHolder old = viewFactory.swapViewHolder(holder);
            if (old != null) {
                recycleHolder(old);
            }
        }
        // 缓存中的holder需要更新或重新布局时，重新绑定并测量
        if (isMeasureEnabled() && isLayoutEnabled()) {
            // Runs only when both measuring and layout are on. It holds the viewFactory lock so a
            // pending merge cannot replace the cached entry meanwhile.
            synchronized (viewFactory) {
                RecyclerView.ViewHolder cacheHolder = viewFactory.takeScrapView(position, viewType, false);
                if (cacheHolder != null && cacheHolder.needsUpdate()) {
                    adapter.bindViewHolderAsync(holder, position);
                }
                if (cacheHolder != null && cacheHolder.itemView.isLayoutRequested()) {
                    if (fixedWidth != 0 && fixedHeight != 0) {
                        measureAndLayout(holder.itemView, fixedWidth, fixedHeight, fixedPaddingX, fixedPaddingY, isMeasureEnabled(), isLayoutEnabled());
                    } else {
                        measureToParent(holder.itemView, getParent(), isMeasureEnabled(), isLayoutEnabled());
                    }
                }
            }
        }
        // With measuring off, the size comes from layout params instead of a measure pass.
        return getItemSize(holder.itemView, getOrientation(), isMeasureEnabled());
    }


    /**
     * Measures the view against the parent's measured size, with the parent's horizontal and
     * vertical padding sums taken off.
     */
    protected static void measureToParent(final View view, View parent, boolean measure, boolean layout) {
        if (!measure) {
            return;
        }
        final int width = parent.getMeasuredWidth();
        final int height = parent.getMeasuredHeight();

        final int paddingX = parent.getPaddingLeft() + parent.getPaddingRight();
        final int paddingY = parent.getPaddingTop() + parent.getPaddingBottom();
        measureAndLayout(view, width, height, paddingX, paddingY, measure, layout);
    }


    /**
     * Only views with MarginLayoutParams are measured; others are left untouched. Margins are
     * added to the padding, and each axis gets an AT_MOST spec of the given size, passed through
     * getChildMeasureSpec with the view's own width or height.
     */
    protected static void measureAndLayout(final View view, int width, int height, int paddingX, int paddingY, boolean measure, boolean layout) {
        if (!measure) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            if (layout) {
                // requestLayout marks the view so the following measure call does a full pass
                // rather than reusing an earlier result.
                view.requestLayout();
            }
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) lp;
            paddingX += margin.leftMargin + margin.rightMargin;
            paddingY += margin.topMargin + margin.bottomMargin;

            int childWidthSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    paddingX, margin.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST),
                    paddingY, margin.height);
            view.measure(childWidthSpec, childHeightSpec);
            if (layout) {
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                // 如果第一次layout 没有生效，则需要手工再次测量
                if (view.isLayoutRequested()) {
                    view.measure(childWidthSpec, childHeightSpec);
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                }
            }
        }
    }

    /**
     * Measured length along the axis plus the margins on that axis. For example, a vertical item
     * 200 high with top and bottom margins of 10 counts as 220.
     */
    public int getItemSize(View child, int orientation, boolean measureEnabled) {
        int size = 0;
        if (measureEnabled) {
            if (orientation == 1) {
                size += child.getMeasuredHeight();
            } else {
                size += child.getMeasuredWidth();
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) lp;
                if (orientation == 1) {
                    size += margin.topMargin + margin.bottomMargin;
                } else {
                    size += margin.leftMargin + margin.rightMargin;
                }
            }
        } else {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp != null) {
                if (orientation == 1) {
                    size += lp.height;
                } else {
                    size += lp.width;
                }
            }
            // Without measuring, MATCH_PARENT or WRAP_CONTENT params are negative and count as 0.
            size = size < 0 ? 0 : size;
        }
        return size;
    }

    public void onRangeUpdated(int start, int end) {
    }

    /**
     * Recycles every cached holder outside start..end, then calls the onRangeUpdated hook with the
     * same bounds.
     */
    protected void recycleRange(int start, int end) {
        SparseArray<RecyclerView.ViewHolder> array = viewFactory.extractOutOfRange(start, end);
        if (array != null) {
            for (int i = array.size() - 1; i >= 0; --i) {
                recycleHolder(array.valueAt(i));
            }
        }
        onRangeUpdated(start, end);
    }

    /**
     * Empties the cache: every cached holder and the temporary scrap go back through
     * recycleHolder.
     */
    public void drainPending() {
        List<RecyclerView.ViewHolder> holders = viewFactory.collectAll();
        if (holders != null && holders.size() > 0) {
            for (RecyclerView.ViewHolder holder : holders) {
                recycleHolder(holder);
            }
        }
        recycleScrap();
    }

    public void recycleScrap() {
        List<RecyclerView.ViewHolder> tempScrap = viewFactory.drainTempScrap();
        for (RecyclerView.ViewHolder holder : tempScrap) {
            recycleHolder(holder);
        }
    }

    /**
     * Unbinds first. Without an enabled pool, the holder is only unbound and not kept.
     */
    private void recycleHolder(RecyclerView.ViewHolder holder) {
        adapter.unbindViewHolderAsync(holder);
        if (isPoolEnabled()) {
            recycledPool.putRecycledView(holder);
        }
    }

    /**
     * Window bounds around the visible edges, clamped to the adapter. First 3 with interval 5
     * gives 0; last 8 with interval 5 and 12 items gives min(12, 14) = 12, one past the last
     * index.
     */
    protected int rangeStart(int first, int interval) {
        return Math.max(0, first - interval);
    }

    protected int rangeEnd(int last, int interval) {
        return Math.min(adapter.getItemCount(), last + interval + 1);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setViewFactory(ScrapCache factory) {
        this.viewFactory = factory;
    }

    public int getLastVisible() {
        return rangeProvider == null ? -1 : rangeProvider.getLastVisible();
    }

    public int getFirstVisible() {
        return rangeProvider == null ? -1 : rangeProvider.getFirstVisible();
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setExtraSpace(int space) {
        this.extraSpace = space;
    }

    public void setRangeProvider(VisibleRange rangeProvider) {
        this.rangeProvider = rangeProvider;
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    public void setFixedSize(int width, int height, int paddingX, int paddingY) {
        this.fixedWidth = width;
        this.fixedHeight = height;
        this.fixedPaddingX = paddingX;
        this.fixedPaddingY = paddingY;
    }

    public int getFixedWidth() {
        return fixedWidth;
    }

    public int getFixedHeight() {
        return fixedHeight;
    }

    public int getFixedPaddingX() {
        return fixedPaddingX;
    }

    public int getFixedPaddingY() {
        return fixedPaddingY;
    }

    public void setRecycledPool(RecyclerView.RecycledViewPool recycledPool) {
        this.recycledPool = recycledPool;
    }

    public RecyclerView.RecycledViewPool getRecycledPool() {
        return recycledPool;
    }

    public ViewGroup getParent() {
        return parent;
    }

    /**
     * Pooling needs both the flag and a pool.
     */
    public boolean isPoolEnabled() {
        return poolEnabled && recycledPool != null;
    }

    public void setMeasureEnabled(boolean measureEnabled) {
        this.measureEnabled = measureEnabled;
    }

    public boolean isMeasureEnabled() {
        return measureEnabled;
    }

    public int getExtraSpace() {
        return extraSpace;
    }

    public boolean isLayoutEnabled() {
        return layoutEnabled;
    }

    public void setLayoutEnabled(boolean layoutEnabled) {
        this.layoutEnabled = layoutEnabled;
    }

    public void onHolderBound(RecyclerView.ViewHolder holder, int position) {
    }

    private void notifyRangeChanged(int start, int end) {
        // Reads the listener once so a concurrent setRangeListener cannot null it between the
        // check and the call.
        RangeListener rangeListener = listener;
        if (rangeListener != null) {
            rangeListener.onRangeChanged(start, end);
        }
    }

    public void setRangeListener(RangeListener listener) {
        this.listener = listener;
    }

    public interface RangeListener {
        void onRangeChanged(int start, int end);
    }

    public ScrapCache getViewFactory() {
        return viewFactory;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Queues a PrefetchTask that builds a helper prefetcher around position, using the given
     * adapter wrapped in a DelegatingAdapter. callback is handed to runAction when the task
     * completes.
     */
    public void prefetch(RecyclerView.Adapter adapter, ViewListener holderFactory, int position, Action2 callback) {
        PrefetchTask task = new PrefetchTask();
        task.owner = this;
        task.adapterWrapper = new DelegatingAdapter(adapter);
        task.position = position;
        task.holderFactory = holderFactory;
        task.callback = callback;
        task.startTime = System.currentTimeMillis();
        enqueueCallback(task);
    }

    @UiThread
    public void mergePending(ScrapCache action) {
        // Null or empty caches are ignored. The first non-empty one becomes pendingGroup itself,
        // and later ones are merged into it until releasePending takes it.
        if (action == null || action.getScrapCount() == 0) {
            return;
        }
        if (pendingGroup == null) {
            pendingGroup = action;
        } else {
            pendingGroup.mergeFrom(action);
        }
    }

    public void setExtraSpaceValue(int extraSpace) {
        this.extraSpace = extraSpace;
    }

    public int getExtraSpaceValue() {
        return extraSpace;
    }

    /**
     * Its background half runs the helper prefetcher, and its completion half hands the helper's
     * cache back to the owner.
     */
    private static class PrefetchTask implements TaskCallback {
        RangePrefetcher owner;
        DelegatingAdapter adapterWrapper;
        int position;
        ViewListener holderFactory;
        long startTime;
        Action2 callback;
        ListPrefetcher worker;

        @Override
        public void doInBackground() {
            System.currentTimeMillis();
            int first = owner.getFirstVisible();
            int last = owner.getLastVisible();
            // The owner's cached positions plus the visible ones form the skip list, so the helper
            // binds only positions the owner does not already hold. Sorting orders the list;
            // duplicates are kept.
            ArrayList<Integer> positions = owner.getViewFactory().getPositions();
            if (first >= 0 && last >= 0) {
                for (int i = first; i <= last; i++) {
                    positions.add(i);
                }
            }
            Collections.sort(positions);
            worker = new ListPrefetcher(owner, adapterWrapper, holderFactory, position, positions);
            // Runs the helper's measuring pass synchronously inside this background step.
            worker.onStart();
        }

        @Override
        public void onComplete() {
            // Points the wrapper at the owner's adapter before the helper's cache is merged into
            // the owner's pendingGroup.
            adapterWrapper.setAdapter(owner.getAdapter());
            owner.mergePending(worker.getViewFactory());
            runAction(callback);
        }
    }
}
