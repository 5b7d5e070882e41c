/*
 * Horizontal grid that turns off normal child clipping and clips by hand in draw instead. Items
 * may spill past the left or right edge only when the grid has focus and the first or last item is
 * selected. requestChildFocus triggers a redraw when focus reaches either end item, so the clip is
 * recomputed.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;

/**
 * 软裁剪HorizontalGridView。获得焦点且选中首/尾项时，对应的左/右边不裁剪
 *
 */
public class ClippingHorizontalGridView extends HorizontalGridView {
    public ClippingHorizontalGridView(Context context) {
        super(context);
        configureClipping();
    }

    public ClippingHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureClipping();
    }

    public ClippingHorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureClipping();
    }

    /**
     * Turning clipping off lets items draw past the edges. setWillNotDraw(false) makes sure this
     * draw() override runs, so the clip below is applied.
     */
    private void configureClipping() {
        setClipChildren(false);
        setClipToPadding(false);
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // 根据需要进行上下左右裁剪，以下是上下左右都是用指定的值
        int saveCount = canvas.save();
        RecyclerView.Adapter adapter = getAdapter();
        int width = getWidth();
        boolean hasFocus = hasFocus();
        int selectedPosition = getSelectedPosition();
        boolean noLeftClip = hasFocus && adapter != null && selectedPosition == 0;
        // Vertical bounds are never clipped. Example with 10 items while focused: selecting 0
        // opens the left edge and selecting 9 opens the right; with a single item both open.
        boolean noRightClip = hasFocus && adapter != null && selectedPosition == adapter.getItemCount() - 1;
        int leftClip = noLeftClip ? Integer.MIN_VALUE : 0;
        int rightClip = noRightClip ? Integer.MAX_VALUE : width;
        canvas.clipRect(leftClip, Integer.MIN_VALUE, rightClip, Integer.MAX_VALUE);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            RecyclerView.ViewHolder holder = findContainingViewHolder(child);
            if (holder != null) {
                int position = holder.getAdapterPosition();
                if (position == 0 || position == adapter.getItemCount()-1) {
                    invalidate();
                }
            }
        }
    }
}
