/*
 * Cuts its text during measuring so it fits three lines at a width 120 dp narrower than the view,
 * then appends "...".
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvenex.video.util.DensityUtils;

public class MultiLineEllipsizeTextView extends AppCompatTextView {

    public MultiLineEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLineEllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth() is the width from the previous layout, so on the first measure it is 0 and
        // nothing is cut.
        if (!TextUtils.isEmpty(getText()) && getWidth() > DensityUtils.dpToPx(120.0F)) {
            int index = findEllipsizeIndex(getPaint(), getText(), 3, getWidth() - DensityUtils.dpToPx(120.0F));
            if (index > 0) {
                // Replaces the text with a plain String, so any spans in the original text are
                // lost.
                setText(getText().subSequence(0, index) + "...");
            }
        }
    }

    /**
     * Returns -1 when the text fits in maxLine lines. Otherwise it ellipsizes the text from the
     * start of the last allowed line to one line width and returns the cut point in the whole
     * text. For example, if the third line starts at 40 and the ellipsis starts at 12, it returns
     * 52.
     */
    private static int findEllipsizeIndex(TextPaint tp, CharSequence text, int maxLine, int width) {
        int index = -1;
        final StaticLayout staticLayout = new StaticLayout(text, tp, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        if (staticLayout.getLineCount() > maxLine) {
            int lastLineStart = staticLayout.getLineStart(maxLine - 1);
            final int[] lastLineEllipsizeIndex = {0};
            TextUtils.ellipsize(text.subSequence(lastLineStart, text.length()), tp, width, TextUtils.TruncateAt.END, false, new TextUtils.EllipsizeCallback() {
                @Override
                public void ellipsized(int start, int end) {
                    lastLineEllipsizeIndex[0] = start;
                }
            });
            index = lastLineStart + lastLineEllipsizeIndex[0];
        }
        return index;
    }

}
