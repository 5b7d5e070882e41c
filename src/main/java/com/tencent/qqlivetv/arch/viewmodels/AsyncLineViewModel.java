/*
 * Shows a home-page row made of a title card, a horizontal text menu and a content grid, and loads
 * the menu and its content over the network the first time the row is shown. The first onShow
 * sends a full request. applyListInfo then rebuilds navigationItems, the menu labels and the
 * content cache keyed by navigation_id. Moving focus across the menu selects an entry and shows
 * its cached list; on a cache miss it clears the grid, shows a spinner and sends a per-id append
 * request whose result is merged into the same cache. Two AsyncListCallback instances route full
 * and append responses, and a delayed task reports menu focus. detachLifecycle drops the adapters
 * and resets the loaded flag, so the next show loads everything again.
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
import com.lanvenex.video.databinding.MenuLoadingBinding;
import com.lanvenex.video.databinding.NameUnderlineBinding;
import com.lanvenex.video.logic.stat.UniformStatData;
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
import com.tencent.qqlivetv.tvplayer.carousel.adapter.DataAdapter;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.DefaultAdapter;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Properties;

/**
 * 支持异步加载菜单和内容的LineInfo
 */
public class AsyncLineViewModel extends LineInfoViewModel {
    private static final String TAG = "AsyncLineViewModel";
    private static final String KEY_LIST_TYPE = "list_type";
    private MenuLoadingBinding binding;
    /**
     * 菜单数据
     */
    @NonNull
    private final ArrayList<NavigationItem> navigationItems = new ArrayList<>();
    /**
     * 内容缓存，navigation_id -> ItemInfoList
     */
    @NonNull
    private final SimpleArrayMap<String, ArrayList<ItemInfo>> contentListsById = new SimpleArrayMap<>();
    /**
     * Once an id is marked true, later non-forced requests for it are skipped; menu focus changes
     * pass force and so bypass this check.
     */
    private SimpleArrayMap<String, Boolean> requestedIds = new SimpleArrayMap<>(); // 防止重复请求
    @Nullable
    private LineInfo lineInfo;
    /**
     * 异步List菜单Adapter
     */
    @Nullable
    private MenuAdapter menuAdapter = null;
    /**
     * 异步List内容Adapter
     */
    @Nullable
    private ItemInfoAdapter contentAdapter = null;
    private boolean isYoungMvRank = false; // 是否是少儿榜单
    private boolean isLoaded = false; // 是否已经加载过

    /**
     * 菜单请求回调
     */
    @NonNull
    private final AsyncListCallback fullCallback = new AsyncListCallback(this, false);
    /**
     * 内容请求回调
     */
    @NonNull
    private final AsyncListCallback appendCallback = new AsyncListCallback(this, true);
    /**
     * 菜单点击回调
     */
    @NonNull
    private final MenuItemListener menuListener = new MenuItemListener();
    /**
     * 内容点击回调
     */
    @NonNull
    private final ContentItemListener contentListener = new ContentItemListener();
    /**
     * Title card, created on the first non-null ItemInfo and reused after that.
     */
    private TitleViewModel itemCard;
    private Handler handler;
    /**
     * Bound to the layout in createView, so bindLineInfo can change the item width later through
     * data binding without touching the views.
     */
    private ObservableInt itemWidth = new ObservableInt(670);
    /**
     * A single shared instance, so removeCallbacks can cancel a pending report before a new one is
     * posted.
     */
    private ReportFocusTask reportFocusTask = new ReportFocusTask();

    @Override
    public void bindItem(Object item) {
        updateLineInfo((LineInfo) item);
    }

