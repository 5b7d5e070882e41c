/*
 * Drives a channel page: it loads the channel's menu info through channelInfoRepository, picks a
 * menu item or a restored filter choice, and loads that item's list through one of four loaders
 * chosen by the item's index_type. A second request through menuRepository fills a list of other
 * channels to jump to. Results come back through onMenuResult, onStatusChanged and onResult, which
 * set the observable flags and adapter data the bound UI reads. Each error records a scene so
 * retryLoad can repeat the request that failed. The constructor's switchLoader(0) guarantees a
 * loader exists before any selection or lifecycle call.
 */
package com.tencent.qqlivetv.channel.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvChannelList.ListInfo;
import com.lanvenex.video.data.jce.TvChannelList.MenuInfo;
import com.lanvenex.video.data.jce.TvChannelList.MenuItem;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlivetv.arch.cards.VerticalMenuItemViewModel;
import com.tencent.qqlivetv.arch.css.field.CssObservableField;
import com.tencent.qqlivetv.arch.mvvm.BaseAndroidViewModel;
import com.tencent.qqlivetv.arch.util.VoiceKeyHelper;
import com.tencent.qqlivetv.arch.viewmodels.CellViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ChannelVipViewModel;
import com.tencent.qqlivetv.channel.adapter.ChannelGroupAdapter;
import com.tencent.qqlivetv.channel.adapter.ChannelListAdapter;
import com.tencent.qqlivetv.channel.adapter.ChannelMenuAdapter;
import com.tencent.qqlivetv.channel.data.ChannelDataModel;
import com.tencent.qqlivetv.channel.data.ChannelMenuDataModel;
import com.tencent.qqlivetv.channel.data.GroupDataModel;
import com.tencent.qqlivetv.channel.data.HotMatchDataModel;
import com.tencent.qqlivetv.channel.data.IndexChannelDataModel;
import com.tencent.qqlivetv.channel.data.MatchGroupDataModel;
import com.tencent.qqlivetv.channel.data.MatchRankGroupDataModel;
import com.tencent.qqlivetv.framemgr.ActionValue;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.model.child.ChildManager;
import com.tencent.qqlivetv.model.stat.TVErrorUtil;
import com.tencent.qqlivetv.model.stat.TVErrorUtil.ErrorInfo;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.ArrayList;

/**
 * 全局频道页viewmodel
 */
