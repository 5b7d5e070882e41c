/*
 * Loads a paged channel list and turns it into ChannelItem groups for the ChannelDataStore.
 * loadData requests the first page, and loadMore follows nextUrl until the server marks all data
 * loaded. Each reply can carry grouped rows, added once as titled groups, and a flat video list.
 * The flat list is appended across pages to one trailing group and is also kept raw in boxChannels
 * for building play lists and locating a video. The loading flag allows one request at a time,
 * requestId lets replies to superseded requests be ignored, and reset clears this state; after
 * each saved page the groups go to dataStore and the listener is told the mode.
 */
package com.tencent.qqlivetv.channel.data;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoComm.View;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.TitleViewInfo;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.data.jce.VideoListProto.BoxImageChannel;
import com.lanvenex.video.data.jce.VideoListProto.GroupData;
import com.lanvenex.video.data.jce.VideoListProto.GroupRowData;
import com.lanvenex.video.data.jce.VideoListProto.ListData;
import com.lanvenex.video.data.jce.VideoListProto.VideoPageRspV2;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.util.ItemDataConverter;
import com.tencent.qqlivetv.arch.viewmodels.CellViewModel.GroupPosInfo;
import com.tencent.qqlivetv.arch.viewmodels.CellViewModel.PositionInfo;
import com.tencent.qqlivetv.channel.adapter.ChannelDataStore.ChannelItem;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Desc 分组类型
 */
public class GroupDataModel extends ChannelDataModel {
    /**
     * Incremented for every request and by reset; each GroupResponse keeps the value it was sent
     * with.
     */
    private long requestId = 0;
    private boolean loading = false;
    /**
     * Becomes true when the trailing flat-list group is created. Later pages then append to the
     * last group, and saveData no longer adds grouped rows.
     */
    private boolean groupsAdded = false;
    private boolean allDataLoaded = false;
    private String nextUrl = "";
    private String groupTitle = "";
    private String currentUrl = "";
    /**
     * Raw flat-list entries from all pages, in the same order as the cells of the trailing group,
     * so an index in that group is also an index here.
     */
    private List<BoxImageChannel> boxChannels = new ArrayList<>();

    @Override
    public void loadData(String sourceUrl, boolean fromCache) {
        // Recorded before the request is attempted, so it changes even if requestPage skips the
        // call because a request is pending.
        currentUrl = sourceUrl;
        requestPage(sourceUrl, fromCache, true);
    }

