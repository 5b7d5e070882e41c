/*
 * Loads one page of hot matches grouped by day and turns it into a date menu plus a list of match
 * rows for the day in focus. loadData sends a single request tagged with an increasing id, and
 * HotMatchResponse drops any answer whose id is no longer current, so a newer load or a menu reset
 * turns older callbacks into no-ops. The first usable page is stored whole and fills the menu;
 * later pages only replace today's entry, and only while focus is on today's tab. onIndexChanged
 * rebuilds the rows from the stored page, and buildItem reads focusIndex to flag rows of today's
 * tab for refresh.
 */
package com.tencent.qqlivetv.channel.data;

import android.text.TextUtils;

import com.lanvenex.video.data.jce.Match.ListHotMatchPage;
import com.lanvenex.video.data.jce.Match.ListHotMatchRsp;
import com.lanvenex.video.data.jce.Match.MatchInfo;
import com.lanvenex.video.data.jce.Match.OneDayMatch;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoComm.View;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.arch.observable.ViewStyle;
import com.tencent.qqlivetv.arch.util.ItemDataConverter;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.channel.adapter.ChannelDataStore;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 赛事数据模型
 */
public class HotMatchDataModel extends ChannelDataModel {
    /**
     * Raised for each load and on a menu reset; each response captures the value it was sent with
     * and ignores itself when the two differ.
     */
    private long requestId = 0L;
    /**
     * True while a request is in flight; it blocks further loadData calls until either callback
     * runs (even a stale one) or reset(true) clears it.
     */
    private boolean loading = false;
    private String channelUrl = "";
    /**
     * Index into hotMatchPage.vecHotMatchList of the selected day, first taken from the server's
     * iFocusIdx.
     */
    private int focusIndex = 0;
    /**
     * Null until the first non-null page arrives; after that only today's entry is patched by
     * later responses.
     */
    private ListHotMatchPage hotMatchPage;

    public HotMatchDataModel() {
    }

    @Override
    public void loadData(String url, boolean resetData) {
        // Only one request at a time: a call made while loading is dropped, not queued. resetData
        // is not read.
        if (loading || TextUtils.isEmpty(url)) {
            return;
        }

        channelUrl = url;
        loading = true;
        HotMatchRequest request = new HotMatchRequest(url);
        request.setRequestMode(3);
        // Pre-increment makes this request's id the current one; with requestId at 4 this callback
        // gets 5, and a pending callback holding 4 is ignored.
        HotMatchResponse response = new HotMatchResponse(++requestId);
        GlobalManager.getInstance().getAppEngine().sendRequest(request, response);
    }

    //监听焦点改变
    @Override
    public void onIndexChanged(int index) {
        focusIndex = index;
        if (hotMatchPage != null && hotMatchPage.vecHotMatchList.size() > 0) {
            // An out-of-range index falls back to the first day, e.g. 7 with five days becomes 0;
            // the stored focusIndex changes too, which buildItem relies on.
            if (focusIndex < 0 || focusIndex >= hotMatchPage.vecHotMatchList.size()) {
                focusIndex = 0;
            }
            ArrayList<MatchInfo> matchInfos = getMatchInfos(focusIndex);
            // Groups are pushed to the data store before the listener is told, so the rows are in
            // place when it reacts.
            updateGroups(matchInfos);
            if (listener != null) {
                listener.onDataStatusChanged(1, 1, null);
            }
        }
    }

    /**
     * 获取当前焦点位置
     */
    @Override
    public int getItemCount() {
        return focusIndex;
    }

    /**
     * 获取当前请求的url
     */
    @Override
    public String getCurrentUrl() {
        return channelUrl;
    }

    /**
     * True only for an in-range position whose iIsToday is exactly 1, while handlePage accepts any
     * value above 0 when it searches for today.
     */
    private boolean isToday(int position) {
        if (hotMatchPage != null && position >= 0 && position < hotMatchPage.vecHotMatchList.size()) {
            OneDayMatch oneDayMatch = hotMatchPage.vecHotMatchList.get(position);
            if (oneDayMatch.iIsToday == 1) {
                TvLog2.info("HotMatchGroupDataModel", "isDataToday=true");
                return true;
            }
        }
        return false;
    }

