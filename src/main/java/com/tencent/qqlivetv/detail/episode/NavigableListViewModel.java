/*
 * Drives an episode-style panel in which a strip of page tabs sits above a row of items. The row
 * is a horizontal grid normally, or a linear RecyclerView in list mode, and one lazily created
 * item adapter moves between the two. Focus flows both ways: focusing an item selects the tab
 * whose page holds it, and focusing a tab moves the item selection into that page, both mapped
 * through getNavigationSpan(). When scrolling settles, or a tab moves the list, the visible item
 * range is merged into a pending range, and a delayed runnable on the DelayedHandlerHolder handler
 * passes it to onExposureRangeChanged. createView must run before the lifecycle methods, which
 * attach pools, restore adapters when shown, and clear adapters and pending scroll work on detach.
 */
package com.tencent.qqlivetv.detail.episode;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.CallSuper;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.BaseListAdapter;
import com.tencent.qqlivetv.arch.util.ItemInfoAdapter;
import com.tencent.qqlivetv.arch.util.ModelGroup;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.arch.viewmodels.LifecycleDataViewModel;
import com.tencent.qqlivetv.detail.utils.DetailFragmentUtils;
import com.tencent.qqlivetv.detail.utils.Range;
import com.tencent.qqlivetv.detail.view.FocusLinearLayoutManager;
import com.tencent.qqlivetv.detail.view.GridSpacingItemDecoration;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.widget.HorizontalScrollGridView;
import android.support.v7.widget.DividerItemDecoration;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.gridview.GridSelectionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Shows a navigation strip of pages above an item row that is either a horizontal grid (itemList)
 * or a linear list (listView, list mode). The same item adapter moves between the two, and
 * navigation tab i covers items i*span to i*span+span-1, where span comes from
 * getNavigationSpan().
 */
public abstract class NavigableListViewModel<T> extends LifecycleDataViewModel<T> {
    /**
     * Width in pixels of the left strip that clipRect leaves undrawn while the full-list panel is
     * visible.
     */
    private static final int sideWidth = DensityUtils.dpToPx(190.0F);

    /**
     * Clip used on itemList while fullParent is shown: its left edge starts at sideWidth, so items
     * under the panel on the left are not drawn; fullClipRect differs only by moving that edge out
     * to -60.
     */
    private static final Rect clipRect = new Rect(sideWidth, -60, 1920, 218);
    private static final Rect fullClipRect = new Rect(-60, -60, 1920, 218);


    /**
     * Holds every adapter created so far, so they follow the lifecycle owner bound in
     * attachLifecycle and take the style set in onConfigChanged; adapters join it lazily from
     * getItemAdapter and getNavigationAdapter.
     */
    protected final ModelGroup adapterGroup = new ModelGroup();
    protected RecyclerView listView;
    protected HorizontalScrollGridView itemList;
    protected HorizontalScrollGridView navigationList;
    private View arrowLeft, arrowRight;
    private FocusLinearLayoutManager layoutManager;
    private BaseListAdapter<?> navigationAdapter = null;
    private BaseListAdapter<?> itemAdapter = null;
    /**
     * True while the item adapter lives on listView instead of itemList; only setListMode changes
     * it, and restoreAdapters, selectPosition, onItemFocused and the report helpers branch on it.
     */
    private boolean listMode = false;
    private View fullParent = null;
    private TextView fullText = null;
    /**
     * Set by onVisibilityChanged and read through isReportEnabled2(); while false, no exposure
     * range is recorded or scheduled.
     */
    private boolean reportEnabled = false;
    /**
     * Attached to itemList only. Each time scrolling settles while reporting is enabled, the
     * visible range is merged in and the exposure post is restarted, so the report fires 5 seconds
     * after the last idle, not the first.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (NavigableListViewModel.this.isReportEnabled2() && newState == HorizontalScrollGridView.SCROLL_STATE_IDLE) {
                recordExposureRange(recyclerView);
                scheduleExposure(5000L);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    };

    /**
     * Union of visible adapter positions seen since the last report; null means nothing is
     * pending. Example: idles on 0..5 and then 4..9 leave 0..9.
     */
    @Nullable
    private Range<Integer> exposureRange = null;
    private Runnable exposureRunnable = new Runnable() {
        @Override
        public void run() {
            // The range is read into a local and the field nulled before the callback, so ranges
            // recorded afterwards start a new window instead of extending the one being reported.
            Range<Integer> range = exposureRange;
            if (range == null) {
                TvLog2.debug("NavigableListViewModel", "scroll report get null exposureRange!!");
                return;
            }
            exposureRange = null;
            onExposureRangeChanged(range.getLower(), range.getUpper());
        }
    };

