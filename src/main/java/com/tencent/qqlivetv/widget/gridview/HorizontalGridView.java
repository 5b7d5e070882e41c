/*
 * Builds a BaseGridView fixed to horizontal scrolling and, when inflated with attributes, reads
 * its row height and row count from the HorizontalGridView styleable. Both setters hand their
 * value to the layout manager held by the base class and then request a layout, so the next pass
 * uses it.
 */
package com.tencent.qqlivetv.widget.gridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.lanvenex.video.R;

/**
 * A {@link BaseGridView} that scrolls horizontally, in one or more rows.
 */
public class HorizontalGridView extends BaseGridView {

    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, HORIZONTAL);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalGridView);
            try {
                // peekValue returns null when rowHeight is absent, so setRowHeight is called only
                // for a declared height and is never fed a 0 in its place.
                TypedValue value = a.peekValue(R.styleable.HorizontalGridView_rowHeight);
                if (value != null) {
                    setRowHeight(a.getLayoutDimension(R.styleable.HorizontalGridView_rowHeight, 0));
                }
                // numberOfRows falls back to 1 when it is not given.
                setNumRows(a.getInt(R.styleable.HorizontalGridView_numberOfRows, 1));
            } finally {
                a.recycle();
            }
        }
    }

    public void setNumRows(int numRows) {
        mLayoutManager.setNumRows(numRows);
        requestLayout();
    }

    /** The height of every row; {@link ViewGroup.LayoutParams#WRAP_CONTENT} or 0 keeps the items' own. */
    public void setRowHeight(int height) {
        mLayoutManager.setRowHeight(height);
        requestLayout();
    }
}