    @Override
    public void loadMore() {
        if (hasMore()) {
            TvLog2.info("CommonChannelGroupDataModel", "hasMoreGroupData mNextUrl=" + nextUrl);
            requestPage(nextUrl, false, false);
        }
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    private void requestPage(String sourceUrl, boolean fromCache, boolean firstPage) {
        // A call made while another request is pending is dropped, not queued; reset clears
        // loading so a new load can start.
        if (loading || TextUtils.isEmpty(sourceUrl)) {
            return;
        }

        loading = true;
        // Replaces every occurrence of get_video_list in the URL with get_list_page.
        sourceUrl = sourceUrl.replace("get_video_list", "get_list_page");
        GroupRequest request = new GroupRequest(sourceUrl);
        // Mode 1 when loadData allows the cache and 3 otherwise; loadMore always uses 3.
        if (fromCache) {
            request.setRequestMode(1);
        } else {
            request.setRequestMode(3);
        }
        // Pre-incrementing gives this response the newest id, so any earlier pending response
        // turns stale.
        ResponseCallback response = new GroupResponse(++requestId, firstPage);
        GlobalManager.getInstance().getAppEngine().sendRequest(request, response);
    }

    private boolean hasMore() {
        return !allDataLoaded && !TextUtils.isEmpty(nextUrl);
    }

    @Override
    public void setGroupTitle(String title) {
        groupTitle = title;
    }

    @Override
    public void reset(boolean full) {
        boxChannels.clear();
        groups.clear();
        dataStore.setGroups(groups);
        loading = false;
        groupsAdded = false;
        allDataLoaded = false;
        nextUrl = "";
        groupTitle = "";
        currentUrl = "";
        requestId++;
    }

    @Override
    public ArrayList<Video> getPlayVideoList(int groupIndex, int indexInGroup) {
        ArrayList<Video> playVideoList = new ArrayList<>();
        // Only the last group, the flat list backed by boxChannels, yields videos; any other group
        // index gets an empty list.
        if (groupIndex != groups.size() - 1) {
            return playVideoList;
        }

        // Picks a window of up to 30 entries that puts the current item 11 places in where
        // possible, shifted back near the end of the list. With 100 entries and index 20 the
        // window is 9 to 38, and with 35 entries it becomes 5 to 34. With 10 entries the start
        // clamps to 0 and the end is 9; with none the end is -1 and the loop adds nothing.
        int startIndex = indexInGroup > 11 ? indexInGroup - 11 : 0;
        int endIndex = startIndex + 29;
        if (endIndex > boxChannels.size() - 1) {
            endIndex = boxChannels.size() - 1;
            startIndex = endIndex - 29;
            if (startIndex < 0) {
                startIndex = 0;
            }
        }
        for (int i = startIndex; i <= endIndex; i++) {
            BoxImageChannel data = boxChannels.get(i);
            Video video = new Video();
            video.vid = data.target.strNextParam;
            video.title = data.title;
            video.menuPicUrl = data.image.pic_url;
            video.totalTime = TvVideoUtils.formatSeconds(data.duration);
            video.aspectRatio = data.video_aspect_ratio;
            playVideoList.add(video);
        }
        TvLog2.info("CommonChannelGroupDataModel", "getPlayVideoList curIndex=" + indexInGroup + ",startIndex=" + startIndex + ",endIndex=" + endIndex);
        return playVideoList;
    }

    @Override
    public PositionInfo findVideoPosition(Video video, GroupPosInfo groupPos, PositionInfo linePos) {
        int groupIndex = groupPos.groupIndex;
        if (groupIndex < groups.size()) {
            // The group's type, set from mapVideoType, is used as the number of columns per row.
            int groupType = groups.get(groupPos.groupIndex).type;
            PositionInfo result = null;
            // Finds the first entry whose target.strNextParam equals the video's vid; the result
            // stays null when none matches.
            for (int i = 0; i < boxChannels.size(); i++) {
                if (boxChannels.get(i) == null || boxChannels.get(i).target == null || !TextUtils.equals(video.vid, boxChannels.get(i).target.strNextParam)) {
                    continue;
                }
                result = new PositionInfo();
                // For an earlier entry, delta counts the entries between it and the first item of
                // the current row, and the row moves back by delta divided by the column count,
                // rounded up. Example: with 5 columns, current index 12 at row 4 column 2 and a
                // match at 3, delta is 7, the row is 4 - 1 - 1 = 2 and the column is 3.
                if (i < groupPos.indexInGroup) {
                    int delta = groupPos.indexInGroup - linePos.column - i;
                    if (delta < 0) {
                        delta = 0;
                    }
                    result.column = i % groupType;
                    result.row = linePos.row - delta / groupType - (delta % groupType != 0 ? 1 : 0);
                } else {
                    // For a later entry the row and column advance from the current position.
                    // Example: with 5 columns, current index 12 at row 4 column 2 and a match at
                    // 18, delta is 6, the column is 8 % 5 = 3 and the row is 4 + 8 / 5 = 5.
                    int delta = i - groupPos.indexInGroup;
                    result.column = (linePos.column + delta) % groupType;
                    result.row = linePos.row + (linePos.column + delta) / groupType;
                }
                break;
            }
            return result;
        }
        return null;
    }

    /**
     * Each page overwrites allDataLoaded and nextUrl, so paging stops once a page sets isAllData
     * or has no next URL. The whole groups list is handed to dataStore after every page.
     */
    private void saveData(ListData data) {
        allDataLoaded = data.isAllData;
        nextUrl = data.nextUrl;
        int groupSize = 0;
        if (data.vecGroupData != null) {
            groupSize = data.vecGroupData.size();
        }
        if (groupSize > 0 && !groupsAdded) {
            addGroups(data.vecGroupData);
        }
        int listSize = 0;
        if (data.vecListData != null) {
            listSize = data.vecListData.size();
        }
        if (listSize > 0) {
            addVideos(data.vecListData, data.videoType);
        }
        dataStore.setGroups(groups);
        TvLog2.info("CommonChannelGroupDataModel", "saveData groupSize=" + groupSize + ",listSize=" + listSize);
    }

    /**
     * Each GroupData becomes one group with a title header and the cells of all its rows in order.
     * Type is set from each row in turn, so the last row's videoType decides it. These cells are
     * not added to boxChannels.
     */
    private void addGroups(ArrayList<GroupData> groupList) {
        for (GroupData group : groupList) {
            ChannelItem item = new ChannelItem();
            item.header = new ChannelItem.ChannelItemCell();
            item.header.itemInfo = createHeaderItem();
            item.header.viewInfo = createTitleViewInfo(group.strTitle);
            List<ChannelItem.ChannelItemCell> cells = new ArrayList<>();
            for (GroupRowData rowData : group.vecGroupRowData) {
                for (BoxImageChannel data : rowData.vecListVideoInfo) {
                    ChannelItem.ChannelItemCell cell = new ChannelItem.ChannelItemCell();
                    cell.itemInfo = buildItemInfo(data, rowData.videoType, true);
                    cell.viewInfo = buildPosterInfo(data, rowData.videoType);
                    cells.add(cell);
                }
                item.type = mapVideoType(rowData.videoType);
                if (item.type == 5) {
                    item.offset = -8;
                }
            }
            item.cells = cells;
            groups.add(item);
        }
    }

    private void addVideos(ArrayList<BoxImageChannel> videoList, int videoType) {
        boxChannels.addAll(videoList);
        ChannelItem item;
        // The first flat page creates the trailing group. It gets a header only if groups exist
        // before it and setGroupTitle supplied a title, and its type comes from that page's
        // videoType.
        if (!groupsAdded) {
            item = new ChannelItem();
            if (groups.size() > 0 && !TextUtils.isEmpty(groupTitle)) {
                item.header = new ChannelItem.ChannelItemCell();
                item.header.itemInfo = createHeaderItem();
                item.header.viewInfo = createTitleViewInfo(groupTitle);
            }
            item.cells = new ArrayList<>();
            item.type = mapVideoType(videoType);
            if (item.type == 5) {
                item.offset = -8;
            }
            groups.add(item);
            groupsAdded = true;
        } else {
            // Later pages append to the last group, which is the flat-list group because no groups
            // are added after it.
            item = groups.get(groups.size() - 1);
        }
        for (BoxImageChannel data : videoList) {
            ChannelItem.ChannelItemCell cell = new ChannelItem.ChannelItemCell();
            cell.itemInfo = buildItemInfo(data, videoType, false);
            cell.viewInfo = buildPosterInfo(data, videoType);
            item.cells.add(cell);
        }
    }

    private ItemInfo createHeaderItem() {
        ItemInfo item = new ItemInfo();
        item.view = new View();
        item.view.viewType = 113;//组标题
        return item;
    }

    private TitleViewInfo createTitleViewInfo(String title) {
        TitleViewInfo info = new TitleViewInfo();
        info.title = title;
        info.titleViewType = 3;
        return info;
    }

    private ItemInfo buildItemInfo(BoxImageChannel data, int videoType, boolean isGroup) {
        ItemInfo info = new ItemInfo();
        info.view = new View();
        info.view.viewType = 1;//海报样式
        info.extraData = buildVoiceMap(data.title);
        info.action = buildAction(data);
        info.reportInfo = buildReportInfo(data, isGroup);

        // videoType 0, 1 and 2 map to subViewType 9, 12 and 13; other values leave it at its
        // default.
        switch (videoType) {
            case 0:
                info.view.subViewType = 9;
                break;
            case 1:
                info.view.subViewType = 12;
                break;
            case 2:
                info.view.subViewType = 13;
                break;
        }
        return info;
    }

    private PosterViewInfo buildPosterInfo(BoxImageChannel data, int videoType) {
        PosterViewInfo info = ItemDataConverter.toPosterViewInfo(data);
        switch (videoType) {
            case 0:
                // For videoType 0 the third text line is cleared unless the entry's type is 2 or
                // 10.
                if (data.type != 2 && data.type != 10) {
                    info.thirdaryText = "";
                }
                info.titleShowMode = 3;
                info.posterType = 9;
                break;
            case 1:
                info.posterType = 12;
                info.thirdaryText = TvVideoUtils.formatSeconds(data.duration);
                break;
            case 2:
                info.posterType = 13;
                break;
        }
        return info;
    }

    private Action buildAction(BoxImageChannel data) {
        Action action = new Action();
        action.actionArgs = new HashMap<>();
        // Player targets (type 2) with a title get action 7 with video_id and video_name
        // arguments. Any other target gets an action converted from nextType, plus a url argument
        // when strNextParam is non-empty.
        if (data.target.type == 2 && !TextUtils.isEmpty(data.title)) {
            action.actionId = 7;
            com.lanvenex.video.data.jce.base_struct.Value vidValue = new com.lanvenex.video.data.jce.base_struct.Value();
            vidValue.valueType = 3;
            vidValue.strVal = data.target.strNextParam;
            action.actionArgs.put("video_id", vidValue);

            com.lanvenex.video.data.jce.base_struct.Value titleValue = new com.lanvenex.video.data.jce.base_struct.Value();
            titleValue.valueType = 3;
            titleValue.strVal = data.title;
            action.actionArgs.put("video_name", titleValue);
        } else {
            action.actionId = TvVideoUtils.convertCode(data.target.nextType);
            if (!TextUtils.isEmpty(data.target.strNextParam)) {
                com.lanvenex.video.data.jce.base_struct.Value urlValue = new com.lanvenex.video.data.jce.base_struct.Value();
                urlValue.valueType = 3;
                urlValue.strVal = data.target.strNextParam;
                action.actionArgs.put("url", urlValue);
            }
        }
        return action;
    }

    private ReportInfo buildReportInfo(BoxImageChannel data, boolean isGroup) {
        ReportInfo report = new ReportInfo();

        // When the entry already has reportData, the keys below are written into that same map, so
        // the entry held in boxChannels carries them too.
        if (data.reportData != null) {
            report.reportData = data.reportData;
        } else {
            report.reportData = new HashMap<>();
        }
        report.reportData.put("ID", data.id);
        report.reportData.put("id", data.id);
        report.reportData.put("id_type", String.valueOf(data.id_type));
        if (data.target.type == 6) {
            report.reportData.put("jump_to", "ACTION_TOPIC_DETAIL");
        } else if (data.target.type == 2) {//播放器
            report.reportData.put("jump_to", "ACTION_PLAYER");
        } else {
            report.reportData.put("jump_to", "ACTION_COVER_ALBUM");
        }
        // type is "1" for cells from grouped rows and "0" for flat-list cells.
        if (isGroup) {
            report.reportData.put("type", "1");
        } else {
            report.reportData.put("type", "0");
        }

        return report;
    }

    private boolean hasData(ListData data) {
        // Both lists must be non-null and at least one must be non-empty; a reply where either
        // list is null counts as empty.
        if (data != null && data.vecGroupData != null && data.vecListData != null) {
            if (data.vecGroupData.size() > 0 || data.vecListData.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The returned value becomes a group's type and its column count in findVideoPosition: 0 gives
     * 5, 1 gives 4, 2 gives 3 and anything else 0.
     */
    private int mapVideoType(int videoType) {
        switch (videoType) {
            case 0:
                return 5;
            case 1:
                return 4;
            case 2:
                return 3;
        }
        return 0;
    }

    private static class GroupRequest extends BaseJceRequest {
        private String baseUrl;

        public GroupRequest(String url) {
            baseUrl = url;
        }

        /**
         * Any exception from decoding is caught and logged, giving null; a non-zero ret stores the
         * code in mReturnCode and also gives null.
         */
        public ListData parseListData(byte[] data) {
            ListData response = null;
            JceCommonConvertor<VideoPageRspV2> convertor = new JceCommonConvertor<>(VideoPageRspV2.class);
            try {
                VideoPageRspV2 rsp = convertor.decode(data);
                if (rsp != null && rsp.result != null && rsp.result.ret == 0) {
                    response = rsp.data;
                }
                if (rsp != null && rsp.result != null && rsp.result.ret != 0) {
                    mReturnCode = rsp.result.ret;
                    TvLog2.warn("CommonChannelGroupDataModel", "parseJce: ret = [" + rsp.result.ret + "], msg = [" + rsp.result.msg + "]");
                }
            } catch (Exception err) {
                TvLog2.error("CommonChannelGroupDataModel", "parseJce failed " + err.getMessage());
            }
            return response;
        }

        @Override
        public Object parseJce(byte[] data) {
            return parseListData(data);
        }

        @Override
        public String getRequstName() {
            return "request_channel_list";
        }

        @Override
        protected String makeRequestUrl() {
            return baseUrl + "&hv=1&" + CommonParams.getCommonUrlParams() + "&" + getQAS();
        }
    }

    private class GroupResponse extends ResponseCallback {
        private long requestId = 0;
        /**
         * Decides whether a non-empty reply replaces the existing data or is appended to it.
         */
        private boolean firstPage = true;

        public GroupResponse(long requestId, boolean firstPage) {
            this.requestId = requestId;
            this.firstPage = firstPage;
        }

        public void handleData(ListData data, boolean fromCache) {
            loading = false;
            if (GroupDataModel.this.requestId != requestId) {
                return;
            }

            TvLog2.info("CommonChannelGroupDataModel", "ChannelGroupDataResponse onSuccess fromCache=" + fromCache);
            if (hasData(data)) {
                // Old groups and boxChannels are cleared only once the first-page reply is known
                // to hold data, so an empty reply keeps what is already shown.
                if (firstPage) {
                    groupsAdded = false;
                    groups.clear();
                    boxChannels.clear();
                }
                saveData(data);
                if (listener != null) {
                    listener.onResult(1, firstPage ? 1 : 2, null);
                }
            } else if (groups.size() == 0) {
                TvLog2.error("CommonChannelGroupDataModel", "ChannelGroupDataResponse onSuccess empty!");
                if (listener != null) {
                    RequestError error = new RequestError();
                    listener.onResult(1, 3, error);
                }
            }
        }

        @Override
        public void onSuccess(Object data, boolean isCache) {
            handleData((ListData) data, isCache);
        }

        @Override
        public void onFailure(RequestError error) {
            loading = false;
            // Failures are reported as mode 4 only for the current request and only while no
            // groups are held, so a failed loadMore is silent.
            if (GroupDataModel.this.requestId != requestId || groups.size() > 0) {
                return;
            }

            TvLog2.error("CommonChannelGroupDataModel", "ChannelGroupDataResponse onFailure: " + error);
            if (listener != null) {
                listener.onResult(1, 4, error);
            }
        }
    }

}
