/*
 * Measures and places its children in one left-to-right flow, and starts new rows when a width
 * limit applies. The gap before each child comes from spacingBefore, which treats the TiledItem
 * list as consecutive runs of child indices. onMeasure and layoutChildren repeat the same
 * gap-and-wrap walk, so the measured size describes the later placement. setLayoutInfo and the
 * spacing setters only store values and request a layout, and nothing is recomputed before the
 * next measure pass. bindItems and unbindItems just delegate to the base group's binding of child
 * views.
 */
package com.lanvenex.video.widget;

import android.content.Context;
import android.support.annotation.MainThread;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 把适配器的每一项从左到右平铺成一行。布局信息是一组 {@link TiledItem}：每个 TiledItem 依次占用
 * count 个子项，这些子项左边留出 spacing 的间距（整行的第一个子项除外）；超出布局信息的子项留出
 * {@link #setHorizontalSpacing} 的间距（默认 0）。宽度受限时，放不下的子项换到下一行，行与行之间
 * 留出 {@link #setVerticalSpacing} 的间距。
 */
public class TvRecycleTiledLayout extends TvRecyclerViewGroup {

    /**
     * 平铺中的一段：连续 count 个子项，每个子项之前的间距为 spacing（像素）。
     */
    public static class TiledItem {
        /**
         * A zero count covers no child, so spacingBefore moves past this segment without matching
         * it.
         */
        public final int count;
        public final int spacing;

        public TiledItem(int count, int spacing) {
            this.count = count;
            this.spacing = spacing;
        }
    }

    private List<TiledItem> tiledItems = null;
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;

    public TvRecycleTiledLayout(Context context) {
        super(context);
    }

    public TvRecycleTiledLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvRecycleTiledLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 保存列表引用，下一次布局时生效。
     */
    @MainThread
    public void setLayoutInfo(List<TiledItem> items) {
        // The list is kept by reference, not copied, so later edits to it take effect only at
        // whatever layout pass comes next.
        this.tiledItems = items;
        // If a layout is already pending, no second request is made, and that pending pass reads
        // the stored list.
        if (!isLayoutRequested()) {
            requestLayout();
        }
    }

    /** 布局信息未覆盖的子项之前的间距（像素）。 */
    public void setHorizontalSpacing(int spacing) {
        // Equal values return early, so setting the same spacing again does not trigger a layout
        // pass.
        if (horizontalSpacing != spacing) {
            horizontalSpacing = spacing;
            requestLayout();
        }
    }

    /** 换行时上下两行之间的间距（像素）。 */
    public void setVerticalSpacing(int spacing) {
        if (verticalSpacing != spacing) {
            verticalSpacing = spacing;
            requestLayout();
        }
    }

    /** 绑定还未绑定的子项。 */
    public void bindItems() {
        bindUnboundViews();
    }

    /** 解绑已绑定的子项。 */
    public void unbindItems() {
        unbindBoundViews();
    }

    /**
     * 第 index 个子项之前的间距。
     */
    private int spacingBefore(int index) {
        // Index 0 starts the whole flow and never gets a gap.
        if (index <= 0 || tiledItems == null) {
            return 0;
        }
        // start is the first child index covered by the current segment; with segments (2, 10) and
        // (3, 20), index 3 fails 3 < 2, start becomes 2, then 3 < 5 returns 20, while index 5 runs
        // past both and gets horizontalSpacing.
        int start = 0;
        for (TiledItem item : tiledItems) {
            // Null entries are skipped and cover no children.
            if (item == null) {
                continue;
            }
            if (index < start + item.count) {
                return item.spacing;
            }
            start += item.count;
        }
        return horizontalSpacing;
    }

    /**
     * 子项在本行放不下时换行：right 为子项右边缘，limit 为可用的右边界（0 表示不限）。
     */
    private static boolean wraps(int left, int right, int limit, int lineStart) {
        // A limit of 0 turns wrapping off, and left > lineStart stops a child that already sits at
        // the row start from wrapping, so a child wider than the limit gets a row to itself
        // instead of leaving an empty row.
        return limit > 0 && right > limit && left > lineStart;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (needsRebuild()) {
            requestRebuild();
        }
        // An unspecified width means no limit; otherwise a 1000 px spec with 20 px right padding
        // gives children a right edge of 980.
        final int limit = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? 0 : MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        int left = getPaddingLeft();
        int width = left;
        int linesHeight = 0;
        int maxChildHeight = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Only a positive layout width is forced exactly, while MATCH_PARENT, WRAP_CONTENT and
            // 0 are measured unconstrained so the child takes its own preferred size.
            int childWidthSpec = lp != null && lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            // Mirrors the gap and wrap logic of layoutChildren, and the two agree when the
            // laid-out width gives the same limit as this spec.
            int childLeft = left + spacingBefore(i);
            if (wraps(childLeft, childLeft + child.getMeasuredWidth(), limit, getPaddingLeft())) {
                // A wrap closes the row: its tallest child plus verticalSpacing is added to the
                // stacked height, and the gap that would have come before this child is dropped.
                linesHeight += maxChildHeight + verticalSpacing;
                maxChildHeight = 0;
                childLeft = getPaddingLeft();
            }
            left = childLeft + child.getMeasuredWidth();
            // width tracks the widest right edge over all rows, left padding included.
            width = Math.max(width, left);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        width += getPaddingRight();
        // The last row's height is still held in maxChildHeight and is added here; with no
        // children the result is just the vertical padding.
        int height = getPaddingTop() + getPaddingBottom() + linesHeight + maxChildHeight;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void layoutChildren(boolean changed, int l, int t, int r, int b) {
        // The limit is taken from the assigned bounds, measured from this view's left edge,
        // instead of from a measure spec.
        final int limit = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // The gap is added before the wrap test, and a wrap resets left to the padding, so the
            // gap is dropped just as in onMeasure.
            left += spacingBefore(i);
            if (wraps(left, left + child.getMeasuredWidth(), limit, getPaddingLeft())) {
                top += lineHeight + verticalSpacing;
                lineHeight = 0;
                left = getPaddingLeft();
            }
            // Children keep their measured size and are aligned to the top of their row.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
