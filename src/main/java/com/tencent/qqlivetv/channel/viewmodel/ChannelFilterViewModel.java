/*
 * Builds a TV filter panel from a ListChannelFilter: an optional row of channels plus one
 * horizontal row per filter, each a HorizontalGridView backed by a FilterAdapter. bindData parses
 * preset parameters into filterMap, picks the channel whose filters and base URL are used, and
 * preselects matching values in each row. Rows are pooled in recycledGridViews and reused by
 * createGridView. Clicks and focus changes reach handleItemSelected through two listeners; it
 * either rebuilds the filter rows for a new channel or reports the URL built by getPostUrl to the
 * FilterCallback. setLifecycleOwner must be called before the first grid view is created, because
 * createAdapter reads it.
 */
package com.tencent.qqlivetv.channel.viewmodel;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.VirtualChannelBinding;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvChannelList.ChannelFilterInfo;
import com.lanvenex.video.data.jce.TvChannelList.FilterInfo;
import com.lanvenex.video.data.jce.TvChannelList.FilterItem;
import com.lanvenex.video.data.jce.TvChannelList.ListChannelFilter;
import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.channel.adapter.FilterAdapter;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.widget.ClippingHorizontalGridView;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.gridview.GridLayoutManager;
import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the channel filter panel. The optional channel row sits in virtualChannelRoot and the filter
 * rows sit in channelContainer. Every row on screen is kept in selectedGridViews, with the channel
 * row at index 0 when it exists.
 */
public class ChannelFilterViewModel extends BaseViewModel<ListChannelFilter> {
    // holder layouts
    private VirtualChannelBinding binding;

    /**
     * Receives the rebuilt URL after each selection; while it is null, selections are only logged.
     */
    private FilterCallback callback;

    /**
     * Last filter query built by getPostUrl, which appends it to baseUrl.
     */
    private String filterParams;
    /**
     * Filter URL of the current channel, set by selectChannel and used as the prefix in
     * getPostUrl.
     */
    private String baseUrl;

    private boolean virtualChannel;

    /**
     * Preset key-value pairs parsed from strFilterParam, used to choose the starting value of each
     * row and the starting channel through the "site" key; a later duplicate key overwrites an
     * earlier one.
     */
    private final Map<String, String> filterMap = new HashMap<>();
    private ArrayList<ChannelFilterInfo> channelFilters;
    /**
     * Filter rows of the current channel; when null, addFilterRows adds no rows.
     */
    private ArrayList<FilterInfo> filterInfos;

    private UiType uiType; // 当前的界面类型，普通还是VIP
    private final ArrayList<HorizontalGridView> selectedGridViews = new ArrayList<>();
    /**
     * Detached rows waiting for reuse; createGridView takes from the front, which is why
     * rebuildRows puts row 0 there.
     */
    private final ArrayList<HorizontalGridView> recycledGridViews = new ArrayList<>();
    /**
     * Row whose adapter is currently flagged as focused, kept in step by updateFocusedGrid.
     */
    private HorizontalGridView focusedGridView;

    /**
     * Index in channelFilters of the chosen channel; handleItemSelected changes it when a channel
     * value is picked, and bindData and detachLifecycle reset it to 0.
     */
    private int selectedIndex = 0;
    /**
     * Held weakly and read by createAdapter, so it must be set before any grid view is created.
     */
    private WeakReference<LifecycleOwner> lifecycleOwner;

    /**
     * Listener for the first filter row only: moving focus onto a different value selects it at
     * once, so this row applies as the user moves along it.
     */
    private ViewHolderClickListener firstRowListener = new ViewHolderClickListener() {
        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder vh) {
            if (vh != null) {
                handleItemSelected(vh);
            }
        }

        @Override
        public void onItemFocusChange(@Nullable RecyclerView.ViewHolder vh, boolean focus) {
            if (focus && vh != null) {
                int position = vh.getAdapterPosition();
                HorizontalGridView gridView = getFocusedGridView(focus);
                // Comparing with the selected position stops focus that returns to the already
                // chosen value from sending another request.
                if (gridView != null && position != ((FilterAdapter) gridView.getAdapter()).getSelectedPosition()) {
                    handleItemSelected(vh);
                }
            }
            // Runs on both gain and loss so the row highlight follows focus even when nothing is
            // selected.
            updateFocusedGrid(vh, focus);
        }

