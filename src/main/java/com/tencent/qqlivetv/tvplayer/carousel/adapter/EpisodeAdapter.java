/*
 * Presents a list of Video objects as text menu items, five per page, through the paging base
 * class. The base class gets holders from onCreateItemViewHolder or findViewHolder and binds them
 * through onBindItem, which forwards to bindItem. bindItem sets the title, an optional badge image
 * taken from the video's first bottom tag, and a background and text color that depend on the
 * item's highlight and focus state. The header and footer each hold a single arrow image that is
 * reused across calls.
 */
package com.tencent.qqlivetv.tvplayer.carousel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.BottomTag;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.util.AppUtils;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.GlobalManager;

/**
 * Episode Adapter, which displays episodes in pages of five.
 */
public class EpisodeAdapter extends PagedDataAdapter {

    /**
     * Badge size multiplier, sqrt(density / 2). A density of 2.0 gives 1.0, so badges keep their
     * nominal size. A density of 1.5 gives about 0.866, so a 100-pixel badge width becomes 86.
     */
    private final double scale = Math.sqrt(AppUtils.getDensity(QQLiveApplication.mContext) / 2.0);

    /**
     * Creates the {@code EpisodeAdapter}
     */
    public EpisodeAdapter() {
        super();

        setPageSize(5);
    }

    @Override
    protected void onBindItem(@NonNull ItemViewHolder viewHolder, int index) {
        // Both holder factories in this class return TextMenuHolder, so the cast holds for the
        // holders they create.
        TextMenuHolder h = (TextMenuHolder) viewHolder;
        bindItem(h, index);
    }

    @Nullable
    @Override
    protected ItemViewHolder findViewHolder(@NonNull View view) {
        return createItemHolderFromView(view);
    }

    @NonNull
    protected TextMenuHolder createItemHolderFromGroup(@NonNull ViewGroup parent) {
        return TextMenuHolder.create(parent);
    }

    @Nullable
    protected TextMenuHolder createItemHolderFromView(@NonNull View view) {
        return TextMenuHolder.fromView(view);
    }

    @NonNull
    @Override
    protected ItemViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent) {
        return createItemHolderFromGroup(parent);
    }

    public void bindItem(@NonNull TextMenuHolder h, int position) {
        Video el = (Video) getDataAt(position);
        Context ctx = h.itemView.getContext();
        boolean isFocused = isFocused(position);
        boolean isHighlighted = isHighlighted(position);

        // A null entry still binds: its title is empty and its badge is hidden below.
        h.textView.setText(el != null ? el.title : "");

        BottomTag tag = null;
        if (el != null && el.bottomTagList != null && !el.bottomTagList.isEmpty()) {
            tag = el.bottomTagList.get(0);
        }

        if (tag != null && !TextUtils.isEmpty(tag.strPicUrl)) {
            int width = (int) (tag.width * scale);
            int height = (int) (tag.height * scale);
            ViewGroup.LayoutParams lp = h.imageView.getLayoutParams();
            // Layout params are reassigned only when the size changes, because setLayoutParams
            // requests a new layout. When the view has no params, its size is left as it is.
            if (lp != null && (lp.width != width || lp.height != height)) {
                lp.width = width;
                lp.height = height;
                h.imageView.setLayoutParams(lp);
            }
            h.imageView.setImageUrl(tag.strPicUrl, GlobalManager.getInstance().getImageLoader());
            h.imageView.setVisibility(View.VISIBLE);
        } else {
            h.imageView.setVisibility(View.GONE);
        }

        if (isHighlighted) {
            h.contentFrame.setNinePatch(R.drawable.common_view_bg_normal);
        } else {
            h.contentFrame.setNinePatch(R.drawable.common_view_bg_gray);
        }
        // Only a focused item that is not highlighted gets the tinted color; every other
        // combination is white.
        if (isFocused && !isHighlighted) {
            h.textView.setTextColor(ctx.getResources().getColor(R.color.player_episode_text_playing_unfocused));
        } else {
            h.textView.setTextColor(ctx.getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onCreateHeader(@NonNull FrameLayout headerView) {
        Context ctx = headerView.getContext();

        ImageView img = null;
        // A header whose single child is an ImageView is reused. Any other content is cleared and
        // replaced by a new 90dp-wide image anchored to the end edge.
        if (headerView.getChildCount() == 1) {
            View child = headerView.getChildAt(0);
            if (child instanceof ImageView) {
                img = (ImageView) child;
            }
        }

        if (img == null) {
            headerView.removeAllViews();
            img = new ImageView(ctx);
            headerView.addView(img, new FrameLayout.LayoutParams(DensityUtils.dpToPx(90.0F), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        }

        img.setImageResource(R.drawable.icon_arrow_left);
    }

    @Override
    protected void onCreateFooter(@NonNull FrameLayout footerView) {
        Context ctx = footerView.getContext();

        ImageView img = null;
        if (footerView.getChildCount() == 1) {
            View child = footerView.getChildAt(0);
            if (child instanceof ImageView) {
                img = (ImageView) child;
            }
        }

        // Follows the same reuse rule as the header, but a new image is anchored to the start
        // edge.
        if (img == null) {
            footerView.removeAllViews();
            img = new ImageView(ctx);
            footerView.addView(img, new FrameLayout.LayoutParams(DensityUtils.dpToPx(90.0F), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START));
        }

        img.setImageResource(R.drawable.icon_arrow_right);
    }

    @Override
    protected long getStableId(@Nullable Object data) {
        // Every item gets -1 here, because getVideoId returns -1 for any input unless a subclass
        // overrides it.
        return getVideoId((Video) data);
    }

    protected long getVideoId(@Nullable Video data) {
        return -1;
    }

}
