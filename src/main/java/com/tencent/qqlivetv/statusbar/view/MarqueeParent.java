/*
 * A frame layout whose width is forced to a text width. The width is taken from a styled attribute
 * at construction or set later through setTextWidth. When the first child is a MarqueeView, it
 * receives the same width. The width is applied only while layout params exist and only when it
 * differs from the last applied value. A static adapter forwards calls and ignores a null view.
 */
package com.tencent.qqlivetv.statusbar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.autolayout.AutoFrameLayout;

public class MarqueeParent extends AutoFrameLayout {
    private static final String TAG = "MarqueeParent";
    private int mTextWidth = 0;

    public MarqueeParent(Context context) {
        this(context, null);
    }

    public MarqueeParent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MarqueeParent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MarqueeParent);
        // Index 0 of the MarqueeParent styleable array; a missing or zero value leaves the width
        // untouched.
        int textWidth = array.getDimensionPixelSize(0, 0);
        array.recycle();
        TvLog2.debug(TAG, "init:textWidth=" + textWidth);
        // If getLayoutParams() is still null at this point, setTextWidth does nothing and
        // mTextWidth stays 0.
        if (textWidth > 0) {
            setTextWidth(textWidth);
        }
    }

    public void setTextWidth(int w) {
        TvLog2.debug(TAG, "setTextWidth:textWidth=" + w);
        // A repeat call with the applied width is skipped, e.g. setTextWidth(300) twice triggers
        // only one layout-param update.
        if (mTextWidth != w) {
            // The width is stored only once applied, so with no params yet a later call with the
            // same width still applies it.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                mTextWidth = w;
                layoutParams.width = mTextWidth;
                setLayoutParams(layoutParams);
                // Only child 0 is checked; any other child, or a child that is not a MarqueeView,
                // keeps its own width.
                View child = getChildAt(0);
                if (child instanceof MarqueeView) {
                    ((MarqueeView) child).setTextWidth(mTextWidth);
                }
            }

        }
    }

    public static class MarqueeLayoutAdapter {
        public static void setTextWidth(MarqueeParent view, int textWidth) {
            if (view != null) {
                view.setTextWidth(textWidth);
            }
        }
    }
}
