/*
 * Presents an array of int item ids as a list of preview image holders. Each id is also the item's
 * stable id, and subclasses fill each holder through bindItemId. setMapping swaps in a new array
 * and tells the RecyclerView either the diff or that every item was removed. While attached, the
 * adapter tracks the scroll state and, on a PreviewListView, the flag that list reports.
 * Previewing is on only when both are set, and every change is pushed to each bound holder and
 * then to setPreviewing. Click, focus and key events from attached item views go to an optional
 * item listener.
 */
package com.tencent.qqlivetv.tvplayer.model.previewImage;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import android.support.v7.util.DiffUtil;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.utils.adapter.MultiListenerAdapter;
import com.tencent.qqlivetv.utils.adapter.ViewHolderTracker;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

public abstract class PreviewImageAdapter extends MultiListenerAdapter
        implements PreviewEventListener {
    /**
     * Position-to-id table read by getItemId, getItemCount and bindHolder. Replace it only through
     * setMapping so the RecyclerView is notified of the change.
     */
    private @NonNull int[] itemIds = new int[0];

    /**
     * A single fixed instance, so removeFromMain can drop an earlier delayed post before a new one
     * is queued.
     */
    private final @NonNull Runnable refreshRunnable = () -> refresh();
    private boolean isScrolling = false;
    private boolean isWindowVisible = false;
    private boolean isPreviewing = false;
    private @Nullable PreviewEventListener itemListener = null;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Any non-zero state counts as scrolling; only 0 is idle.
            isScrolling = newState != 0;
            updatePreviewState();
        }
    };
    /**
     * The flag delivered by the list's listener is stored as isWindowVisible and combined with the
     * scroll state.
     */
    private final LongPressListener visibilityListener = longPress -> {
        isWindowVisible = longPress;
        updatePreviewState();
    };

    protected final ViewHolderTracker<PreviewViewHolder> holders;

    PreviewImageAdapter() {
        // Stable ids come straight from itemIds, so each id in the array should appear only once.
        setHasStableIds(true);
        holders = new ViewHolderTracker<>();
        // Registered among the adapter's listeners so updatePreviewState can ask it for the bound
        // holders.
        addListener(holders);
    }

    @Override
    public long getItemId(int position) {
        return itemIds[position];
    }

    protected abstract void bindItemId(PreviewViewHolder holder, int itemId);


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PreviewViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new PreviewViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List payloads) {
        bindHolder((PreviewViewHolder) viewHolder, position, payloads);
    }

    public void bindHolder(@NonNull PreviewViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // A holder rebound while previewing gets the flag at once and does not start a load
        // mid-scroll.
        holder.setFocusedState(isPreviewing);
        bindItemId(holder, itemIds[position]);
    }

    @Override
    public int getItemCount() {
        return itemIds.length;
    }

    protected abstract void setPreviewing(boolean isPreviewing);

    /**
     * With null, the table is emptied and the old length is reported as removed. With an array,
     * DiffUtil compares the old and new arrays, and the new one is installed before the updates
     * are dispatched, so any count or id query those notifications trigger already sees it.
     */
    protected void setMapping(@Nullable int[] map) {
        TvLog2.debug("PreviewImageAdapter", "setMapping() called with: map = [" + (map == null ? null : map.length) + "]");
        if (map == null) {
            int length = itemIds.length;
            itemIds = new int[0];
            // The length was captured before the swap: 4 old items give notifyItemRangeRemoved(0,
            // 4).
            notifyItemRangeRemoved(0, length);
        } else {
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new IntArrayDiffCallback(itemIds, map));
            itemIds = map;
            result.dispatchUpdatesTo(this);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // With no item animator, diff updates apply without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setItemViewCacheSize(10);
        // Paired with the removal in onDetachedFromRecyclerView, so a detached list no longer
        // drives the previewing state.
        recyclerView.addOnScrollListener(scrollListener);
        if (recyclerView instanceof PreviewListView) {
            ((PreviewListView) recyclerView).addListener(visibilityListener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
        if (recyclerView instanceof PreviewListView) {
            ((PreviewListView) recyclerView).removeListener(visibilityListener);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder viewHolder) {
        attachHolder((PreviewViewHolder) viewHolder);
    }

    public void attachHolder(@NonNull PreviewViewHolder viewHolder) {
        TvLog2.debug("PreviewImageAdapter", "onViewAttachedToWindow: id = [" + viewHolder.getItemId() + "]");
        super.onViewAttachedToWindow(viewHolder);
        // Brings a reattached holder up to the current previewing flag.
        viewHolder.setFocusedState(isPreviewing);
        // Set here and cleared in detachHolder, so only views on screen forward events to this
        // adapter.
        viewHolder.itemView.setOnClickListener(this);
        viewHolder.itemView.setOnFocusChangeListener(this);
        viewHolder.itemView.setOnKeyListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder viewHolder) {
        detachHolder((PreviewViewHolder) viewHolder);
    }

    public void detachHolder(@NonNull PreviewViewHolder viewHolder) {
        TvLog2.debug("PreviewImageAdapter", "onViewDetachedFromWindow: id = [" + viewHolder.getItemId() + "]");
        super.onViewDetachedFromWindow(viewHolder);
        viewHolder.itemView.setOnClickListener(null);
        viewHolder.itemView.setOnFocusChangeListener(null);
        viewHolder.itemView.setOnKeyListener(null);
    }

    /**
     * Worked example: isWindowVisible is true and the scroll state goes from 0 to 1. previewing
     * flips to true, every bound holder gets setFocusedState(true) and cancels its loads, and
     * setPreviewing(true) is posted one frame later. Back at 0, holders reschedule their loads and
     * setPreviewing(false) runs at once.
     */
    private void updatePreviewState() {
        boolean previewing = isWindowVisible && isScrolling;
        if (isPreviewing != previewing) {
            isPreviewing = previewing;
            Collection<PreviewViewHolder> set = holders.getBoundHoldersView();
            if (set != null) {
                for (PreviewViewHolder holder : set) {
                    holder.setFocusedState(isPreviewing);
                }
            }
            // Drops any queued refresh, so toggling leaves at most one pending call.
            ThreadPoolManager.removeFromMain(refreshRunnable);
            if (isPreviewing) {
                ThreadPoolManager.postToMainDelayed(refreshRunnable, ValueAnimator.getFrameDelay());
            } else {
                refreshRunnable.run();
            }
        }
    }

    /**
     * Reads the field when it runs, not when it was posted, so a delayed refresh passes the
     * current value.
     */
    private void refresh() {
        setPreviewing(isPreviewing);
    }

    public void setItemListener(@Nullable PreviewEventListener listener) {
        this.itemListener = listener;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (itemListener != null) {
            itemListener.onFocusChange(view, hasFocus);
        }

        // Debug code
        RecyclerView.ViewHolder holder = TvVideoUtils.findViewHolderForView(view);
        if (holder == null) {
            TvLog2.error("PreviewImageAdapter", "onFocusChange: can not find holder."
                    + " hasFocus = [" + hasFocus + "]"
                    + ", v.parent = [" + view.getParent() + "]");
        }
        // -1 marks both a missing holder and a holder without an id; either case is logged with a
        // stack trace.
        long itemId = holder == null ? -1 : holder.getItemId();
        if (itemId == -1) {
            TvLog2.debug("PreviewImageAdapter", "onFocusChange: hasFocus = [" + hasFocus + "]"
                    + ", itemId = [" + itemId + "]", new Exception());
        } else {
            TvLog2.debug("PreviewImageAdapter", "onFocusChange: hasFocus = [" + hasFocus + "]"
                    + ", itemId = [" + itemId + "]");
        }
    }

    @Override
    public void onClick(View view) {
        if (itemListener != null) {
            itemListener.onClick(view);
        }
    }

    @Override
    public boolean onKey(View view, int event, KeyEvent keyEvent) {
        // With no listener this returns false and the key is left unhandled here.
        return itemListener != null && itemListener.onKey(view, event, keyEvent);
    }
}
