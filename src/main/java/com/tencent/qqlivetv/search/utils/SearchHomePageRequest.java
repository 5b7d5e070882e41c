/*
 * Fetches the search entry page's rank lists and turns the decoded response into the flat list of
 * cell models shown in the rank grid. makeRequestUrl supplies a fixed URL asking for 10 items, and
 * parseJce passes the bytes to parseVideoPage. That method decodes a VideoPageRspV2 and walks
 * groups, rows and items in order. Each group becomes a heading cell, a spacer and one focusable
 * title cell per item, all built through SearchCanvasFactory. Each title cell carries a
 * SearchParamMap as its click action's parameters.
 */
package com.tencent.qqlivetv.search.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.VideoListProto.BoxImageChannel;
import com.lanvenex.video.data.jce.VideoListProto.GroupData;
import com.lanvenex.video.data.jce.VideoListProto.GroupRowData;
import com.lanvenex.video.data.jce.VideoListProto.ListData;
import com.lanvenex.video.data.jce.VideoListProto.VideoPageRspV2;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.detail.model.CellModel;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.search.SearchSuggestionViewModel;

import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索入口页数据拉取
 */
public class SearchHomePageRequest extends JceRequestLiveData {

    private static final String logTag = "ab";
    /**
     * Built once per instance from fixed parts plus the common URL parameters.
     */
    private final String requestUrl =
            ApiUrls.CgiUrls.searchInternationalRankUrl
                + "&req_size=10" + "&raw=1&" + CommonParams.getCommonUrlParams();// 数据格式为: data.vecGroupData[最外层].vecGroupRowData[中层].vecListVideoInfo

    public SearchHomePageRequest(@NonNull String entrance, @NonNull String pageId) {

    }

    @Override
    protected Object parseJce(byte[] bytes) {
        return parseVideoPage(bytes);
    }

    @Override
    protected String makeRequestUrl() {
        return requestUrl;
    }

    /**
     * 这里提供公共解析方法，子类有需要时可以重写
     */
    protected List<CellModel> parseVideoPage(byte[] bytes) {
        // Returns null when decoding underflows, when it yields null, or when the result carries a
        // non-zero ret. A missing result block counts as success. With no group data, the method
        // returns an empty list.
        VideoPageRspV2 videPage;
        try {
            JceCommonConvertor<VideoPageRspV2> convertor =
                    new JceCommonConvertor<>(VideoPageRspV2.class);
            videPage = convertor.decode(bytes);
        } catch (BufferUnderflowException e) {
            TvLog2.error(logTag, "parseJce: BufferUnderflowException");
            return null;
        }
        if (videPage == null) {
            TvLog2.error(logTag, "parseJce: fail to parse jce");
            return null;
        }
        if (videPage.result != null && videPage.result.ret != 0) {
            TvLog2.error(logTag, "parseJce: ret = [" + videPage.result.ret
                    + "], msg = [" + videPage.result.msg + "]");
            return null;
        }
        ListData listData = videPage.data;
        List<CellModel> cells = new ArrayList<>();
        if (listData != null && listData.vecGroupData != null
                && !listData.vecGroupData.isEmpty()) {
            for (GroupData groupData : listData.vecGroupData) {
                if (groupData == null || groupData.vecGroupRowData == null
                        || groupData.vecGroupRowData.isEmpty()) {
                    continue;
                }
                // The heading and spacer are added as a pair, so each group's items start at an
                // even index.
                CellModel tabTitle = SearchCanvasFactory.buildTextCanvas(groupData.strTitle).toViewModel();
                CellModel space = SearchCanvasFactory.createEmptyCanvas(541, 80, 0, 48, 0, 24).toViewModel();
                cells.add(tabTitle);
                cells.add(space);
                for (GroupRowData rowData : groupData.vecGroupRowData) {
                    if (rowData == null || rowData.vecListVideoInfo == null
                            || rowData.vecListVideoInfo.isEmpty()) {
                        continue;
                    }
                    for (BoxImageChannel channel_rank: rowData.vecListVideoInfo) {
                        // Items with an empty title produce no cell and do not advance item_pos.
                        if (TextUtils.isEmpty(channel_rank.title)) {// 标题为空不展示
                            continue;
                        }
                        // item_pos counts all cells added so far, across every group, minus two.
                        // The first item of the first group gets 0 and the second gets 1. If the
                        // first group ended at 6 cells, the next group's first item gets 8 - 2 =
                        // 6. A missing target gives jump type 0 and an empty jump parameter.
                        SearchParamMap valueMap = new SearchParamMap()// 自定义扩展参数Map
                                .putString("keyword", channel_rank.title)
                                .putInt("group_id", groupData.iGroupId)
                                .putInt("group_pos", SearchSuggestionViewModel.getGroupPosition())
                                .putInt("item_pos", cells.size() - 2)// 减去排行榜标题和空行
                                .putInt("jump_type", channel_rank.target == null ? 0 : channel_rank.target.type)
                                .putString("jump_param", channel_rank.target == null ? "" : channel_rank.target.strNextParam);
                        String imageUrl = channel_rank.image == null ? "" : channel_rank.image.pic_url;
                        String title = channel_rank.title;
                        // The hash covers a fixed tag, the image URL and the title, so items with
                        // the same title and image share an id.
                        CellModel model = SearchCanvasFactory.buildTitleCanvas(
                                SearchCanvasFactory.computeHash("rank", imageUrl, title), imageUrl, title)
                                .setAction(new Action(0, valueMap))// 绑定跳转事件
                                .toViewModel();
                        cells.add(model);
                    }
                }
                // If the last cell is still this group's spacer, no item was added, so both the
                // spacer and the heading are removed.
                if (cells.get(cells.size() - 1) == space) {// 分组内没有有效项时移除标题和空行
                    cells.remove(cells.size() - 1);
                    cells.remove(cells.size() - 1);
                } else if (cells.size() % 2 == 1) {// 数量为奇数时补一个空白占位
                    cells.add(SearchCanvasFactory.createEmptyCanvas(541, 80, 0, 8, 0, 8).toViewModel());
                }
            }
        }
        return cells;
    }

    @Override
    protected String getRequestName() {
        return "get_search_home_page";
    }
}
