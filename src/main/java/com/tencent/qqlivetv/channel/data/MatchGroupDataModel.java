/*
 * Loads a match schedule in two steps: loadData fetches a calendar of days for the menu, and
 * onIndexChanged fetches the matches of the chosen day from that day's strTargetUrl. Both requests
 * share one loading flag and one requestId, so only one may be in flight, and a newer request or
 * any reset makes the older callback's result ignored. The menu reply stores the calendars and
 * focus, builds the date menu and reports (0, 1); the list reply builds one row group per match
 * and reports (1, 1). buildItem reads focusIndex and calendars to flag rows of today's tab for
 * refresh.
 */
package com.tencent.qqlivetv.channel.data;

import android.text.TextUtils;

import com.lanvenex.video.data.jce.Match.Calendar;
import com.lanvenex.video.data.jce.Match.MatchInfo;
import com.lanvenex.video.data.jce.Match.MatchList;
import com.lanvenex.video.data.jce.Match.MatchListRsp;
import com.lanvenex.video.data.jce.Match.MatchSchedulePage;
import com.lanvenex.video.data.jce.Match.MatchScheduleRsp;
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
public class MatchGroupDataModel extends ChannelDataModel {
    /**
     * Shared by menu and list requests; every request and every reset raises it, and callbacks
     * holding an older value are ignored.
     */
    private long requestId = 0L;
    private boolean loading = false;
    private String channelUrl = "";
    private int focusIndex = 0;
    /**
     * Replaced whole by each menu reply with the server's own vecCalendar list.
     */
    private ArrayList<Calendar> calendars = new ArrayList<>();

    public MatchGroupDataModel() {
    }

    @Override
    public void loadData(String url, boolean resetData) {
        // While a menu or list request is in flight a new call is dropped, not queued; resetData
        // is not read.
        if (loading || TextUtils.isEmpty(url)) {
            return;
        }

        channelUrl = url;
        loading = true;
        MatchMenuRequest request = new MatchMenuRequest(url);
        request.setRequestMode(3);
        MatchMenuResponse response = new MatchMenuResponse(++requestId);
        GlobalManager.getInstance().getAppEngine().sendRequest(request, response);
    }

    /**
     * Shares loading and requestId with loadData, so a day switch made while the menu loads is
     * dropped. channelUrl becomes the day's URL, so getCurrentUrl reports whichever request was
     * sent last.
     */
    private void requestMatchList(String url) {
        if (loading || TextUtils.isEmpty(url)) {
            return;
        }

        channelUrl = url;
        loading = true;
        MatchListRequest request = new MatchListRequest(url);
        request.setRequestMode(3);
        MatchListResponse response = new MatchListResponse(++requestId);
        GlobalManager.getInstance().getAppEngine().sendRequest(request, response);
    }

