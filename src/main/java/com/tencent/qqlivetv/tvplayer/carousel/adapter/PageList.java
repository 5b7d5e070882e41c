/*
 * Shows Data items one page at a time in a horizontal PageHListView, with a left and a right
 * placeholder view at the list edges used to step between pages. A PagedDataAdapter owns the
 * paging and converts between data positions (over the whole list) and page indexes (slots within
 * the shown page). List selection, focus, click, key and hover events are turned into data
 * positions and reported through callbacks, mostly by posting to the root view. Selection also
 * moves the adapter's highlight and refreshes which edge views are shown.
 */
package com.tencent.qqlivetv.tvplayer.carousel.adapter;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.util.AppUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.AbsHListView;
import com.tencent.qqlivetv.widget.AdapterView;
import com.tencent.qqlivetv.widget.PageHListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表
 * Data：列表项类型
 */
@MainThread
public abstract class PageList<Data> extends SelectableListFragment<Data, View> {

    /**
     * Turns an item's hover event from the adapter's page index into a data position; it is
     * registered on an adapter only through setAdapter.
     */
    private final PagedDataAdapter.OnItemHoverListener motionListener = new PagedDataAdapter.OnItemHoverListener() {
        @Override
        public boolean onItemHover(MotionEvent event, int position) {
            return dispatchMotionEvent(adapter.toDataPosition(position), position, event);
        }
    };

    /**
     * The edge placeholders; they are null until createView runs.
     */
    private FrameLayout leftFakeView;
    private FrameLayout rightFakeView;
    private PageHListView pageList;
    /**
     * Set by the constructor or replaced by setAdapter; every page/data conversion goes through
     * it.
     */
    @NonNull
    protected PagedDataAdapter<Data, ?> adapter;

    protected PageList(@NonNull PagedDataAdapter<Data, ?> adapter) {
        this.adapter = adapter;
    }

    @NonNull
    @Override
    public View createView(@NonNull Context context) {
        // The layout must contain episode_list and both fake view containers, as they are looked
        // up by id here.
        View itemView = View.inflate(context, R.layout.view_page_list, null);
        pageList = itemView.findViewById(R.id.episode_list);
        int screenWidth = AppUtils.getScreenWidth(context);
        // Divider width scales with screen width, e.g. 1920 px × 0.014814815 ≈ 28.4, truncated to
        // 28 px.
        pageList.setDividerWidth((int) (screenWidth * 0.014814815F));
        leftFakeView = itemView.findViewById(R.id.left_fake_view_container);
        rightFakeView = itemView.findViewById(R.id.right_fake_view_container);
        return itemView;
    }

