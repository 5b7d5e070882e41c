package com.lanvenex.video.widget;

import android.content.Context;
import android.support.annotation.MainThread;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 把适配器的每一项从左到右平铺成一行。布局信息是一组 {@link TiledItem}：每个 TiledItem 依次占用
 * count 个子项，这些子项左边留出 spacing 的间距（整行的第一个子项除外）；超出布局信息的子项不留间距。
 */
public class TvRecycleTiledLayout extends TvRecyclerViewGroup {

    /**
     * 平铺中的一段：连续 count 个子项，每个子项之前的间距为 spacing（像素）。
     */
    public static class TiledItem {
        public final int count;
        public final int spacing;

        public TiledItem(int count, int spacing) {
            this.count = count;
            this.spacing = spacing;
        }
    }

    private List<TiledItem> tiledItems = null;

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
        this.tiledItems = items;
        if (!isLayoutRequested()) {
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
        if (index <= 0 || tiledItems == null) {
            return 0;
        }
        int start = 0;
        for (TiledItem item : tiledItems) {
            if (item == null) {
                continue;
            }
            if (index < start + item.count) {
                return item.spacing;
            }
            start += item.count;
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (needsRebuild()) {
            requestRebuild();
        }
        int width = getPaddingLeft() + getPaddingRight();
        int maxChildHeight = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = lp != null && lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            width += spacingBefore(i) + child.getMeasuredWidth();
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        int height = getPaddingTop() + getPaddingBottom() + maxChildHeight;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void layoutChildren(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        final int top = getPaddingTop();
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            left += spacingBefore(i);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }
}
