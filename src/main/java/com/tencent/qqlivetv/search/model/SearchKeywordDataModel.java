/*
 * Loads keyword suggestions for search through GroupDataModel's paging. requestData adds session
 * and feature parameters to the URL and starts the first page, parsePage decodes the SearchInfoRsp
 * bytes, and parseGroups keeps the groups and turns the first group's items into clickable title
 * cells. The session from each response is saved in LocalCache and read back by the constructor,
 * so it carries over to new instances. clearGroups empties the cells and the title so that a new
 * search starts fresh.
 */
package com.tencent.qqlivetv.search.model;

import android.text.TextUtils;
import android.util.Pair;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.BaseCommObj.TargetNextType;
import com.lanvenex.video.data.jce.TvSearchProtoWrapper.SearchInfoRsp;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GroupDataInfo;
import com.lanvenex.video.data.jce.TvVideoComm.GroupItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoComm.SearchInfo;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.util.GroupDataModel;
import com.tencent.qqlivetv.detail.model.CellModel;
import com.tencent.qqlivetv.model.cache.LocalCache;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.search.utils.SearchCanvasFactory;
import com.tencent.qqlivetv.search.utils.SearchParamMap;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchKeywordDataModel extends GroupDataModel {

    private final String sessionCacheKey = "search_keyword_session";
    private ReportInfo reportInfo;
    private String session;
    private String pageTitle = "";
    /**
     * Cells accumulate across pages; parseGroups and clearGroups replace this list rather than
     * changing it, so a list already returned by getItems keeps its contents.
     */
    private List<CellModel> items = new ArrayList<>();

    @Override
    protected boolean parseGroups(JceStruct response, List outputGroups) {
        return parseGroups((SearchInfo) response, outputGroups);
    }

    @Override
    protected String parseItems(JceStruct info, List groupItems) {
        return parseNextUrl((GroupDataInfo) info, groupItems);
    }

    public SearchKeywordDataModel() {
        // Reads the session saved from an earlier response so that the first request can carry it.
        session = LocalCache.getString(sessionCacheKey);
    }

    @Override
    public void clearGroups() {
        super.clearGroups();
        items = new ArrayList<>();
        pageTitle = "";
    }

    public void requestData(String url) {
        TvLog2.debug("SearchKeywordDataModel", "doRequestSearchData, url:" + url);

        String requestUrl = url;

        // An empty url starts no request.
        if (!TextUtils.isEmpty(requestUrl)) {
            loadFirstPage(transformUrl(requestUrl));
        }
    }

    /**
     * Only group 0 is paged; returns whether a request was started.
     */
    public boolean loadMore() {
        boolean loading = false;
        int group = 0;
        if (hasMore(group)) {
            loading = requestMore(group);
        }
        return loading;
    }

    @Override
    public Pair<SearchInfo, Integer> parsePage(byte[] responseBytes) {
        JceCommonConvertor<SearchInfoRsp> convertor = new JceCommonConvertor<SearchInfoRsp>(SearchInfoRsp.class);

        SearchInfoRsp rsp = null;
        SearchInfo response = null;
        int error = 0;
        try {
            rsp = convertor.decode(responseBytes);
            if (rsp != null && rsp.result != null && rsp.result.ret == 0) {
                response = rsp.data;
            }
            if (rsp != null && rsp.result != null && rsp.result.ret != 0) {
                error = rsp.result.ret;
            }
        } catch (Exception e) {
            TvLog2.error("SearchKeywordDataModel", "parseJce failed : " + e.getMessage());
        }

        return new Pair<>(response, error);
    }

    public List<CellModel> getItems() {
        return Collections.unmodifiableList(items);
    }

    public String getTitle() {
        return pageTitle;
    }

    /**
     * Every group from the response is kept, but only group 0's items become keyword cells.
     * pageTitle is taken from the first group once and then kept until clearGroups.
     */
    protected boolean parseGroups(SearchInfo response, List<GroupDataInfo> outputGroups) {
        outputGroups.clear();
        if (response != null && response.data != null && response.data.search_data != null && response.data.search_data.vecGroupData != null && !response.data.search_data.vecGroupData.isEmpty()) {
            outputGroups.addAll(response.data.search_data.vecGroupData);

            GroupDataInfo info = outputGroups.get(0);

            List<CellModel> items = new ArrayList<>(this.items);

            if (info != null) {
                if (TextUtils.isEmpty(pageTitle)) {
                    pageTitle = info.group_title;
                }

                // Each cell's item_pos is its index in the combined list, so positions keep
                // counting across pages: after 8 cells, the next one gets 8.
                for (GroupItemInfo item : info.group_data == null ? Collections.<GroupItemInfo>emptyList() : info.group_data) {
                    if (item != null) {
                        // The keyword passed in the action and used for the hash has highlight
                        // tags stripped, while the displayed title keeps the raw text.
                        String keyword = TvVideoUtils.removeHighlightTags(item.cell_info.title);
                        SearchParamMap params = new SearchParamMap().putString("keyword", keyword)
                                .putInt("item_pos", items.size());
                        CellModel cellModel = SearchCanvasFactory.buildTitleCanvas(SearchCanvasFactory.computeHash("keyword", keyword),
                                "", item.cell_info.title).setAction(new Action(0, params)).toViewModel();

                        items.add(cellModel);
                    }
                }

                this.items = items;
            }
        }

        // Runs even when the response has no groups, so the session and report info still update;
        // parsing always reports success.
        updateSessionInfo(response);
        return true;
    }

    private void updateSessionInfo(SearchInfo response) {
        if (response != null && response.data != null && response.data.search_data != null) {
            reportInfo = response.data.search_data.reportInfo;
            session = response.data.search_data.session;

            LocalCache.putString(sessionCacheKey, session);
        }
    }

    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    /**
     * Appends this page's items to groupItems and returns the group's next_url, or null for a null
     * group.
     */
    protected String parseNextUrl(GroupDataInfo info, List<GroupItemInfo> groupItems) {
        String nextUrl = null;
        if (info != null) {
            nextUrl = info.next_url;
            if (info.group_data != null) {
                groupItems.addAll(info.group_data);
            }
        }
        return nextUrl;
    }

    @Override
    protected String transformUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        StringBuilder builder = new StringBuilder(url);
        if (!url.contains("&session=") && !TextUtils.isEmpty(session)) {
            builder.append("&session=");
            builder.append(URLEncoder.encode(session));
        }
        if (TvVideoUtils.isMultiScreenEnabled() && !url.contains("&support_not_right=")) {
            builder.append("&support_not_right=1");
        }
        if (TvVideoUtils.isShowOutsideVideo(TargetNextType.SEARCHPAGE) && !url.contains("&support_not_qq=")) {
            builder.append("&support_not_qq=1");
        }
        if (!url.contains("&is_support_config_btn=")) {
            builder.append("&is_support_config_btn=1");
        }
        return builder.toString();
    }
}
