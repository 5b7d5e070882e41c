/*
 * Backs a paged channel page: it requests items from OSChannelDataModel, shows them through
 * OSChannelAdapter, and hands the returned filters to OsFilterViewModel. Loading, reloading,
 * retrying and paging all go through the repository. onStateChanged then maps each state code to
 * adapter data, filter layout reports and error views. hasLoadedOnce separates the first result
 * from later ones.
 */
package com.tencent.qqlivetv.channel.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlivetv.arch.mvvm.BaseAndroidViewModel;
import com.tencent.qqlivetv.channel.adapter.OSChannelAdapter;
import com.tencent.qqlivetv.channel.data.OSChannelDataModel;
import com.tencent.qqlivetv.model.stat.TVErrorUtil;
import com.tencent.qqlivetv.model.stat.TVErrorUtil.ErrorInfo;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.List;

/**
 * 频道页面的ViewModel实现，目的是绑定MVVM中的View和Model
 */

public class OSChannelViewModel extends BaseAndroidViewModel implements OSChannelDataModel.OSChannelDataListener {

    /**
     * Optional UI callback; every use checks it for null.
     */
    private OSChannelViewListener listener;

    // 请求接口状态，默认正在请求接口
    public final ObservableBoolean isLoading = new ObservableBoolean(true);

    /**
     * Cleared on every state change and never set true in this class.
     */
    public final ObservableBoolean hasError = new ObservableBoolean(false);

    // 是否显示错误页面
    public final ObservableBoolean isErrorShown = new ObservableBoolean(false);

    // 是否已经加载过一次
    public final ObservableBoolean hasLoadedOnce = new ObservableBoolean(false);

    public final ObservableBoolean isEmptyVisible = new ObservableBoolean(false);

    // 筛选器
    private OsFilterViewModel filterModel = new OsFilterViewModel();

    // 数据层 → 频道列表
    private OSChannelDataModel channelRepository = new OSChannelDataModel();

    /**
     * Created in the constructor; its data is emptied before each fresh load.
     */
    public OSChannelAdapter channelAdapter;

    public OSChannelViewModel(@NonNull Application application) {
        super(application);
        channelRepository.setListener(this);
        channelAdapter = new OSChannelAdapter();
    }

    public OsFilterViewModel getFilterModel() {
        return this.filterModel;
    }


    /**
     * Detaches only the filter model's lifecycle; getOwner may be null.
     */
    @Override
    public void onDestroy() {
        TvLog2.info("OSChannelViewModel", "onDestroy");
        super.onDestroy();
        filterModel.detachLifecycle(getOwner() == null ? null : getOwner().get());
    }

    /**
     * 从View传递事件，要求ViewModel加载数据
     */
    public void loadChannels(String actions) {
        // Loading and reloading take the same path, requestChannelData.
        requestChannelData(actions);
    }

    /**
     * 重新加载数据
     */
    public void reloadChannels(String actions) {
        requestChannelData(actions);
    }

    /**
     * Empties the adapter and the repository before the first page, so stale rows vanish and
     * paging restarts from the start.
     */
    private void requestChannelData(String action) {
        TvLog2.debug("OSChannelViewModel", "request with url: " + action);

        isLoading.set(true);
        isErrorShown.set(false);
        // 清空数据
        channelAdapter.setData(null);
        channelRepository.clear();
        // 加载第一页数据
        channelRepository.loadFirstPage(action);
    }

    /**
     * Repeats the repository's last request with the loading state shown.
     */
    public void retryRequest() {
        TvLog2.debug("OSChannelViewModel", "retryRequest() ");
        isErrorShown.set(false);
        isLoading.set(true);
        // 重试加载数据
        channelRepository.retryRequest();
    }

    /**
     * Hides the error and asks the repository for the next page, if it has one.
     */
    public void refreshChannels() {
        isErrorShown.set(false);
        channelRepository.tryRequestMore();
    }

    /**
     * State 1 (a full list) sets filters only when isScrollFromHidden, and calls
     * onGroupDataFirstGet from the second result on. State 2 swaps in the grown item list. State 3
     * (empty) sets the filters the first time and shows an error only when no items are held.
     * State 4 is a request error. State 5 shows an error only when no items are held.
     */
    @Override
    public void onStateChanged(int stateCode, @Nullable RequestError error,
                               boolean isScrollFromHidden) {
        TvLog2.debug("OSChannelViewModel", "onChannelDataStatusChanged: status: "
                + stateCode + ", error: " + (error == null ? "" : error.toString()));
        isLoading.set(false);
        hasError.set(false);
        switch (stateCode) {
            case 1:
                if (isScrollFromHidden) {
                    filterModel.setFilterItems(channelRepository.getFilters());
                    if (listener != null) {
                        Point point = TvVideoUtils.measureView(filterModel.getItemView());
                        listener.onFilterLayoutUpdate(point.y);
                    }
                }
                List<ItemInfo> items = channelRepository.getItems();
                channelAdapter.setData(items);
                if (!hasLoadedOnce.get()) {
                    hasLoadedOnce.set(true);
                } else {
                    if (listener != null) {
                        listener.onGroupDataFirstGet();
                    }
                }
                break;
            case 2:
                List<ItemInfo> items2 = channelRepository.getItems();
                channelAdapter.setData(items2);
                break;
            case 3:
                if (!hasLoadedOnce.get()) {
                    filterModel.setFilterItems(channelRepository.getFilters());
                    if (listener != null) {
                        Point point = TvVideoUtils.measureView(filterModel.getItemView());
                        listener.onFilterLayoutUpdate(point.y);
                    }
                    hasLoadedOnce.set(true);
                }
                if (!hasValidCache()) {
                    showErrorState(true, null);
                }
                break;
            case 4:
                showErrorState(false, TVErrorUtil.createCgiErrorInfoFromResult(2020, error));
                break;
            case 5:
                if (!hasValidCache()) {
                    showErrorState(true, null);
                }
                break;
            default:
                break;
        }
    }


    /**
     * True when the repository still holds items from an earlier load; errors are then not shown.
     */
    public boolean hasValidCache() {
        return channelRepository.hasItems();
    }

    public boolean isLoadingInProgress() {
        return channelRepository.isRequesting();
    }

    public boolean isChannelListReady() {
        return channelRepository.canLoadMore();
    }

    /**
     * Ends loading and shows the error; the callback receives a null error for empty results.
     */
    private void showErrorState(boolean isInnerError, @Nullable ErrorInfo error) {
        isLoading.set(false);
        isErrorShown.set(true);

        if (listener != null) {
            listener.onShowErrorView(isInnerError, error);
        }
    }

    public void setListener(OSChannelViewListener listener) {
        this.listener = listener;
    }

    /**
     * 频道页ui回调
     */
    public interface OSChannelViewListener {
        /**
         * 显示错误页面
         */
        void onShowErrorView(boolean isInnerError, ErrorInfo errorInfo);

        /**
         * filter的高度发生改变
         */
        void onFilterLayoutUpdate(int layoutHeight);

        /**
         * 首次拉取列表完成
         */
        void onGroupDataFirstGet();
    }

}
