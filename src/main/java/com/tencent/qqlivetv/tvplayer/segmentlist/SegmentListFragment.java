/*
 * Places a row of page buttons above a list of items, where each page covers interval consecutive
 * items. setDataList stores the data, lets updatePages build the page ranges and set the pager's
 * visibility, then passes the list to the item fragment. Two callbacks keep the selections in step
 * both ways: selecting an item moves the page selection, and choosing a page while the pager has
 * focus moves the item selection to that page's first item. ContainerLayout stacks the pager over
 * the items and routes up and down focus between them. All pager views share one recycled view
 * pool that is held weakly.
 */
package com.tencent.qqlivetv.tvplayer.segmentlist;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.ISegment;
import com.lanvenex.video.util.AppUtils;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.BaseGridListFragment;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.MenuItemHolder;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.SelectableListFragment;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.SafeHGridView;
import com.tencent.qqlivetv.widget.gridview.BaseGridView;
import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SegmentListFragment<Data extends ISegment> extends SelectableListFragment<Data, View> {

    private static final String TAG = "SegmentListFragment";

    /**
     * Holds the actual items. Selection, item views and change notifications are all forwarded to
     * it.
     */
    @NonNull
    private final SelectableListFragment<Data, ? extends View> itemFragment;
    // 可见分页的懒加载
    @Nullable
    private SelectableListFragment<PageRange, ? extends View> pageFragment = null;
    @Nullable
    private PageAdapter pageAdapter = null;
    /**
     * The number of items per page. updatePages compares it with pagesInterval to tell whether the
     * current ranges were built with it.
     */
    private int interval;
    // 当前分页数据所使用的 interval
    private int pagesInterval = 0;

    public SegmentListFragment(@NonNull SelectableListFragment<Data, ? extends View> itemFragment, @IntRange(from = 1) int interval) {
        TvLog2.debug(TAG, "SegmentListFragment() called with: itemFragment = [" + itemFragment + "], interval = [" + interval + "]");
        this.itemFragment = itemFragment;
        this.interval = interval;

        // Item events flow into the inherited callbacks, whose delegate is itemCallback, so the
        // pager is updated from each item selection. Outside listeners are attached to
        // itemCallback through addCallback.
        itemFragment.addCallback(this.callbacks);
        this.callbacks.setDelegate(this.itemCallback);
    }

    /**
     * 修改 {@link #interval} 并重新更新列表
     *
     * @param interval {@link #interval}
     */
    public void setInterval(@IntRange(from = 1) int interval) {
        this.interval = interval;
        // Rebuilds the pager for the current count. Because pagesInterval no longer matches the
        // new interval, the ranges are recomputed even when the size is unchanged.
        this.updatePages(this.getDataCount());
    }

    @Override
    public boolean selectItem(int position) {
        TvLog2.debug(TAG, "select() called with: position = [" + position + "]");
        // The item fragment decides whether the position is accepted. The pager follows only when
        // it succeeds, moving to the page that holds the position.
        boolean result = this.itemFragment.selectItem(position);

        if (result) {
            this.getPageFragment().selectItem(this.toPageIndex(position));
        }

        return result;
    }

    @Override
    public int getSelectedPosition() {
        int index = this.itemFragment.getSelectedPosition();
        TvLog2.debug(TAG, "getViewSelection() returned: " + index);
        return index;
    }

    @Override
    public void onItemChanged(int position) {
        TvLog2.debug(TAG, "setAdapterSelection() called with: position = [" + position + "]");
        this.itemFragment.onItemChanged(position);
    }

    @Override
    @Nullable
    public View getItemView(int position) {
        return this.itemFragment.getItemView(position);
    }

    @Override
    @NonNull
    protected View createView(@NonNull Context context) {
        // 直接获取不要调用 `getView`
        final View pageView = this.getPageFragment().getOrCreateView(context);
        // 直接获取不要调用 `getView`
        final View itemView = this.itemFragment.getOrCreateView(context);

        ContainerLayout layout = new ContainerLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The pager goes in as child 0 and the items as child 1. ContainerLayout's drawing-order
        // reversal depends on this order.
        layout.addView(pageView);
        layout.addView(itemView);

        // The params are read after addView, so they are the ones the LinearLayout holds for the
        // child. The 16 dp gap is applied only if they carry margins.
        ViewGroup.LayoutParams params = itemView.getLayoutParams();

        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.topMargin = DensityUtils.dpToPx(16.0F);
        }

        return layout;
    }

    @NonNull
    private PageAdapter getPageAdapter() {
        // Created lazily and reused, so the pager fragment and updatePages always work with the
        // same adapter.
        if (this.pageAdapter == null) {
            this.pageAdapter = new PageAdapter();
        }

        return this.pageAdapter;
    }

    @NonNull
    private SelectableListFragment<PageRange, ? extends View> getPageFragment() {
        // Created once, on first use. That first use can come from updatePages before any view
        // exists, which is why callers null-check getView.
        if (this.pageFragment == null) {
            BaseGridListFragment<PageRange, PageAdapter, BaseGridView> pageFragment = new BaseGridListFragment<PageRange, PageAdapter, BaseGridView>() {
                @Override
                @NonNull
                protected BaseGridView createView(@NonNull Context context) {
                    return this.getGridView(context);
                }

                @NonNull
                protected BaseGridView getGridView(@NonNull Context context) {
                    HorizontalGridView pages = new SafeHGridView(context);
                    int height = (int) (AppUtils.getScreenHeight(context) * 0.055555556F); // 60f : 1080f
                    int itemSpacing = DensityUtils.dpToPx(16.0F);
                    int padding = DensityUtils.dpToPx(90.0F);
                    pages.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, height));
                    pages.setPadding(padding, 0, padding, 0);
                    pages.setItemSpacing(itemSpacing);
                    // Clipping is turned off for children and padding, so buttons can draw beyond
                    // their cells and into the 90 dp side padding.
                    pages.setClipChildren(false);
                    pages.setClipToPadding(false);
                    // Every pager built by this class draws from one pool, so holders can move
                    // between instances.
                    pages.setRecycledViewPool(getSharedPool());
                    pages.setPreserveFocusAfterLayout(true);
                    pages.setItemAnimator(null);
                    pages.setItemViewCacheSize(10);
                    pages.setHasFixedSize(true);

                    return pages;
                }
            };

            // Page selections go to pageCallback, which may move the item selection.
            pageFragment.addCallback(this.pageCallback);
            pageFragment.setAdapter(this.getPageAdapter());
            this.pageFragment = pageFragment;
        }

        return this.pageFragment;
    }

    @Override
    public void setDataList(@Nullable List<Data> data) {
        // super stores the list first, so getDataCount already returns the new size. The pages are
        // then updated while the item fragment still holds its old list.
        super.setDataList(data);

        int size = this.getDataCount();
        TvLog2.debug(TAG, "setData() called with: data.size = [" + size + "]");

        this.updatePages(size);

        this.itemFragment.setDataList(data);
    }

    /**
     * 根据 data 的长度与 {@link #interval} 的值侦测分页的显示，并在必要的时候重设数据
     *
     * @param size 数据的长度
     */
    private void updatePages(int size) {
        // With no data, the page list is cleared as well as hidden, so no stale ranges remain.
        if (size == 0) {
            // 空时移除分页数据
            this.getPageFragment().setDataList(null);
            // 列表为空，分页要隐藏掉
            final View pageView = this.getPageFragment().getView();
            if (pageView != null) {
                pageView.setVisibility(View.GONE);
            }
            return;
        }

        // A single page needs no pager. With interval 10 and 10 items the pager is hidden, but its
        // old ranges are kept.
        if (size <= this.interval) {
            // 列表长度不够时，直接隐藏分页
            final View pageView = this.getPageFragment().getView();
            if (pageView != null) {
                pageView.setVisibility(View.GONE);
            }
            return;
        }

        final View pageView = this.getPageFragment().getView();
        if (pageView != null) {
            pageView.setVisibility(View.VISIBLE);
        }

        // 数据长度与 interval 都没有变化时不更新分页
        if (this.itemFragment.getDataCount() == size && this.pagesInterval == this.interval) {
            return;
        }

        List<PageRange> pages = new ArrayList<>();
        int interval = this.interval;
        // This is ceiling division: 25 items at interval 10 gives 2 + 1 = 3 pages, and 20 items
        // gives exactly 2.
        int pageCount = (size / interval) + (size % interval == 0 ? 0 : 1);

        for (int i = 0; i < pageCount; i++) {
            // Ranges are 1-based and inclusive, and the last one is clipped to the size: 1-10,
            // 11-20, 21-25.
            PageRange range = new PageRange(i * interval + 1, Math.min((i + 1) * interval, size));
            pages.add(range);
        }

        this.getPageFragment().setDataList(pages);
        this.pagesInterval = interval;
        // Notifies the page that holds the current item selection, so it rebinds against the new
        // ranges.
        this.getPageFragment().onItemChanged(this.toPageIndex(this.itemFragment.getSelectedPosition()));
    }

    /**
     * 根据 position 和 interval 的值计算所在的页码
     * <p/>
     * <pre>
     * page = ceil((position + 1) / interval) - 1
     * </pre>
     * 数字从 0 开始，position 为负时按第一项计算
     *
     * @param position itemFragment 的索引
     * @return 该索引所在的页码
     */
    private int toPageIndex(int position) {
        // Worked through with interval 10: position 9 gives i = 10 and page 0, position 10 gives i
        // = 11 and page 1, and position -1 gives i = 1 and page 0.
        int i = position >= 0 ? position + 1 : 1;
        return (i / this.interval + (i % this.interval == 0 ? 0 : 1) - 1);
    }

    public boolean isPagesVisible() {
        View pageView = this.getPageFragment().getView();
        // Returns false until the pager view has been created.
        return pageView != null && pageView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void addCallback(ItemCallback<Data> callback) {
        // The listener is placed on itemCallback instead of the item fragment. It therefore
        // receives item events through the chain set up in the constructor.
        this.itemCallback.setDelegate(callback);
    }

    @NonNull
    private final CallbackDispatcher<Data> itemCallback = new CallbackDispatcher<Data>() {

        @Override
        public void onItemSelected(@Nullable Data item, int position) {
            TvLog2.debug(TAG, "mItemFragmentCallbackInner.onItemSelected() called with: position = [" + position + "]");
            super.onItemSelected(item, position);

            View pageView = getPageFragment().getView();
            View itemView = itemFragment.getView();
            boolean focusedOnPages = pageView != null && pageView.hasFocus();
            boolean focusedOnItems = itemView != null && itemView.hasFocus();

            int targetPageSelection = toPageIndex(position);
            int currentPageSelection = getPageFragment().getSelectedPosition();
            TvLog2.debug(TAG, "mItemFragmentCallbackInner.onItemSelected: " +
                    "targetPageSelection = ["
                    + targetPageSelection +
                    "], currentPageSelection = [" + currentPageSelection + "]");

            // The pager follows the item selection when the items have focus or when neither view
            // has focus; both branches do the same thing. When the pager itself has focus, its
            // selection is left alone so the user can keep browsing pages.
            if (currentPageSelection != targetPageSelection) {
                if (focusedOnItems) {
                    getPageFragment().selectItem(targetPageSelection);
                    getPageFragment().onItemChanged(targetPageSelection);
                } else if (!focusedOnPages) {
                    getPageFragment().selectItem(targetPageSelection);
                    getPageFragment().onItemChanged(targetPageSelection);
                }
            }
        }
    };

    @NonNull
    private final ItemCallback<PageRange> pageCallback = new ItemCallback<PageRange>() {

        @Override
        public void onItemSelected(@Nullable PageRange item, int position) {
            super.onItemSelected(item, position);
            TvLog2.debug(TAG, "mPageCallback.onItemSelected() called with: position = [" + position + "]");
            // A null page carries no range, so nothing is synced.
            if (item == null) {
                return;
            }

            // The newly selected page is rebound so that its colour updates.
            SegmentListFragment.this.getPageFragment().onItemChanged(position);

            View pageView = getPageFragment().getView();
            View itemView = itemFragment.getView();
            boolean focusedOnPages = pageView != null && pageView.hasFocus();
            boolean focusedOnItems = itemView != null && itemView.hasFocus();

            int currentItemSelection = itemFragment.getSelectedPosition();
            // Converts the 1-based range to 0-based positions, so page 11-20 becomes 10..19.
            int start = item.start - 1;
            int end = item.end - 1;

            TvLog2.debug(TAG, "mPageCallback.onItemSelected: " +
                    "currentItemSelection = [" + currentItemSelection
                    + "], start = [" + start + "], end = [" + end + "]");
            TvLog2.debug(TAG, "mPageCallback.onItemSelected: " +
                    "focusedOnPages = [" + focusedOnPages
                    + "], focusedOnItems = [" + focusedOnItems + "]");
            // The item selection moves to the page's first item only if it lies outside the page
            // and the pager has focus; for example, position 14 on page 11-20 stays. The
            // selectItem call then reaches itemCallback, but with the pager focused that callback
            // leaves the page selection unchanged.
            if (currentItemSelection < start || end < currentItemSelection) {
                if (focusedOnPages) {
                    itemFragment.selectItem(start);
                }
            }
        }
    };

    @Nullable
    private static WeakReference<RecyclerView.RecycledViewPool> sharedPool = null;

    @NonNull
    private static RecyclerView.RecycledViewPool getSharedPool() {
        RecyclerView.RecycledViewPool pool = sharedPool == null ? null : sharedPool.get();

        if (pool == null) {
            // On recycling, the holder is stored first; if it is a MenuItemHolder, its play status
            // is hidden.
            pool = new RecyclerView.RecycledViewPool() {
                @Override
                public void putRecycledView(RecyclerView.ViewHolder holder) {
                    super.putRecycledView(holder);

                    if (holder instanceof MenuItemHolder) {
                        ((MenuItemHolder) holder).hidePlayStatus();
                    }
                }
            };

            sharedPool = new WeakReference<>(pool);
        }

        return pool;
    }

    private final class ContainerLayout extends LinearLayout {

        public ContainerLayout(Context context) {
            super(context);
            // Without this, getChildDrawingOrder below would not be called.
            this.setChildrenDrawingOrderEnabled(true);
        }

        @Override
        protected int getChildDrawingOrder(int childCount, int i) {
            // 分页标题获取焦点时要优先绘制
            View pageView = getPageFragment().getView();
            boolean focused = pageView != null && pageView.hasFocus();

            if (focused) {
                // When the pager has focus, the order is reversed: with two children, i = 0 draws
                // the items and i = 1 draws the pager, so the pager paints last, over the items.
                return childCount - i - 1;
            }

            return super.getChildDrawingOrder(childCount, i);
        }

        @Override
        public View focusSearch(View focused, int direction) {
            View pageView = getPageFragment().getView();
            View itemView = itemFragment.getView();
            boolean pageFocused = pageView != null && pageView.hasFocus();
            boolean itemFocused = itemView != null && itemView.hasFocus();

            // 容器优先级寻焦
            if (pageFocused) {
                // Down from the pager always goes to the item view, whatever the layout geometry.
                // Up from the items goes to the pager only when it is visible; otherwise the
                // normal search runs.
                if (direction == View.FOCUS_DOWN) {
                    return itemView;
                }
            } else if (itemFocused) {
                if (direction == View.FOCUS_UP) {
                    if (pageView != null && pageView.getVisibility() == View.VISIBLE) {
                        return pageView;
                    }
                }
            }

            return super.focusSearch(focused, direction);
        }

        @Override
        protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
            View itemView = itemFragment.getView();
            // Focus entering the container goes to the item list first. The default search runs
            // only when the items refuse focus or do not exist.
            return (itemView != null && itemView.requestFocus(direction, previouslyFocusedRect))
                    || super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }
    }
}