    //清除数据列表
    @Override
    public void reset(boolean resetMenu) {
        // Rows are cleared on every reset; menu state, page and URL are dropped only with
        // resetMenu.
        groups.clear();
        dataStore.setGroups(groups);
        if (resetMenu) {
            // Bumping the id makes any in-flight reply stale so it cannot refill the model.
            // focusIndex keeps its value until the next first page overwrites it from iFocusIdx.
            ++requestId;
            observableItems.clear();
            hotMatchPage = null;
            channelUrl = "";
            loading = false;
        }
    }

    private void notifyError() {
        if (listener != null) {
            // An empty RequestError with status 3 marks missing or empty data, as opposed to
            // status 4 used for network failures.
            RequestError error = new RequestError();
            listener.onDataStatusChanged(1, 3, error);
        }
    }

    //根据index获取列表数据
    private ArrayList<MatchInfo> getMatchInfos(int index) {
        ArrayList<MatchInfo> matchInfos = new ArrayList<>();
        // Only the upper bound is checked; callers pass an index already clamped. Without a page
        // the result is an empty list, so updateGroups clears the rows. Otherwise the page's own
        // vecMatchInfo object is returned.
        if (hotMatchPage != null && index < hotMatchPage.vecHotMatchList.size()) {
            matchInfos = hotMatchPage.vecHotMatchList.get(index).vecMatchInfo;
        }
        return matchInfos;
    }

    //更新菜单
    private void updateDates(ArrayList<OneDayMatch> calendars) {
        observableItems.clear();
        // One style-5 entry per day labelled with its date, in page order, so a menu position
        // equals the index into vecHotMatchList.
        for (OneDayMatch data : calendars) {
            ViewStyle style = new ViewStyle();
            style.setStyle(5);
            style.setLabel(data.strDate);
            observableItems.add(style);
        }
    }

    //更新数据列表
    private void updateGroups(ArrayList<MatchInfo> orgResults) {
        groups.clear();
        // Each match becomes its own group holding exactly one cell, with type 1 and bottom
        // padding 16.
        for (MatchInfo matchInfo : orgResults) {
            ChannelDataStore.ChannelItem group = new ChannelDataStore.ChannelItem();
            List<ChannelDataStore.ChannelItem.ChannelItemCell> items = new ArrayList<>();
            ChannelDataStore.ChannelItem.ChannelItemCell item = new ChannelDataStore.ChannelItem.ChannelItemCell();
            item.itemInfo = buildItem(matchInfo);
            item.viewInfo = ItemDataConverter.toMatchViewInfo(matchInfo);
            items.add(item);
            group.type = 1;
            group.bottomPadding = 16;
            group.cells = items;
            groups.add(group);
        }
        dataStore.setGroups(groups);
        TvLog2.info("HotMatchGroupDataModel", "addGroupData=" + orgResults.size());
    }

    private ItemInfo buildItem(MatchInfo data) {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.view = new View();
        itemInfo.view.viewType = 3;
        // Match type "4" gets sub view type 1; any other value, including null, gets 0.
        if (TextUtils.equals(data.strMatchType, "4")) {
            itemInfo.view.subViewType = 1;
        } else {
            itemInfo.view.subViewType = 0;
        }
        // The server's jump action is used as is; when absent an empty action with an empty args
        // map is built, so the item never carries a null action or args map.
        itemInfo.action = data.stJumpAction;
        if (itemInfo.action == null) {
            itemInfo.action = new Action();
            itemInfo.action.actionArgs = new HashMap<>();
        }
        Value needRefresh = new Value();
        needRefresh.valueType = 4;
        // The flag depends on the focused day, not on the match: every row built while today's tab
        // is focused gets true.
        needRefresh.setBoolVal(isToday(focusIndex));
        itemInfo.extraData = new HashMap<>(1);
        itemInfo.extraData.put("match_need_refresh", needRefresh);
        itemInfo.reportInfo = buildReport(data);
        return itemInfo;
    }

    private ReportInfo buildReport(MatchInfo data) {
        ReportInfo info = new ReportInfo();
        if (data.mapReportItem != null) {
            // The server map is reused directly, so the jump_to entry is written into the
            // MatchInfo's own map.
            info.reportData = data.mapReportItem;
        } else {
            info.reportData = new HashMap<>();
        }
        info.reportData.put("jump_to",
                "ACTION_SPORT_MATCH");
        return info;
    }

