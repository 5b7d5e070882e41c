/*
 * Vertical grid that disables normal child clipping and clips by hand in draw. It opens the top
 * edge when focused on the first item, and the bottom edge near the end of the list.
 * clipItemCount, read from the ClippingVerticalGridView styleable, sets how close to the end
 * counts. requestChildFocus redraws when focus reaches the first or last item.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.gridview.VerticalGridView;

/**
 * 软裁剪VerticalGridView。获得焦点且选中首项时顶部不裁剪，选中位置距末尾不超过clipItemCount时底部不裁剪
 *
 */
public class ClippingVerticalGridView extends VerticalGridView {
    private int clipItemCount = 1;

    public ClippingVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClipChildren(false);
        setClipToPadding(false);
        setWillNotDraw(false);
        readAttributes(context, attrs);
    }

    public ClippingVerticalGridView(Context context) {
        this(context, null);
    }

    public ClippingVerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClippingVerticalGridView);
        // Reads the first attribute of the styleable. It defaults to 1 when unset, which opens the
        // bottom only for the last item.
        clipItemCount = array.getInt(0, 1);
        array.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        // 根据需要进行上下左右裁剪，以下是上下左右都是用指定的值
        int saveCount = canvas.save();
        RecyclerView.Adapter adapter = getAdapter();
        int height = getHeight();
        boolean hasFocus = hasFocus();
        int selectedPosition = getSelectedPosition();
        boolean noTopClip = hasFocus && adapter != null && selectedPosition == 0;
        // Unlike the top, this test ignores focus. Example with 10 items and clipItemCount 2:
        // selecting 8 gives 2 ≤ 2, so the bottom is open; selecting 7 gives 3, so it clips. With
        // no adapter the count is taken as 0.
        boolean noBottomClip = (adapter == null ? 0 : adapter.getItemCount()) - selectedPosition <= clipItemCount;
        int topClip = noTopClip ? Integer.MIN_VALUE : 0;
        int bottomClip = noBottomClip ? Integer.MAX_VALUE : height;
        canvas.clipRect(Integer.MIN_VALUE, topClip, Integer.MAX_VALUE, bottomClip);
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
