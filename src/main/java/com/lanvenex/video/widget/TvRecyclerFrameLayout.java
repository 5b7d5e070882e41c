/*
 * Lays out each child of an adapter-driven group relative to an earlier sibling or to the group's
 * bounds, using a list of LayoutInfo entries matched to children by index. Measuring first
 * rebuilds the children through the parent class when they are out of date, then sizes the group
 * to the full given width and the tallest child. Layout computes each child's box from its
 * LayoutInfo and re-measures the child exactly when that box differs from its measured size.
 * Children without an entry go to the top-left corner at their measured size.
 */
package com.lanvenex.video.widget;

import android.content.Context;
import android.support.annotation.MainThread;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;

import java.util.List;

public class TvRecyclerFrameLayout extends TvRecyclerViewGroup {
    private List<LayoutInfo> layoutInfos = null;

   public TvRecyclerFrameLayout(Context context) {
        super(context);
    }

    public TvRecyclerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvRecyclerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rebuilding before any child is measured makes the child list match the adapter, and the
        // count check below relies on that.
        if (needsRebuild()) {
            requestRebuild();
        }

        // Width is the spec size whatever its mode, clamped at zero. Height is the larger of the
        // vertical padding sum and the tallest child: padding 10 + 10 with children 80 and 120
        // tall gives 120, not 140.
        final int maxWidth = Math.max(MeasureSpec.getSize(widthMeasureSpec), 0);
        int maxHeight = getPaddingTop() + getPaddingBottom();
        int width, height;
        if (getAdapter() != null){
            // The holder count must equal the adapter's item count here, otherwise measuring fails
            // with a RuntimeException.
            if (getViewCount() != getAdapterCount()) {
                throw new RuntimeException("mAdapter can not be null || count notifyDataSetChanged");
            }
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                final ViewGroup.LayoutParams lp = child.getLayoutParams();
                width = lp == null ? 0 : lp.width;
                height = lp == null ? 0 : lp.height;
                // Only a positive layout size is taken as exact. MATCH_PARENT, WRAP_CONTENT (both
                // negative) and zero let the child take at most the group's width, and leave its
                // height unspecified.
                int childWidthSpec = width > 0
                        ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
                int childHeightSpec = height > 0
                        ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(childWidthSpec, childHeightSpec);
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
        }

