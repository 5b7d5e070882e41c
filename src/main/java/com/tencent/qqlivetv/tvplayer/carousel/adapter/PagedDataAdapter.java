/*
 * Feeds a PagedAdapter page by page from one full data list. A position within the current page
 * maps to the data position page index times page size plus that offset. getView builds or reuses
 * holders through the subclass, binds them by data position, and applies the highlight with a
 * shared FocusScaleAnimation. A change to the focus or highlight position triggers a full refresh,
 * and hovers are forwarded to an optional OnItemHoverListener.
 */
package com.tencent.qqlivetv.tvplayer.carousel.adapter;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.widget.PagedAdapter;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;

import java.util.List;

public abstract class PagedDataAdapter<Data, VH extends ItemViewHolder> extends PagedAdapter implements View.OnHoverListener {

    @NonNull
    private final PagedList<Data> items = new PagedList<>();
    /**
     * Fallback ids are this uptime plus the data position.
     */
    private final long creationTime = SystemClock.uptimeMillis();

    @Nullable
    private FocusScaleAnimation focusAnimation;

    private int focusPosition = -1;
    private int highlightPosition = -1;

    protected PagedDataAdapter() {

    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    /**
     * The count is updated before notifying, so the refresh sees the new size.
     */
    final void setItems(List<Data> list) {
        items.clear();
        items.addItems(list);
        setItemCount(items.getCount());
        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public final Data getItem(int position) {
        return getDataAt(toDataPosition(position));
    }

    @Nullable
    public final Data getDataAt(int position) {
        if (position >= 0 && position < items.getCount()) {
            return items.getItem(position);
        }
        return null;
    }

    @NonNull
    protected abstract VH onCreateItemViewHolder(@NonNull ViewGroup parent);

    @Nullable
    protected abstract VH findViewHolder(@NonNull View view);

    protected abstract void onCreateHeader(@NonNull FrameLayout header);

    protected abstract void onCreateFooter(@NonNull FrameLayout footer);

    /**
     * -1 passes through unchanged. Otherwise, for example, page index 2, size 6 and page position
     * 3 give 15.
     */
    public final int toDataPosition(int pagedPosition) {
        if (pagedPosition == -1) {
            return -1;
        }
        int index = getPageIndex();
        int size = getPageSize();
        TvLog2.debug("DefaultPageAdapter", "getDataPosition: index = [" + index + "], size = [" + size + "], viewPosition = [" + pagedPosition + "]");
        return index * size + pagedPosition;
    }

    /**
     * Returns the offset within a page. For example, data position 15 with size 6 gives 3;
     * positions outside the total count give -1.
     */
    public final int toPageIndex(int dataPosition) {
        int counts = getTotalCount();
        if (dataPosition >= 0 && dataPosition < counts) {
            return (dataPosition % getPageSize());
        }
        return -1;
    }

    /**
     * Only a different value refreshes, and then the whole set is redrawn.
     */
    void setFocusPosition(int position) {
        if (focusPosition != position) {
            focusPosition = position;
            notifyDataSetChanged();
        }
    }

    void setHighlightPosition(int position) {
        if (highlightPosition != position) {
            highlightPosition = position;
            notifyDataSetChanged();
        }
    }

    protected boolean isFocused(int pagePosition) {
        // -1 never matches, so no item is focused while it is set.
        return focusPosition != -1 && focusPosition == pagePosition;
    }

    protected boolean isHighlighted(int pagePosition) {
        return highlightPosition != -1 && highlightPosition == pagePosition;
    }

    @Override
    public View getView(int pagePosition, View convertView, ViewGroup parent) {
        // A new holder is created only when nothing is recycled. A recycled view whose holder
        // cannot be found makes getView return null.
        VH holder = null;
        if (convertView == null && parent != null) {
            holder = onCreateItemViewHolder(parent);
        } else if (convertView != null) {
            holder = findViewHolder(convertView);
        }

        if (holder == null) {
            return null;
        }

        final int dataPosition = toDataPosition(pagePosition);
        // The holder keeps both positions: position within the page and dataPosition within the
        // list.
        holder.position = pagePosition;
        holder.dataPosition = dataPosition;

        onBindItem(holder, dataPosition);

        if (focusAnimation == null) {
            focusAnimation = new FocusScaleAnimation(false);
        }

        // The highlight is reapplied on every bind, so reused views drop any stale highlight.
        final boolean highlighted = isHighlighted(dataPosition);
        focusAnimation.onItemFocused(holder.itemView, highlighted);
        holder.itemView.setOnHoverListener(this);

        return holder.itemView;
    }

    protected abstract void onBindItem(@NonNull VH holder, int dataPosition);

    @Override
    public final long getItemId(int pagePosition) {
        // Ids come from the data position, so the same item keeps its id on any page.
        return getStableIdAt(toDataPosition(pagePosition));
    }

    public final long getStableIdAt(int dataPosition) {
        return getStableIdFor(getDataAt(dataPosition), dataPosition);
    }

    protected long getStableIdFor(@Nullable Data data, int dataPosition) {
        long stableId = getStableId(data);
        // -1 means the item has no stable id of its own
        if (stableId == -1L) {
            return creationTime + dataPosition;
        } else {
            return stableId;
        }
    }

    public int getHighlightedPosition() {
        return highlightPosition;
    }

    protected abstract long getStableId(@Nullable Data data);

    private OnItemHoverListener listener = null;

    /**
     * Returns false unless a holder is found for the view and a listener is set. The listener gets
     * the holder's position and decides whether the hover is consumed.
     */
    @Override
    public boolean onHover(View v, MotionEvent event) {
        TextMenuHolder holder = TextMenuHolder.fromView(v);
        return holder != null && listener != null && listener.onItemHover(event, holder.position);
    }

    public interface OnItemHoverListener {

        boolean onItemHover(MotionEvent event, int position);

    }

    void setListener(OnItemHoverListener listener) {
        this.listener = listener;
    }
}