    @Override
    protected void onViewCreated(@NonNull View listItemView) {
        super.onViewCreated(listItemView);
        pageList.setAdapter(adapter);
        pageList.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Posted rather than run inline, so the selection callback runs after the
                        // list finishes its current pass; runOnView drops it if there is no root
                        // view.
                        runOnView(new Runnable() {
                            @Override
                            public void run() {
                                PageList.this.onItemSelected(adapter.toDataPosition(i), i);
                            }
                        });
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        runOnView(new Runnable() {
                            @Override
                            public void run() {
                                // -1 for both indexes means no selection, and onItemSelected then
                                // skips the selection callback.
                                PageList.this.onItemSelected(-1, -1);
                            }
                        });
                    }
                }
        );
        pageList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                runOnView(new Runnable() {
                    @Override
                    public void run() {
                        // Reports focus for the list's selected slot read at run time, not at the
                        // moment of the event.
                        onFocusChanged(hasFocus);
                    }
                });
            }
        });
        pageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position,
                          long l) {
                runOnView(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemClicked(adapter.toDataPosition(position), position);
                    }
                });
            }
        });
        pageList.setMyOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key events are not posted, so the callbacks' return value decides whether the
                // list consumes the key.
                return onKeyEvent(event);
            }
        });
        leftFakeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftFakeViewClick();
            }
        });
        // The edge views react to clicks but never take focus, so focus stays inside the list.
        leftFakeView.setFocusable(false);
        leftFakeView.setFocusableInTouchMode(false);
        rightFakeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightFakeViewClick();
            }
        });
        rightFakeView.setFocusable(false);
        rightFakeView.setFocusableInTouchMode(false);
    }

    @Override
    public final void onItemChanged(int position) {
        // Positions passed here are handed to the adapter's focus tracking unchanged.
        adapter.setFocusPosition(position);
    }

    @Nullable
    @Override
    public View getItemView(int position) {
        if (pageList == null) {
            return null;
        }
        // Converts the data position to a slot on the current page and returns that child, or null
        // before the view exists.
        return pageList.getChildAt(adapter.toPageIndex(position));
    }

    /**
     * Replace the data.
     * <p>
     * If the list previously contained data items, we will try to remember the selected state to
     * help keep it when refreshing data list.
     * </p>
     *
     * @param data data items
     */
    @Override
    public final void setDataList(List<Data> data) {
        final long selectedId;
        if (pageList == null) {
            // Long.MIN_VALUE marks that no view existed yet, so the restore step below is skipped.
            selectedId = Long.MIN_VALUE;
        } else {
            selectedId = pageList.getSelectedItemId();
        }
        super.setDataList(data);
        // The base list and the adapter both receive the new data before the edge views are
        // refreshed for it.
        adapter.setItems(data);
        updateFakeViews();
        if (selectedId != Long.MIN_VALUE) {
            // if selected id haven't changed we should restore the selection for update.
            ArrayList<Data> items = getItems().getItems();
            // Every item whose stable id matches is selected in turn, so with duplicate ids the
            // last match ends up selected.
            for (int i = 0, count = items.size(); i < count; i++) {
                // The item's data position comes from getStartIndex, not from i directly.
                int position = getStartIndex(i);
                Data item = items.get(i);
                if (adapter.getStableIdFor(item, position) == selectedId) {
                    selectItem(position);
                }
            }
        }
    }

    @Override
    public final boolean selectItem(int position) {
        // Out-of-range positions, including any position when the adapter is empty, return false
        // and leave the page unchanged.
        int count = adapter.getCount();
        if (position < 0 || position >= count) {
            return false;
        }
        int pageSize = adapter.getPageSize();
        // Example: page size 10 and position 23 give page 2 and slot 3; the adapter switches page
        // before the slot is selected.
        int item = position % pageSize;
        int page = position / pageSize;
        adapter.setCurrentPage(page);
        return selectItemAt(item);
    }

    @Override
    public int getSelectedPosition() {
        if (pageList == null) return -1;
        // Maps the list's selected slot back to a data position, or returns -1 before the view
        // exists.
        return adapter.toDataPosition(pageList.getSelectedItemPosition());
    }

    public void setAdapter(@NonNull PagedDataAdapter<Data, ?> adapter) {
        this.adapter = adapter;
        // Hover events are wired here, and the list view, if it exists, is pointed at the new
        // adapter.
        this.adapter.setListener(motionListener);
        if (pageList != null) {
            pageList.setAdapter(this.adapter);
        }
    }

    private boolean selectItemAt(int pageIndex) {
        if (pageList != null) {
            // Selecting the slot that is already selected would raise no list event, so the
            // selection handling runs directly instead.
            if (pageList.getSelectedItemPosition() == pageIndex) {
                // force refresh selected position if the target position is already current
                // position.
                onItemSelected(adapter.toDataPosition(pageIndex), pageIndex);
            } else {
                setSelectedPosition(pageList, pageIndex);
            }
            return true;
        }
        // false means no list view exists yet, so nothing was selected.
        return false;
    }

    @Nullable
    public PagedDataAdapter<Data, ?> getAdapter() {
        return adapter;
    }

    private void updateFakeViews() {
        // Both views are hidden first, so each one stays shown only while its condition still
        // holds.
        hideView(leftFakeView);
        hideView(rightFakeView);

        // A subclass can force the left view via isLeftFakeViewForced even when the adapter
        // reports no left item.
        if (adapter.hasLeftFakeItem() || isLeftFakeViewForced()) {
            showView(leftFakeView);
            if (leftFakeView != null) {
                // The adapter fills the container first, then its child is laid out against the
                // chosen side.
                adapter.onCreateHeader(leftFakeView);
                calibrateFakeView(leftFakeView, true);
            }
        }

        if (adapter.hasRightFakeItem()) {
            showView(rightFakeView);
            if (rightFakeView != null) {
                adapter.onCreateFooter(rightFakeView);
                calibrateFakeView(rightFakeView, false);
            }
        }
    }

    private void onFocusChanged(boolean gainFocus) {
        int pageIndex = pageList == null ? -1 : pageList.getSelectedItemPosition();
        int dataIndex = adapter.toDataPosition(pageIndex);

        // Losing focus clears the highlight with -1; gaining focus moves it to the selected item,
        // which then gets a true focus callback.
        if (!gainFocus) {
            notifyItemFocus(dataIndex, pageIndex, false);
            adapter.setHighlightPosition(-1);
            notifyItemFocus(dataIndex, pageIndex, false);
        } else {
            notifyItemFocus(dataIndex, pageIndex, false);
            adapter.setHighlightPosition(dataIndex);
            notifyItemFocus(dataIndex, pageIndex, true);
        }
    }

    private boolean onKeyEvent(KeyEvent event) {
        int pageIndex = pageList == null ? -1 : pageList.getSelectedItemPosition();
        int dataIndex = adapter.toDataPosition(pageIndex);
        // Uses the currently selected slot, so key callbacks always target the selected item.
        return dispatchKeyEvent(dataIndex, pageIndex, event);
    }

    private boolean dispatchMotionEvent(@IntRange(from = -1) int dataIndex,
                                        @IntRange(from = -1) int pageIndex, MotionEvent event) {
        // Only hover-enter is handled: it pulls focus into the list, selects the hovered slot and
        // then asks the callbacks; every other action returns false.
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            if (pageList != null) {
                if (!pageList.hasFocus()) {
                    pageList.requestFocus();
                }
                // Re-running selection for an already selected slot keeps highlight and callbacks
                // in step, as in selectItemAt.
                if (pageList.getSelectedItemPosition() == pageIndex) {
                    onItemSelected(dataIndex, pageIndex);
                } else {
                    setSelectedPosition(pageList, pageIndex);
                }
            }
            // A -1 data position means no item, so nothing is reported and the event is unhandled.
            if (dataIndex != -1) {
                Data data = adapter.getDataAt(dataIndex);
                return callbacks.onItemHover(data, dataIndex, event);
            }
        }
        return false;
    }

    private void notifyItemClicked(@IntRange(from = -1) int dataIndex,
                                   @IntRange(from = -1) int pageIndex) {
        // Clicks that map to no data item (-1) are dropped silently.
        if (dataIndex != -1) {
            Data data = adapter.getDataAt(dataIndex);
            callbacks.onItemClicked(data, dataIndex);
        }
    }

    private void notifyItemFocus(@IntRange(from = -1) int dataIndex,
                                 @IntRange(from = -1) int pageIndex, boolean gainFocus) {
        // Skipped for -1, so clearing or moving a highlight from no item reports nothing.
        if (dataIndex != -1) {
            Data data = adapter.getDataAt(dataIndex);
            callbacks.onItemFocusChanged(data, dataIndex, gainFocus);
        }
    }

    private boolean dispatchKeyEvent(@IntRange(from = -1) int dataIndex,
                                     @IntRange(from = -1) int pageIndex, KeyEvent event) {
        // Returns false for -1 so the list keeps its default key handling.
        if (dataIndex != -1) {
            Data data = adapter.getDataAt(dataIndex);
            return callbacks.onItemKey(data, dataIndex, event);
        }
        return false;
    }

    private void onItemSelected(@IntRange(from = -1) int dataIndex,
                                @IntRange(from = -1) int pageIndex) {
        // The highlight moves only while the list has focus: the old highlighted item loses focus,
        // then the new one gains it.
        if (pageList != null && pageList.hasFocus()) {
            int currentIndex = adapter.getHighlightedPosition();
            notifyItemFocus(currentIndex, adapter.toPageIndex(currentIndex), false);
            adapter.setHighlightPosition(dataIndex);
            notifyItemFocus(dataIndex, pageIndex, true);
        }
        // Edge views are refreshed on each selection because their visibility depends on the
        // adapter's state.
        updateFakeViews();
        if (dataIndex != -1) {
            Data data = adapter.getDataAt(dataIndex);
            callbacks.onItemSelected(data, dataIndex);
        }
    }

    private void onLeftFakeViewClick() {
        // Does nothing before the view exists or when the adapter reports no previous page;
        // otherwise selects slot pageSize - 1 and pulls focus into the list.
        if (pageList != null && adapter.hasPreviousPage()) {
            int pageSize = adapter.getPageSize();
            selectItemAt(pageSize - 1);
            if (!pageList.hasFocus()) {
                pageList.requestFocus();
            }
        }
    }

    private void onRightFakeViewClick() {
        // Mirrors the left handler: with a next page it selects slot 0 and focuses the list.
        if (pageList != null && adapter.hasNextPage()) {
            selectItemAt(0);
            if (!pageList.hasFocus()) {
                pageList.requestFocus();
            }
        }
    }

    /**
     * Override to return true to keep the left view shown whatever the adapter reports.
     */
    protected boolean isLeftFakeViewForced() {
        return false;
    }

    protected void runOnView(Runnable task) {
        // Tasks are dropped, not queued, when there is no root view.
        View view = getView();
        if (view != null) {
            view.post(task);
        }
    }

    protected static void hideView(@Nullable View fakeView) {
        if (fakeView != null) {
            // INVISIBLE keeps the container's space, so the list layout does not shift when an
            // edge view toggles.
            fakeView.setVisibility(View.INVISIBLE);
        }
    }

    protected static void showView(@Nullable View fakeView) {
        if (fakeView != null) {
            fakeView.setVisibility(View.VISIBLE);
        }
    }

    private static void setSelectedPosition(
            @NonNull AbsHListView listView, int postion) {
        // setSelection on the list fires the selection listener, which posts onItemSelected.
        listView.setSelection(postion);
    }

    private static void calibrateFakeView(@Nullable FrameLayout fakeViewGroup, boolean leftSide) {
        if (fakeViewGroup == null) {
            return;
        }
        if (fakeViewGroup.getChildCount() == 0) {
            return;
        }
        // More than one child only logs a warning; every child is still laid out.
        if (fakeViewGroup.getChildCount() > 1) {
            TvLog2.warn("PageListFragment", "calibrateFakeView: FakeView should only contain one view");
        }
        for (int i = 0, count = fakeViewGroup.getChildCount(); i < count; i++) {
            View item = fakeViewGroup.getChildAt(i);
            if (item == null) continue;
            layoutFakeView(item, leftSide);
        }
    }

    private static void layoutFakeView(@NonNull View fakeView, boolean leftSide) {
        ViewGroup.LayoutParams layout = fakeView.getLayoutParams();
        // Non-frame params are copied into FrameLayout params, which alone makes the view need a
        // layout update.
        FrameLayout.LayoutParams frameLayout = (layout instanceof FrameLayout.LayoutParams)
                ? (FrameLayout.LayoutParams) layout
                : null;
        if (frameLayout == null) {
            frameLayout = new FrameLayout.LayoutParams(layout);
        }
        boolean dirty = frameLayout != layout;

        int leftOrRight = leftSide
                ? Gravity.END
                : Gravity.START;
        if (leftOrRight != frameLayout.gravity) {
            frameLayout.gravity = leftOrRight;
            dirty = true;
        }

        // Replaces WRAP_CONTENT or MATCH_PARENT with a fixed pixel width, measuring the view first
        // if it has not been measured, so later calls skip this step.
        if (frameLayout.width == ViewGroup.LayoutParams.WRAP_CONTENT
                || frameLayout.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            if (fakeView.getMeasuredWidth() == 0) {
                frameLayout.width = TvVideoUtils.measureView(fakeView).x;
            } else {
                frameLayout.width = fakeView.getMeasuredWidth();
            }
            dirty = true;
        }
        // Params are reapplied only when something changed, which avoids an extra layout request.
        if (dirty) {
            fakeView.setLayoutParams(frameLayout);
        }
    }

}
