/*
 * SeekBar that can resize, hide and show its thumb, ignores progress updates while the user drags,
 * and can draw the thumb itself. Every thumb change goes through applyThumb, which wraps the
 * drawable so it reports the configured width and height when these differ from its own, and
 * records what was handed to the parent in currentThumb. The tracking flag is maintained by the
 * wrapper that setOnSeekBarChangeListener installs, and setProgress drops calls while it is set.
 * When decorateMode is not 0, onDraw swaps in a transparent thumb for the parent's drawing and
 * then paints the real thumb on top of it. Each time the bar becomes visible, a cached mutable
 * copy of the default progress drawable is put back.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.dashDecorateBar.DashDecorateSeekBar;

public class TVSeekBar extends DashDecorateSeekBar {
    /**
     * Created lazily by getTransparentThumb and reused to hide the thumb without losing the real
     * one.
     */
    @Nullable
    private Drawable transparentThumb;

    @Nullable
    private Drawable thumb;
    @Nullable
    private Drawable currentThumb;

    /**
     * A value of 0 keeps the drawable's intrinsic size on that axis.
     */
    private int thumbWidth;
    private int thumbHeight;

    private boolean tracking = false;
    /**
     * Show or hide state set only by the public hideThumb and showThumb; the private helpers
     * called with callSuper true swap drawables without changing it.
     */
    private boolean thumbShown = true;

    private Drawable defaultProgressDrawable = null;

    public TVSeekBar(Context context) {
        super(context);
        initAttrs(context, null, 0, 0);
    }

    public TVSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0, 0);
    }

    public TVSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TVSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TVSeekBar, defStyleAttr, defStyleRes);
        try {
            thumbWidth = a.getDimensionPixelSize(
                    ResourceHelper.getStyleableResId(context, "TVSeekBar_thumbWidth"), 0);
            thumbHeight = a.getDimensionPixelSize(
                    ResourceHelper.getStyleableResId(context, "TVSeekBar_thumbHeight"), 0);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Keeps the track from being split around the thumb, so it draws as one continuous bar
            // under it.
            setSplitTrack(false);
        }

        // A thumb assigned through setThumb while the parent constructor ran was applied before
        // the sizes were read; applying it again wraps it with the configured size.
        if (thumb != null) {
            applyThumb(thumb);
        }
    }

    @Override
    public void setThumb(@Nullable Drawable thumb) {
        this.thumb = thumb;
        applyThumb(thumb);
    }

    /**
     * The size is stored before applyThumb so the wrapper uses the new values.
     */
    public void setThumb2(@Nullable Drawable thumb, int width, int height) {
        this.thumb = thumb;
        this.thumbWidth = width;
        this.thumbHeight = height;
        applyThumb(thumb);
    }

    public void hideThumb() {
        // Marks the thumb hidden even when no thumb is set; the transparent drawable is installed
        // only if one is.
        setThumbHidden(false);
    }

    private void setThumbHidden(boolean callSuper) {
        if (thumb != null) {
            applyThumb(getTransparentThumb());
        }
        if (!callSuper) {
            thumbShown = false;
        }
    }

    public void showThumb() {
        setThumbShown(false);
    }

    private void setThumbShown(boolean callSuper) {
        if (thumb != null) {
            applyThumb(thumb);
        }
        if (!callSuper) {
            thumbShown = true;
        }
    }

    private void applyThumb(@Nullable Drawable thumb) {
        if (thumb != null) {

            final int width = thumbWidth;
            final int height = thumbHeight;
            // The size is copied into final locals, so later changes to the fields don't affect a
            // wrapper already made. Example: intrinsic 20x20 with thumbWidth 30 and thumbHeight 0
            // gives a wrapper that reports 30 wide and 20 high.
            if ((width > 0 && width != thumb.getIntrinsicWidth())
                    || (height > 0 && height != thumb.getIntrinsicHeight())) {
                LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{thumb}) {
                    @Override
                    public int getIntrinsicWidth() {
                        return width != 0 ? width : super.getIntrinsicWidth();
                    }

                    @Override
                    public int getIntrinsicHeight() {
                        return height != 0 ? height : super.getIntrinsicHeight();
                    }
                };
                thumb = layerDrawable;
            }
        }
        this.currentThumb = thumb;
        super.setThumb(thumb);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Makes the progress drawable fully opaque again after every drawable state change.
        getProgressDrawable().setAlpha(0xFF); // reset alpha on state change
    }

    @CheckResult
    @Nullable
    public Point getThumbPosition() {
        // Uses the bounds the parent gave currentThumb, shifted by the same padding and thumb
        // offset that drawThumb translates by; null when no thumb is set.
        Drawable thumb = this.currentThumb;
        if (thumb != null) {
            Rect bounds = thumb.getBounds();
            return new Point(
                    getPaddingLeft() - getThumbOffset() + bounds.centerX(),
                    getPaddingTop() + bounds.centerY()
            );
        } else {
            return null;
        }
    }

    /**
     * Where the thumb's centre would stand at progress (in this view's coordinates), or null
     * before the bar is laid out.
     */
    @CheckResult
    @Nullable
    public Point getThumbPositionAt(int progress) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int max = getMax();
        if (available <= 0 || max <= 0) {
            return null;
        }
        // Progress is clamped to [0, max]. Example: 200 px available, max 100, progress 25 gives
        // fraction 0.25 and x = paddingLeft + 50; y is the middle of the padded height.
        float fraction = Math.max(0f, Math.min(1f, progress / (float) max));
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return new Point(getPaddingLeft() + Math.round(available * fraction), getPaddingTop() + height / 2);
    }

    @NonNull
    private Drawable getTransparentThumb() {
        if (transparentThumb == null) {
            this.transparentThumb = new ColorDrawable(0);
        }
        return transparentThumb;
    }

    @Override
    public synchronized void setProgress(int progress) {
        // ignore progress updates while the user is dragging
        if (tracking) {
            return;
        }
        super.setProgress(progress);
    }

    @Override
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        // tracking is set before the start callback and cleared only after the stop callback, so
        // setProgress calls made inside onStopTrackingTouch are still dropped.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(seekBar);
                tracking = false;
            }
        });
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if(decorateMode == 0){
            // Mode 0 leaves all thumb drawing to the parent.
            super.onDraw(canvas);
        }else{
            if (thumbShown) {
                // The transparent thumb is swapped in without changing thumbShown, so the parent
                // draws no visible thumb in this pass.
                setThumbHidden(true);
            }
            super.onDraw(canvas);
            if (thumbShown) {
                drawThumb(canvas);
            }
        }
    }

    private void drawThumb(Canvas canvas) {
        // Puts the real thumb back before drawing it; the next decorated onDraw hides it again.
        setThumbShown(true);
        Drawable thumb = this.currentThumb;
        if (thumb != null) {
            canvas.save();
            // Translate the padding. For the x, we need to allow the thumb to
            // draw in its extra space
            canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
            thumb.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onVisibilityChanged(int visibility) {
        super.onVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // restore the default progress drawable
            loadDefaultProgressDrawable();
            // Runs on every change to VISIBLE, replacing any progress drawable set since then with
            // the cached default.
            setProgressDrawableDirectly(defaultProgressDrawable);
        }
    }

    private void loadDefaultProgressDrawable() {
        if (defaultProgressDrawable == null) {
            Drawable drawable = getResources().getDrawable(R.drawable.seek_bar_drawable);
            if (drawable != null) {
                // mutate() gives this view its own drawable state, so alpha changes here don't
                // reach other users of the same resource.
                defaultProgressDrawable = drawable.mutate();
            }
        }
    }
}