    @Override
    public void onIndexChanged(int index) {
        focusIndex = index;
        // An out-of-range index falls back to the first day, e.g. -1 becomes 0, and the stored
        // focusIndex is corrected too.
        if (focusIndex < 0 || focusIndex >= calendars.size()) {
            focusIndex = 0;
        }
        requestMatchList(calendars.get(focusIndex).strTargetUrl);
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

    private boolean isToday(int position) {
        // Today only when the position is in range and iIsToday is exactly 1.
        return position >= 0 && position < calendars.size()
                && calendars.get(position).iIsToday == 1;
    }

    //清除数据列表
    @Override
    public void reset(boolean resetMenu) {
        // Every reset invalidates the in-flight callback and clears rows, loading and URL;
        // resetMenu also drops focus, calendars and the date menu.
        ++requestId;
        groups.clear();
        dataStore.setGroups(groups);
        loading = false;
        channelUrl = "";

        if (resetMenu) {
            focusIndex = 0;
            calendars.clear();
            observableItems.clear();
        }
    }

    /**
     * Status 3 with an empty RequestError marks missing or empty data, while network failures use
     * status 4.
     */
    private void notifyError() {
        if (listener != null) {
            RequestError error = new RequestError();
            listener.onDataStatusChanged(1, 3, error);
        }
    }

    //更新菜单
    private void updateMenu(ArrayList<Calendar> calendars) {
        // One style-5 entry per calendar day labelled with its date, in order, so a menu position
        // equals the index into calendars.
        observableItems.clear();
        for (Calendar data : calendars) {
            ViewStyle style = new ViewStyle();
            style.setStyle(5);
            style.setLabel(data.strDate);
            observableItems.add(style);
        }
    }

    //更新数据列表
    private void updateGroups(ArrayList<MatchInfo> orgResults) {
        groups.clear();
        // Each match becomes its own group holding one cell, with type 1 and bottom padding 16.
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
        TvLog2.info("MatchGroupDataModel", "addGroupData=" + orgResults.size());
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
        // A missing jump action is replaced by an empty one with an empty args map, so the item
        // never carries a null action.
        itemInfo.action = data.stJumpAction;
        if (itemInfo.action == null) {
            itemInfo.action = new Action();
            itemInfo.action.actionArgs = new HashMap<>();
        }
        Value needRefresh = new Value();
        needRefresh.valueType = 4;
        // Depends on the focused day, not the match: every row built while today's tab is focused
        // gets true.
        needRefresh.setBoolVal(isToday(focusIndex));
        itemInfo.extraData = new HashMap<>(1);
        itemInfo.extraData.put("match_need_refresh", needRefresh);
        itemInfo.reportInfo = buildReport(data);
        return itemInfo;
    }

    private ReportInfo buildReport(MatchInfo data) {
        ReportInfo info = new ReportInfo();
        if (data.mapReportItem != null) {
            // The server map is reused directly, so jump_to is written into the MatchInfo's own
            // map.
            info.reportData = data.mapReportItem;
        } else {
            info.reportData = new HashMap<>();
        }
        info.reportData.put("jump_to",
                "ACTION_SPORT_MATCH");
        return info;
    }

    private class MatchMenuResponse extends ResponseCallback {
        private long requestId = 0L;

        public MatchMenuResponse(long requestId) {
            this.requestId = requestId;
        }

        @Override
        public void onSuccess(Object object, boolean fromCache) {
            handleMenu((MatchSchedulePage)object, fromCache);
        }

        public void handleMenu(MatchSchedulePage scheduleInfo, boolean fromCache) {
            // Cleared before the stale check so an outdated reply still unblocks new requests.
            loading = false;
            if (MatchGroupDataModel.this.requestId != requestId) {
                return;
            }
            TvLog2.info("MatchGroupDataModel", "MatchChannelMenuDataResponse onSuccess fromCache=" + fromCache);
            if (scheduleInfo != null) {
                // Focus and calendars are taken from the server unchecked and replaced even when
                // empty; no match list is requested here.
                focusIndex = scheduleInfo.iFocusIdx;
                calendars = scheduleInfo.vecCalendar;
                // An empty calendar is reported as an error and the menu is not rebuilt.
                if (scheduleInfo.vecCalendar.size() == 0) {
                    notifyError();
                } else {
                    updateMenu(scheduleInfo.vecCalendar);
                    if (listener != null) {
                        listener.onDataStatusChanged(0, 1, null);
                    }
                }
            } else {
                TvLog2.error("MatchGroupDataModel", "MatchChannelMenuDataResponse onSuccess empty!");
                notifyError();
            }
        }

        @Override
        public void onFailure(RequestError error) {
            loading = false;
            if (MatchGroupDataModel.this.requestId != requestId) {
                return;
            }
            TvLog2.error("MatchGroupDataModel", "MatchChannelMenuDataResponse onFailure: " + error);
            if (listener != null) {
                // Menu failures report a first argument of 0, list failures below report 1.
                listener.onDataStatusChanged(0, 4, error);
            }
        }
    }

    private class MatchListResponse extends ResponseCallback {
        private long requestId = 0L;

        public MatchListResponse(long requestId) {
            this.requestId = requestId;
        }

        @Override
        public void onSuccess(Object object, boolean fromCache) {
            handleList((MatchList)object, fromCache);
        }

        public void handleList(MatchList list, boolean fromCache) {
            loading = false;
            if (MatchGroupDataModel.this.requestId != requestId) {
                return;
            }
            TvLog2.info("MatchGroupDataModel", "MatchChannelGroupDataResponse onSuccess fromCache=" + fromCache);
            if (list != null) {
                // An empty list is reported as an error and the previous rows are kept, because
                // updateGroups is not called.
                if (list.vecMatchScheduleInfo.size() == 0) {
                    notifyError();
                } else {
                    updateGroups(list.vecMatchScheduleInfo);
                    if (listener != null) {
                        listener.onDataStatusChanged(1, 1, null);
                    }
                }
            } else {
                TvLog2.error("MatchGroupDataModel", "MatchChannelGroupDataResponse onSuccess empty!");
                notifyError();
            }
        }

        @Override
        public void onFailure(RequestError error) {
            loading = false;
            if (MatchGroupDataModel.this.requestId != requestId) {
                return;
            }
            TvLog2.error("MatchGroupDataModel", "MatchChannelGroupDataResponse onFailure: " + error);
            if (listener != null) {
                listener.onDataStatusChanged(1, 4, error);
            }
        }
    }

    private static class MatchMenuRequest extends BaseJceRequest {
        private String url;

        public MatchMenuRequest(String url) {
            this.url = url;
        }

        /**
         * 解析返回的数据
         */
        @Override
        public Object parseJce(byte[] data) {
            return parseMatchMenu(data);
        }

        /**
         * Returns data only for a present result header with ret 0; any other reply gives null
         * without setting mReturnCode or logging, and handleMenu then reports an error.
         */
        public MatchSchedulePage parseMatchMenu(byte[] data) {
            MatchSchedulePage ret = null;
            JceCommonConvertor<MatchScheduleRsp> convertor = new JceCommonConvertor<>(MatchScheduleRsp.class);
            MatchScheduleRsp response = convertor.decode(data);
            if (response != null && response.result != null && response.result.ret == 0) {
                ret = response.data;
            }
            return ret;
        }

        @Override
        protected String makeRequestUrl() {
            // Base url plus hv=1, common parameters and QAS, joined with "&", so the url must
            // already contain a query part.
            return this.url + "&hv=1&" + CommonParams.getCommonUrlParams() + "&" + getQAS();
        }

        @Override
        public String getRequstName() {
            return "request_channel_list";
        }
    }

    private static class MatchListRequest extends BaseJceRequest {
        private String url;

        public MatchListRequest(String url) {
            this.url = url;
        }

        /**
         * 解析返回的数据
         */
        @Override
        public Object parseJce(byte[] data) {
            return parseMatchList(data);
        }

        /**
         * Same rule as the menu parse, but a non-zero ret is also kept in mReturnCode and logged
         * before null is returned.
         */
        public MatchList parseMatchList(byte[] data) {
            MatchList ret = null;
            JceCommonConvertor<MatchListRsp> convertor = new JceCommonConvertor<>(MatchListRsp.class);
            MatchListRsp response = convertor.decode(data);
            if (response != null && response.result != null && response.result.ret == 0) {
                ret = response.data;
            }

            if (response != null && response.result != null && response.result.ret != 0) {
                mReturnCode = response.result.ret;
                TvLog2.warn("MatchGroupDataModel", "parseJce: ret = [" + response.result.ret + "], msg = [" + response.result.msg + "]");
            }

            return ret;
        }

        @Override
        protected String makeRequestUrl() {
            return this.url + "&hv=1&" + CommonParams.getCommonUrlParams() + "&" + getQAS();
        }

        @Override
        public String getRequstName() {
            return "request_channel_list";
        }
    }
}
