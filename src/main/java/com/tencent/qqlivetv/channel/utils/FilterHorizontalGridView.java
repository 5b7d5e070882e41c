/*
 * A horizontal filter grid that lets children draw outside its bounds but clips drawing to a
 * horizontal window set by setClipRange. The window becomes unbounded on the left when the first
 * item is selected and on the right when the last item is selected. When focus moves to either end
 * item, the view redraws so the clip is recomputed.
 */
package com.tencent.qqlivetv.channel.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.zshortcut.ui.BoundAnimHorizontalGridView;

public class FilterHorizontalGridView extends BoundAnimHorizontalGridView {
    private int leftBound;
    private int rightOffset;

    public FilterHorizontalGridView(Context context) {
        super(context);
        setupClipping();
    }

    public FilterHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClipping();
    }

    public FilterHorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupClipping();
    }

    private void setupClipping() {
        setClipChildren(false);
        setClipToPadding(false);
        // With child and padding clipping turned off, the clip in draw is the only horizontal
        // limit; setWillNotDraw(false) makes the framework call draw on this ViewGroup.
        setWillNotDraw(false);
    }

    /**
     * left is an absolute x coordinate, while right is added to the view width; for example, (-20,
     * 20) on a 1000 px view clips to -20..1020.
     */
    public void setClipRange(int left, int right) {
        leftBound = left;
        rightOffset = right;
    }

    @Override
    public void draw(Canvas canvas) {
        int count = canvas.save();
        RecyclerView.Adapter adapter = getAdapter();
        int currentW = getWidth();
        int position = getSelectedPosition();
        boolean atStart = adapter != null && position == 0;
        boolean atEnd = adapter != null && position == adapter.getItemCount() - 1;
        // The vertical extent is never clipped. With no adapter, neither end counts as reached, so
        // the clip range applies on both sides.
        canvas.clipRect(atStart ? Integer.MIN_VALUE : leftBound, Integer.MIN_VALUE,
                atEnd ? Integer.MAX_VALUE : currentW + rightOffset, Integer.MAX_VALUE);
        super.draw(canvas);
        // Restoring to the saved count removes the clip before the canvas is used further.
        canvas.restoreToCount(count);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            RecyclerView.ViewHolder vh = findContainingViewHolder(child);
            if (vh != null) {
                int position = vh.getAdapterPosition();
                // Only the end items change the clip computed in draw, so other focus moves skip
                // the extra invalidate.
                if (position == 0 || position == adapter.getItemCount() - 1) {
                    invalidate();
                }
            }
        }
    }
}