public class ChannelViewModel extends BaseAndroidViewModel implements ChannelDataModel.DataCallback,
        ChannelMenuDataModel.MenuCallback, IndexChannelDataModel.ChannelListener {

    // 是否加载菜单
    public final ObservableBoolean isLoadingMenu = new ObservableBoolean(false);

    // 列表上是否可以跳转二级tab
    public final ObservableBoolean isLoadingGroup = new ObservableBoolean(false);

    // 是否需要显示filter
    public final ObservableBoolean isFilterShown = new ObservableBoolean(false);

    /**
     * Set true only in applyChannelInfo, when an index channel list url exists and child-only mode
     * is off; nothing here sets it back to false. It decides between full menu items and filter
     * menu items, and whether the index list is requested.
     */
    public final ObservableBoolean isPresenterEnabled = new ObservableBoolean(false);

    /**
     * True once a menu result has been applied in updateChannelInfo; resetChannelState clears it
     * when another channel is selected.
     */
    public final ObservableBoolean isChannelReady = new ObservableBoolean(false);

    // 是否需要显示二级类型的tab
    public final ObservableBoolean isGroupVisible = new ObservableBoolean(false);

    /**
     * Turned on when the loader reports an empty result (status 3), and cleared by selectChannel
     * and prepareChannelSwitch.
     */
    public final ObservableBoolean isEmptyVisible = new ObservableBoolean(false);

    // 内容区域的UI是否显示
    public final ObservableBoolean isContentVisible = new ObservableBoolean(true);

    // 内容区域的错误UI是否显示
    public final ObservableBoolean isErrorVisible = new ObservableBoolean(false);

    /**
     * Raised on a switch while isLoadingGroup is true, and by applyChannelInfo; nothing here
     * lowers it again.
     */
    public final ObservableBoolean isLocateNeeded = new ObservableBoolean(false);

    // 频道二级分类索引列表准备完毕，执行数据绑定
    public final ObservableBoolean isFilterReady = new ObservableBoolean(false);

    /**
     * True while the page shows a filter choice instead of a menu item; getCurrentTabTag then
     * answers "Filter".
     */
    public final ObservableBoolean isFilterEmpty = new ObservableBoolean(false);

    // 一级分类列表准备好数据
    public final ObservableBoolean isMenuReady = new ObservableBoolean(false);

    // 二级类型的分组准备完毕
    public final ObservableBoolean isGroupLoaded = new ObservableBoolean(false);

    // 是否为VIP频道
    public final ObservableBoolean isPayChannel = new ObservableBoolean(false);

    //频道logo url
    public final CssObservableField<String> channelLogo = new CssObservableField<>();

    //频道logo类型
    public final ObservableInt channelLogoType = new ObservableInt(0);

    /**
     * Set by selectChannel from the index list, then overwritten with the loaded ListInfo's strId
     * in updateChannelInfo. It picks the selected row of the index list and feeds
     * isPayChannelBackground.
     */
    private String channelId = "";

    // 二级分类的选中index
    public int groupIndex = 0;

    // 是否需要滚动到最后
    public boolean shouldLocateLast = false;

    // 错误场景
    private int errorScene = 0;

    // 一级分类
    public final ChannelListAdapter menuAdapter = new ChannelListAdapter();

    // 分类列表
    public final ChannelGroupAdapter groupAdapter = new ChannelGroupAdapter();

    // 频道分类列表
    public final ChannelMenuAdapter channelAdapter = new ChannelMenuAdapter();

    /**
     * The long-click listener of this cell list is the current loader's data store, and
     * switchLoader re-points it.
     */
    public final CellViewModel listViewModel = new CellViewModel();


    /**
     * Must be set before a menu result without a filter param arrives, because findMenuIndexById
     * and findMenuIndexByName read it without a null check.
     */
    private ActionValueMap actionValues;
    /**
     * Loads the channel's ListInfo (menus, filters, pay info, index list url) and reports back
     * through onMenuResult.
     */
    private ChannelMenuDataModel channelInfoRepository = new ChannelMenuDataModel();
    /**
     * Loads the list of other channels and reports through onStatusChanged; it also maps a
     * position to a channel id or index url.
     */
    private IndexChannelDataModel menuRepository = new IndexChannelDataModel();
    private ChannelViewModelCallback listener;

    private VerticalMenuItemViewModel listPresenter;
    private ChannelVipViewModel cardViewModel;
    private ChannelFilterViewModel filterViewModel;
    /**
     * The loader for the current menu item's list; switchLoader replaces it, so the other parts of
     * this class always read it through this field.
     */
    private ChannelDataModel channelLoader;

    /**
     * Wires this object into both repositories before any request can be made, then creates the
     * default group loader.
     */
    public ChannelViewModel(@NonNull Application application) {
        super(application);
        channelInfoRepository.setCallback(this);
        menuRepository.setListener(this);
        listPresenter = new VerticalMenuItemViewModel();
        cardViewModel = new ChannelVipViewModel();
        filterViewModel = new ChannelFilterViewModel();
        // A value chosen on the filter panel loads its list address (the filter's url).
        filterViewModel.setCallback(this::switchChannelByName);
        switchLoader(0);
    }

    /**
     * 设置ui回调接口
     */
    public void setListener(ChannelViewModelCallback listener) {
        this.listener = listener;
    }

    /**
     * Activity参数传送
     */
    public void setActionValues(ActionValueMap actionValues) {
        this.actionValues = actionValues;
    }

    /**
     * 请求频道数据
     * @param params 参数
     */
    public void requestChannelList(String params) {
        channelInfoRepository.loadMenu(params);
    }

    /**
     * Loads a list address (the filter panel's choice, ChannelFilterViewModel.getPostUrl) in place of
     * the menu's list. Always goes back to the group loader, with the disk cache off.
     */
    public void switchChannelByName(String menuName) {
        // prepareChannelSwitch resets the loader in use before switchLoader may replace it, so the
        // old loader's data is cleared and not left behind.
        prepareChannelSwitch();
        switchLoader(0);
        channelLoader.loadData(menuName, false);
    }

    /**
     * 切换频道UI选中，更新页面
     * 处理子分类和channelList的切换逻辑
     **/
    public void selectChannel(int index) {
        // Makes a full switch: channel id from the index list, the loader and menu state reset,
        // then the new channel's menu is requested. Its result reaches updateChannelInfo and then
        // refreshChannelInfo. That method finds the menu list emptied by resetChannelState, so it
        // selects item 0 or the filter choice.
        channelId = menuRepository.getChannelId(index);
        isEmptyVisible.set(false);
        prepareChannelSwitch();
        resetChannelState();
        channelInfoRepository.loadMenu(menuRepository.getIndexUrl(index));
    }

    /**
     * 切换频道菜单
     **/
    public void selectChannelMenu(int index) {
        TvLog2.info("ChannelViewModel", "changeChannelMenuIndex=" + index);
        prepareChannelSwitch();
        MenuItem item = channelInfoRepository.getMenuItem(index);
        if (item != null) {
            // index_type picks the loader: 4 match groups, 5 match ranks, 6 hot matches, any other
            // value plain groups. The group title is set before loadData; the disk cache is used
            // only when no_need_disk_cache is 0.
            switchLoader(item.index_type);
            channelLoader.setGroupTitle(item.strName);
            channelLoader.loadData(item.stTarget.strNextParam, item.no_need_disk_cache == 0);
        }
    }

    /**
     * Moves the current loader to another group. With hasCache, the loader is first reset with
     * false and the list refreshed. The selected index and the scroll-to-last flag always go back
     * to their defaults before onIndexChanged.
     */
    public void selectChannelGroup(int index, boolean hasCache) {
        TvLog2.info("ChannelViewModel", "changeChannelGroupMenuIndex=" + index +
                ",clear=" + hasCache);
        if (isLoadingGroup.get()) {
            isLocateNeeded.set(true);
        }
        if (hasCache) {
            channelLoader.reset(false);
            listViewModel.notifyDataChanged();
        }
        isErrorVisible.set(false);
        isContentVisible.set(true);
        // 刷新数据，需要重置选项索引和滚动
        groupIndex = 0;
        shouldLocateLast = false;
        channelLoader.onIndexChanged(index);
    }

    /**
     * Asks the current loader for its next page via loadMore.
     */
    public void stopCurrentLoad() {
        channelLoader.loadMore();
    }

    /**
     * errorScene 1 (the menu request failed) requests the same query again. errorScene 2 (the list
     * failed) reloads the loader's current url with the disk cache off. With 0 only the content
     * flags are restored.
     */
    public void retryLoad() {
        isContentVisible.set(true);
        isErrorVisible.set(false);
        if (errorScene == 1) {
            channelInfoRepository.loadMenu(channelInfoRepository.getQuery());
        } else if (errorScene == 2) {
            channelLoader.loadData(channelLoader.getCurrentUrl(), false);
        }
    }

    /**
     * 请求二级分类索引的数据
     */
    public void loadIndexChannelList() {
        // Depends on a menu result already being held; applyChannelInfo calls it only after one.
        menuRepository.requestChannels(buildIndexUrl(channelInfoRepository.getMenuInfo().strIndexChannelListUrl));
    }

    /**
     * 构建请求二级分类索引的url
     * @param url 原始url
     * @return 带上dolby, 4k之类版本支持标识的url
     */
    private String buildIndexUrl(String url) {
        // The 4k flag is appended first and the Dolby flag to that result.
        return TvVideoUtils.appendDolbyFlag(TvVideoUtils.append4kFlag(url));
    }

    /**
     * Detaches the old loader before anything else, and keeps the same instance when its type
     * already matches, so its data survives. For example, two menu items of index_type 5 share one
     * MatchRankGroupDataModel, and type 0 or 3 both give a GroupDataModel.
     */
    private void switchLoader(int indexType) {
        if (channelLoader != null) {
            channelLoader.setListener(null);
        }
        if (indexType == 4) {
            if (!(channelLoader instanceof MatchGroupDataModel)) {
                channelLoader = new MatchGroupDataModel();
            }
        } else if (indexType == 5) {
            if (!(channelLoader instanceof MatchRankGroupDataModel)) {
                channelLoader = new MatchRankGroupDataModel();
            }
        } else if (indexType == 6) {
            if (!(channelLoader instanceof HotMatchDataModel)) {
                channelLoader = new HotMatchDataModel();
            }
        } else {
            if (!(channelLoader instanceof GroupDataModel)) {
                channelLoader = new GroupDataModel();
            }
        }
        // The listener is set again even on a reused loader, because it was cleared above.
        channelLoader.setListener(this);
        listViewModel.setOnItemLongClickListener(channelLoader.getDataStore());
    }

    /**
     * Clears only the menu side (repository, menu adapter and flags); the loader is reset by
     * prepareChannelSwitch, so selectChannel calls both.
     */
    public void resetChannelState() {
        channelInfoRepository.reset();
        menuAdapter.setData(null);
        isChannelReady.set(false);
        isErrorVisible.set(false);
        isContentVisible.set(true);
        isFilterEmpty.set(false);
        isMenuReady.set(false);
    }

    /**
     * Resets the loader fully (reset(true)) and notifies both lists, so views drop the old rows
     * before the new data arrives. It also restores the default visibility and clears the group
     * state.
     */
    public void prepareChannelSwitch() {
        if (isLoadingGroup.get()) {
            isLocateNeeded.set(true);
        }
        // 重置二级页面上的数据
        channelLoader.reset(true);
        listViewModel.notifyDataChanged();
        channelAdapter.notifyDataSetChanged();

        isErrorVisible.set(false);
        isEmptyVisible.set(false);
        isContentVisible.set(true);

        isGroupVisible.set(false);
        isGroupLoaded.set(false);
        // 清理二级分类
        groupIndex = 0;
        shouldLocateLast = false;
    }

    /**
     * The list's result position (group and index within it) tells the loader where the play list
     * starts.
     */
    public ArrayList<Video> getChannelVideos() {
        CellViewModel.GroupPosInfo groupPosInfo = listViewModel.getResultGroupPosInfo();
        return channelLoader.getPlayVideoList(groupPosInfo.groupIndex, groupPosInfo.indexInGroup);
    }

    /**
     * Combines the list's result position and output position so the loader can locate the given
     * video.
     */
    public CellViewModel.PositionInfo findVideoPosition(Video video) {
        CellViewModel.GroupPosInfo posInfo = listViewModel.getResultGroupPosInfo();
        CellViewModel.PositionInfo memPos = listViewModel.getOutputPosition();
        return channelLoader.findVideoPosition(video, posInfo, memPos);
    }


    public VerticalMenuItemViewModel getListPresenter() {
        return listPresenter;
    }

    public ChannelFilterViewModel getFilterViewModel() {
        return filterViewModel;
    }

    public ChannelVipViewModel getCardViewModel() {
        return cardViewModel;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getChannelIdAt(int index) {
        return menuRepository.getChannelId(index);
    }

    /**
     * Returns the selected menu item's index_eng_tag, or "" when no item exists at the selected
     * position.
     */
    public String getCurrentTabTag() {
        if (isFilterEmpty.get()) {
            return "Filter";
        }
        MenuItem item = channelInfoRepository.getMenuItem(menuAdapter.getSelectedPosition());
        return item != null ? item.index_eng_tag : "";
    }

    /**
     * 是否显示徽标
     */
    public boolean isChannelSupported(int idx) {
        // The hevc and dolby channels count whenever the VIP feature is enabled; any other id, or
        // those two with the feature off, falls back to the index list's VIP flag.
        String channelId = menuRepository.getChannelId(idx);
        if ((TextUtils.equals(channelId, "hevc")
                || TextUtils.equals(channelId, "dolby"))
                && PlayDefinitionUtils.isVipFeatureEnabled()) {
            return true;
        } else {
            return  menuRepository.isVipChannel(idx);
        }
    }

    /**
     * Uses the current channelId; outside the hevc/dolby case it needs a loaded menu, since it
     * reads the pay info's background flag (> 0).
     */
    public boolean isPayChannelBackground() {
        if ((TextUtils.equals(channelId, "hevc")
                || TextUtils.equals(channelId, "dolby"))
                && PlayDefinitionUtils.isVipFeatureEnabled()) {
            return true;
        }
        return  channelInfoRepository.getMenuInfo().stPayInfo.iPayChannelBkg > 0;
    }

    /**
     * Any iPayStatus above 0 is enough. Otherwise only hevc or dolby with the VIP feature passes;
     * a null id matches neither and gives false.
     */
    public static boolean isChannelAvailable(@Nullable String channelId, int iPayStatus) {
        if (iPayStatus > 0) {
            return true;
        } else {
            return (TextUtils.equals(channelId, "hevc")
                    || TextUtils.equals(channelId, "dolby"))
                    && PlayDefinitionUtils.isVipFeatureEnabled();
        }
    }

    /**
     * Only iPayStatus exactly 1 counts here, unlike isChannelAvailable, where any value above 0
     * does: a status of 2 gives false here and true there. hevc and dolby with the VIP feature
     * count too.
     */
    private boolean isPayRequired(ListInfo info) {
        boolean result = info.stPayInfo.iPayStatus == 1;
        if ((TextUtils.equals("hevc", info.strId)
                || TextUtils.equals("dolby", info.strId)) && PlayDefinitionUtils.isVipFeatureEnabled()) {
            result = true;
        }
        return result;
    }

    /**
     * The first menu result runs the full setup, and isLoadingMenu then marks it done; later
     * results, such as after selectChannel, only refresh. Logo, logo type and pay state are
     * updated on every result; the VIP card gets the info only for a pay channel.
     */
    private void updateChannelInfo() {
        isChannelReady.set(true);
        ListInfo listInfo = channelInfoRepository.getMenuInfo();
        channelId = listInfo.strId;
        if (!isLoadingMenu.get()) {
            applyChannelInfo(listInfo);
            isLoadingMenu.set(true);
        } else {
            refreshChannelInfo(listInfo);
        }
        channelLogoType.set(channelInfoRepository.getMenuInfo().channel_logo_type);
        channelLogo.set(channelInfoRepository.getMenuInfo().channel_logo);
        isPayChannel.set(isPayRequired(listInfo));
        if (isPayChannel.get()) {
            cardViewModel.updateChannelInfo(listInfo);
        }
    }

    /**
     * 初始化菜单数据
     * 配置filter和跳转二级分类的逻辑
     */
    private void applyChannelInfo(ListInfo listInfo) {
        // The server's default index is used unless there is no filter param and the launch values
        // name a menu. For example, menu ids [a, b, c] with index_id "c" give 2. When neither
        // index_id nor menu_name matches, iDefaultMenuIdx stays.
        int idx = listInfo.stMenuInfo.iDefaultMenuIdx;
        String filterParam = listInfo.stListChannelFilter.strFilterParam;
        if (TextUtils.isEmpty(filterParam)) {
            int position = findMenuIndexById(listInfo.stMenuInfo);
            if (position < 0) {
                position = findMenuIndexByName(listInfo.stMenuInfo);
            }
            if (position >= 0) {
                idx = position;
            }
        }
        // An index channel list url enables the group presenter unless child-only mode is on.
        // Without the url, isLoadingGroup is cleared and the presenter state stays as it was.
        if (!TextUtils.isEmpty(listInfo.strIndexChannelListUrl)) {
            isLoadingGroup.set(true);
            isLocateNeeded.set(true);
            if (!ChildManager.getInstance().isInChildOnlyMode()) {
                isPresenterEnabled.set(true);
            }
        } else {
            isLoadingGroup.set(false);
        }
        // The full filter item is bound and the index list requested, or the pinned filter item is
        // bound. The voice key takes createFilterItem's label in both cases.
        if (isPresenterEnabled.get()) {
            listPresenter.bindData(channelInfoRepository.createFilterItem());
            VoiceKeyHelper.setVoiceKey(listPresenter, null,
                    channelInfoRepository.createFilterItem().getLabel());
            loadIndexChannelList();
        } else {
            listPresenter.bindData(channelInfoRepository.createPinnedFilterItem());
            VoiceKeyHelper.setVoiceKey(listPresenter, null,
                    channelInfoRepository.createFilterItem().getLabel());
        }
        // The filter panel is bound only when hasMultiFilter passes.
        isFilterShown.set(hasMultiFilter(channelInfoRepository.getMenuInfo()));
        if (isFilterShown.get()) {
            filterViewModel.bindData(channelInfoRepository.getMenuInfo().stListChannelFilter);
        }
        // 绑定生命周期
        cardViewModel.attachLifecycle(getOwner() == null ? null : getOwner().get());
        // getOwner may be null, and then null is passed.
        listPresenter.attachLifecycle(getOwner() == null ? null : getOwner().get());
        filterViewModel.attachLifecycle(getOwner() == null ? null : getOwner().get());
        // The same choice as above decides the menu list: all menu items or only the filter menu
        // items.
        if (isPresenterEnabled.get()) {
            menuAdapter.setData(channelInfoRepository.getMenuItems());
        } else {
            menuAdapter.setData(channelInfoRepository.getFilterMenuItems());
        }
        // A filter param with filters shown opens the filter state instead of selecting a menu, so
        // idx is then ignored: the list of the filter's restored choice loads.
        boolean hasReason = isFilterShown.get() && !TextUtils.isEmpty(filterParam);
        if (hasReason) {
            isFilterEmpty.set(true);
            switchChannelByName(filterViewModel.getPostUrl());
        } else {
            menuAdapter.setSelectedPosition(idx);
            isMenuReady.set(true);
            // The list of the item selected here loads here: the page loads only later moves on the
            // menu list, which may never report this selection (a menu that arrives before the
            // emptied one was laid out keeps the list's position).
            selectChannelMenu(idx);
        }
    }

    /**
     * Rebinds filters and menu data, but selects something only when the menu list was empty
     * before this call, as it is after selectChannel. Otherwise the current selection stays and no
     * list is loaded.
     */
    private void refreshChannelInfo(ListInfo listInfo) {
        isFilterShown.set(hasMultiFilter(channelInfoRepository.getMenuInfo()));
        if (isFilterShown.get()) {
            filterViewModel.bindData(channelInfoRepository.getMenuInfo().stListChannelFilter);
        }
        boolean hadItems = menuAdapter.getItemCount() > 0;
        if (isPresenterEnabled.get()) {
            menuAdapter.setData(channelInfoRepository.getMenuItems());
        } else {
            menuAdapter.setData(channelInfoRepository.getFilterMenuItems());
        }
        if (!hadItems) {
            if (isFilterShown.get()) {
                isFilterEmpty.set(true);
                switchChannelByName(filterViewModel.getPostUrl()); // as in applyChannelInfo
            } else {
                menuAdapter.setSelectedPosition(0);
                isMenuReady.set(true);
                selectChannelMenu(0); // as in applyChannelInfo
            }
        }
    }

    /**
     * Returns the first menu whose strName equals the launch value menu_name, or -1 when the value
     * is missing, empty or unmatched.
     */
    private int findMenuIndexByName(MenuInfo menuInfo) {
        ActionValue av = actionValues.get("menu_name");
        if (av != null) {
            TvLog2.info("ChannelViewModel", "reinit menuname = " + av.getStrVal());
            if (!TextUtils.isEmpty(av.getStrVal())) {
                for (int i = 0; i < menuInfo.vecMenu.size(); i++) {
                    MenuItem item = menuInfo.vecMenu.get(i);
                    if (TextUtils.equals(av.getStrVal(), item.strName)) {
                        return i;
                    }
                }
            }

        }
        return -1;
    }

    /**
     * Same search as findMenuIndexByName, but matches index_id against strId; applyChannelInfo
     * tries it first.
     */
    private int findMenuIndexById(MenuInfo menuInfo) {
        ActionValue av = actionValues.get("index_id");
        if (av != null) {
            TvLog2.info("ChannelViewModel", "reinit index_id = " + av.getStrVal());
            if (!TextUtils.isEmpty(av.getStrVal())) {
                // 由id查找下标
                for (int i = 0; i < menuInfo.vecMenu.size(); i++) {
                    MenuItem item = menuInfo.vecMenu.get(i);
                    if (TextUtils.equals(av.getStrVal(), item.strId)) {
                        return i;
                    }
                }
            }

        }
        return -1;
    }

    /**
     * Needs the server flag above 0 and at least one entry in the first filter group; later groups
     * are not checked.
     */
    private boolean hasMultiFilter(ListInfo listInfo) {
        return listInfo.iHasMultiFilter > 0
                && listInfo.stListChannelFilter.vecChannelFilter.size() > 0
                && listInfo.stListChannelFilter.vecChannelFilter.get(0).vecFilterList.size() > 0;
    }

    /**
     * Records the scene for retryLoad and swaps content for the error flag; the UI callback is
     * optional.
     */
    private void showErrorView(int scene, boolean isInnerError, ErrorInfo errorInfo) {
        errorScene = scene;
        isContentVisible.set(false);
        isErrorVisible.set(true);
        if (listener != null) {
            listener.onShowErrorView(isInnerError, errorInfo);
        }
    }

    /**
     * Lets the current loader resume its work; it is only called on the loader held at that
     * moment.
     */
    @Override
    public void onResume() {
        TvLog2.info("ChannelViewModel", "onResume");
        super.onResume();
        channelLoader.onEnter();
    }

    @Override
    public void onPause() {
        TvLog2.info("ChannelViewModel", "onPause");
        super.onPause();
        channelLoader.onExit();
    }

    /**
     * Resets both data sources, detaches lifecycles, then clears every callback given in the
     * constructor and in switchLoader, plus the UI listener.
     */
    @Override
    public void onDestroy() {
        TvLog2.info("ChannelViewModel", "onDestroy");
        super.onDestroy();
        channelLoader.reset(true);
        channelInfoRepository.reset();
        filterViewModel.detachLifecycle(getOwner() == null ? null : getOwner().get());
        listPresenter.detachLifecycle(getOwner() == null ? null : getOwner().get());
        cardViewModel.detachLifecycle(getOwner() == null ? null : getOwner().get());
        channelInfoRepository.setCallback(null);
        menuRepository.setListener(null);
        channelLoader.setListener(null);
        listener = null;
    }

    /**
     * 1 applies the menu. 3 and 4 show error scene 1 with code 2020, so retryLoad repeats the menu
     * request. Other codes are ignored.
     */
    @Override
    public void onMenuResult(int result, RequestError error) {
        TvLog2.info("ChannelViewModel", "onChannelMenuDataStatusChange status=" + result);
        switch (result) {
            case 1:
                updateChannelInfo();
                break;
            case 3:
            case 4:
                showErrorView(1, false, TVErrorUtil.createCgiErrorInfoFromResult(2020, error));
                break;
            default:
                break;
        }
    }

    /**
     * Only status 1 acts: it fills the index list, selects the row of the current channelId and
     * marks the filter list ready.
     */
    @Override
    public void onStatusChanged(int result, RequestError error) {
        TvLog2.info("ChannelViewModel", "onIndexChannelDataStatusChange status=" + result);
        switch (result) {
            case 1:
                groupAdapter.setData(menuRepository.getChannelItems());
                groupAdapter.setSelectedPosition(menuRepository.indexOfChannel(channelId));
                isFilterReady.set(true);
                break;
            default:
                break;
        }
    }

    /**
     * reason 0 carries the group headers and reason 1 the list content. Status 1 is a full result,
     * 2 an appended page, 3 empty and 4 a failure. Both 3 and 4 set error scene 2, so retryLoad
     * reloads the current url.
     */
    @Override
    public void onResult(int reason, int status, RequestError error) {
        TvLog2.info("ChannelViewModel", "onGroupDataStatusChange status=" + status +
                ",scene=" + reason);
        switch (status) {
            case 1:
                if (listener != null) {
                    // The filter height is reported on full, empty and failed results, so the UI
                    // can lay out around the filter.
                    listener.onFilterLayout(filterViewModel.getItemView().getHeight());
                }
                isErrorVisible.set(false);
                if (reason == 0) {
                    isGroupVisible.set(true);
                    channelAdapter.setData(channelLoader.getObservableItems());
                    channelAdapter.setSelectedPosition(channelLoader.getItemCount());
                    isGroupLoaded.set(true);
                } else if (reason == 1) {
                    isContentVisible.set(false);
                    listViewModel.notifyDataChanged();
                    if (listener != null) {
                        // When shouldLocateLast is set, the UI moves to the last group before it
                        // is told the data changed.
                        if (shouldLocateLast) {
                            listener.onChannelGroupLocationLast();
                        }
                        listener.onChannelGroupDataChanged();
                    }
                }
                break;
            case 2:
                if (reason == 1) {
                    isContentVisible.set(false);
                    // Only the new tail is announced. For example, 20 rows growing to 35 refresh
                    // row 19 and insert 15 rows from 20.
                    int oldSize = listViewModel.getListItemCount();
                    listViewModel.rebuildGroups();
                    int newSize = listViewModel.getListItemCount();
                    listViewModel.notifyItemChanged(oldSize - 1);
                    listViewModel.notifyItemRangeInserted(oldSize, newSize - oldSize);
                }
                break;
            case 3:
                if (listener != null) {
                    listener.onFilterLayout(filterViewModel.getItemView().getHeight());
                }
                isEmptyVisible.set(true);
                showErrorView(2, true, TVErrorUtil.createCgiErrorInfoFromResult(2020, error));
                break;
            case 4:
                if (listener != null) {
                    listener.onFilterLayout(filterViewModel.getItemView().getHeight());
                }
                showErrorView(2, false, TVErrorUtil.createCgiErrorInfoFromResult(2020, error));
                break;
            default:
                break;
        }
    }

    /**
     * 频道页ui回调
     */
    public interface ChannelViewModelCallback {
        /**
         * 显示错误页面
         */
        void onShowErrorView(boolean isInnerError, ErrorInfo errorInfo);
        /**
         * filter的高度发生改变
         */
        void onFilterLayout(int layoutHeight);
        /**
         * 二级分类列表数据发生变化
         */
        void onChannelGroupDataChanged();

        /**
         * 移动到最后一个二级分类
         */
        void onChannelGroupLocationLast();
    }
}
