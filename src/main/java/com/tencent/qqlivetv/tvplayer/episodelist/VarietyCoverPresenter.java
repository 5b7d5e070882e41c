/*
 * Binds variety cover items into text menu rows for the paged list, reading each row's data
 * through getDataAt. A row shows the cover title, plus an optional tag image sized and shifted by
 * a density-based scale. Its background and text colour come from the adapter's highlight and
 * focus state. The header and footer each hold a single arrow icon. Stable ids come from the hash
 * of the cover cid.
 */
package com.tencent.qqlivetv.tvplayer.episodelist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.BaseCommObj.CoverItemData;
import com.lanvenex.video.data.jce.BaseCommObj.OttTagImage;
import com.lanvenex.video.data.jce.VarietyItem;
import com.lanvenex.video.util.AppUtils;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.ItemViewHolder;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.PagedDataAdapter;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.TextMenuHolder;

class VarietyCoverPresenter extends PagedDataAdapter {

    /**
     * Computed once from the application density: sqrt(density / 2) * 0.7. A density of 2.0 gives
     * 0.7, and 1.5 gives about 0.61.
     */
    private final double scale = Math.sqrt(AppUtils.getDensity(QQLiveApplication.mContext) / 2.0) * 0.7;

    /**
     * This overload inflates a new row inside the parent; the View overload wraps an existing row.
     */
    @NonNull
    protected TextMenuHolder createViewHolder(@NonNull ViewGroup parent) {
        return TextMenuHolder.create(parent);
    }


    protected TextMenuHolder createViewHolder(@NonNull View view) {
        return TextMenuHolder.fromView(view);
    }

    @NonNull
    @Override
    protected ItemViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    protected ItemViewHolder findViewHolder(@NonNull View view) {
        return createViewHolder(view);
    }

    @Override
    public long getStableId(@Nullable Object item) {
        return getItemId((VarietyItem) item);
    }

    /**
     * Returns -1 for a null item or missing cover data, 0 for a null cid, and otherwise the cid's
     * hashCode. Different cids can share a hash.
     */
    public long getItemId(@Nullable VarietyItem item) {
        CoverItemData varietyItemData = item == null ? null : item.data.coverData;
        if (varietyItemData != null) {
            return varietyItemData.cid == null ? 0 : varietyItemData.cid.hashCode();
        } else {
            return -1;
        }
    }

    @Override
    protected void onBindItem(@NonNull ItemViewHolder holder, int position) {
        TextMenuHolder viewHolder = (TextMenuHolder) holder;
        bindCover(viewHolder, position);
    }


    /**
     * Runs for every bind, so each branch resets every property it touches, keeping reused rows
     * free of stale state.
     */
    public void bindCover(@NonNull TextMenuHolder holder, int pos) {
        VarietyItem item = (VarietyItem) getDataAt(pos);
        CoverItemData itemData = item == null ? null : item.data.coverData;

        Context context = holder.itemView.getContext();
        boolean isFocused = isFocused(pos), isSelected = isHighlighted(pos);
        holder.textView.setText(itemData == null ? "" : itemData.title);

        // Only the first tag is shown. A 100x40 tag at scale 0.7 becomes 70x28.
        if (itemData != null && itemData.stTags != null && itemData.stTags.size() > 0) {
            OttTagImage image = itemData.stTags.get(0);
            int width = (int) (image.width * scale);
            int height = (int) (image.height * scale);
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Layout params are set only when the size changes, which avoids needless layout
            // passes on rebinds.
            if (params.width != width || params.height != height) {
                params.width = width;
                params.height = height;
                holder.imageView.setLayoutParams(params);
            }
            holder.imageView.setImageUrl(itemData.stTags.get(0).strPicUrl, GlobalManager.getInstance().getImageLoader());
            // Moves the tag 10 * scale right and up, which is 7 px each way at scale 0.7.
            holder.imageView.setTranslationX((float) (10 * scale));
            holder.imageView.setTranslationY((float) (-10 * scale));
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        if (isSelected) {
            holder.contentFrame.setNinePatch(R.drawable.common_view_bg_normal);
        } else {
            holder.contentFrame.setNinePatch(R.drawable.common_view_bg_gray);
        }

        // The distinct text colour is used only for a row that is focused but not highlighted;
        // every other row gets white.
        if (isFocused && !isSelected) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.player_episode_text_playing_unfocused));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onCreateHeader(@NonNull FrameLayout parent) {
        Context context = parent.getContext();
        // A single existing ImageView child is reused. Otherwise the frame is cleared and a new
        // 90dp-wide icon is added at the end edge.
        ImageView icon = parent.getChildCount() == 1 && parent.getChildAt(0) instanceof ImageView ? (ImageView) parent.getChildAt(0) : null;
        if (icon == null) {
            parent.removeAllViews();
            icon = new ImageView(context);
            parent.addView(icon, new FrameLayout.LayoutParams(
                    DensityUtils.dpToPx(90.0F), ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.END));
        }
        icon.setImageResource(R.drawable.icon_arrow_left);
    }

    @Override
    protected void onCreateFooter(@NonNull FrameLayout parent) {
        Context context = parent.getContext();
        // Same reuse rule as the header, but the icon is placed at the start edge.
        ImageView icon = parent.getChildCount() == 1 && parent.getChildAt(0) instanceof ImageView ? (ImageView) parent.getChildAt(0) : null;
        if (icon == null) {
            parent.removeAllViews();
            icon = new ImageView(context);
            parent.addView(icon, new FrameLayout.LayoutParams(
                    DensityUtils.dpToPx(90.0F), ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.START));
        }
        icon.setImageResource(R.drawable.icon_arrow_right);
    }
}