    public void updateLineInfo(LineInfo lineInfo) {
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        // The handler runs on the main looper because the focus report it posts reads adapter
        // state.
        handler = new Handler(Looper.getMainLooper());
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_home_async_line, parent, false);
        bindView(binding.getRoot());
        // Hands the observable itself to the binding, not its current value, so later set() calls
        // reach the layout.
        binding.setPosition(itemWidth);
    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        // Shares the recycled view pool from getRecyclerListener with the content grid, so its
        // item views can be reused across rows.
        super.attachLifecycle(owner);
        // share recyclerView cache
        binding.tiledLayout.setRecycledViewPool(getRecyclerListener());
    }

    /**
     * Cancels any pending focus report and detaches both adapters and the shared pool. It clears
     * isLoaded so the next onShow requests the menu again; the cached adapters and content are
     * kept until a new full response replaces them.
     */
    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        // cancel report task;
        handler.removeCallbacks(reportFocusTask);
        // clear adapter
        binding.menuGrid.setAdapter(null);
        binding.tiledLayout.setAdapter(null);
        // clear recycledViewPool
        binding.tiledLayout.setRecycledViewPool(null);
        super.detachLifecycle(owner);
        // reset
        isLoaded = false;
    }

    @Override
    public void onShow() {
        super.onShow();
        if (!isLoaded) {
            // isLoaded is set when the request is sent, not when it succeeds, so a failed load is
            // not retried until detachLifecycle resets the flag.
            requestNavigation();
        }
    }

    @Override
    public void collectRequests(ArrayList list) {
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    private void onLoadFailed() {

    }

    /**
     * 请求菜单数据
     */
    private void requestNavigation() {
        // A null navigation item asks for the whole list: the menu entries plus any content the
        // server returns with it.
        HpAsyncListRequest request = new HpAsyncListRequest(null, lineInfo);
        GlobalManager.getInstance().getAppEngine().sendRequest(request, fullCallback);
        isLoaded = true;
    }

    /**
     * 请求内容数据
     */
    private void requestContent(int menuPosition, boolean force) {
        // Also dropped while the row is hidden; showContentAt has already shown the spinner by
        // then, and the next focus change retries with force.
        if (menuPosition < 0 || menuPosition >= navigationItems.size() || !isVisible()) {
            return; // ignore
        }
        NavigationItem targetItem = navigationItems.get(menuPosition);
        // Example: focus menu 2 (request sent, id marked), leave it, then have applyListInfo show
        // it again without force: the id is still marked, so only the log line runs.
        if (!force && (requestedIds.containsKey(targetItem.navigation_id) &&
                Boolean.TRUE.equals(requestedIds.get(targetItem.navigation_id)))) {
            TvLog2.error(TAG, "requestSpecificTeamList already request index=" + menuPosition + " navigation_id=" + targetItem.navigation_id);
            return;
        }
        // The id is marked before sending, so a second call made while the first response is
        // pending is already caught by the guard.
        requestedIds.put(targetItem.navigation_id, true);
        HpAsyncListRequest request = new HpAsyncListRequest(targetItem, lineInfo);
        GlobalManager.getInstance().getAppEngine().sendRequest(request, appendCallback);
    }

    /**
     * 更新数据
     */
    private void applyListInfo(HpAsyncListInfo listInfo) {
        // A full response replaces everything: old menu entries and all cached content are dropped
        // before the new ones are added.
        navigationItems.clear();
        contentListsById.clear();
        ArrayList<String> menuLabels = new ArrayList<>();
        // 更新菜单
        if (listInfo.navigation_list != null && listInfo.navigation_list.navigations != null) {
            for (NavigationItem navigationItem : listInfo.navigation_list.navigations) {
                if (navigationItem == null) continue;
                navigationItems.add(navigationItem);
                // Every non-null item goes into navigationItems, but only text-menu items whose
                // viewData decodes add a label. Menu positions are used directly as
                // navigationItems indexes.
                if (navigationItem.navigation.view.viewType == ViewType.VIEW_TYPE_TEXT_MENU_VIEW.value()) {
                    TextMenuViewInfo menuViewInfo = new JceCommonConvertor<TextMenuViewInfo>(TextMenuViewInfo.class).decode(navigationItem.navigation.view.viewData);
                    if (menuViewInfo != null) {
                        menuLabels.add(menuViewInfo.menuText);
                    }
                }
            }
        }

        // 缓存首屏内容
        if (listInfo.navigation_content_lists != null) {
            for (NavigationContentList contentList : listInfo.navigation_content_lists) {
                if (contentList == null || contentList.content_list == null) continue;
                // A later list with the same navigation_id overwrites the earlier one in the
                // cache.
                contentListsById.put(contentList.navigation_id, contentList.content_list);
            }
        }

        // With no menu entries the title, menu and grid are left as they were.
        if (!navigationItems.isEmpty()) {
            showMenuViews();
        }

        // 同步刷新
        MenuAdapter menuAdapter = getMenuAdapter();
        menuAdapter.setItems(menuLabels);
        // Shows the focused entry's content without force; getFocusedMenuPosition falls back to
        // position 0 when the current selection is out of range.
        if (menuAdapter.getItemCount() > 0) {
            int menuPosition = getFocusedMenuPosition();
            showContentAt(menuPosition, false);
        }

    }

    /**
     * 展示菜单与内容View
     */
    private void showMenuViews() {
        // 显示标题、菜单与内容视图
        binding.titleDraw.getRoot().setVisibility(View.VISIBLE);
        binding.menuGrid.setVisibility(View.VISIBLE);
        binding.tiledLayout.setVisibility(View.VISIBLE);
        // 设置菜单Adapter
        if (binding.menuGrid.getAdapter() == null) {
            binding.menuGrid.setAdapter(getMenuAdapter());
        }
        // 把菜单的位置同步给View
        if (binding.menuGrid.getSelectedPosition() != getMenuAdapter().getSelectedPosition()) {
            // Copies the adapter's selection to the grid, so a selection made before the adapter
            // was attached is not lost.
            binding.menuGrid.setSelectedPosition(getMenuAdapter().getSelectedPosition());
        }
        // 设置内容Adapter
        if (binding.tiledLayout.getAdapter() == null) {
            // Adapters are attached only once; detachLifecycle sets them back to null so this
            // attaches them again.
            binding.tiledLayout.setAdapter((RecyclerView.Adapter) getContentAdapter());
        }
    }

    /**
     * 更新内容
     */
    private void appendContentLists(HpAsyncListInfo listInfo) {
        // Measured against the menu entry focused now, not against the entry whose request
        // produced this response.
        int menuPosition = getFocusedMenuPosition();
        NavigationItem currentItem = navigationItems.get(menuPosition);
        // Checked before merging, so a response that brings the focused entry's first content
        // refreshes the grid, while content for other entries is only cached.
        boolean shouldShow = !contentListsById.containsKey(currentItem.navigation_id);
        // 缓存内容
        if (listInfo.navigation_content_lists != null) {
            for (NavigationContentList contentList : listInfo.navigation_content_lists) {
                if (contentList == null || contentList.content_list == null) continue;
                contentListsById.put(contentList.navigation_id, contentList.content_list);
            }
        }
        // Example: entries 1 and 2 were both requested and focus is on 2 when entry 1's content
        // arrives. The cache misses for 2, so showContentAt(2, false) keeps the spinner, and the
        // request guard stops a second request.
        if (shouldShow) { // 首次加载
            showContentAt(menuPosition, false);
        }
    }

    /**
     * Returns the adapter's selection, first resetting it to 0 when it is out of range; with an
     * empty menu the reset fails and the out-of-range value comes back unchanged.
     */
    private int getFocusedMenuPosition() {
        MenuAdapter menuAdapter = getMenuAdapter();
        int menuPosition = menuAdapter.getSelectedPosition();
        if (menuPosition < 0 || menuPosition >= menuAdapter.getItemCount()) {
            selectMenuPosition(0); // default position
        }
        return menuAdapter.getSelectedPosition();
    }

    /**
     * Out-of-range positions return false and change nothing. Otherwise the result comes from the
     * adapter's setSelectedPosition, and the focus listener uses it to decide whether to show
     * content.
     */
    private boolean selectMenuPosition(int selectPosition) {
        MenuAdapter adapter = getMenuAdapter();
        if (selectPosition >= 0 && selectPosition < adapter.getItemCount()) {
            boolean selected = adapter.setSelectedPosition(selectPosition);
            // The grid's selection is set only while the grid has no focus; a focused grid keeps
            // its own selection.
            if (!binding.menuGrid.hasFocus()) { // ensure selectedPosition is valid
                if (binding.menuGrid.getSelectedPosition() != selectPosition) {
                    binding.menuGrid.setSelectedPosition(selectPosition);
                }
            }
            return selected;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        super.setClickListener(clickListener);
    }

    /**
     * 更新内容，若内容不存在则请求
     */
    private void showContentAt(int menuPosition, boolean force) {
        // Positions outside navigationItems do nothing, not even hide the spinner.
        if (menuPosition >= 0 && menuPosition < navigationItems.size()) {
            NavigationItem navigationItem = navigationItems.get(menuPosition);
            // A cache hit hides the spinner and shows that list straight away, with no network
            // call.
            ArrayList<ItemInfo> contentList = contentListsById.get(navigationItem.navigation_id);
            if (contentList != null) {
                binding.progressBar.setVisibility(View.INVISIBLE);
                showContent(contentList);
            } else {
                // Clears the grid first, so the previous entry's items are not shown under the new
                // menu selection while its content loads.
                showContent((ArrayList<ItemInfo>) null);
                binding.progressBar.setVisibility(View.VISIBLE);
                requestContent(menuPosition, force);
            }
        }
    }

    private void showContent(ArrayList<ItemInfo> itemInfos) {
        getContentAdapter().setData(itemInfos);
    }

    @NonNull
    private MenuAdapter getMenuAdapter() {
        if (menuAdapter == null) {
            menuAdapter = new MenuAdapter();
            menuAdapter.setViewListener(menuListener);
        }
        return menuAdapter;
    }

    @NonNull
    private ItemInfoAdapter getContentAdapter() {
        if (contentAdapter == null) {
            contentAdapter = new ItemInfoAdapter();
            contentAdapter.addListener(contentListener);
            // Registers the content adapter with the tracker only once, at creation.
            addTracker(contentAdapter);
        }
        return contentAdapter;
    }

    @Override
    public void bindItemInfo(ItemInfo itemInfo) {
        super.bindItemInfo(itemInfo);
        if (itemInfo == null) return;
        updateCard(itemInfo);
    }

    private void updateCard(ItemInfo itemInfo) {
        boolean cardWasNull = itemCard != null;
        if (itemCard == null) {
            itemCard = new TitleViewModel();
            // The title root is made non-focusable, so focus cannot land on the title itself.
            binding.titleDraw.getRoot().setFocusable(false);
            itemCard.onViewCreated(binding.titleDraw.getRoot());
        }
        itemCard.bindItemInfo(itemInfo);
        if (!cardWasNull) {
            addObserver(itemCard);
        }
    }

    @Override
    public void bindLineInfo(LineInfo lineInfo) {
        super.bindLineInfo(lineInfo);
        this.lineInfo = lineInfo;
        // The width is changed only when list_type is present: "young_mv_rank" gives 760 and any
        // other value gives 670. Without the key the previous width and flag stay as they are.
        if (this.lineInfo != null && this.lineInfo.client_fetch_list_args != null
                && this.lineInfo.client_fetch_list_args.containsKey(KEY_LIST_TYPE)) {
            String listType = this.lineInfo.client_fetch_list_args.get(KEY_LIST_TYPE);
            if (TextUtils.equals("young_mv_rank", listType)) {
                isYoungMvRank = true;
                itemWidth.set(760);
            } else {
                itemWidth.set(670);
            }
        }
    }

    /**
     * 上报菜单焦点变化
     */
    private void reportMenuFocus() {
        // Does nothing until the menu adapter exists, that is, until a full response has been
        // applied.
        if (menuAdapter != null) {
            int pos = menuAdapter.getSelectedPosition();
            Properties ext = new Properties();
            // teamid is added only when the selection indexes a real entry; otherwise the event is
            // sent without it.
            if (pos >= 0 && pos < navigationItems.size()) {
                ext.put("teamid", navigationItems.get(pos).navigation_id);
            }
            // The list type picks the event id, which is used both for the custom event and for
            // the element info of the UA stream report.
            String eventId = isYoungMvRank ? "music_topBand_list_tab_focus" : "hot_team_list_tab_focus";
            StatUtil.reportCustomEvent(eventId, ext);
            UniformStatData data = StatUtil.getInitedStatData();
            data.setElementInfo("HOMEPAGE", "", "", "", "", "", eventId);
            StatUtil.setUniformStatData(data, ext, PathRecorder.getInstance().getPathInfo(), "getFocus", null);
            StatUtil.reportUAStream(data);
        }
    }

    /**
     * 异步List请求回调
     */
    private static final class AsyncListCallback extends WeakCallbackListener<AsyncLineViewModel, HpAsyncListInfo> {
        /**
         * 是否只追加内容数据
         */
        private final boolean isAppend;

        /**
         * append picks the handler: false sends full responses to applyListInfo, true sends per-id
         * content to appendContentLists.
         */
        private AsyncListCallback(@NonNull AsyncLineViewModel viewModel, boolean append) {
            super(viewModel);
            isAppend = append;
        }

        @Override
        protected void handleSuccess(@Nullable AsyncLineViewModel viewModel, HpAsyncListInfo response, boolean fromCache) {
            // A null viewModel means there is nothing left to update, so the response is dropped.
            if (viewModel == null) return;
            if (response != null) {
                if (isAppend) {
                    viewModel.appendContentLists(response);
                } else {
                    viewModel.applyListInfo(response);
                }
            } else if (!fromCache) {
                // A null response from the cache is ignored, and only a null network response
                // counts as a failure.
                viewModel.onLoadFailed();
            }
        }

        @Override
        protected void handleError(@Nullable AsyncLineViewModel viewModel, RequestError error) {
            if (viewModel == null) return;
            viewModel.onLoadFailed();
        }
    }

    /**
     * 菜单Adapter
     */
    private static final class MenuAdapter extends DataAdapter<String, RecyclerView.ViewHolder> {
        /**
         * Set by onDelayedFocus; bindMenuItem reads it to choose between the plain and the
         * highlighted style.
         */
        private boolean menuFocused = false; // 菜单是否当前获得焦点

        private MenuAdapter() {
            setAnimateFocus(false);
        }

        @Override
        protected long getStableId(@Nullable String s) {
            // Ids come from the label text, so two entries with the same label share an id, and a
            // null label maps to -1.
            return stableIdOf(s);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createMenuHolder(parent, viewType);
        }

        public BindingViewHolder<NameUnderlineBinding> createMenuHolder(ViewGroup parent, int viewType) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            return new BindingViewHolder<>((NameUnderlineBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_hot_team_menu, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindMenuItem((BindingViewHolder<NameUnderlineBinding>) holder, position);
        }

        public void bindMenuItem(@NonNull BindingViewHolder<NameUnderlineBinding> holder,
                                 int position) {
            NameUnderlineBinding binding = holder.binding;
            binding.nameButton.setText(getItemAt(position));
            boolean selected = getSelectedPosition() == position;
            Resources resources = holder.itemView.getContext().getResources();
            // Only the selected row, and only while the menu does not hold focus, gets the
            // selector color and underline; while the menu is focused, every row is white with no
            // underline.
            if (menuFocused || !selected) {
                binding.nameButton.setTextColor(Color.WHITE);
                binding.underlineView.setVisibility(View.INVISIBLE);
            } else {
                binding.nameButton.setTextColor(resources.getColorStateList(R.color.common_selector_selected_text));
                binding.underlineView.setVisibility(View.VISIBLE);
            }
        }

        protected long stableIdOf(@Nullable String s) {
            return s == null ? -1 : s.hashCode();
        }

        @Override
        protected void onDelayedFocus(@NonNull View view) {
            boolean focused = view.hasFocus();
            int pos = getSelectedPosition();
            // When the menu gains or loses focus only the selected row looks different, so that
            // row alone is rebound; -1 means there is no selection to redraw.
            if (focused != menuFocused && pos != -1) {
                menuFocused = focused;
                notifyItemChanged(pos); // all position not changed, so we need to rebind it manually
            }
        }
    }

    private final class MenuItemListener extends DefaultAdapter.ItemListener {

        @Override
        public void onItemFocusChanged(@Nullable RecyclerView.ViewHolder holder, boolean hasFocus) {
            if (hasFocus && holder != null) {
                int position = holder.getAdapterPosition();
                // Content is shown only when the selection changed. force is true, so a missing
                // entry is requested again even if it was requested before.
                if (selectMenuPosition(position)) { // 如果菜单焦点发生变化
                    TvLog2.debug(TAG, "onMenuItemSelect position=" + position);
                    showContentAt(position, true); // 则显示相应内容
                }

                // 上报焦点变化
                if (handler != null) {
                    handler.removeCallbacks(reportFocusTask);
                    // Debounces reporting: focus moves at 0, 200 and 400 ms cancel the earlier
                    // posts, and one report runs at 900 ms.
                    handler.postDelayed(reportFocusTask, 500);
                }
            }
        }

        @Override
        public boolean onItemHover(@Nullable RecyclerView.ViewHolder holder, MotionEvent event) {
            // Counts as handled when the row already has focus or when it accepts a focus request.
            return holder != null && (holder.itemView.hasFocus() || holder.itemView.requestFocus());
        }

        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder holder) {
            int position = holder.getAdapterPosition();
            if (position > -1 && position < navigationItems.size()) {
                // Clicking a menu entry binds that entry's navigation data as the item info, then
                // dispatches the row's click.
                setItemInfo(navigationItems.get(position).navigation);
            }
            AsyncLineViewModel.this.onClick(holder.itemView);
        }
    }

    private final class ContentItemListener extends ViewHolderClickListener {

            @Override
            public void onItemClick(@Nullable RecyclerView.ViewHolder holder) {
                super.onItemClick(holder);
                // The clicked item is looked up from the cached list of the selected menu entry,
                // by its adapter position.
                if (menuAdapter == null || holder == null) return;
                int menuPosition = menuAdapter.getSelectedPosition();
                int itemPosition = holder.getAdapterPosition();
                if (menuPosition > -1 && menuPosition < navigationItems.size()) {
                    String navigationId = navigationItems.get(menuPosition).navigation_id;
                    // Positions outside the cached list, or a menu entry with nothing cached yet,
                    // produce no item info and no click.
                    if (contentListsById.get(navigationId) != null && itemPosition > -1 && itemPosition < contentListsById.get(navigationId).size()) {
                        ItemInfo itemInfo = contentListsById.get(navigationId).get(itemPosition);
                        setItemInfo(itemInfo);
                        AsyncLineViewModel.this.onClick(holder.itemView);
                    }
                }
            }

            @Override
            public void onItemFocusChange(@Nullable RecyclerView.ViewHolder viewHolder, boolean focus) {
                super.onItemFocusChange(viewHolder, focus);
            }

            @Override
            public boolean onItemHover(@Nullable RecyclerView.ViewHolder holder, MotionEvent event) {
                return super.onItemHover(holder, event);
            }
        };

        /**
         * Posted from the menu focus listener with a delay and cancelled in detachLifecycle.
         */
        private class ReportFocusTask implements Runnable {

            @Override
            public void run() {
                reportMenuFocus();
            }
        }
    }