        setMeasuredDimension(maxWidth, maxHeight);
    }

    @Override
    protected void layoutChildren(boolean changed, final int l, final int t, final int r, final int b) {
        final int count = getChildCount();

        if (layoutInfos != null && !layoutInfos.isEmpty()) {
            int size = layoutInfos.size();
            int right, bottom, left, top;
            View child, anchorView;

            for (int i = 0; i < count; i++) {
                child = getChildAt(i);

                if (i >= size) {
                    // 如果没有配置LayoutInfo，就直接使用原始位置
                    child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
                    continue;
                }

                LayoutInfo layoutInfo = layoutInfos.get(i);
                anchorView = null;
                // Only an earlier sibling can be the anchor: children are laid out in index order,
                // so its edges already hold this pass's position. Any other index, including the
                // MIN_VALUE default, anchors to the group's bounds.
                if (layoutInfo.anchorIndex >= 0 && layoutInfo.anchorIndex < i) {
                    anchorView = getChildAt(layoutInfo.anchorIndex);
                }
                int boundWidth = r - l;
                int boundHeight = b - t;

                // The box starts as the whole group, and each axis below may narrow it.
                left = 0;
                right = boundWidth;
                top = 0;
                bottom = boundHeight;

                if (layoutInfo.rightOffset >= 0) {
                    // 在指定控件的右边
                    int absLeft = (anchorView == null ? 0 : anchorView.getRight()) + layoutInfo.rightOffset;
                    // While horizontalCenter is anything but -1 (its initial value), or when the
                    // start falls past the right edge, the child keeps its measured width from
                    // absLeft. After setHorizontalCenter, it instead stretches from absLeft to the
                    // right edge.
                    if (layoutInfo.horizontalCenter != -1 || absLeft >= boundWidth) {
                        right = absLeft + child.getMeasuredWidth();
                        left = absLeft;
                    } else {
                        left = absLeft;
                    }
                } else if (layoutInfo.leftOffset >= 0) {
                    // 在指定控件的左边
                    int absRight = (anchorView == null ? boundWidth : anchorView.getLeft()) - layoutInfo.leftOffset;
                    // This mirrors the right-of case. The child ends at absRight with its measured
                    // width, unless setHorizontalCenter was called and absRight is still positive;
                    // then it stretches from the left edge to absRight.
                    if (layoutInfo.horizontalCenter != -1 || absRight <= 0) {
                        right = absRight;
                        left = absRight - child.getMeasuredWidth();
                    } else {
                        right = absRight;
                    }
                } else if (layoutInfo.horizontalCenter != -1) {
                    // 水平居中
                    left = boundWidth - child.getMeasuredWidth() >> 1;
                    // Subtraction and addition bind tighter than the shift, so these halve the
                    // sums: a bound of 1000 and a child 200 wide give left 400 and right 600.
                    // After setHorizontalCenter with no offset, no branch here runs and the child
                    // spans the full width.
                    right = boundWidth + child.getMeasuredWidth() >> 1;
                }

                if (layoutInfo.belowOffset >= 0) {
                    // 在指定控件的下边
                    int absTop = (anchorView == null ? 0 : anchorView.getBottom()) + layoutInfo.belowOffset;
                    // The vertical cases follow the horizontal ones, with top and bottom in place
                    // of left and right and verticalCenter in place of horizontalCenter.
                    if (layoutInfo.verticalCenter != -1 || absTop >= boundHeight) {
                        top = absTop;
                        bottom = top + child.getMeasuredHeight();
                    } else {
                        top = absTop;
                    }
                } else if (layoutInfo.aboveOffset >= 0) {
                    // 在指定控件的上边
                    int absBottom = (anchorView == null ? boundHeight : anchorView.getTop()) - layoutInfo.aboveOffset;
                    if (layoutInfo.verticalCenter != -1 || absBottom <= 0) {
                        bottom = absBottom;
                        top = bottom - child.getMeasuredHeight();
                    } else {
                        bottom = absBottom;
                    }
                } else if (layoutInfo.verticalCenter != -1) {
                    // 垂直居中
                    top = boundHeight - child.getMeasuredHeight() >> 1;
                    bottom = boundHeight + child.getMeasuredHeight() >> 1;
                }

                int newWidth = right - left;
                int newHeight = bottom - top;
                // A stretched or full-group box differs from the measured size, so the child is
                // re-measured exactly before layout. SpecifySizeView children are also given the
                // new size converted from pixels to dp.
                if (newWidth != child.getMeasuredWidth() || newHeight != child.getMeasuredHeight()) {
                    if (child instanceof SpecifySizeView) {
                        ((SpecifySizeView) child).setSize(DensityUtils.pxToDp(newWidth),
                                DensityUtils.pxToDp(newHeight));
                    }
                    child.measure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
                }
                child.layout(left, top, right, bottom);
            }
        } else {
            // 没有配置LayoutInfo，就直接使用原始位置
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    @MainThread
    public void setLayoutInfo(List<LayoutInfo> layoutInfos) {
        // The list is kept by reference and entry i applies to child i. A new layout is requested
        // only when none is pending already.
        this.layoutInfos = layoutInfos;
        if (!isLayoutRequested()) {
            requestLayout();
        }
    }

    /**
     * 用于描述Child的相对位置信息
     */
    public static class LayoutInfo {
        private int anchorIndex = Integer.MIN_VALUE;
        private final int rightOffset;
        private final int belowOffset;
        private final int leftOffset;
        private final int aboveOffset;
        private int horizontalCenter = Integer.MIN_VALUE;
        private int verticalCenter = Integer.MIN_VALUE;

        private LayoutInfo(int rightOffset, int belowOffset, int leftOffset, int aboveOffset) {
            this.rightOffset = rightOffset;
            this.belowOffset = belowOffset;
            this.leftOffset = leftOffset;
            this.aboveOffset = aboveOffset;
        }

        /**
         * Any negative index is stored as MIN_VALUE, which layoutChildren treats as no anchor.
         */
        public LayoutInfo setAnchorIndex(int index) {
            if (index < 0) {
                this.anchorIndex = Integer.MIN_VALUE;
            } else {
                this.anchorIndex = index;
            }
            return this;
        }

        public LayoutInfo setHorizontalCenter() {
            this.horizontalCenter = -1;
            return this;
        }

        /**
         * Each factory sets one offset and leaves the others at MIN_VALUE, so only that offset
         * passes the >= 0 tests in layoutChildren.
         */
        public static LayoutInfo rightOf(int offset) {
            return new LayoutInfo(offset, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        }

        public static LayoutInfo leftOf(int offset) {
            return new LayoutInfo(Integer.MIN_VALUE, Integer.MIN_VALUE, offset, Integer.MIN_VALUE);
        }

        public static LayoutInfo below(int offset) {
            return new LayoutInfo(Integer.MIN_VALUE, offset, Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }

}
