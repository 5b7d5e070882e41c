/*
 * A home-page row that shows a menu of navigation tabs above a grid of items for the selected tab.
 * On first show it sends one request for the whole list; that reply fills navigationItems and the
 * per-navigation contentLists cache, builds the menu and picks a starting tab. Choosing a tab
 * either shows its cached items at once or sends a per-navigation request, with requestingIds
 * marking requests still pending. Replies come back through ListInfoCallback. Menu focus drives
 * tab selection and a delayed focus report, and NavigationMenuAdapter restyles each tab from its
 * focus and selection state.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ViewType;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.TextMenuViewInfo;
import com.lanvenex.video.data.jce.hp_async_list.HpAsyncListInfo;
import com.lanvenex.video.data.jce.hp_async_list.NavigationContentList;
import com.lanvenex.video.data.jce.hp_async_list.NavigationItem;
import com.lanvenex.video.databinding.NameUnderlineBinding;
import com.lanvenex.video.databinding.PlayerErrorBinding;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.cards.TitleViewModel;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.BindingViewHolder;
import com.tencent.qqlivetv.arch.util.ItemInfoAdapter;
import com.tencent.qqlivetv.arch.util.WeakCallbackListener;
import com.tencent.qqlivetv.arch.viewmodels.requests.HpAsyncListRequest;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.TVErrorUtil;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.utils.adapter.BooleanStateBinder;
import com.tencent.qqlivetv.utils.adapter.SingleSelectionObserver;
import com.tencent.qqlivetv.utils.adapter.SyncListAdapter;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.utils.adapter.ViewHolderTracker;
import com.tencent.qqlivetv.utils.adapter.ViewListenerBinder;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class FollowVarietyLineViewModel extends LineInfoViewModel {

    private static final String TAG = "FollowVarietylLineViewModel";

    /**
     * Inflated in createView; almost every other method dereferences it, so createView must run
     * before lifecycle, show or data callbacks.
     */
    private PlayerErrorBinding binding;

    /**
     * Main-looper handler used only to post the delayed tab-focus report; detachLifecycle removes
     * any pending report.
     */
    private Handler handler;

    /**
     * Set by bindLineInfo and passed into every list request, including the first full-list
     * request.
     */
    @Nullable
    private LineInfo lineInfo;

    /**
     * 导航信息
     */
    @NonNull
    private final ArrayList<NavigationItem> navigationItems = new ArrayList<>();

    /**
     * 每个导航对应的视频列表
     */
    @NonNull
    private final SimpleArrayMap<String, ArrayList<ItemInfo>> contentLists = new SimpleArrayMap<>();

    /**
     * 正在请求的队列
     */
    private SimpleArrayMap<String, Boolean> requestingIds = new SimpleArrayMap<>();

    /**
     * Created on demand by getTabAdapter and set to null on detach, so the next access after
     * reattaching builds a new adapter with empty selection.
     */
    @Nullable
    private NavigationMenuAdapter tabAdapter = null;
    /**
     * Created on demand by getListAdapter and dropped on detach, like tabAdapter.
     */
    @Nullable
    private ItemInfoAdapter listAdapter = null;

    /**
     * Built on the first non-null bindItemInfo and reused afterwards.
     */
    private TitleViewModel titleViewModel;

    /**
     * Set when the full-list request is sent and cleared on detach, so each attach loads the list
     * at most once, on its first onShow.
     */
    private boolean loaded = false;

    /**
     * Has no navigation id, so its replies go to handleMultiListInfo and never touch requestingIds
     * or show the error view.
     */
    @NonNull
    private final ListInfoCallback infoCallback = new ListInfoCallback(this, false); // 直接请求，所有数据
    @NonNull
    private final MenuFocusListener menuFocusListener = new MenuFocusListener();
    @NonNull
    private final ContentItemListener contentListener = new ContentItemListener();

    /**
     * Bound to the layout's position variable in createView.
     */
    private ObservableInt pageOffset = new ObservableInt(420);
    /**
     * A single instance, so removeCallbacks on it cancels any earlier pending report before a new
     * one is posted.
     */
    private ReportFocusTask reportFocusTask = new ReportFocusTask();

    @Override
    public void bindData(Object lineInfo) {
        // A value that is not a LineInfo throws ClassCastException here.
        onLineInfoChanged((LineInfo) lineInfo);
    }

    public void onLineInfoChanged(LineInfo lintInfo) {

    }

    @Override
    public void bindItem(Object data) {
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        // Created before any focus event can post reportFocusTask.
        handler = new Handler(Looper.getMainLooper());
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_home_follow_variety_line, parent, false);
        bindView(binding.getRoot());
        binding.setPosition(pageOffset);

        // The extra layout space lets items just past the visible edge be laid out early; turning
        // off item animators keeps setData swaps from animating.
        binding.scrollGrid.setExtraLayoutSpace(DensityUtils.dpToPx(90.0F));
        binding.scrollGrid.setItemAnimator(null);
        binding.gridView.setItemAnimator(null);
    }

    @Override
    public void collectRequests(ArrayList requestList) {

    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
        // The item grid takes its recycled view pool from getRecyclerListener; detachLifecycle
        // sets it back to null.
        binding.scrollGrid.setRecycledViewPool(getRecyclerListener());
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        // Cancels the pending focus report first, then clears the tab selection with -1, drops
        // both adapters and unbinds them from the grids, and only then detaches the superclass.
        handler.removeCallbacks(reportFocusTask);
        /// 取消选中状态
        getTabAdapter().requestTabFocus(-1);
        getListAdapter().isExposureEnabled(-1);
        // 取消所有监听器
        tabAdapter = null;
        listAdapter = null;
        binding.gridView.setAdapter(null);
        binding.scrollGrid.setAdapter(null);
        binding.scrollGrid.setRecycledViewPool(null);
        super.detachLifecycle(owner);
        // Lets the next onShow after a reattach request the whole list again.
        loaded = false;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Later shows during the same attachment reuse the cached data and send no request.
        if (!loaded) {
            loadFollowList();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    private void loadFollowList() {
        // A null navigation item asks for the whole list: navigations plus any content lists sent
        // with them.
        GlobalManager.getInstance().getAppEngine().addRequest(new HpAsyncListRequest(null, lineInfo), infoCallback);
        loaded = true;
    }

    /**
     * 将设置选中的tab的列表请求出来
     *
     * @param position       要加载的数据的位置
     * @param requestSuccess 为true时不检查该导航是否正在请求
     */
    private void requestNavigationList(final int position, boolean requestSuccess) {
        // Does nothing while the row is hidden or the index is out of range; selectNavigation has
        // already shown the loading view by then.
        if (position < 0 || position >= navigationItems.size() || !isVisible()) {
            return;
        }
        NavigationItem navigationItem = navigationItems.get(position);
        if (navigationItem == null) {
            return;
        }
        // With requestSuccess true, as passed from menu focus changes, the pending check is
        // skipped, so a second request may go out for a navigation that is still loading.
        if (!requestSuccess && requestingIds.containsKey(navigationItem.navigation_id)
                && requestingIds.get(navigationItem.navigation_id)) {
            TvLog2.error(TAG, "requestSpecificList already request index="
                    + position + " navigation_id=" + navigationItem.navigation_id);
            return;
        }
        // Marked pending before sending; ListInfoCallback removes the entry on success or error.
        requestingIds.put(navigationItem.navigation_id, true);
        // Each request gets its own callback carrying the navigation id, so the reply can clear
        // the right pending entry and check whether that tab is still selected.
        ListInfoCallback callback = new ListInfoCallback(this, true, navigationItem.navigation_id);
        HpAsyncListRequest request = new HpAsyncListRequest(navigationItem, this.lineInfo);
        request.setRequestMode(3);
        GlobalManager.getInstance().getAppEngine().addRequest(request, callback);
    }

    @Override
    public void bindLineInfo(LineInfo lineInfo) {
        super.bindLineInfo(lineInfo);
        // Stored after the superclass binding so later requests use the newest line info.
        this.lineInfo = lineInfo;
    }

    @Override
    public void bindItemInfo(ItemInfo itemInfo) {
        super.bindItemInfo(itemInfo);
        // A null item leaves the title header as it is.
        if (itemInfo == null) {
            return;
        }
        updateListPresenter(itemInfo);
    }

    private void updateListPresenter(ItemInfo itemInfo) {
        // Records whether the header model already existed, so it is added as an observer only
        // once.
        boolean created = titleViewModel != null;
        if (titleViewModel == null) {
            titleViewModel = new TitleViewModel();
            // Keeps the header root from taking focus.
            binding.menuInclude.getRoot().setFocusable(false);
            titleViewModel.onViewCreated(binding.menuInclude.getRoot());
        }
        titleViewModel.bindStruct(itemInfo);
        if (!created) {
            addObserver(titleViewModel);
        }
    }

    /**
     * Rebuilds everything from the reply: it clears both collections, keeps only text-menu
     * navigations whose view data decodes, and caches the non-empty content lists by navigation
     * id. If any tab remains, it shows the lists, submits the tab texts and selects a tab. The
     * default tab from the reply is used only when no tab is currently selected.
     */
    private void handleMultiListInfo(HpAsyncListInfo listInfo) {
        if (listInfo == null) {
            return;
        }
        // Stays 0 when default_navigation_id is empty or matches no kept navigation.
        int defaultSelectionIndex = 0;
        TvLog2.debug(TAG, "handleMultiListInfo:default_navigation_id=" + listInfo.default_navigation_id);
        navigationItems.clear();
        contentLists.clear();
        ArrayList<String> menuTexts = new ArrayList<>();
        if (listInfo.navigation_list != null && listInfo.navigation_list.navigations != null) {
            // i counts only entries that produced a menu text, so defaultSelectionIndex indexes
            // menuTexts, which matches navigationItems. For example, with [text A, non-text B, text C
            // (default)], menuTexts is [A, C] and the index is 1.
            int i = 0;
            for (NavigationItem navigationItem : listInfo.navigation_list.navigations) {
                if (navigationItem == null) {
                    continue;
                }
                // Navigations of other view types, and text menus that fail to decode, are left
                // out of both navigationItems and menuTexts, so the two lists stay index-aligned.
                if (navigationItem.navigation.view.viewType == ViewType.VIEW_TYPE_TEXT_MENU_VIEW.value()) {
                    TextMenuViewInfo menuViewInfo = new JceCommonConvertor<TextMenuViewInfo>(TextMenuViewInfo.class).decode(navigationItem.navigation.view.viewData);
                    if (menuViewInfo != null) {
                        navigationItems.add(navigationItem);
                        menuTexts.add(menuViewInfo.menuText);
                        if (!TextUtils.isEmpty(listInfo.default_navigation_id)
                                && TextUtils.equals(navigationItem.navigation_id, listInfo.default_navigation_id)) {
                            defaultSelectionIndex = i;
                        }
                        i++;
                    }
                }
            }
        }

        // Empty or missing content lists are not cached, so selecting those tabs later sends a
        // per-navigation request.
        if (listInfo.navigation_content_lists != null) {
            for (NavigationContentList navigationContentList : listInfo.navigation_content_lists) {
                if (navigationContentList == null) {
                    continue;
                }
                if (navigationContentList.content_list != null && navigationContentList.content_list.size() > 0) {
                    contentLists.put(navigationContentList.navigation_id, navigationContentList.content_list);
                }
            }
        }
        if (!navigationItems.isEmpty()) {
            showListViews();

            // Read before submitList, so it reflects the previous menu. On a first load the
            // adapter has no items, selectTab(0) fails, and this is empty.
            String selectionNavId = getSelectedNavigationId();
            TvLog2.debug(TAG, "handleMultiListInfo:selectionNavId=" + selectionNavId);

            NavigationMenuAdapter adapter = getTabAdapter();
            adapter.submitList(menuTexts);

            // Applies the default only when nothing was selected. Example: first load with default
            // index 1 and 3 tabs selects tab 1. On a reload with a tab already selected, that
            // index is kept and now points into the new list.
            if (TextUtils.isEmpty(selectionNavId) && adapter.getItemCount() > defaultSelectionIndex) {
                adapter.requestTabFocus(defaultSelectionIndex);
                binding.gridView.setSelectedPosition(defaultSelectionIndex);
            }
            if (adapter.getItemCount() > 0) {
                // getSelectedIndex falls back to tab 0 if the kept index is now out of range;
                // false keeps the pending-request check.
                selectNavigation(getSelectedIndex(), false);
            }
        }
    }

    /**
     * 显示列表相关的view
     */
    private void showListViews() {
        binding.menuInclude.getRoot().setVisibility(View.VISIBLE);
        binding.gridView.setVisibility(View.VISIBLE);
        binding.scrollGrid.setVisibility(View.VISIBLE);
        // Adapters are attached only when missing, which after a detach means the new ones from
        // getTabAdapter and getListAdapter.
        if (binding.gridView.getAdapter() == null) {
            binding.gridView.setAdapter(getTabAdapter());
        }
        // Brings the menu grid's selected position in line with the adapter's selected tab.
        if (binding.gridView.getSelectedPosition() != getTabAdapter().getSelectedPosition()) {
            binding.gridView.setSelectedPosition(getTabAdapter().getSelectedPosition());
        }
        if (binding.scrollGrid.getAdapter() == null) {
            binding.scrollGrid.setAdapter(getListAdapter());
        }
    }

    /**
     * Merges a per-navigation reply into the cache without clearing it, then re-renders only if
     * the current tab had no cached list before the merge, meaning it was showing the loading
     * view. Example: tab 2 is selected and uncached, and the reply brings its list, so
     * selectNavigation(2, false) shows it. A reply for another tab is only cached.
     */
    private void handleContentInfo(HpAsyncListInfo listInfo) {
        int currentPos = getSelectedIndex();
        boolean selectLocation = false;
        if (currentPos >= 0 && currentPos < navigationItems.size()
                && !contentLists.containsKey(navigationItems.get(currentPos).navigation_id)) {
            selectLocation = true;
        }
        if (listInfo != null && listInfo.navigation_content_lists != null) {
            for (NavigationContentList navigationContentList : listInfo.navigation_content_lists) {
                if (navigationContentList == null) {
                    continue;
                }
                if (navigationContentList.content_list != null && navigationContentList.content_list.size() > 0) {
                    contentLists.put(navigationContentList.navigation_id, navigationContentList.content_list);
                }
            }
        }

        if (selectLocation) {
            selectNavigation(currentPos, false);
        }
    }

    /**
     * Hides the loading view and the item grid and shows the error view. A null error is passed
     * when a network reply came back empty.
     */
    private void showError(RequestError error) {
        binding.loadingView.setVisibility(View.INVISIBLE);
        binding.scrollGrid.setVisibility(View.INVISIBLE);

        binding.errorView.setVisibility(View.VISIBLE);
        binding.errorView.reset();
        binding.errorView.refresh();

        TVErrorUtil.ErrorInfo errorInfo = TVErrorUtil.createCgiErrorInfoFromResult(2330, error);
        PlayerUtil.showPlayerError(binding.gridView.getContext(), binding.errorView, errorInfo.model, errorInfo.what, true);
    }

    @NonNull
    private NavigationMenuAdapter getTabAdapter() {
        if (tabAdapter == null) {
            tabAdapter = new NavigationMenuAdapter();
        }
        return tabAdapter;
    }

    @NonNull
    private ItemInfoAdapter getListAdapter() {
        if (listAdapter == null) {
            listAdapter = new ItemInfoAdapter();
            listAdapter.addListener(contentListener);
            addTracker(listAdapter);
        }
        return listAdapter;
    }

    /**
     * Has a side effect: an out-of-range selection is reset to tab 0 through selectTab. Example: 3
     * tabs with selection -1 returns 0. It can still return an out-of-range value when the adapter
     * has no items.
     */
    private int getSelectedIndex() {
        NavigationMenuAdapter adapter = getTabAdapter();
        int selectedIndex = adapter.getSelectedPosition();
        if (selectedIndex < 0 || selectedIndex >= adapter.getItemCount()) {
            selectTab(0);
        }
        return getTabAdapter().getSelectedPosition();
    }

    /**
     * Returns "" rather than null when there is no valid selection, and callers compare the result
     * with TextUtils.
     */
    private String getSelectedNavigationId() {
        int index = getSelectedIndex();
        if (navigationItems == null || index < 0 || index >= navigationItems.size()) {
            return "";
        } else {
            NavigationItem item = navigationItems.get(index);
            if (item != null) {
                return item.navigation_id;
            }
        }
        return "";
    }

    /**
     * 选中某个tab
     */
    private boolean selectTab(int index) {
        // Out-of-range indexes return false and change nothing. The menu grid's position is moved
        // only while the grid lacks focus, so focus navigation inside it is not overridden.
        NavigationMenuAdapter adapter = getTabAdapter();
        if (index < 0 || index >= adapter.getItemCount()) {
            return false;
        }
        boolean changed = adapter.requestTabFocus(index);
        if (!(binding.gridView.hasFocus()) && binding.gridView.getSelectedPosition() != index) {
            binding.gridView.setSelectedPosition(index);
        }

        return changed;
    }

    /**
     * 选中导航，如果已经缓存有数据，直接显示。不用请求了
     */
    private void selectNavigation(int index, boolean requestSuccess) {
        // Ignores indexes outside navigationItems, which can be shorter than the menu while a
        // reply is being applied.
        if (index < 0 || index >= navigationItems.size()) {
            return;
        }
        // Any earlier error is hidden whenever a tab is selected.
        binding.errorView.setVisibility(View.GONE);
        NavigationItem navigationItem = navigationItems.get(index);
        // A cached list is shown at once. Otherwise the grid is cleared and the loading view stays
        // up until handleContentInfo or showError replaces it.
        ArrayList<ItemInfo> list = contentLists.get(navigationItem.navigation_id);
        if (list != null) {
            binding.loadingView.setVisibility(View.INVISIBLE);
            showContentList(list);
        } else {
            showContentList((ArrayList<ItemInfo>) null);
            binding.loadingView.setVisibility(View.VISIBLE);
            requestNavigationList(index, requestSuccess);
        }
    }

    /**
     * A null list empties the item grid while keeping it visible.
     */
    private void showContentList(ArrayList<ItemInfo> itemInfos) {
        binding.scrollGrid.setVisibility(View.VISIBLE);
        getListAdapter().setData(itemInfos);
    }

    /**
     * Runs 500 ms after the last tab-focus change. The teamid property is added only for a valid
     * selected position, and the same properties go both to a custom event and to a uniform stat
     * stream.
     */
    private void reportTabFocus() {
        if (tabAdapter != null) {
            int selectedPosition = tabAdapter.getSelectedPosition();
            Properties properties = new Properties();
            if (selectedPosition >= 0 && selectedPosition < navigationItems.size()) {
                properties.put("teamid", navigationItems.get(selectedPosition).navigation_id);
            }
            StatUtil.reportCustomEvent("follow_variety_list_tab_focus", properties);
            UniformStatData statData = StatUtil.getInitedStatData();
            statData.setElementInfo("HOMEPAGE", "", "", "", "", "", "follow_variety_list_tab_focus");
            StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "getFocus", null);
            StatUtil.reportUAStream(statData);
        }
    }

    /**
     * tab/导航列表等右侧列表数据加载之后的处理
     */
    private static final class ListInfoCallback extends WeakCallbackListener<FollowVarietyLineViewModel, HpAsyncListInfo> {

        /**
         * True for per-navigation requests, whose replies go to handleContentInfo; false for the
         * full-list request.
         */
        private final boolean isSpecific;

        /**
         * Null for the full-list callback, so that callback never clears requestingIds or shows
         * the error view.
         */
        private String navigationId;

        /**
         * @param viewModel 加载的哪个view对应的model
         * @param isSpecific 为true表示请求tab对应的列表数据
         */
        private ListInfoCallback(@NonNull FollowVarietyLineViewModel viewModel, boolean isSpecific) {
            super(viewModel);
            this.isSpecific = isSpecific;
        }

        /**
         * @param viewModel 加载的哪个view对应的model
         * @param isSpecific 为true表示请求tab对应的列表数据
         */
        public ListInfoCallback(FollowVarietyLineViewModel viewModel, boolean isSpecific, String navigationId) {
            super(viewModel);
            this.isSpecific = isSpecific;
            this.navigationId = navigationId;
        }

        /**
         * A non-null result is routed by isSpecific and shows no error. A null result shows the
         * error view only when it did not come from cache, the request was per-navigation and its
         * tab is still selected. In every case the pending entry is cleared.
         */
        @Override
        protected void handleSuccess(@Nullable FollowVarietyLineViewModel var, HpAsyncListInfo result
                , boolean fromCache) {
            if (var == null) {
                return;
            }
            boolean needShow = true;
            if (result != null) {
                if (isSpecific) {
                    var.handleContentInfo(result);
                } else {
                    var.handleMultiListInfo(result);
                }
                needShow = false;
            }
            if (needShow && !fromCache) {
                if (isSpecific && isCurrentNavigation(var)) {
                    var.showError(null);
                }
            }
            if (!TextUtils.isEmpty(navigationId)) {
                var.requestingIds.remove(navigationId);
            }
        }

        @Override
        protected void handleError(@Nullable FollowVarietyLineViewModel var, RequestError error) {
            if (var == null) {
                return;
            }
            if (isSpecific && isCurrentNavigation(var)) {
                var.showError(error);
            }
            if (!TextUtils.isEmpty(navigationId)) {
                var.requestingIds.remove(navigationId);
            }
        }

        /**
         * Compares with the live selection, which can have changed since the request was sent.
         */
        private boolean isCurrentNavigation(FollowVarietyLineViewModel model) {
            if (model == null) {
                return false;
            }
            if (TextUtils.isEmpty(navigationId)) {
                return false;
            }
            return TextUtils.equals(model.getSelectedNavigationId(), navigationId);
        }
    }

    /**
     * Inner class that reads and drives the row's tab and list state.
     */
    private final class MenuFocusListener extends ViewHolderClickListener {

        @Override
        public void onItemFocusChange(@Nullable RecyclerView.ViewHolder viewHolder, boolean hasFocus) {
            if(hasFocus && viewHolder != null) {
                // Adapter position of the tab that just gained focus.
                final int position = viewHolder.getAdapterPosition();
                // 焦点切换后再加载
                boolean requestSuccess = selectTab(position);
                // Loads and resets the grid only when selectTab reports a change, so refocusing
                // the selected tab does not reload it.
                if (requestSuccess) {
                    TvLog2.debug(TAG, "onMenuItemSelect position=" + position);
                    selectNavigation(position, true);
                    // 列表重置到第一项
                    if (binding.scrollGrid.getVisibility() == View.VISIBLE
                            && listAdapter != null
                            && listAdapter.getItemCount() > 0) {
                        binding.scrollGrid.setSelectedPosition(0);
                    }
                }
                if (handler != null) {
                    // Debounces reporting: each focus change cancels the pending report, so only a
                    // tab that keeps focus for 500 ms is reported.
                    handler.removeCallbacks(reportFocusTask);
                    handler.postDelayed(reportFocusTask, 500);
                }
                // Marks the menu as active while a tab holds focus, which restyles every tracked
                // tab through the selection helper; losing focus clears it.
                getTabAdapter().setSelectionEnabled(true);
            } else if(!hasFocus && viewHolder != null) {
                getTabAdapter().setSelectionEnabled(false);
            }
        }

        @Override
        public boolean onItemHover(@Nullable RecyclerView.ViewHolder viewHolder, MotionEvent event) {
            // Hovering moves focus to the tab, and returns true when the tab already has focus or
            // gains it.
            return viewHolder != null && (viewHolder.itemView.hasFocus() || viewHolder.itemView.requestFocus());
        }

        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder viewHolder) {
            if(viewHolder == null) {
                return;
            }
            // A click sets the row's item info to the tab's navigation item, then moves focus into
            // the item grid at its first item if the grid has any items.
            final int position = viewHolder.getAdapterPosition();
            if (position > -1 && position < navigationItems.size()) {
                setItemInfo(navigationItems.get(position).navigation);
            }
            if (binding.scrollGrid.getVisibility() == View.VISIBLE && listAdapter != null && listAdapter.getItemCount() > 0) {
                binding.scrollGrid.setSelectedPosition(0);
                binding.scrollGrid.requestFocus();
            }
        }
    }

    /**
     * A click on an item is forwarded only when the selected tab has a cached list, the position
     * lies inside it and the holder's presenter is a FollowVarietyListPicViewModel. The row then
     * takes that item's info and runs its own onClick.
     */
    private final class ContentItemListener extends ViewHolderClickListener {

        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder viewHolder) {
            super.onItemClick(viewHolder);
            if (tabAdapter == null || viewHolder == null) {
                return;
            }
            int navigationIndex = tabAdapter.getSelectedPosition();
            int selectPosition = viewHolder.getAdapterPosition();
            if (navigationIndex > -1 && navigationIndex < navigationItems.size()) {
                String navigationId = navigationItems.get(navigationIndex).navigation_id;
                if (contentLists.get(navigationId) == null) {
                    return;
                }
                // 选中的点击位置需要在列表长度里
                if (selectPosition > -1 && selectPosition < contentLists.get(navigationId).size()) {
                    if (viewHolder instanceof ComponentViewHolder) {
                        BaseViewModel viewModel = ((ComponentViewHolder) viewHolder).getPresenter();
                        if (viewModel instanceof FollowVarietyListPicViewModel) {
                            ItemInfo itemInfo = ((FollowVarietyListPicViewModel) viewModel).getItemInfo();
                            setItemInfo(itemInfo);
                            onClick(viewHolder.itemView);
                        }
                    }
                }

            }
        }

        @Override
        public void onItemFocusChange(@Nullable RecyclerView.ViewHolder viewHolder, boolean hasFocus) {
            super.onItemFocusChange(viewHolder, hasFocus);
        }

        @Override
        public boolean onItemHover(@Nullable RecyclerView.ViewHolder viewHolder, MotionEvent event) {
            return super.onItemHover(viewHolder, event);
        }
    }

    /**
     * Posted with a delay by MenuFocusListener so that reportTabFocus runs on the main looper.
     */
    private class ReportFocusTask implements Runnable {
        @Override
        public void run() {
            reportTabFocus();
        }
    }

    /**
     * Holds the tab texts and two states that together style each tab: focusHelper keeps the
     * single selected position, and selectionHelper keeps whether the menu is active. A change in
     * either reruns updateHolderState on the tracked holders.
     */
    private class NavigationMenuAdapter extends SyncListAdapter {
        /**
         * 记录菜单列表是否有焦点，状态变化时刷新各项
         */
        @Nullable
        protected BooleanStateBinder<BindingViewHolder<NameUnderlineBinding>> selectionHelper = null;
        @Nullable
        protected SingleSelectionObserver<BindingViewHolder<NameUnderlineBinding>> focusHelper = null;

        /**
         * Tracks the bound holders so both helpers can restyle visible tabs without a rebind.
         */
        private final ViewHolderTracker<BindingViewHolder<NameUnderlineBinding>> holderPool = new ViewHolderTracker<>();

        private NavigationMenuAdapter() {
            // Registers the holder tracker before the focus listener binder.
            addListener(holderPool);
            addListener(new ViewListenerBinder(menuFocusListener));
        }

        /**
         * 得到记录菜单列表是否有焦点的状态绑定器
         *
         * @return 菜单焦点状态绑定器
         */
        @NonNull
        private BooleanStateBinder<BindingViewHolder<NameUnderlineBinding>> getSelectionHelper() {
            if (selectionHelper == null) {
                // When the menu-active flag flips, each holder is recomputed with its own focus
                // state and the new flag.
                selectionHelper = new BooleanStateBinder<BindingViewHolder<NameUnderlineBinding>>(holderPool) {
                    @Override
                    protected void onSelectedChanged(@NonNull BindingViewHolder<NameUnderlineBinding> viewHolder, boolean on) {
                        updateHolderState(viewHolder, getFocusHelper().getSelectedPosition() == viewHolder.getAdapterPosition(), getSelectionHelper().isSelected());
                    }
                };
            }
            return selectionHelper;
        }

        @NonNull
        private SingleSelectionObserver<BindingViewHolder<NameUnderlineBinding>> getFocusHelper() {
            if (focusHelper == null) {
                // When the selected position moves, the old and new holders are restyled with the
                // current menu-active flag.
                focusHelper = new SingleSelectionObserver<BindingViewHolder<NameUnderlineBinding>>(this, holderPool) {
                    @Override
                    protected void onSelectedChanged(BindingViewHolder<NameUnderlineBinding> viewHolder, boolean on) {
                        updateHolderState(viewHolder, on, getSelectionHelper().isSelected());
                    }
                };
            }
            return focusHelper;
        }

        @SuppressWarnings("unchecked")
        protected long getDataItemId(@Nullable Object anObject) {
            // Ids are the text's hash, so two tabs with the same text get the same id.
            return getItemIdOf((String) anObject);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            bindHolder((BindingViewHolder<NameUnderlineBinding>) holder, position, payloads);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeId) {
            return createHolder(parent, typeId);
        }

        public BindingViewHolder<NameUnderlineBinding> createHolder(ViewGroup parent, int typeId) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new BindingViewHolder<>((NameUnderlineBinding) DataBindingUtil.inflate(inflater, R.layout.item_hot_team_menu, parent, false));
        }

        public void bindHolder(@NonNull BindingViewHolder<NameUnderlineBinding> holder, int position, @NonNull List payloads) {
            super.onBindViewHolder(holder, position, payloads);
            // Tab text comes straight from the submitted string, and the style is applied at bind
            // time so recycled holders do not keep an old state.
            holder.binding.nameButton.setText((CharSequence) getItemData(position));
            updateHolderState(holder, getFocusHelper().getSelectedPosition() == position, getSelectionHelper().isSelected());
        }

        /**
         * Priority order: a tab whose view holds focus gets white text, no underline and selected
         * state. Otherwise the selected tab gets orange text with an underline, other tabs get
         * white text while the menu is active, and the white_60 color when it is not. Example:
         * with focus outside the menu and tab 1 selected, tab 1 is orange and underlined and the
         * rest use white_60.
         */
        private void updateHolderState(BindingViewHolder<NameUnderlineBinding> holder, boolean focused, boolean selected) {
            final Resources resources = holder.itemView.getContext().getResources();
            if (holder.binding.getRoot().hasFocus()) {
                holder.binding.underlineView.setVisibility(View.INVISIBLE);
                holder.binding.nameButton.setTextColor(Color.WHITE);
                holder.binding.getRoot().setSelected(true);
            } else if (focused) {
                holder.binding.underlineView.setVisibility(View.VISIBLE);
                holder.binding.nameButton.setTextColor(resources.getColor(R.color.ui_color_orange_100));
                holder.binding.getRoot().setSelected(false);
            } else if (selected) {
                holder.binding.underlineView.setVisibility(View.INVISIBLE);
                holder.binding.nameButton.setTextColor(Color.WHITE);
                holder.binding.getRoot().setSelected(false);
            } else {
                holder.binding.underlineView.setVisibility(View.INVISIBLE);
                holder.binding.nameButton.setTextColor(resources.getColor(R.color.ui_color_white_60));
                holder.binding.getRoot().setSelected(false);
            }
        }

        @SuppressWarnings("WeakerAccess")
        protected long getItemIdOf(@Nullable String anObject) {
            // A null text maps to id -1.
            return anObject == null ? -1 : anObject.hashCode();
        }

        public int getSelectedPosition() {
            return getFocusHelper().getSelectedPosition();
        }

        /**
         * Returns the focus helper's result, which selectTab passes on as its change flag; -1
         * clears the selection.
         */
        public boolean requestTabFocus(int position) {
            return getFocusHelper().setSelectedPosition(position);
        }

        /**
         * Sets the menu-active flag used for the white-text style.
         */
        public void setSelectionEnabled(boolean enabled) {
            getSelectionHelper().setSelected(enabled);
        }
    }
}
