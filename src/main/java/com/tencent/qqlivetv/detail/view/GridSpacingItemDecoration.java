/*
 * Gives each RecyclerView item trailing space, on the right for horizontal orientation and at the
 * bottom otherwise. Ordinary items get vSpacing; the last item of each span group gets lastSpacing
 * and the final item a span-based gap, both plus dw2, leftover space from the parent's measured
 * width.
 */
package com.tencent.qqlivetv.detail.view;

import android.graphics.Rect;
import android.support.annotation.IntRange;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqlivetv.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    @IntRange(from = 1)
    private final int spanCount;
    @IntRange(from = 1)
    private final int hSpacing;
    @IntRange(from = 1)
    private final int vSpacing;
    @IntRange(from = 1)
    private final int lastSpacing;

    public GridSpacingItemDecoration(int orientation, @IntRange(from=1) int spanCount,
                                     @IntRange(from=1) int hSpacing, @IntRange(from=1) int vSpacing,
                                     @IntRange(from=1) int lastSpacing) {
        this.orientation = orientation;
        this.spanCount = spanCount;
        this.hSpacing = hSpacing;
        this.vSpacing = vSpacing;
        this.lastSpacing = lastSpacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(itemView);
        int itemCount = state.getItemCount();
        // dw2 is 0 before measuring; e.g. width 1000, 3 spans, hSpacing 10, vSpacing 20 gives 1000
        // - 60 - 10 = 930.
        int dw2 = parent.getMeasuredWidth() == 0 ? 0 : parent.getMeasuredWidth() - (spanCount -1)*(hSpacing  + vSpacing) - hSpacing;

        // The final item is tested first, so it takes this gap even when it also ends a span
        // group.
        if (position == itemCount - 1) {
            // e.g. 7 items in 3 spans: (3 - 1) x 30 = 60; a full last row of 6 items gives 3 x 30
            // = 90.
            int lastOffset = (spanCount - itemCount % spanCount) * (hSpacing + vSpacing);
            if (orientation == LinearLayout.HORIZONTAL) {
                outRect.set(0, 0, lastOffset + dw2, 0);
            } else {
                outRect.set(0, 0, 0, lastOffset + dw2);
            }
        } else if (position % spanCount == spanCount - 1) {
            if (orientation == LinearLayout.HORIZONTAL) {
                outRect.set(0, 0, lastSpacing + dw2, 0);
            } else {
                outRect.set(0, 0, 0, lastSpacing +dw2);
            }
        } else {
            if (orientation == LinearLayout.HORIZONTAL) {
                outRect.set(0, 0, vSpacing, 0);
            } else {
                outRect.set(0, 0, 0, vSpacing);
            }
        }
    }
}
