/*
 * A text view that skips the RTL-properties callback on Android 5.1 and older and logs every
 * setText call before passing it to the superclass.
 */
package com.tencent.qqlivetv.model.shortvideo;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;

public class SafeMarqueeTextView extends AppCompatTextView {

    public SafeMarqueeTextView(Context context) {
        super(context);
    }

    public SafeMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 仅在 Android 6.0 及以上调用父类实现
    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        // LOLLIPOP_MR1 is API 22, so only API 23 and above reach the super call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            super.onRtlPropertiesChanged(layoutDirection);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Logs every text passed in; a null text appears as "null".
        TvLog2.info("SafeMarqueeTextView", "setText: text = [" + text + "]");
        super.setText(text, type);
    }
}
