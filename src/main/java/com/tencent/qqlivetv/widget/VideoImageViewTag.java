/*
 * Draws a tag picture over the bottom-left corner of the video picture that TVImageView draws.
 * setBottomTag drops any earlier tag, clears its pending Glide load and starts a new load through
 * TvGlide. The load's target keeps the drawable only if the same tag object is still set, then
 * redraws. onDraw places the drawable inside the padding at the bottom-left.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvenex.video.data.jce.BottomTag;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.tvglide.TvGlide;

/**
 * A video's picture with a tag picture (e.g. "VIP", "trailer") drawn at its bottom-left corner.
 */
public class VideoImageViewTag extends TVImageView {
    /**
     * The tag now shown. A finished load is compared with it by identity.
     */
    @Nullable
    private BottomTag bottomTag;
    @Nullable
    private Drawable tagDrawable;
    /**
     * The pending tag load, kept so that a new tag can clear it.
     */
    @Nullable
    private SimpleTarget<Drawable> tagTarget;

    public VideoImageViewTag(Context context) {
        super(context);
    }

    public VideoImageViewTag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoImageViewTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the video's picture. */
    public void setVideoImg(String url) {
        setImageUrl(url);
    }

    /** Shows tag's picture at the bottom (its size in design pixels); null removes it. */
    public void setBottomTag(@Nullable BottomTag tag) {
        bottomTag = tag;
        // Drops the old drawable at once, so the old tag is not drawn while the new one loads.
        tagDrawable = null;
        if (tagTarget != null) {
            TvGlide.with(getContext()).clear(tagTarget);
            tagTarget = null;
        }
        // A null tag, or a tag with no url, starts no load, so no tag is drawn.
        if (tag != null && tag.strPicUrl != null && !tag.strPicUrl.isEmpty()) {
            final BottomTag requested = tag;
            tagTarget = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // A result that arrives for a tag that has since been replaced is dropped.
                    if (bottomTag == requested) {
                        tagDrawable = resource;
                        invalidate();
                    }
                }
            };
            TvGlide.with(getContext()).load(tag.strPicUrl).into(tagTarget);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = tagDrawable;
        BottomTag tag = bottomTag;
        if (drawable == null || tag == null) {
            return;
        }
        // A positive tag size goes through DensityUtils.dpToPx; a size of 0 or less falls back to
        // the drawable's own size.
        int width = tag.width > 0 ? DensityUtils.dpToPx(tag.width) : drawable.getIntrinsicWidth();
        int height = tag.height > 0 ? DensityUtils.dpToPx(tag.height) : drawable.getIntrinsicHeight();
        int bottom = getHeight() - getPaddingBottom();
        int left = getPaddingLeft();
        // For example, a view 200 high with padding left 8 and bottom 10, and a tag 60×20 px,
        // gives bounds (8, 170, 68, 190).
        drawable.setBounds(left, bottom - height, left + width, bottom);
        drawable.draw(canvas);
    }
}
