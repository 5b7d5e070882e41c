/*
 * Pages search results through GroupDataModel. requestData adds session and feature parameters and
 * loads the first page, parsePage decodes the SearchInfoRsp bytes, parseGroups keeps the result
 * groups, and loadPage fetches more for one group. Each response also updates the session, which
 * LocalCache persists for the next instance. It also updates the filter menu, which is taken from
 * the first response that has entries and kept until resetMenu clears it. Without a menu the model
 * reports itself empty even when groups are loaded.
 */
package com.tencent.qqlivetv.search.model;

import android.text.TextUtils;
import android.util.Pair;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.BaseCommObj.TargetNextType;
import com.lanvenex.video.data.jce.TvSearchProtoWrapper.SearchInfoRsp;
import com.lanvenex.video.data.jce.TvVideoComm.GroupDataInfo;
import com.lanvenex.video.data.jce.TvVideoComm.GroupItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.MenuInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoComm.SearchInfo;
import com.lanvenex.video.data.jce.TvVideoComm.TextMenuItemInfo;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.observable.LabelValue;
import com.tencent.qqlivetv.arch.util.GroupDataModel;
import com.tencent.qqlivetv.model.cache.LocalCache;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果Model
 *
 */
public class SearchResultDataModel extends GroupDataModel {

    private final String logTag = "SearchResultDataModel";
    private final String sessionKey = "search_result_session_key";
    private MenuInfo menuInfo;
    private ReportInfo reportInfo;
    private String session;

    @Override
    protected boolean parseGroups(JceStruct response, List outputGroups) {
        return parseGroups((SearchInfo) response, outputGroups);
    }

    @Override
    protected String parseItems(JceStruct info, List groupItems) {
        return parseNextUrl((GroupDataInfo) info, groupItems);
    }

    public SearchResultDataModel() {
        // Reads the session saved from an earlier response so that the first request can carry it.
        session = LocalCache.getString(sessionKey);
    }

    public void requestData(String url) {
        TvLog2.debug(logTag, "doRequestSearchData, url:" + url);

        String requestUrl = url;

        // An empty url starts no request.
        if (!TextUtils.isEmpty(requestUrl)) {
            loadFirstPage(transformUrl(requestUrl));
        }
    }

    /**
     * Starts a request only for an existing group that has more to load; out-of-range indexes
     * return false.
     */
    public boolean loadPage(int group) {
        boolean loading = false;
        if (group >= 0 && group < getGroupCount()) {
            if (hasMore(group)) {
                loading = requestMore(group);
            }
        }
        return loading;
    }

    /**
     * One label per menu entry, in order, each with the same fixed second argument; returns an
     * empty list before any menu arrives.
     */
    public List<LabelValue> getMenuItems() {
        List<LabelValue> list = new ArrayList<>();
        if (menuInfo != null && menuInfo.menu_infos != null) {
            for (TextMenuItemInfo info : menuInfo.menu_infos) {
                list.add(new LabelValue(info.menu_text, 36));
            }
        }
        return list;
    }

    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    public String getSession() {
        // Never returns null: a missing session becomes the empty string.
        return TextUtils.isEmpty(session) ? "" : session;
    }

    @Override
    public boolean isEmpty() {
        if (menuInfo == null) {
            return true;
        }
        return super.isEmpty();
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
        return builder.toString();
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
            TvLog2.error(logTag, "parseJce failed : " + e.getMessage());
        }

        return new Pair<>(response, error);
    }

    private void updateSessionInfo(SearchInfo response) {
        // The menu is replaced only while none is held or its entry list is empty, so later pages
        // do not overwrite the first menu with entries.
        if ((menuInfo == null || menuInfo.menu_infos == null || menuInfo.menu_infos.isEmpty())
                && response != null && response.data != null) {
            menuInfo = response.data.menu;
        }

        // Session and report info follow every response that carries search_data.
        if (response != null && response.data != null && response.data.search_data != null) {
            reportInfo = response.data.search_data.reportInfo;
            session = response.data.search_data.session;

            LocalCache.putString(sessionKey, session);
        }
    }

    /**
     * Always drops the loaded groups. With clear set, it also empties the menu entries and icon
     * url in place, so the next response's menu replaces it. The MenuInfo object itself is kept,
     * so isEmpty still sees a menu.
     */
    public void resetMenu(boolean clear) {
        super.clearGroups();

        if (clear && menuInfo != null) {
            if (menuInfo.menu_infos != null) {
                menuInfo.menu_infos.clear();
            }
            menuInfo.menu_icon_url = "";
        }
    }

    /**
     * Returns the held object itself, so resetMenu(true) also clears what earlier callers
     * received.
     */
    public MenuInfo getMenuInfo() {
        return menuInfo;
    }

    protected boolean parseGroups(SearchInfo response, List<GroupDataInfo> outputGroups) {
        // Always returns true. When the response has no groups the output list stays empty, but
        // the menu and session are still taken from the response.
        outputGroups.clear();
        if (response != null && response.data != null && response.data.search_data != null
                && response.data.search_data.vecGroupData != null && !response.data.search_data.vecGroupData.isEmpty()) {
            outputGroups.addAll(response.data.search_data.vecGroupData);
        }

        updateSessionInfo(response);
        return true;
    }

    protected String parseNextUrl(GroupDataInfo info, List<GroupItemInfo> groupItems) {
        // Appends this page's items to groupItems and returns the group's next_url, or null for a
        // null group.
        String nextUrl = null;
        if (info != null) {
            nextUrl = info.next_url;
            if (info.group_data != null) {
                groupItems.addAll(info.group_data);
            }
        }
        return nextUrl;
    }
}
