/*
 * Shows a single line of text that scrolls as a marquee without end. It reports itself focused at
 * all times, so the marquee runs even when the view has no real focus.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A text view that always scrolls its text as a marquee, focused or not.
 */
public class FocusedTextView extends AppCompatTextView {
    public FocusedTextView(Context context) {
        this(context, null);
    }

    public FocusedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FocusedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // Affects only what this view reports; it does not take input focus.
        return true;
    }
}
