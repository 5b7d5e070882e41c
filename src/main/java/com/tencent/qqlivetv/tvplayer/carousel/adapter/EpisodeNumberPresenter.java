/*
 * Binds episode cells for a paged list of Video items, 15 per page. Each cell shows a short label
 * drawn from the title, an optional bottom-tag image scaled by screen density, and a background
 * and text colour chosen by playing and selected state. The header and footer frames each keep a
 * single holder. They bind the data position just before the one shown at position 0 and just
 * after the one shown at the last position. Subclasses can swap the holder type through
 * createEpisodeHolder and holderOf, and supply ids through toItemId.
 */
package com.tencent.qqlivetv.tvplayer.carousel.adapter;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.BottomTag;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.util.AppUtils;
import com.tencent.qqlivetv.GlobalManager;

public class EpisodeNumberPresenter extends PagedDataAdapter {

    /**
     * Square root of half the density. Density 2.0 gives 1.0; density 1.5 gives about 0.866, so a
     * 40x20 tag becomes 34x17 after truncation.
     */
    private final double scale = Math.sqrt(AppUtils.getDensity(QQLiveApplication.mContext) / 2.0);

    public EpisodeNumberPresenter() {
        setPageSize(15);
    }

    @NonNull
    protected NumberMenuHolder createEpisodeHolder(@NonNull ViewGroup parent) {
        return NumberMenuHolder.create(parent);
    }

    @Nullable
    protected NumberMenuHolder holderOf(@NonNull View view) {
        return NumberMenuHolder.fromView(view);
    }

    protected long toItemId(@Nullable Video data) {
        // Every item gets -1 unless a subclass overrides this.
        return -1L;
    }

    @Override
    protected long getStableId(@Nullable Object item) {
        // Items are assumed to be Video; a null item is passed on as null.
        return toItemId((Video) item);
    }

    public void bindEpisode(@NonNull NumberMenuHolder holder, int position) {
        // Data may be null; the label then falls back to the episode number and no tag image is
        // shown.
        final Video data = (Video) getDataAt(position);

        Context context = holder.itemView.getContext();
        boolean isSelected = isFocused(position);
        boolean isPlaying = isHighlighted(position);

        // Positions are 0-based, while the fallback label is the 1-based episode number, so
        // position 0 reads "1".
        holder.textView.setText(getEpisodeLabel(data, position + 1));

        BottomTag tag = null;
        if (data != null && data.bottomTagList != null && !data.bottomTagList.isEmpty()) {
            // Only the first bottom tag is ever shown.
            tag = data.bottomTagList.get(0);
        }
        if (tag != null && !TextUtils.isEmpty(tag.strPicUrl)) {
            int w = (int) (tag.width * scale);
            int h = (int) (tag.height * scale);
            final ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            // Layout params are only rewritten when the size differs, which avoids a layout
            // request on every bind; null params leave the size unchanged.
            if (params != null && (params.width != w || params.height != h)) {
                params.width = w;
                params.height = h;
                holder.imageView.setLayoutParams(params);
            }
            holder.imageView.setImageUrl(tag.strPicUrl, GlobalManager.getInstance().getImageLoader());
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        if (isPlaying) {
            // The playing episode gets the normal background and all others get the gray one.
            holder.contentFrame.setNinePatch(R.drawable.common_view_bg_normal);
        } else {
            holder.contentFrame.setNinePatch(R.drawable.common_view_bg_gray);
        }

        // Only a selected episode that is not playing gets the dedicated text colour; playing or
        // unselected cells use white.
        if (isSelected && !isPlaying) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.player_episode_text_playing_unfocused));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    @NonNull
    protected ItemViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent) {
        return createEpisodeHolder(parent);
    }

    @Override
    protected void onCreateHeader(@NonNull FrameLayout parent) {
        // The existing child is reused when the frame holds exactly one view recognised as a
        // holder; anything else is cleared and rebuilt.
        NumberMenuHolder holder = parent.getChildCount() == 1 ? holderOf(parent.getChildAt(0)) : null;
        if (holder == null) {
            parent.removeAllViews();
            holder = createEpisodeHolder(parent);
            parent.addView(holder.itemView);
        }
        // 0 是第一个元素位置，需要小于 0 的位置之间拼接
        bindEpisode(holder, toDataPosition(0) - 1);
    }

    @Override
    protected void onCreateFooter(@NonNull FrameLayout parent) {
        NumberMenuHolder holder = parent.getChildCount() == 1 ? holderOf(parent.getChildAt(0)) : null;
        if (holder == null) {
            parent.removeAllViews();
            holder = createEpisodeHolder(parent);
            parent.addView(holder.itemView);
        }
        // 从最后一个元素位置，需要大于最后一个位置
        bindEpisode(holder, toDataPosition(getCount() - 1) + 1);
    }

    @Override
    @Nullable
    protected ItemViewHolder findViewHolder(@NonNull View itemView) {
        return holderOf(itemView);
    }

    @Override
    protected void onBindItem(@NonNull ItemViewHolder holder, int position) {
        bindEpisode((NumberMenuHolder) holder, position);
    }

    /**
     * For example, "第12集 xx" gives "12", "12集" gives "12", "第5话" gives "5", and "全集第2" returns the
     * whole title. The fallbacks return the untrimmed title, while extraction works on the trimmed
     * text.
     */
    private static String getEpisodeLabel(@Nullable Video data, @IntRange(from = 1) int episode) {
        String title;
        if (data == null) {
            title = String.valueOf(episode);
        } else {
            title = data.title;
        }
        final String trimValue;
        // The length check uses the trimmed title. Titles of 10 or more characters are cut to 9
        // after trimming, so a marker beyond that is not seen.
        if (title.trim().length() >= 10) {
            trimValue = title.trim().substring(0, 9);
        } else {
            trimValue = title.trim();
        }
        final String value;
        if (trimValue.contains("集")) {
            if (trimValue.contains("第") && trimValue.indexOf("第") < trimValue.indexOf("集")) {
                value = trimValue.substring(trimValue.indexOf("第") + 1, trimValue.indexOf("集"));
            } else if (trimValue.matches("\\d+集.*")) { //  增加数集的判断显示
                value = trimValue.substring(0, trimValue.indexOf("集"));
            } else {
                value = title;
            }
        } else if (trimValue.contains("话")) {
            if (trimValue.contains("第") && trimValue.indexOf("第") < trimValue.indexOf("话")) {
                value = trimValue.substring(trimValue.indexOf("第") + 1, trimValue.indexOf("话"));
            } else if (trimValue.matches("\\d+话.*")) {
                value = trimValue.substring(0, trimValue.indexOf("话"));
            } else {
                value = title;
            }
        } else {
            value = title;
        }

        return value;
    }

}
