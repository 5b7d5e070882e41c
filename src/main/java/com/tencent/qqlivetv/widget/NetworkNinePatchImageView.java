/*
 * Shows a network-loaded bitmap as a stretchable nine-patch instead of a plain image. The
 * constructor reads a padding rect and a bounds rect from XML attributes. The setters can change
 * them later. When a bitmap arrives, changeBitmapLoaded passes it and both rects to
 * NinePatchUtils, and uses the base class handling only when no nine-patch drawable comes back.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;

import com.tencent.java.videocomm.R;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.utils.NinePatchUtils;

public class NetworkNinePatchImageView extends NetworkImageView {
    /**
     * Both rects are allocated in initAttributes2 and then only mutated in place, so the setters
     * rely on construction having finished.
     */
    private Rect ninePatchPadding;
    private Rect ninePatchBounds;

    public NetworkNinePatchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkNinePatchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes2(context, attrs, defStyle);
    }

    /**
     * The rects must exist before the setters run, because the setters call equals and set on
     * them. Attributes that are not set read as 0.
     */
    protected void initAttributes2(Context context, AttributeSet attrs, int defStyle) {
        ninePatchBounds = new Rect();
        ninePatchPadding = new Rect();

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.NetworkNinePatchImageView);
        // padding comes from styleable indices 0-3, bounds from 4-7
        int l, t, r, b;
        // Within each group of four the order is bottom, left, right, top: left is index 1, top is
        // 3, right is 2 and bottom is 0 here, and the same pattern is shifted by 4 for the bounds.
        l = ta.getDimensionPixelSize(1, 0);
        t = ta.getDimensionPixelSize(3, 0);
        r = ta.getDimensionPixelSize(2, 0);
        b = ta.getDimensionPixelSize(0, 0);
        setNinePatchPadding(l, t, r, b);
        l = ta.getDimensionPixelSize(5, 0);
        t = ta.getDimensionPixelSize(7, 0);
        r = ta.getDimensionPixelSize(6, 0);
        b = ta.getDimensionPixelSize(4, 0);
        setNinePatchBounds(l, t, r, b);
        // Recycling returns the TypedArray to the framework pool, so it must come after the last
        // read.
        ta.recycle();
        setIsBackground(true);
    }

    /**
     * The values are copied into the existing rect only when they differ. Nothing is redrawn here,
     * so new bounds apply at the next bitmap load.
     */
    public void setNinePatchBounds(int l, int t, int r, int b) {
        Rect rect = new Rect(l, t, r, b);
        if (!ninePatchBounds.equals(rect)) {
            ninePatchBounds.set(l, t, r, b);
        }
    }

    public void setNinePatchPadding(int l, int t, int r, int b) {
        Rect rect = new Rect(l, t, r, b);
        if (!ninePatchPadding.equals(rect)) {
            ninePatchPadding.set(l, t, r, b);
        }
    }

    @Override
    protected void changeBitmapLoaded(Bitmap bitmap) {
        // A null drawable sends the bitmap down the base class path unchanged.
        NinePatchDrawable drawable = NinePatchUtils.createNinePatchDrawable(getResources(), bitmap, ninePatchPadding, ninePatchBounds);
        if (drawable != null) {
            setImageByDrawable(drawable);
        } else {
            super.changeBitmapLoaded(bitmap);
        }
    }
}