    /**
     * Only stores the flag; it does not cancel an exposure post already queued.
     */
    protected void onVisibilityChanged(boolean isShow) {
        reportEnabled = isShow;
    }

    @CallSuper
    @Override
    public void createView(@NonNull ViewGroup parent) {
        // 90dp used both as extra layout space for itemList and as the minimum focus offset of the
        // list layout manager.
        final int matchSpace = DensityUtils.dpToPx(90.0F);
        final View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_navigable_list, parent, false);
        bindView(rootView);

        listView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        itemList = (HorizontalScrollGridView) rootView.findViewById(R.id.item_list);
        navigationList = (HorizontalScrollGridView) rootView.findViewById(R.id.navigation_list);
        fullParent = rootView.findViewById(R.id.variety_full_parent);
        fullText = (TextView) rootView.findViewById(R.id.variety_full_text);
        arrowLeft = rootView.findViewById(R.id.iv_arrow_left);
        arrowRight = rootView.findViewById(R.id.iv_arrow_right);
        // Item animators are removed on all three lists so adapter swaps and data updates apply
        // without animation.
        itemList.setItemAnimator(null);
        itemList.setHasFixedSize(false);
        itemList.setExtraLayoutSpace(matchSpace);
        navigationList.setItemAnimator(null);
        navigationList.setHasFixedSize(false);
        listView.setItemAnimator(null);
        listView.setHasFixedSize(false);
        // Only listView uses this horizontal layout manager; its span count is set from
        // getNavigationSpan() each time list mode is entered.
        layoutManager = new FocusLinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL);
        layoutManager.setMinOffset(matchSpace);
        listView.setLayoutManager(layoutManager);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                NavigableListViewModel.this.onScrolled(recyclerView);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Same exposure handling as scrollListener, plus re-syncing the navigation tab
                // with the settled position.
                if (NavigableListViewModel.this.isReportEnabled2() && newState == HorizontalScrollGridView.SCROLL_STATE_IDLE) {
                    recordExposureRange(recyclerView);
                    scheduleExposure(5000L);
                }

                if (newState == HorizontalScrollGridView.SCROLL_STATE_IDLE) {
                    syncNavigationSelection();
                }
            }
        });
        // Arrows follow which edge children are attached: attaching position 0 hides the left
        // arrow and detaching it shows it again; the last adapter position does the same for the
        // right arrow.
        listView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                final int position = listView.getChildAdapterPosition(view);
                if (position == 0) {
                    arrowLeft.setVisibility(View.INVISIBLE);
                    return;
                }

                RecyclerView.Adapter<?> adapter = listView.getAdapter();
                if (adapter != null && position == adapter.getItemCount() - 1) {
                    arrowRight.setVisibility(View.INVISIBLE);
                }

                // Children attached while the list is idle also re-sync the tab, since no idle
                // scroll event follows them.
                if (listView.getScrollState() == HorizontalScrollGridView.SCROLL_STATE_IDLE) {
                    syncNavigationSelection();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                final int position = listView.getChildAdapterPosition(view);
                if (position == 0) {
                    arrowLeft.setVisibility(View.VISIBLE);
                    return;
                }

                RecyclerView.Adapter<?> adapter = listView.getAdapter();
                if (adapter != null && position == adapter.getItemCount() - 1) {
                    arrowRight.setVisibility(View.VISIBLE);
                }
            }
        });
        // Transparent divider whose intrinsic width gives a 16dp gap between list items;
        // setItemSpacing removes it when custom spacing is applied.
        DividerItemDecoration decoration = new DividerItemDecoration(parent.getContext(),
                layoutManager.getOrientation());
        final int decorationWidth = DensityUtils.dpToPx(16.0F);
        decoration.setDrawable(new ColorDrawable(Color.TRANSPARENT) {
            @Override
            public int getIntrinsicWidth() {
                return decorationWidth;
            }
        });
        listView.addItemDecoration(decoration);
        // Grid selection feeds onItemSelected, which syncs the tab and toggles the full-list
        // panel.
        itemList.addOnChildViewHolderSelectedListener(new GridSelectionListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position,
                                             int button) {
                onItemSelected(position);
            }
        });
        itemList.addOnScrollListener(scrollListener);
        navigationList.addOnChildViewHolderSelectedListener(new GridSelectionListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position,
                                             int button) {
                // Forwards to onNavigationSelected, which does nothing in this class.
                onNavigationSelected(position);
            }
        });
    }

    @Override
    protected void onVisibilityChanged3(boolean isShowNow) {
        // Adapters are reattached only on show; hiding leaves them in place until detachLifecycle
        // clears them.
        if (isShowNow) {
            restoreAdapters();
        }
    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
        adapterGroup.bind(owner);
        // Each list takes the recycled view pool returned by getRecyclerListener().
        itemList.setRecycledViewPool(getRecyclerListener());
        listView.setRecycledViewPool(getRecyclerListener());
        navigationList.setRecycledViewPool(getRecyclerListener());
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        // A pending range is flushed with zero delay instead of waiting out the 5 seconds, so
        // positions seen before detach are still reported.
        if (isReportEnabled2() && exposureRange != null) {
            scheduleExposure(0L);
        }
        super.detachLifecycle(owner);
        // Adapters come off the views before the group is unbound; restoreAdapters puts the same
        // instances back when shown again.
        clearAdapters();
        adapterGroup.unbind(owner);
        // Cancels any pending tab-driven refresh posted by scheduleScrollSync.
        DelayedHandlerHolder.getHandler().removeCallbacks(scrollRunnable);
    }

    /**
     * Moves whichever adapter is on the old view to the new one, reusing the same instance.
     * Entering list mode shows both arrows, and the attach listener then hides them at the ends;
     * leaving it hides both. Calls with the current value do nothing.
     */
    void setListMode(boolean listMode) {
        if (this.listMode != listMode) {
            this.listMode = listMode;
            if (!this.listMode) {
                RecyclerView.Adapter<?> adapter = listView.getAdapter();
                arrowLeft.setVisibility(View.INVISIBLE);
                arrowRight.setVisibility(View.INVISIBLE);
                listView.setAdapter(null);
                listView.setVisibility(View.GONE);
                itemList.setAdapter(adapter);
                itemList.setVisibility(View.VISIBLE);
            } else {
                RecyclerView.Adapter<?> adapter = itemList.getAdapter();
                itemList.setAdapter(null);
                itemList.setVisibility(View.GONE);
                arrowLeft.setVisibility(View.VISIBLE);
                arrowRight.setVisibility(View.VISIBLE);
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
                // The span is computed from the counts at this moment; later changes in item or
                // tab counts are not applied until list mode is entered again.
                layoutManager.setSpanCount(getNavigationSpan());
            }
        }
    }

    // Attaches the adapters again if they were cleared
    private void restoreAdapters() {
        // The getters create adapters on demand, so the first show builds and registers them.
        if (navigationList.getAdapter() == null) {
            navigationList.setAdapter(getNavigationAdapter());
        }

        if (listMode) {
            if (listView.getAdapter() == null) {
                listView.setAdapter(getItemAdapter());
            }
        } else {
            if (itemList.getAdapter() == null) {
                itemList.setAdapter(getItemAdapter());
            }
        }
    }

    private void clearAdapters() {
        navigationList.setAdapter(null);
        itemList.setAdapter(null);
        listView.setAdapter(null);
    }

    /**
     * Programmatic selection is dropped while a focused list is mid-scroll, so it does not fight
     * the user's scroll. The tab is then min(position / span, tabCount - 1): with span 10 and 3
     * tabs, position 25 selects tab 2 and position 35 is clamped to tab 2.
     */
    protected void selectPosition(int position) {
        if (navigationList.hasFocus() && navigationList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                && navigationList.getScrollState() != HorizontalScrollGridView.SCROLL_STATE_IDLE) {
            return;
        }
        if (listMode) {
            if (listView.hasFocus() && listView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            layoutManager.setFocusPosition(position);
        } else {
            if (itemList.hasFocus() && itemList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            itemList.setSelectedPosition(position);
        }

        BaseListAdapter<?> adapter = getNavigationAdapter();
        position = Math.min(position / getNavigationSpan(), adapter.getItemCount() - 1);
        // The tab is selected only when the navigation adapter's isExposureEnabled accepts that
        // position.
        if (adapter.isExposureEnabled(position)) {
            navigationList.setSelectedPosition(position);
        }
    }

    /**
     * Runs when the grid's selected holder changes. The tab is synced only while neither list has
     * focus, because focus inside either list is already handled by the adapters' focus listeners.
     */
    private void onItemSelected(int position) {
        if (!itemList.hasFocus() && !navigationList.hasFocus() && position != RecyclerView.NO_POSITION) {
            BaseListAdapter<?> adapter = getNavigationAdapter();
            final int navigationCount = adapter.getItemCount();
            if (navigationCount > 0) {
                final int navigationPosition = Math.min(position / getNavigationSpan(), navigationCount - 1);
                if (adapter.isExposureEnabled(navigationPosition)) {
                    navigationList.setSelectedPosition(navigationPosition);
                }
            }
        }
        BaseListAdapter<?> adapter = getItemAdapter();
        // With full-list mode on and more than 3 items, selecting position 2 or later shows
        // fullParent and clips the grid at sideWidth; positions 0 and 1 hide the panel and use the
        // wider clip. Every selection sends the matching show or dismiss report, even when the
        // panel state is unchanged.
        if (isFullListEnabled() && adapter.getItemCount() > 3) {
            if (position >= 2 && fullParent != null) {
                fullParent.setVisibility(View.VISIBLE);
                itemList.setClipRect(clipRect);
                itemList.setNeedClip(true);
                reportFullShow();
            } else if (fullParent != null) {
                fullParent.setVisibility(View.INVISIBLE);
                itemList.setClipRect(fullClipRect);
                itemList.setNeedClip(true);
                reportFullDismiss();
            }
        } else {
            fullParent.setVisibility(View.GONE);
            itemList.setNeedClip(false);
        }
    }

    /**
     * Takes the tab from the layout manager's focus position or, when none is set, from the middle
     * visible item: visible 3..8 gives 5, which with span 10 is tab 0. It is skipped while
     * listView or navigationList has focus, so user focus is not overridden.
     */
    private void syncNavigationSelection() {
        int position = layoutManager.getFocusPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = (layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition()) / 2;
        }
        if (!listView.hasFocus() && !navigationList.hasFocus()) {
            BaseListAdapter<?> adapter = getNavigationAdapter();
            final int navigationCount = adapter.getItemCount();
            if (navigationCount > 0) {
                position = Math.min(position / getNavigationSpan(), navigationCount - 1);
                if (adapter.isExposureEnabled(position)) {
                    navigationList.setSelectedPosition(position);
                }
            }
        }
    }

    /**
     * Runs when a navigation tab gains focus, through the callback on the navigation adapter, and
     * moves the item selection into that tab's page of span items.
     */
    private void onItemFocused(@IntRange(from = 0) int focusedIndex) {
        BaseListAdapter<?> adapter = getNavigationAdapter();
        BaseListAdapter<?> listAdapter = getItemAdapter();
        if (focusedIndex != RecyclerView.NO_POSITION && adapter.isExposureEnabled(focusedIndex)) {
            int count = listAdapter.getItemCount();
            if (count > 0) {
                final int span = getNavigationSpan();
                // Example with 30 items and span 10: tab 0 gives start 0 and selects item 0. Tab 1
                // gives 10..19 and keeps the current selection if it lies inside, else picks the
                // middle item 14. Tab 2 gives 20..29 and, since it reaches the last item, selects
                // 29. getItemSpan() adds span - 1 in the first and middle cases.
                int start = Math.min(focusedIndex * span, Math.max(count - 1, 0));
                if (listMode) {
                    // In list mode only the focus position is set; the range refresh and exposure
                    // follow 500 ms later through scheduleScrollSync.
                    layoutManager.setFocusPosition(start);
                    scheduleScrollSync();
                } else {
                    final int end = Math.min(start + span - 1, Math.max(count - 1, 0));
                    final int middle = (start + end) >> 1;
                    final int selection = itemList.getSelectedPosition();
                    final int selectionSpan = getItemSpan();
                    final int position;
                    if (start == 0) {
                        position = Math.min(start + selectionSpan - 1, count - 1);
                    } else if (end == count - 1) {
                        position = end;
                    } else if (start <= selection && selection <= end) {
                        position = selection;
                    } else {
                        position = Math.min(middle + selectionSpan - 1, count - 1);
                    }
                    // Selection is changed only when it differs from the current one.
                    if (position != selection) {
                        itemList.setSelectedPosition(position);
                    }
                }
            }
        }
    }

    /**
     * Runs when an item gains focus, through the callback on the item adapter, and selects that
     * item's tab, clamped to the last tab: 31 items over 3 tabs give span 11, so item 30 maps to
     * tab 2.
     */
    private void onNavigationFocused(@IntRange(from = 0) int focusedIndex) {
        BaseListAdapter<?> adapter = getNavigationAdapter();
        final int count = adapter.getItemCount();
        if (count > 0) {
            focusedIndex = Math.min(focusedIndex / getNavigationSpan(), count - 1);
            if (adapter.isExposureEnabled(focusedIndex)) {
                navigationList.setSelectedPosition(focusedIndex);
            }
        }
    }

    protected boolean isListMode() {
        return this.listMode;
    }

    /**
     * Removes every decoration on listView, including the transparent divider from createView, and
     * installs one GridSpacingItemDecoration. The arguments are in dp and converted to pixels
     * here; itemList is not affected.
     */
    protected void setItemSpacing(int size, int lineSize, int lineFeed) {
        android.support.v7.widget.RecyclerView.ItemDecoration decoration;
        while (listView.getItemDecorationCount() > 0 && (decoration = listView.getItemDecorationAt(0)) != null) {
            listView.removeItemDecoration(decoration);
        }
        listView.addItemDecoration(new GridSpacingItemDecoration(layoutManager.getOrientation(),
                getNavigationSpan(), DensityUtils.dpToPx((float) size), DensityUtils.dpToPx((float) lineSize),
                DensityUtils.dpToPx((float) lineFeed)));
    }

    @Override
    public void onConfigChanged(@Nullable String title, @Nullable UiType uiType, @Nullable String metaData, @Nullable String info) {
        // Title, metadata and info are replaced by empty strings; only uiType reaches the base
        // class and the adapter group.
        super.onConfigChanged("", uiType, "", "");
        this.adapterGroup.setStyle("", uiType, "", "");
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
    }

    /**
     * Subclasses may override these factories; each runs once, when getItemAdapter or
     * getNavigationAdapter first needs an adapter.
     */
    @NonNull
    protected BaseListAdapter<?> createItemAdapter() {
        return new ItemInfoAdapter();
    }

    @NonNull
    protected BaseListAdapter<?> createNavigationAdapter() {
        return new ItemInfoAdapter();
    }

    /**
     * Callback for the item adapter, attached in getItemAdapter; it maps item focus to tab
     * selection.
     */
    @NonNull
    protected NavigationFocusListener createItemCallback() {
        return new NavigationFocusListener();
    }

    /**
     * Callback for the navigation adapter, attached in getNavigationAdapter; it maps tab focus to
     * item selection.
     */
    @NonNull
    protected ItemFocusListener createNavigationCallback() {
        return new ItemFocusListener();
    }

    /**
     * When false, onItemSelected hides fullParent and turns grid clipping off.
     */
    protected abstract boolean isFullListEnabled();

    /**
     * Items per tab as ceil(items / tabs): 30 items over 3 tabs give 10, and 31 give 11. It falls
     * back to 14 when either adapter is empty, so the divisions by this value never divide by
     * zero.
     */
    @IntRange(from = 1)
    protected int getNavigationSpan() {
        BaseListAdapter<?> adapter = getNavigationAdapter();
        BaseListAdapter<?> listAdapter = getItemAdapter();
        int count = adapter.getItemCount();
        int listCount = listAdapter.getItemCount();
        if (count > 0 && listCount > 0) {
            return listCount / count + (listCount % count == 0 ? 0 : 1);
        }
        return 14;
    }

    /**
     * Offset used when onItemFocused picks a target inside a page; with the default 1, the target
     * is the page's first or middle item itself.
     */
    @IntRange(from = 1)
    protected int getItemSpan() {
        return 1;
    }

    /**
     * Creates the adapter, attaches its focus callback and registers it in adapterGroup once;
     * later calls, including those after clearAdapters, return the same instance.
     */
    @NonNull
    private BaseListAdapter<?> getItemAdapter() {
        if (itemAdapter == null) {
            itemAdapter = createItemAdapter();
            itemAdapter.addListener(createItemCallback());
            adapterGroup.addModelGroup(itemAdapter);
        }
        return itemAdapter;
    }

    @NonNull
    private BaseListAdapter<?> getNavigationAdapter() {
        if (navigationAdapter == null) {
            navigationAdapter = createNavigationAdapter();
            navigationAdapter.addListener(createNavigationCallback());
            adapterGroup.addModelGroup(navigationAdapter);
        }
        return navigationAdapter;
    }

    /**
     * Sets the full-list panel label; does nothing when the layout lacks that text view.
     */
    protected void setTitle(@StringRes int stringId) {
        if (this.fullText != null) {
            this.fullText.setText(stringId);
        }
    }

    /**
     * Reports a show event for the full-list panel, adding the cid property only when getCid() is
     * non-empty.
     */
    protected void reportFullShow() {
        Properties properties = new Properties();
        String cid = getCid();
        if (!TextUtils.isEmpty(cid)) {
            properties.put("cid", cid);
        }
        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        uniformStatData.setElementInfo("DETAILPAGE", "", "", "", "", "", "episodeList_full_show");
        StatUtil.setUniformStatData(uniformStatData, properties,
                PathRecorder.getInstance().getPathInfo(), "show", null);
        StatUtil.reportUAStream(uniformStatData);
    }

    /**
     * Same as reportFullShow with the dismiss element name; both send the "show" action type.
     */
    protected void reportFullDismiss() {
        Properties properties = new Properties();
        String cid = getCid();
        if (!TextUtils.isEmpty(cid)) {
            properties.put("cid", cid);
        }
        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        uniformStatData.setElementInfo("DETAILPAGE", "", "", "", "", "", "episodeList_full_dismiss");
        StatUtil.setUniformStatData(uniformStatData, properties,
                PathRecorder.getInstance().getPathInfo(), "show", null);
        StatUtil.reportUAStream(uniformStatData);
    }

    protected abstract String getCid();

    /**
     * Cancels any queued exposure post and posts again, so the delay restarts on every call and
     * this runnable is queued at most once.
     */
    private void scheduleExposure(long delay) {
        DelayedHandlerHolder.getHandler().removeCallbacks(exposureRunnable);
        DelayedHandlerHolder.getHandler().postDelayed(exposureRunnable, delay);
    }

    /**
     * A missing first or last position becomes 0, so an empty view records 0..0; a range whose
     * first is after its last is ignored.
     */
    private void recordExposureRange(@NonNull RecyclerView view) {
        int first = DetailFragmentUtils.getFirstVisiblePosition(view);
        int last = DetailFragmentUtils.getLastVisiblePosition(view);
        if (first == RecyclerView.NO_POSITION) {
            first = 0;
        }
        if (last == RecyclerView.NO_POSITION) {
            last = 0;
        }
        if (first > last) {
            return;
        }

        if (this.exposureRange != null) {
            // A pending range is widened to cover both ranges rather than replaced.
            exposureRange = new Range<>(Math.min(exposureRange.getLower(), first),
                    Math.max(exposureRange.getUpper(), last));
        } else {
            exposureRange = new Range<>(first, last);
        }
    }

    /**
     * Hook receiving the inclusive bounds of the merged range; empty here.
     */
    protected void onExposureRangeChanged(int start, int end) {

    }

    protected void onScrolled(@NonNull RecyclerView recyclerView) {
        // no op. implement it in subclass
    }

    /**
     * Posted by scheduleScrollSync after a tab-driven move in list mode; it refreshes subclass
     * state, then records the range of the active view and schedules the 5-second exposure.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            onRefreshRange();
            if (NavigableListViewModel.this.isReportEnabled2()) {
                recordExposureRange(isListMode() ? listView : itemList);
                scheduleExposure(5000L);
            }
        }
    };

    /**
     * Restarts the 500 ms delay on each call, so rapid tab focus changes produce one refresh.
     */
    private void scheduleScrollSync() {
        DelayedHandlerHolder.getHandler().removeCallbacks(scrollRunnable);
        DelayedHandlerHolder.getHandler().postDelayed(scrollRunnable, 500L);
    }

    private void onNavigationSelected(final int position) {

    }

    /**
     * Hook run by scrollRunnable before the exposure range is recorded; empty here.
     */
    protected void onRefreshRange() {

    }

    /**
     * Collects reports for what is visible now in the active view, without waiting for an exposure
     * post.
     */
    protected List<ReportInfo> getExposureReports() {
        return collectReports(DetailFragmentUtils.getFirstVisiblePosition(isListMode() ? listView : itemList),
                DetailFragmentUtils.getLastVisiblePosition(isListMode() ? listView : itemList));
    }

    /**
     * Returns an empty list when either bound is negative, such as NO_POSITION. It walks from..to
     * inclusive, and only ComponentViewHolder holders add their presenter's report list; null
     * lists and other holders are skipped.
     */
    @NonNull
    protected List<ReportInfo> collectReports(int from, int to) {
        List<ReportInfo> results = new ArrayList<>();
        if (from < 0 || to < 0) {
            return results;
        }

        for (int i = from; i <= to; i++) {
            RecyclerView.ViewHolder holder;
            if (isListMode()) {
                holder = listView.findViewHolderForAdapterPosition(i);
            } else {
                holder = itemList.findViewHolderForAdapterPosition(i);
            }
            if (holder instanceof ComponentViewHolder) {
                List<ReportInfo> list = ((ComponentViewHolder) holder).getPresenter().getReportInfoList();
                if (list != null) {
                    results.addAll(list);
                }
            }
        }
        return results;
    }

    public boolean isReportEnabled2() {
        return this.reportEnabled;
    }

    /**
     * Same tab mapping as elsewhere, but returns 0 when there are no tabs: element 35 with span 10
     * and 3 tabs gives min(3, 2) = 2.
     */
    protected int getNavigationPosition(int elementPosition) {
        BaseListAdapter<?> adapter = getNavigationAdapter();
        int navigationCount = adapter.getItemCount();
        int navigationPosition;
        if (navigationCount > 0) {
            navigationPosition = elementPosition / getNavigationSpan();
            navigationPosition = Math.min(navigationPosition, Math.max(navigationCount - 1, 0));
        } else {
            navigationPosition = 0;
        }
        return navigationPosition;
    }

    /**
     * Installed on the item adapter by createItemCallback; on focus gain, maps the item's adapter
     * position to a tab. Focus loss is ignored.
     */
    protected class NavigationFocusListener extends ViewHolderClickListener {
        @Override
        public void onItemFocusChange(@Nullable RecyclerView.ViewHolder viewHolder, boolean hasFocus) {
            if (viewHolder != null && hasFocus) {
                int adapterPosition = viewHolder.getAdapterPosition();
                onNavigationFocused(adapterPosition);
            }
        }
    }

    /**
     * Installed on the navigation adapter by createNavigationCallback; on focus gain, moves the
     * item selection into the focused tab's page.
     */
    protected class ItemFocusListener extends ViewHolderClickListener {
        @Override
        public void onItemFocusChange(@Nullable RecyclerView.ViewHolder viewHolder, boolean hasFocus) {
            if (viewHolder != null && hasFocus) {
                int adapterPosition = viewHolder.getAdapterPosition();
                onItemFocused(adapterPosition);

            }
        }
    }
}
