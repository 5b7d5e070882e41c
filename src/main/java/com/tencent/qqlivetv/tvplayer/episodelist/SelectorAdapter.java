/*
 * Adapter for selector menu rows. Each DataAdapter hook casts the holder to ButtonMenuViewHolder
 * and hands off to an overridable method. createItemHolder sizes text, icon and top margin from
 * the screen height once per holder. bindItem resets visibility, indent, group title, icon, text
 * colour, background and label from the SelectorItem at the position each time a holder is reused.
 * Listeners attach to backgroundLayout, and stable ids come from SelectorItem.hashKey through
 * getItemKey.
 */
package com.tencent.qqlivetv.tvplayer.episodelist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.util.AppUtils;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.DataAdapter;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.RecyclerView;

public class SelectorAdapter extends DataAdapter<SelectorItem, RecyclerView.ViewHolder> {
    @Override
    protected long getStableId(@Nullable SelectorItem item) {
        // The id depends only on sortKey, group and label, so toggling selection or icons keeps
        // the same id. A null item yields -1.
        return getItemKey((SelectorItem) item);
    }

    @Override
    protected void setItemClickListener(RecyclerView.ViewHolder viewHolder, @Nullable View.OnClickListener l) {
        // The cast holds because createItemHolder only builds ButtonMenuViewHolder. A subclass
        // returning another holder type from onCreateViewHolder would throw ClassCastException in
        // these hooks.
        bindClickListener((ButtonMenuViewHolder) viewHolder, l);
    }

    @Override
    protected void setItemFocusListener(RecyclerView.ViewHolder viewHolder, @Nullable View.OnFocusChangeListener l) {
        bindFocusListener((ButtonMenuViewHolder) viewHolder, l);
    }

    @Override
    protected void setItemHoverListener(RecyclerView.ViewHolder viewHolder, @Nullable View.OnHoverListener l) {
        bindHoverListener((ButtonMenuViewHolder) viewHolder, l);
    }

    @Override
    protected void setItemKeyListener(RecyclerView.ViewHolder viewHolder, @Nullable View.OnKeyListener l) {
        bindKeyListener((ButtonMenuViewHolder) viewHolder, l);
    }

    @Override
    @SuppressLint("ResourceType")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ButtonMenuViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    // #######################################
    //  Override methods for subclass
    // #######################################

    public ButtonMenuViewHolder createItemHolder(ViewGroup parent, int viewType) {
        ButtonMenuViewHolder holder = new ButtonMenuViewHolder(parent);
        int screenHeight = AppUtils.getScreenHeight(parent.getContext());
        // dpToPx converts first and the size is then set in raw pixels, so the 36dp is not scaled
        // a second time.
        holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(36.0F));
        holder.groupTitle.setTextColor(Color.WHITE);
        holder.groupTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(36.0F));
        ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
        if (layoutParams != null) {
            // The icon is a square sized relative to the screen height, about 34 px on a 1080 px
            // screen. The int cast truncates, so the result can be a pixel lower.
            int w = (int) (screenHeight * 0.03148148148148148);
            layoutParams.width = layoutParams.height = w;
            holder.icon.setLayoutParams(layoutParams);
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = TvVideoUtils.getMarginLayoutParams(holder.backgroundLayout);
        // The top margin is also proportional to the screen height, roughly 16 px at a 1080 px
        // height.
        marginLayoutParams.topMargin = (int) (screenHeight * 0.014814814814814815);
        holder.backgroundLayout.setLayoutParams(marginLayoutParams);
        return holder;
    }

    @SuppressLint("ResourceType")
    public void bindItem(ButtonMenuViewHolder holder, int position) {
        SelectorItem item = (SelectorItem) getItemAt(position);
        // A null item hides the row but keeps its position in the list.
        if (item == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // Holders are recycled, so visibility must be restored here, or a row once hidden for a
        // null item would stay hidden.
        holder.itemView.setVisibility(View.VISIBLE);
        Context context = holder.itemView.getContext();
        int screenHeight = AppUtils.getScreenHeight(context);
        // Both branches set the padding explicitly, so a recycled holder never keeps a previous
        // item's indent. That indent is about 44 px at a 1080 px height.
        if (item.indented) {
            holder.itemView.setPadding((int) (screenHeight * 0.04074074F), 0, 0, 0);
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }
        if (item.showGroup) {
            holder.groupTitle.setVisibility(View.VISIBLE);
            holder.groupTitle.setText(item.group);
        } else {
            holder.groupTitle.setVisibility(View.GONE);
        }

        if (item.selected) {
            // -1 is the "no icon" value from SelectorItem; the int field is widened to long for
            // the comparison.
            if (item.selectedIcon == -1L) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(item.selectedIcon);
            }
            // Selected and unselected rows use different colour state lists, so the text colour
            // still follows focus and press state.
            holder.label.setTextColor(context.getResources().getColorStateList(R.drawable.common_selector_selected_text));
        } else {
            if (item.normalIcon == -1L) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(item.normalIcon);
            }
            holder.label.setTextColor(context.getResources().getColorStateList(R.drawable.common_selector_normal_text));
        }

        // Without a custom background the common selector nine-patch is used.
        if (item.normalBackground == -1L) {
            holder.backgroundLayout.setNinePatch(R.drawable.common_selector_view_bg);
        } else {
            holder.backgroundLayout.setNinePatch(item.normalBackground);
        }

        holder.label.setText(item.label);
    }

    protected long getItemKey(@Nullable SelectorItem item) {
        return item != null ? item.hashKey() : -1L;
    }

    protected void bindClickListener(ButtonMenuViewHolder viewHolder, @Nullable View.OnClickListener l) {
        // Events come from backgroundLayout, not itemView. Passing null removes a previously set
        // listener.
        viewHolder.backgroundLayout.setOnClickListener(l);
    }

    protected void bindFocusListener(ButtonMenuViewHolder viewHolder, @Nullable View.OnFocusChangeListener l) {
        viewHolder.backgroundLayout.setOnFocusChangeListener(l);
    }

    protected void bindHoverListener(ButtonMenuViewHolder viewHolder, @Nullable View.OnHoverListener l) {
        viewHolder.backgroundLayout.setOnHoverListener(l);
    }

    protected void bindKeyListener(ButtonMenuViewHolder viewHolder, @Nullable View.OnKeyListener l) {
        viewHolder.backgroundLayout.setOnKeyListener(l);
    }
}
