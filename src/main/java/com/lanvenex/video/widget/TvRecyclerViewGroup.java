/*
 * Hosts one child view for every adapter item, creating them all together, with one
 * BaseRowViewHolder per child kept in the same order. Adapter changes only mark the data dirty and
 * request layout. Subclasses call needsRebuild and requestRebuild while measuring, which detaches,
 * unbinds and hands back every holder, then recreates holders from the cache extension, the pool
 * or the adapter. A FocusHelper keeps the focused position and drives drawing order and focus
 * search. Below Android N, work posted while detached waits in a RunQueue until attach.
 */
package com.lanvenex.video.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.qqlivetv.utils.DeviceUtils;
import com.tencent.qqlivetv.widget.FocusHelper;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.gridview.GridLayoutManager;
import com.tencent.qqlivetv.widget.runqueue.RunQueue;

import java.util.ArrayList;

public abstract class TvRecyclerViewGroup extends ViewGroup
		implements PositionProvider {
    /**
     * Below API 24, a detached view sends its posts to a local RunQueue instead of the view's own
     * handling.
     */
    private static final boolean isLegacyAndroid = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
	private RecyclerView.Adapter adapter;
	/**
	 * The holder at index i owns child i, since rebuildChildren adds both in the same order;
	 * getViewCount and the position lookups read this list.
	 */
	private ArrayList<BaseRowViewHolder> viewHolders;
	private FocusHelper focusManager;
	/**
	 * Adapter callbacks and unregisterAdapter set this flag, and the start of rebuildChildren
	 * clears it.
	 */
	private boolean dataDirty = false;
	/**
	 * Set when views are cleared while this group holds focus, so the rebuild can hand focus to an
	 * item again.
	 */
	private boolean restoreFocusPending = false;
	/**
	 * True only inside onLayout. It selects the InLayout variants of adding and removing views, so
	 * changing children there does not request another layout.
	 */
	private boolean inLayoutPass = false;
	private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {};

	public TvRecyclerViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        viewHolders = new ArrayList<BaseRowViewHolder>();
        focusManager = new FocusHelper();
		setChildrenDrawingOrderEnabled(true);
		setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		focusManager.init(context, attrs);
	}

    public void setRecycledViewPool(RecyclerView.RecycledViewPool pool){
        this.recycledViewPool = pool;
    }

	public TvRecyclerViewGroup(Context context) {
		this(context, null);
	}
	public TvRecyclerViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        // Creates a pool on first use, so this never returns null.
        if(recycledViewPool == null) {
            recycledViewPool = new RecyclerView.RecycledViewPool();
        }
        return recycledViewPool;
    }
    private RecyclerView.RecycledViewPool recycledViewPool;

	public void unregisterAdapter(RecyclerView.Adapter adapter) {
		// Acts only when an adapter is held. setAdapter passes the new adapter here, so
		// clearAllViews recycles holders straight into the pool only when the new adapter is null;
		// otherwise it releases them, and the cache extension may keep them.
		if (this.adapter != null) {
			this.adapter.unregisterAdapterDataObserver(dataObserver);
			clearAllViews(adapter == null);
			dataDirty = true;
		}
	}

	public int getFocusPosition() {
		return focusManager.getFocusPosition();
	}

	public void registerAdapter(RecyclerView.Adapter adapter) {
		if (adapter != null) {
			adapter.registerAdapterDataObserver(dataObserver);
			// Forcing a data change makes the observer mark the data dirty and request layout, so
			// children get built for the new adapter.
			adapter.notifyDataSetChanged();
		}
	}

	public void setAdapter(RecyclerView.Adapter<? extends BaseRowViewHolder> adapter) {
		// Setting the same adapter again, including null twice, changes nothing.
		if (this.adapter == adapter) {
			return;
		}

		unregisterAdapter(adapter);

		this.adapter = adapter;

		registerAdapter(adapter);

		requestLayout();
	}

	public RecyclerView.Adapter getAdapter() {
		return adapter;
	}

	public int getViewCount() {
		return viewHolders.size();
	}

	public int indexOfView(View v) {
		if (v == null) {
			return -1;
		}
		for (int idx = 0; idx < viewHolders.size(); ++idx) {
			if (viewHolders.get(idx).itemView == v) {
				return idx;
			}
		}
		return -1;
	}

    public BaseRowViewHolder getViewHolderAt(int position) {
        if (position < 0 || position >= viewHolders.size()) {
            return null;
        }
        return viewHolders.get(position);
    }

    @Nullable
    public RecyclerView.ViewHolder getChildViewHolder(View child) {
        // Resolves a nested view to the direct child it sits under before searching the holders.
        child = findDirectChild(child);
        return null == child ? null : findViewHolder(child);
    }

    @Nullable
    public View findDirectChild(final View view) {
        View directChild = view;
        ViewParent p = directChild.getParent();
        // Walks up the parents until it reaches this group. A view outside the group, or one whose
        // chain ends at a non-View parent, gives null.
        while (p != null && p != this && p instanceof View) {
            directChild = (View) p;
            p = directChild.getParent();
        }
        return p == this ? directChild : null;
    }

    public BaseRowViewHolder findViewHolder(View view) {
        if (view == null) {
            return null;
        }

        for (BaseRowViewHolder vh : viewHolders) {
            if (vh.itemView == view) {
                return vh;
            }
        }
        return null;
    }

	public View getItemViewAt(int position) {
		if (position < 0 || position >= viewHolders.size()) {
			return null;
		} else {
			return viewHolders.get(position).itemView;
		}
	}

	public void setSelectedPosition(int position) {
		// The position is stored even when it is out of range, so it can take effect after a
		// rebuild. Focus moves now only if that child exists and this group already has focus.
		focusManager.setFocusPosition(position);
		if (position < 0 || position >= getViewCount() || position >= getChildCount()) {
			return;
		}
		if (hasFocus()) {
			getChildAt(position).requestFocus();
		}
	}

    public void setSelectedPositionAutoAdjust(int position) {
        if (position < 0) {
            return;
        }
        int count = getViewCount();
        int childCount = getChildCount();
        // Clamps to the last usable index: 5 holders and 5 children with position 9 give 4. With
        // no children the result is -1 and nothing changes.
        if (position >= count || position >= childCount) {
            position = Math.min(count, childCount) - 1;
        }
        if (position < 0) {
            return;
        }
        focusManager.setFocusPosition(position);
        if (hasFocus()) {
            getChildAt(position).requestFocus();
        }
    }

	@Override
	public void requestChildFocus(View child, View focused) {
        // The index is recorded before the framework call, so the listener notified after it sees
        // the new position. A view that is not a holder's item view records -1 and notifies
        // nobody.
        focusManager.setFocusPosition(indexOfView(child));
		super.requestChildFocus(child, focused);
		notifyChildSelected();
	}

	public void setFocusAddStrategy(int strategy) {
		focusManager.setAddStrategy(strategy);
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// Uses the focus helper's order, which works because the constructor enabled custom
		// drawing order.
		return focusManager.getChildDrawingOrder(this, childCount, i);
	}

	@Override
	protected boolean onRequestFocusInDescendants(int direction,
			Rect previouslyFocusedRect) {
		// A group that is invisible or gone declines focus. Otherwise the helper chooses first,
		// and the default search is the fallback.
		if (getVisibility() == View.VISIBLE) {
			if (focusManager.requestFocusInDescendants(this, direction, previouslyFocusedRect)) {
				return true;
			} else {
				return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
			}
		} else {
			return false;
		}
	}

	@Override
	public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
		// The default focusables are collected only when the helper declines.
		if (!focusManager.addFocusables(this, views, direction, focusableMode)) {
			super.addFocusables(views, direction, focusableMode);
		}
	}

	private void notifyChildSelected() {
        BaseRowViewHolder vh = getViewHolderAt(focusManager.getFocusPosition());
        if (vh != null && selectedListener != null) {
            // The subposition is always reported as 0.
            selectedListener.onChildViewHolderSelected(this, vh, focusManager.getFocusPosition(), 0);
        }
	}

	protected void clearAllViews(boolean clearPool) {
		// Focus is noted before removal, because removing the focused child drops it.
		if (hasFocus()) {
			restoreFocusPending = true;
		}

		if (isInLayoutPass()) {
			removeAllViewsInLayout();
		} else {
			removeAllViews();
		}

        if (getRecycledViewPool() != null) {
            int count = viewHolders.size();
            for(int i = 0; i < count; ++ i) {
                if(clearPool) {
                    // clearPool chooses between recycling, where the cache extension may swap the
                    // holder, and releasing, where the extension may keep it.
                    recycleViewHolder(viewHolders.get(i));
                }else {
                    releaseViewHolder(viewHolders.get(i));
                }
            }
        }

		viewHolders.clear();
	}

    public int getAdapterCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

	protected boolean needsRebuild() {
		// A child count that differs from the adapter, such as a first layout with 3 items and 0
		// children, forces a rebuild even without a data callback.
		return dataDirty || getAdapterCount() != getChildCount();
	}

    /**
     * Final, so every subclass layout runs with the flag set; subclasses override layoutChildren
     * instead.
     */
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        inLayoutPass = true;
        layoutChildren(changed, l, t, r, b);
        inLayoutPass = false;
    }

    protected abstract void layoutChildren(boolean changed, int l, int t, int r, int b);

    public boolean isInLayoutPass() {
        return inLayoutPass;
    }

    public void bindUnboundViews() {
        for (BaseRowViewHolder vh : viewHolders) {
            if (!vh.isBound()) {
				bindViewHolder(vh, vh.getLayoutPosition());
            }
        }
    }

    public void unbindBoundViews() {
        for (BaseRowViewHolder vh : viewHolders) {
            if (vh.isBound()) {
                unbindViewHolder(vh);
            }
        }
    }

	protected void requestRebuild() {
		rebuildChildren(false);
	}

    protected void rebuildChildren(boolean unbind) {
        // Cleared first, so a data change reported during the rebuild marks the data dirty again.
        dataDirty = false;

        // Old holders are always released rather than recycled, so the cache extension may keep
        // them.
        clearAllViews(false);

        // children rebuild
        if (adapter != null) {
            int count = adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                BaseRowViewHolder vh = createViewHolder(i);
                // Each holder is bound asynchronously unless it already is. A synchronous bind
                // also runs when DeviceUtils.shouldBindSync() allows it and the holder is still
                // unbound.
                if (!vh.isBoundAsync()) {
					bindViewAsync(vh, i);
                }
                if (!vh.isBound() && DeviceUtils.shouldBindSync()) {
					bindViewHolder(vh, i);
                }
				// The holder joins the list before the attach callback and before its view joins
				// the group, which keeps list and child indexes equal.
				viewHolders.add(vh);
				onViewAttached(vh);
                if (isInLayoutPass()) {
                    // Inside layout, addViewInLayout skips the layout request. Default params are
                    // therefore supplied when missing, and invalidate asks for a redraw.
                    LayoutParams lp = vh.itemView.getLayoutParams();
                    if (lp == null) {
                        lp = generateDefaultLayoutParams();
                    }
                    addViewInLayout(vh.itemView, -1, lp);
                    invalidate();
                } else {
                    addView(vh.itemView);
                }
            }
        }

		// restore focus
		if (restoreFocusPending && focusManager.getFocusPosition() != -1) {
			// Focus goes to the stored position clamped to the new item range: position 7 with 5
			// items focuses item 4.
			int countItem = (adapter == null ? 0 : adapter.getItemCount());
			if (countItem > 0) {
                int pos = focusManager.getFocusPosition();
                if (pos >= countItem) {
                    pos = countItem - 1;
                } else if (pos < 0) {
                    pos = 0;
                }

				View v = getItemViewAt(pos);
				if (v != null) {
					v.requestFocus();
				}
			}
		}
		// With no stored position, the first item becomes the default.
		if (focusManager.getFocusPosition() == -1) {
			focusManager.setFocusPosition(0);
		}
		restoreFocusPending = false;
		// requestRebuild passes false, so a rebuild started from measuring never requests layout
		// itself.
		if (!isInLayoutPass() && unbind) {
            requestLayout();
        }
    }

    private RecyclerView.ViewHolderCache viewCacheExtension;

    private BaseRowViewHolder createViewHolder(int position) {
        // Lookup order is the cache extension by position and type, then the pool by type, then a
        // new holder from the adapter. The adapter must create BaseRowViewHolder instances, or the
        // cast fails.
        final int type = adapter.getItemViewType(position);
        RecyclerView.ViewHolder vh = null;
        if (viewCacheExtension != null) {
            vh = viewCacheExtension.getRecycledViewHolder(position, type);
        }
        if (null == vh) {
            if (getRecycledViewPool() != null) {
                vh = getRecycledViewPool().getRecycledView(type);
            }
        }
        if (vh instanceof BaseRowViewHolder) {
            return (BaseRowViewHolder) vh;
        } else {
            return (BaseRowViewHolder) adapter.createViewHolder(this, type);
        }
    }

    /**
     * Detach and the synchronous unbind happen before the holder leaves. With a cache extension,
     * whatever holder it hands back in exchange, if any, goes to the pool instead.
     */
    private void recycleViewHolder(BaseRowViewHolder vh) {
        onViewDetached(vh);
        if (vh.isBound()) {
            unbindViewHolder(vh);
        }
        if (viewCacheExtension != null) {
			BaseRowViewHolder newVh = (BaseRowViewHolder) viewCacheExtension.swapViewHolder(vh);
			if(newVh != null) {
				if (newVh.isBoundAsync()) {
					unbindViewAsync(newVh);
				}
				getRecycledViewPool().putRecycledView(newVh);
			}
        } else {
            if (vh.isBoundAsync()) {
                unbindViewAsync(vh);
            }

            getRecycledViewPool().putRecycledView(vh);
        }
    }

    private void releaseViewHolder(BaseRowViewHolder vh) {
        onViewDetached(vh);
        if (vh.isBound()) {
            unbindViewHolder(vh);
        }
        // When the cache extension keeps the holder, it is neither async-unbound nor pooled here.
        if (viewCacheExtension != null && viewCacheExtension.recycleViewHolder(vh)) {
            return;
        }

        if (vh.isBoundAsync()) {
            unbindViewAsync(vh);
        }

        getRecycledViewPool().putRecycledView(vh);
    }

    /**
     * 异步解绑ViewHolder
     */
    protected void unbindViewAsync(BaseRowViewHolder vh) {
        if (adapter != null) {
            adapter.unbindViewHolderAsync(vh);
        }
    }

    /**
     * 异步绑定ViewHolder
     */
    protected void bindViewAsync(BaseRowViewHolder vh, int position) {
        if (adapter != null) {
            adapter.bindViewHolderAsync(vh, position);
        }
    }

	protected void bindViewHolder(BaseRowViewHolder vh, int position) {
        if (adapter != null) {
            adapter.bindViewHolder(vh, position);
        }
        // Gives the holder this group as its PositionProvider, so it can look up its own index
        // through getPositionOfHolder.
        vh.setPositionProvider(this);
	}

	protected void unbindViewHolder(BaseRowViewHolder vh) {
        if (adapter != null) {
            adapter.unbindViewHolder(vh);
        }
	}

    protected void onViewDetached(BaseRowViewHolder child) {
        if (adapter != null) {
            adapter.onViewDetachedFromWindow(child);
        }
	}

    protected  void onViewAttached(BaseRowViewHolder child) {
        if (adapter != null) {
            adapter.onViewAttachedToWindow(child);
        }
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Every child carries GridLayoutManager.LayoutParams. checkLayoutParams rejects other
		// kinds, so the framework converts them with generateLayoutParams(LayoutParams).
		return new GridLayoutManager.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new GridLayoutManager.LayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof GridLayoutManager.LayoutParams;
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new GridLayoutManager.LayoutParams(p);
	}

	@Override
	public boolean shouldDelayChildPressedState() {
		return false;
	}

	/**
	 * Every data callback ignores range and position details: it marks the data dirty and requests
	 * layout, and the next measure rebuilds all children.
	 */
	public void onDataSetChanged() {
		dataDirty = true;
		requestLayout();
	}

	public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
		dataDirty = true;
		requestLayout();
	}

	public void onItemRangeInserted(int positionStart, int itemCount) {
		dataDirty = true;
		requestLayout();
	}

	public void onItemRangeRemoved(int positionStart, int itemCount) {
		dataDirty = true;
		requestLayout();
	}

	public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
		dataDirty = true;
		requestLayout();
	}

	private class AdapterDataObserver  extends RecyclerView.AdapterDataObserver {

		@Override
		public void onChanged() {
			TvRecyclerViewGroup.this.onDataSetChanged(); //rebuild children and focus
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
			TvRecyclerViewGroup.this.onItemRangeChanged(positionStart, itemCount, payload);
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			TvRecyclerViewGroup.this.onItemRangeInserted(positionStart, itemCount);
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			TvRecyclerViewGroup.this.onItemRangeRemoved(positionStart, itemCount);
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			TvRecyclerViewGroup.this.onItemRangeMoved(fromPosition, toPosition, itemCount);
		}

	}

    private AdapterDataObserver dataObserver = new AdapterDataObserver();

    public static interface OnChildViewHolderSelectedListener {

        /**
         * Callback method to be invoked when a child of this view group gets focus.
         *
         * @param parent The view group where the selection happened
         * @param child The currently selected view holder
         * @param position The position of the newly selected view
         * @param subposition The position within the view
         */
        void onChildViewHolderSelected(TvRecyclerViewGroup parent, RecyclerView.ViewHolder child, int position, int subposition);
    }

    private OnChildViewHolderSelectedListener selectedListener;

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        this.selectedListener = listener;
    }

    @Override
    public int getPositionOfHolder(final BaseRowViewHolder holder) {
        if (holder == null) {
            return -1;
        }
        // Returns -1 when the holder's view is not one of this group's items.
        return indexOfView(holder.itemView);
    }

    public void setViewCacheExtension(RecyclerView.ViewHolderCache viewCacheExtension) {
        this.viewCacheExtension = viewCacheExtension;
    }

    private RunQueue runQueue = null;
    private RunQueue getRunQueue() {
        if (runQueue == null) {
            runQueue = new RunQueue();
        }
        return runQueue;
    }

    @Override
    public boolean post(Runnable action) {
        // On old Android while detached, the action is queued instead and success is reported;
        // onAttachedToWindow runs the queue.
        if (isLegacyAndroid && !ViewCompat.isAttachedToWindow(this)) {
            getRunQueue().post(action);
            return true;
        }
        return super.post(action);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        if (isLegacyAndroid && !ViewCompat.isAttachedToWindow(this)) {
            getRunQueue().postDelayed(action, delayMillis);
            return true;
        }
        return super.postDelayed(action, delayMillis);
    }

    @Override
    public void postOnAnimation(Runnable action) {
        if (isLegacyAndroid && !ViewCompat.isAttachedToWindow(this)) {
            getRunQueue().post(action);
            return;
        }
        super.postOnAnimation(action);
    }

    @Override
    public void postOnAnimationDelayed(Runnable action, long delayMillis) {
        if (isLegacyAndroid && !ViewCompat.isAttachedToWindow(this)) {
            getRunQueue().postDelayed(action, delayMillis);
            return;
        }
        super.postOnAnimationDelayed(action, delayMillis);
    }

    @Override
    public boolean removeCallbacks(Runnable action) {
        // Removes the action from both the view's queue and the local one, and always returns
        // true.
        super.removeCallbacks(action);
        if (isLegacyAndroid) {
            getRunQueue().removeCallbacks(action);
        }
        return true;
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        if (isLegacyAndroid && !ViewCompat.isAttachedToWindow(this)) {
            // Converts the absolute uptime to a delay, so when 1016 at uptime 1000 gives 16 ms.
            // Drawables that this view does not verify are ignored.
            if (verifyDrawable(who) && what != null) {
                long delay = when - SystemClock.uptimeMillis();
                getRunQueue().postDelayed(what, delay);
            }
            return;
        }
        super.scheduleDrawable(who, what, when);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        super.unscheduleDrawable(who, what);
        if (isLegacyAndroid) {
            getRunQueue().removeCallbacks(what);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs the actions queued while detached on the handler that is now available, then drops
        // the queue so later posts go through the view.
        if (runQueue != null) {
            runQueue.executeActions(getHandler());
            runQueue = null;
        }
    }
}