        @Override
        public boolean onItemHover(@Nullable RecyclerView.ViewHolder vh, MotionEvent event) {
            if (vh != null) {
                // Hover is turned into a focus request; on the first row this also selects through
                // onItemFocusChange. Returning true marks the hover as handled.
                if (vh.itemView.hasFocus() || vh.itemView.requestFocus()) {
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Listener for the channel row and every filter row after the first: values change only on
     * click, and focus only moves the row highlight.
     */
    private ViewHolderClickListener otherRowListener = new ViewHolderClickListener() {
        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder vh) {
            if (vh != null) {
                handleItemSelected(vh);
            }
        }

        @Override
        public void onItemFocusChange(@Nullable RecyclerView.ViewHolder vh, boolean focus) {
            updateFocusedGrid(vh, focus);
        }

        @Override
        public boolean onItemHover(@Nullable RecyclerView.ViewHolder vh, MotionEvent event) {
            if (vh != null) {
                if (vh.itemView.hasFocus() || vh.itemView.requestFocus()) {
                    return true;
                }
            }
            return false;
        }
    };

    @Override
    public void createView(@NonNull ViewGroup parent) {
        // Inflated without attaching to parent, so the caller adds the root to the hierarchy.
        binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_filter_layout, parent, false);

        bindView(binding.getRoot());
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        // Used when the layout is inflated elsewhere; binding is taken from the given view
        // instead.
        binding = DataBindingUtil.bind(view);
        bindView(view);
    }

    @Override
    public void bindData(@NonNull ListChannelFilter data) {
        super.bindData(data);
        // Both containers are emptied before the rows go to the pool, so a reused grid view has no
        // parent when it is added again.
        binding.channelContainer.removeAllViews();
        binding.virtualChannelRoot.removeAllViews();

        // 把所有的RecyclerView转换成废弃的，方便创建的时候复用；
        recycledGridViews.addAll(selectedGridViews);
        selectedGridViews.clear();

        filterMap.clear();
        selectedIndex = 0;

        // Must run before the "site" lookup and before addFilterRows, which both read filterMap.
        parseFilters(data.strFilterParam);

        virtualChannel = data.iVirtualChannel == 1;
        channelFilters = data.vecChannelFilter;

        // Starts from channel 0's URL and filters; channelFilters must be non-null here.
        selectChannel(selectedIndex);

        // 若有频道分类，创建频道分类的一级分类
        if (virtualChannel) {
            int initChannelIndex = selectedIndex;
            // A preset "site" value that matches a channel's strChannelId switches to that
            // channel's filters and highlights it; selectedIndex itself stays 0.
            if (filterMap.size() != 0) {
                String channelId = filterMap.get("site");
                if (!TextUtils.isEmpty(channelId)) {
                    for (int i = 0; i < channelFilters.size(); i++) {
                        if (TextUtils.equals(channelFilters.get(i).strChannelId, channelId)) {
                            initChannelIndex = i;
                            selectChannel(i);
                            break;
                        }
                    }
                }
            }
            // -1 is MATCH_PARENT for the width; every row is 56dp tall.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(-1, DensityUtils.dpToPx(56.0F));
            // The channel row is built with the virtual flag set and no filter key, which
            // getPostUrl and getSelectedPostNames use to treat it apart.
            HorizontalGridView gridView =
                    createGridView(toFilterItems(channelFilters), true, otherRowListener, null);
            gridView.setLayoutParams(layoutParams);
            ((FilterAdapter) gridView.getAdapter()).setSelectedPosition(initChannelIndex);
            binding.virtualChannelRoot.addView(gridView);
            // Added before any filter row, so the channel row is always index 0 in
            // selectedGridViews.
            selectedGridViews.add(gridView);
        }

        addFilterRows();
    }

    /**
     * Appends one row per FilterInfo of the current channel to channelContainer, after the channel
     * row if selectedGridViews already holds one.
     */
    private void addFilterRows() {
        int filterCount;
        if (filterInfos == null) {
            filterCount = 0;
        } else {
            filterCount = filterInfos.size();
        }

        // 生成FilterInfo
        for (int i = 0; i < filterCount; i++) {
            FilterInfo info = filterInfos.get(i);

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(-1, DensityUtils.dpToPx(56.0F));
            HorizontalGridView gridView;
            // 第一排做特殊处理，因为如果有频道分类，则频道分类也需要当作第一排
            if (i == 0) {
                // Only the channel row can be in selectedGridViews at this point, so the first
                // filter row gets a 12dp gap only when a channel row sits above it.
                if (selectedGridViews.size() > 0) {
                    // 如果不是第一排，则设置margin
                    layoutParams.topMargin = DensityUtils.dpToPx(12.0F);
                }
                gridView =
                        createGridView(
                                filterInfos.get(i).getStFilterValue(),
                                false,
                                firstRowListener,
                                filterInfos.get(i).getStFilterKey());
            } else {
                gridView =
                        createGridView(
                                filterInfos.get(i).getStFilterValue(),
                                false,
                                otherRowListener,
                                filterInfos.get(i).getStFilterKey());
                // 如果不是第一排，则设置margin
                layoutParams.topMargin = DensityUtils.dpToPx(12.0F);
            }
            gridView.setLayoutParams(layoutParams);
            // Adapter and grid view both get the preset index, so the highlighted value and the
            // scrolled-to position agree.
            int selectedPos = getChosenIndex(info);
            ((FilterAdapter) gridView.getAdapter()).setSelectedPosition(selectedPos);
            gridView.setSelectedPosition(selectedPos);
            binding.channelContainer.addView(gridView);
            selectedGridViews.add(gridView);
        }
    }

    /**
     * Appends summary after title and colors only the summary, gold for VIP and orange otherwise;
     * a null summary returns the title uncolored. SPAN_EXCLUSIVE_INCLUSIVE makes text later
     * appended at the end take the same color.
     */
    private SpannableStringBuilder buildSummary(String title, String summary, UiType uiType) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(title);
        int summaryStart = ssb.length();
        if (summary == null) {
            return ssb;
        }
        ssb.append(summary);
        int summaryEnd = ssb.length();
        ssb.setSpan(
                new ForegroundColorSpan(
                        DrawableCache.getColor(
                                uiType == UiType.UI_VIP ? R.color.ui_color_gold_100 : R.color.ui_color_orange_100)),
                summaryStart,
                summaryEnd,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * Joins the selected value names of all rows with " · ", shortening the three sort labels and
     * leaving out "全部" values. Example: rows on "全部" and "按热度" give "筛选结果 : 最热"; when nothing
     * remains, only the bare title is returned.
     */
    public SpannableStringBuilder getSelectedSummary() {
        String summary = "";
        int size = selectedGridViews.size();
        for (int i = 0; i < size; i++) {
            FilterAdapter adapter = (FilterAdapter) selectedGridViews.get(i).getAdapter();
            int pos = adapter.getSelectedPosition();
            // Rows without a valid selection add nothing to the summary.
            if (pos < 0 || pos >= adapter.getItemCount() || adapter.getItem(pos) == null) {
                continue;
            }
            FilterItem item = (FilterItem) adapter.getItem(pos);
            String viewName = item != null ? item.strViewName : null;
            if (TextUtils.equals(viewName, "按时间")) {
                viewName = "最新";
            } else if (TextUtils.equals(viewName, "按热度")) {
                viewName = "最热";
            } else if (TextUtils.equals(viewName, "按评分")) {
                viewName = "评分";
            } else if (TextUtils.equals(viewName, "全部")) {
                continue;
            }
            if (TextUtils.isEmpty(summary)) {
                summary = viewName;
            } else {
                summary += " · " + viewName;
            }
        }

        SpannableStringBuilder ssb;
        if (!TextUtils.isEmpty(summary)) {
            ssb = buildSummary("筛选结果 : ", summary, uiType);
        } else {
            ssb = buildSummary("筛选结果", null, uiType);
        }
        return ssb;
    }

    /**
     * One entry per row: "" for the channel row and the key's post name for a filter row; a filter
     * row without a key is skipped, so the list can be shorter than selectedGridViews.
     */
    public ArrayList<String> getSelectedPostNames() {
        ArrayList<String> postNames = new ArrayList<>();
        int size = selectedGridViews.size();
        for (int i = 0; i < size; i++) {
            FilterAdapter adapter = (FilterAdapter) selectedGridViews.get(i).getAdapter();
            if (adapter.isVirtualChannel()) {
                postNames.add("");
            } else {
                FilterItem info = adapter.getFilterKey();
                if (info == null) {
                    continue;
                }
                postNames.add(info.strPostName);
            }
        }
        return postNames;
    }

    /**
     * Returns "" when no row holds focus or the focused row has no filter key.
     */
    public String getSelectedPostName() {
        // 因为同时只能展开一个grid，所以，能拿到getFocusedGridView，就能拿到相应的postName
        HorizontalGridView view = getFocusedGridView(true);
        if (view != null) {
            FilterItem info = ((FilterAdapter) view.getAdapter()).getFilterKey();
            if (info != null) {
                return info.strPostName;
            }
        }
        return "";
    }

    /**
     * Returns the selected value's view name in the focused row, or "" when no row has focus or
     * the selection is outside the adapter's items.
     */
    public String getSelectedViewName() {
        // 因为同时只能展开一个grid，所以，能拿到getFocusedGridView，就能拿到相应的viewName
        HorizontalGridView gridView = getFocusedGridView(true);
        if (gridView != null) {
            int position = ((FilterAdapter) gridView.getAdapter()).getSelectedPosition();
            FilterItem viewName = (FilterItem) ((FilterAdapter) gridView.getAdapter()).getItem(position);
            if (position < 0 || viewName == null) return "";
            if (position < gridView.getAdapter().getItemCount()) {
                return viewName.strViewName;
            }
        }
        return "";
    }

    // 获取当前视图下的筛选参数url
    public String getPostUrl() {
        // Builds "&filter=" followed by key%3dvalue pairs (URL-encoded = and &) joined by %26,
        // then any isort row as "&sortby" plus its value. Example: rows [channel, key "itype" on
        // "1", key "isort" on "2"] give "&filter=itype%3d1%26&sortby2": the channel row is skipped
        // and the separator follows itype because it is not the last row.
        StringBuilder filter = new StringBuilder();
        filter.append("&filter=");
        StringBuilder isort = new StringBuilder();

        int size = selectedGridViews.size();
        for (int i = 0; i < size; i++) {
            FilterAdapter adapter = (FilterAdapter) selectedGridViews.get(i).getAdapter();
            if (adapter.isVirtualChannel()) {
                continue;
            }
            int position = adapter.getSelectedPosition();
            FilterItem info = adapter.getFilterKey();
            FilterItem moreInfo = (FilterItem) adapter.getItem(position);

            if (info != null && moreInfo != null && TextUtils.equals(info.strPostName, "isort")) {
                isort.append("&sortby");
                isort.append(moreInfo.strPostName);
            } else if (i < size - 1 && moreInfo != null) {
                filter.append(adapter.getFilterKey().strPostName);
                filter.append("%3d");
                filter.append(moreInfo.strPostName);
                filter.append("%26");
            } else if (moreInfo != null) {
                // 最后一项
                filter.append(adapter.getFilterKey().strPostName);
                filter.append("%3d");
                filter.append(moreInfo.strPostName);
            }
        }
        if (isort.length() != 0) {
            filter.append(isort);
        }

        // Stored, then appended to the current channel's baseUrl to form the reported URL.
        filterParams = filter.toString();
        String url = baseUrl + filterParams;

        TvLog2.debug("ChannelFilterViewModel", "getCurPostUrl : " + url);
        return url;
    }

    /**
     * Channel items carry only display names; their post names stay unset, and getPostUrl skips
     * the channel row.
     */
    private ArrayList<FilterItem> toFilterItems(ArrayList<ChannelFilterInfo> filters) {

        ArrayList<FilterItem> items = new ArrayList<>();

        if (filters == null) return items;

        for (int i = 0; i < filters.size(); i++) {
            FilterItem item = new FilterItem();
            ChannelFilterInfo filter = filters.get(i);
            item.strViewName = filter.strChannelName;
            items.add(item);
        }
        return items;
    }

    /**
     * Updates rows already built; rows created later take uiType in createGridView.
     */
    public void setUiType(UiType uiType) {
        this.uiType = uiType;
        for (int i = 0; i < selectedGridViews.size(); i++) {
            ((FilterAdapter) selectedGridViews.get(i).getAdapter()).setUiType(uiType);
        }
    }

    // 根据本次视图的参数以及来源，判断应当刷新成什么样
    private int getChosenIndex(FilterInfo info) {

        // With no preset parameters, every row starts on index 0.
        final int size = filterMap.size();

        if (size == 0) {
            TvLog2.debug("ChannelFilterViewModel", "mFilterMap.size() == 0, chose index 0");
            return 0;
        }

        String key = info.stFilterKey.strPostName;
        String value = filterMap.get(key);

        // Example: a preset value "b" against values with post names ["a", "c", "b"] gives 2; a
        // missing or unmatched value falls back to 0.
        int result = 0;
        if (!TextUtils.isEmpty(value)) {
            for (int i = 0; i < info.stFilterValue.size(); i++) {
                String name = info.stFilterValue.get(i).strPostName;
                if (TextUtils.equals(value, name)) {
                    result = i;
                    break;
                }
            }
        }

        TvLog2.debug("ChannelFilterViewModel", "getChosenIndex : " + result);
        return result;
    }

    // 栏目tab的逻辑，外部会把参数传递过来
    private void parseFilters(String params) {
        if (TextUtils.isEmpty(params)) return;
        TvLog2.debug("ChannelFilterViewModel", "setFilters string: " + params);
        // Decodes once, splits on & and then =, and keeps only pairs with exactly two parts;
        // "a=b=c" is dropped, and so is "a=" because split removes the trailing empty part.
        // Example: "k%3D1%26site%3Dx" gives {k: 1, site: x}.
        String filter = URLDecoder.decode(params);
        if (!TextUtils.isEmpty(filter)) {
            String[] arrFilters = filter.split("&");
            for (String s : arrFilters) {
                if (TextUtils.isEmpty(s)) continue;
                String[] arrFilter = s.split("=");
                if (arrFilter.length == 2) {
                    filterMap.put(arrFilter[0], arrFilter[1]);
                    TvLog2.debug(
                            "ChannelFilterViewModel", "key:" + arrFilter[0] + " value:" + arrFilter[1]);
                }
            }
        }
    }

    /**
     * With true, returns the first row whose subtree holds focus; with false, only a row whose
     * focused child is itself focused. Returns null when no row qualifies.
     */
    private HorizontalGridView getFocusedGridView(boolean byHasFocus) {
        // 因为频道分类的filter可能为0，所以，需要从selectedGridViews中遍历，找到是哪个有焦点
        for (int i = 0; i < selectedGridViews.size(); i++) {
            if (!byHasFocus) {
                if (selectedGridViews.get(i).getFocusedChild() != null
                        && selectedGridViews.get(i).getFocusedChild().isFocused()) {
                    return selectedGridViews.get(i);
                }
            } else {
                if (selectedGridViews.get(i).hasFocus()) {
                    return selectedGridViews.get(i);
                }
            }
        }
        return null;
    }

    private HorizontalGridView createGridView(
            List<FilterItem> items,
            boolean isVirtualChannel,
            ViewHolderClickListener listener,
            FilterItem stFilterKey) {
        HorizontalGridView gridView;
        FilterAdapter adapter;
        // A pooled row already has its configuration and adapter, so only a new one is set up;
        // FOCUS_AFTER_DESCENDANTS lets the items take focus before the row.
        if (recycledGridViews.size() > 0) {
            gridView = recycledGridViews.remove(0);
        } else {
            gridView = new ClippingHorizontalGridView(binding.getRoot().getContext());
            gridView.setFocusable(true);
            gridView.setFocusableInTouchMode(true);
            gridView.setClipToPadding(false);
            gridView.setClipChildren(false);
            ((GridLayoutManager) gridView.getLayoutManager()).setFocusOutAllowed(true, true);
            ((GridLayoutManager) gridView.getLayoutManager()).setFocusOutSideAllowed(true, true);
            gridView.setGravity(Gravity.CENTER_VERTICAL);
            gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            gridView.setItemAnimator(null);
        }
        // Focus entering row 1 (it selects on focus) goes to its chosen value, entering a later row to the nearest value.
        ((GridLayoutManager) gridView.getLayoutManager()).setFocusMemorable(listener == firstRowListener);

        // Each grid view gets one adapter for its lifetime; on reuse only its key, listener, data
        // and virtual flag are replaced below.
        if (gridView.getAdapter() == null) {
            adapter = createAdapter();
            gridView.setAdapter(adapter);
        } else {
            adapter = (FilterAdapter) gridView.getAdapter();
        }
        adapter.setUiType(uiType);
        adapter.setFilterKey(stFilterKey);
        adapter.addListener(listener);
        adapter.setData(items);
        adapter.setVirtualChannel(isVirtualChannel);
        return gridView;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = new WeakReference<>(owner);
    }

    /**
     * Reads the weak reference, so setLifecycleOwner must have been called first or the field is
     * still null.
     */
    private FilterAdapter createAdapter() {
        FilterAdapter adapter = new FilterAdapter();
        adapter.setLifecycleOwner(lifecycleOwner.get());
        return adapter;
    }

    // 处理item选中的回调
    private void handleItemSelected(RecyclerView.ViewHolder viewHolder) {
        // Marks the position as selected in the row that holds focus. A pick in the channel row
        // rebuilds the filter rows for that channel and calls itself with null, which goes
        // straight to reporting the new URL; each path ends in one callback call or a log line.
        if (viewHolder != null) {
            int newPos = viewHolder.getAdapterPosition();
            HorizontalGridView gridView = getFocusedGridView(true);
            if (gridView != null) {
                FilterAdapter adapter = (FilterAdapter) gridView.getAdapter();
                adapter.setSelectedPosition(newPos);
                if (adapter.isVirtualChannel()) {
                    selectedIndex = newPos;
                    rebuildRows();
                    handleItemSelected(null);
                    return;
                }
            }
        }

        if (callback != null) {
            callback.onFilterChanged(getPostUrl());
        } else {
            TvLog2.debug("ChannelFilterViewModel", "mCallback == null");
        }
    }

    /**
     * Keeps at most one adapter flagged as the focused row: a new row is flagged before the old
     * one is cleared, and when no row qualifies the old flag is cleared.
     */
    private void updateFocusedGrid(RecyclerView.ViewHolder holder, boolean focus) {
        HorizontalGridView gridView = getFocusedGridView(focus);
        if (gridView == null) {
            if (focusedGridView != null) {
                ((FilterAdapter) focusedGridView.getAdapter()).setRowFocused(false);
                focusedGridView = null;
            }
        } else if (gridView != focusedGridView) {
            ((FilterAdapter) gridView.getAdapter()).setRowFocused(true);
            if (focusedGridView != null) {
                ((FilterAdapter) focusedGridView.getAdapter()).setRowFocused(false);
            }
            focusedGridView = gridView;
        }
    }

    /**
     * The channel row stays in place in virtualChannelRoot. Only the filter rows are recycled and built
     * again from the newly selected channel.
     */
    private void rebuildRows() {
        // 重新创建一级和二级目录
        selectChannel(selectedIndex);
        // Row 0 goes to the front of the pool so it can be taken back at once if it is the channel
        // row; without a channel row it is the first one reused by addFilterRows.
        if (selectedGridViews.size() > 0) {
            recycledGridViews.add(0, selectedGridViews.remove(0));
        }
        recycledGridViews.addAll(selectedGridViews);
        selectedGridViews.clear();
        HorizontalGridView newView = null;
        if (recycledGridViews.size() > 0
                && ((FilterAdapter) recycledGridViews.get(0).getAdapter()).isVirtualChannel()) {
            newView = recycledGridViews.remove(0);
        }
        if (newView != null) {
            selectedGridViews.add(newView);
        }
        // Only channelContainer is cleared; the channel row stays attached in virtualChannelRoot
        // throughout.
        binding.channelContainer.removeAllViews();
        addFilterRows();
    }

    private void selectChannel(int index) {
        TvLog2.debug("ChannelFilterViewModel", "selectChannelItem index = " + index);
        // An index beyond channelFilters leaves baseUrl and filterInfos as they were.
        if (index < channelFilters.size()) {
            baseUrl = channelFilters.get(index).strFilterUrl;
            filterInfos = channelFilters.get(index).vecFilterList;
        }
    }

    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        super.detachLifecycle(owner);
        // Resets selection, URL and focus tracking; filterMap, the rows and the callback stay
        // until the next bindData.
        selectedIndex = 0;
        filterParams = null;
        baseUrl = null;
        virtualChannel = false;
        focusedGridView = null;
    }

    /**
     * Gets the full URL for the new filter state after each selection.
     */
    public interface FilterCallback {
        void onFilterChanged(String url);
    }

    /**
     * The panel adds no image requests.
     */
    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {}
}
