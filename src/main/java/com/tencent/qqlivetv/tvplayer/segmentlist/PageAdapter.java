/*
 * Shows the page buttons for a horizontal pager. Each PageRange becomes a button labelled
 * "start-end", or a single number when the range holds one item. The text colour depends on two
 * things: whether the button is the selected page, and whether the pager as a whole has focus.
 * Stable ids come from the range's hash, so equal ranges keep the same id when the data is reset.
 * onDelayedFocus records focus changes and rebinds only the selected row, because that is the only
 * row whose colour depends on the focus flag.
 */
package com.tencent.qqlivetv.tvplayer.segmentlist;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.DataAdapter;
import com.tencent.qqlivetv.widget.RecyclerView;

/**
 * 分页控制的适配器
 */
class PageAdapter extends DataAdapter<PageRange, RecyclerView.ViewHolder> {

    /**
     * True when the pager view had focus at the last delayed focus check. While it is true, every
     * button uses the normal text selector, so the selected-page colour shows only when focus is
     * elsewhere.
     */
    private boolean containerFocused = false;

    @Override
    protected long getStableId(@Nullable PageRange item) {
        return getPageId(item);
    }

    @Override
    @SuppressLint({"DefaultLocale", "ResourceType"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PageViewHolder holder = (PageViewHolder) viewHolder;
        bindPageViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPageViewHolder(parent, viewType);
    }

    protected long getPageId(@Nullable PageRange item) {
        if (item == null) {
            return -1L;
        }

        // Null gives -1. Otherwise this is PageRange's hash, 31 * start + end, so the range 11-20
        // gives id 361.
        return item.hashCode();
    }

    public PageViewHolder createPageViewHolder(ViewGroup parent, int viewType) {
        return PageViewHolder.create(parent.getContext());
    }

    @SuppressLint({"DefaultLocale", "ResourceType"})
    public void bindPageViewHolder(PageViewHolder holder, int position) {
        PageRange item = getItemAt(position);
        Resources resources = holder.itemView.getContext().getResources();

        // A missing item is bound with empty text instead of being skipped, because the holder may
        // still show text from an earlier bind.
        if (item == null) {
            holder.pageButton.setText("");
        } else if (item.end != item.start) {
            // 这里 item.end 跟 item.start 是观看的实际集数，不是索引从 0 开始
            String text = String.format("%d-%d", item.start, item.end);
            holder.pageButton.setText(text);
        } else {
            holder.pageButton.setText(String.valueOf(item.start));
        }

        // The checks run in order and the container's focus wins: while the pager is focused, the
        // selected page uses the same selector as the others.
        if (containerFocused) {
            ColorStateList color = resources.getColorStateList(R.drawable.common_selector_normal_text);
            holder.pageButton.setTextColor(color);
        } else if (holder.getAdapterPosition() == getSelectedPosition()) {
            ColorStateList color = resources.getColorStateList(R.drawable.common_selector_selected_text);
            holder.pageButton.setTextColor(color);
        } else {
            ColorStateList color = resources.getColorStateList(R.drawable.common_selector_normal_text);
            holder.pageButton.setTextColor(color);
        }
    }

    @Override
    protected void onDelayedFocus(@NonNull View view) {
        boolean hasFocus = view.hasFocus();
        int position = getSelectedPosition();

        // Nothing happens unless the focus state really changed and some page is selected.
        // Rebinding that one position applies the new colour rule in bindPageViewHolder.
        if (hasFocus != containerFocused && position != -1) {
            containerFocused = hasFocus;
            notifyItemChanged(position);
        }
    }
}
