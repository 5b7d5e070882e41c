package com.lanvenex.msg.lib.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line title that scrolls when it is longer than the view, without needing focus.
 */
public class MsgLibTextView extends TextView {

    public MsgLibTextView(Context context) {
        this(context, null);
    }

    public MsgLibTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
