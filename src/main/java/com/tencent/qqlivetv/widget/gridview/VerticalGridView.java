/*
 * Builds a BaseGridView fixed to vertical scrolling and, when inflated with attributes, reads its
 * column width and column count from the VerticalGridView styleable. Each setter hands its value
 * to the base class's layout manager and requests a layout, so the next pass uses it.
 */
package com.tencent.qqlivetv.widget.gridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.lanvenex.video.R;

/**
 * A {@link BaseGridView} that scrolls vertically, in one or more columns.
 */
public class VerticalGridView extends BaseGridView {

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, VERTICAL);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalGridView);
            try {
                // Only a declared columnWidth is applied; without it setColumnWidth is not called,
                // while numberOfColumns falls back to 1.
                TypedValue value = a.peekValue(R.styleable.VerticalGridView_columnWidth);
                if (value != null) {
                    setColumnWidth(a.getLayoutDimension(R.styleable.VerticalGridView_columnWidth, 0));
                }
                setNumColumns(a.getInt(R.styleable.VerticalGridView_numberOfColumns, 1));
            } finally {
                a.recycle();
            }
        }
    }

    public void setNumColumns(int numColumns) {
        // The column count goes through setNumRows, the same call HorizontalGridView makes for its
        // rows; the column width likewise goes through setRowHeight.
        mLayoutManager.setNumRows(numColumns);
        requestLayout();
    }

    /** The width of every column; {@link ViewGroup.LayoutParams#WRAP_CONTENT} or 0 keeps the items' own. */
    public void setColumnWidth(int width) {
        mLayoutManager.setRowHeight(width);
        requestLayout();
    }
}
