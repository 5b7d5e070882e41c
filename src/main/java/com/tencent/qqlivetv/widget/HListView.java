/*
 * Lays the adapter's items out left to right from firstPosition, each at its measured width and a
 * divider apart, until the next one would start past the right edge. If the selected item is not
 * wholly shown, firstPosition moves forward one item and the layout runs again until it is. Height
 * comes from the first item when the parent does not fix it. Each layout ends by reporting the
 * scroll and any selection change.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A horizontal list: the items stand side by side, a divider width apart, as many as the width
 * holds; the first shown item moves so that the selected one is always shown.
 */
public class HListView extends AbsHListView {
    private int dividerWidth = 0;

    public HListView(Context context) {
        super(context);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDividerWidth(int width) {
        dividerWidth = width;
        requestLayout();
    }

    public int getDividerWidth() {
        return dividerWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Unless the height is exact, item 0 is measured: AT_MOST 300 with a 180 item and 20
        // padding gives 200.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            View first = obtainView(0);
            measureItem(first, heightMeasureSpec);
            int childHeight = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            // The view was needed only for its size and is not added as a child.
            addToScrap(first);
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(height, childHeight) : childHeight;
        }
        setMeasuredDimension(width, height);
    }

    private void measureItem(View child, int parentHeightSpec) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // A positive width is kept exactly; WRAP_CONTENT or MATCH_PARENT leaves the item free to
        // choose its own width.
        int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = getChildMeasureSpec(parentHeightSpec, getPaddingTop() + getPaddingBottom(), lp.height);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every layout starts with no children and builds them again.
        recycleAll();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            firstPosition = 0;
            invalidate();
            reportScroll();
            checkSelectionChanged();
            return;
        }
        int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
        int right = getWidth() - getPaddingRight();
        // A selection before the first shown item becomes the first; a negative selection gives 0.
        if (selectedPosition < firstPosition) {
            firstPosition = Math.max(0, selectedPosition);
        }
        // Keeps the first position on a real item after the data shrinks.
        firstPosition = Math.min(firstPosition, count - 1);
        while (true) {
            fill(firstPosition, count, heightSpec, right);
            // Last position whose right edge fits inside the padding; one before first when none
            // fits wholly.
            int lastWhole = firstPosition - 1;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).getRight() <= right) {
                    lastWhole = firstPosition + i;
                }
            }
            // The max counts the first item as shown even when it is wider than the space, which
            // ends the loop. With 100 px items, right at 350 and no gaps, positions 0 to 2 fit;
            // selecting 3 moves first to 1, so 3 then fits.
            if (selectedPosition <= Math.max(lastWhole, firstPosition)) {
                break;
            }
            recycleAll();
            firstPosition++;
        }
        updateSelectedState();
        invalidate();
        reportScroll();
        checkSelectionChanged();
    }

    /** Adds the items from first on while they start inside the width. */
    private void fill(int first, int count, int heightSpec, int right) {
        int x = getPaddingLeft();
        int index = 0;
        // An item starting before right is added even if it runs past it, so the last item may be
        // cut off.
        for (int position = first; position < count && x < right; position++) {
            View child = obtainView(position);
            measureItem(child, heightSpec);
            addViewInLayout(child, index++, child.getLayoutParams(), true);
            int top = getPaddingTop();
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + dividerWidth;
        }
    }
}