    private class HotMatchResponse extends ResponseCallback {
        private long requestId = 0L;

        public HotMatchResponse(long requestId) {
            this.requestId = requestId;
        }

        @Override
        public void onSuccess(Object object, boolean fromCache) {
            handlePage((ListHotMatchPage) object, fromCache);
        }

        public void handlePage(ListHotMatchPage page, boolean fromCache) {
            // Cleared before the stale check so an outdated reply still unblocks loadData.
            loading = false;
            if (HotMatchDataModel.this.requestId != requestId) {
                return;
            }
            TvLog2.info("HotMatchGroupDataModel", "MatchChannelDataResponse onSuccess fromCache=" + fromCache);
            if (page != null) {
                //更新数据
                if (hotMatchPage != null && hotMatchPage.vecHotMatchList.size() > 0) {
                    TvLog2.info("HotMatchGroupDataModel", "MatchChannelDataResponse onSuccess update");
                    for (OneDayMatch oneDayMatch : page.vecHotMatchList) {//遍历查找今天的数据
                        if (oneDayMatch.iIsToday > 0) {
                            TvLog2.info("HotMatchGroupDataModel", "MatchChannelDataResponse onSuccess find today");
                            if (isToday(focusIndex)) {//此时焦点在today tab
                                hotMatchPage.vecHotMatchList.set(focusIndex, oneDayMatch);
                                onIndexChanged(focusIndex);
                            }
                            break;
                        }
                    }
                    // Returns even when no today entry is found, so the menu and listener are left
                    // untouched.
                    return;
                }
                hotMatchPage = page;
                // The server's focus index is taken unchecked; it is clamped only when
                // onIndexChanged runs.
                focusIndex = page.iFocusIdx;
                TvLog2.info("HotMatchGroupDataModel", "MatchChannelDataResponse onResponse resp.iFocusIdx=" + page.iFocusIdx);
                // An empty day list is reported as an error, and because the update branch needs a
                // non-empty stored list, the next reply will replace this page whole.
                if (page.vecHotMatchList.size() == 0) {
                    notifyError();
                } else {
                    updateDates(page.vecHotMatchList);
                    if (listener != null) {
                        // Only the menu is ready here; rows are built later when onIndexChanged is
                        // called.
                        listener.onDataStatusChanged(0, 1, null);
                    }
                }
            } else {
                TvLog2.error("HotMatchGroupDataModel", "MatchChannelDataResponse onSuccess empty!");
                notifyError();
            }
        }

        @Override
        public void onFailure(RequestError error) {
            loading = false;
            if (HotMatchDataModel.this.requestId != requestId) {
                return;
            }
            TvLog2.error("HotMatchGroupDataModel", "MatchChannelDataResponse onFailure: " + error);
            if (listener != null) {
                listener.onDataStatusChanged(1, 4, error);
            }
        }
    }

    private static class HotMatchRequest extends BaseJceRequest {
        private String url;

        public HotMatchRequest(String url) {
            this.url = url;
        }

        /**
         * 解析返回的数据
         */
        @Override
        public Object parseJce(byte[] data) {
            return parseHotMatch(data);
        }

        /**
         * Data is returned only when the result header is present with ret 0. A non-zero ret is
         * kept in mReturnCode and logged, and null comes back; an undecodable body also yields
         * null, which handlePage reports as an error.
         */
        public ListHotMatchPage parseHotMatch(byte[] data) {
            ListHotMatchPage ret = null;
            JceCommonConvertor<ListHotMatchRsp> convertor = new JceCommonConvertor<>(ListHotMatchRsp.class);
            ListHotMatchRsp response = convertor.decode(data);
            if (response != null && response.result != null && response.result.ret == 0) {
                ret = response.data;
            }

            if (response != null && response.result != null && response.result.ret != 0) {
                mReturnCode = response.result.ret;
                TvLog2.warn("HotMatchGroupDataModel", "parseJce: ret = [" + response.result.ret + "], msg = [" + response.result.msg + "]");
            }

            return ret;
        }

        @Override
        protected String makeRequestUrl() {
            // Parameters are appended with a leading "&", so the given url is expected to already
            // contain a query part.
            return this.url + "&hv=1&" + CommonParams.getCommonUrlParams() + "&" + getQAS();
        }

        @Override
        public String getRequstName() {
            return "request_channel_list";
        }
    }
}
