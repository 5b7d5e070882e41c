/*
 * A text view that swaps its text color between a stored focus color and unfocus color. Both
 * colors and a width come from styled attributes when the view is built. Nothing here reacts to
 * focus events, so the caller picks the color by calling updateColor. The color setters reapply
 * through the last state given to updateColor. The nested adapter offers static entry points that
 * ignore a null view.
 */
package com.tencent.qqlivetv.statusbar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.TVTextView;

public class CssTextView extends TVTextView {
    /**
     * Color applied when updateColor(true) is called; 0 when the attribute is absent.
     */
    @ColorInt
    private int mFocusColor = 0;
    @ColorInt
    private int mUnFocusColor = 0;
    /**
     * Read from the attributes but not applied at construction; only setTextWidth passes a width
     * on to setWidth.
     */
    private int mTextWidth = 0;

    /**
     * Last state given to updateColor, kept so setFocusColor and setUnFocusColor can repaint with
     * the matching color at once.
     */
    private boolean mHasFocused = false;

    public CssTextView(Context context) {
        this(context, null);
    }

    public CssTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CssTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CssTextView);
        // Attributes are read by position in the CssTextView styleable array: 0 for focus color, 2
        // for unfocus color, 1 for width, so that array's order must not change.
        mFocusColor = array.getColor(0, 0);
        mUnFocusColor = array.getColor(2, 0);
        mTextWidth = array.getDimensionPixelSize(1, 0);
        array.recycle();

        // mHasFocused is still false here, so the view starts with the unfocus color, which is 0
        // (fully transparent) if the attribute was missing.
        updateColor(mHasFocused);

        if (getEllipsize() == TextUtils.TruncateAt.MARQUEE) {
            // marquee text is drawn on a software layer
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * onFocusChanged only calls super, so the color follows focus only when a caller calls this
     * with the focus state.
     */
    public void updateColor(boolean hasFocused) {
        mHasFocused = hasFocused;
        if (hasFocused) {
            setTextColor(mFocusColor);
        } else {
            setTextColor(mUnFocusColor);
        }
    }

    /**
     * Gives the view a fixed width in pixels through setWidth.
     */
    public void setTextWidth(int textWidth) {
        mTextWidth = textWidth;
        setWidth(mTextWidth);
    }

    public void setFocusColor(@ColorInt int focusColor) {
        this.mFocusColor = focusColor;
        updateColor(mHasFocused);
    }

    public void setUnFocusColor(@ColorInt int unFocusColor) {
        this.mUnFocusColor = unFocusColor;
        updateColor(mHasFocused);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

    }

    /**
     * Static setters for width and focus color that do nothing when the view is null; there is no
     * unfocus-color counterpart.
     */
    public static class CssTextViewAdapter {
        public static void setTextWidth(CssTextView view, int textWidth) {
            if (view != null) {
                view.setTextWidth(textWidth);
            }
        }

        public static void setFocusColor(CssTextView view, int focusColor) {
            if (view != null) {
                view.setFocusColor(focusColor);
            }
        }
    }
}
