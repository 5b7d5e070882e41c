/*
 * Sends channel-page statistics. Each static method logs a debug line and fills a Properties map
 * with the channel id and fields for its event. It then takes a UniformStatData from StatUtil and
 * stamps it with element info whose first slot is always CHANNELPAGE and whose last slot names the
 * event. Finally it attaches the properties, the PathRecorder path info and an action type (show,
 * click, getFocus or elementShow), and sends the data through reportUAStream. Only the
 * load-finished report also sends a separate custom event first. No state is kept between calls,
 * so the methods can be called in any order.
 */
package com.tencent.qqlivetv.channel.utils;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.arch.viewmodels.CellViewModel;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.lanvenex.video.logic.stat.UniformStatData;

import java.util.ArrayList;
import java.util.Properties;

/**
 * 频道页详情页面上报管理
 */
public class ChannelReportManager {

    /**
     * 频道页面加载完成
     */
    public static void reportPageLoadFinished(String channelId, String pageId) {

        TvLog2.debug("ChannelReportManager", "reportPageLoadFinished channelId=" + channelId);
        // Properties is a Hashtable, so a null value passed to put throws NullPointerException;
        // every method here stores channelId this way, so callers must pass a non-null id.
        Properties properties = new Properties();
        properties.put("channel", channelId);
        // pageId is optional: when it is null or empty, action_id is left out rather than stored
        // as an empty value.
        if (!TextUtils.isEmpty(pageId)) {
            properties.put("action_id",pageId);
        }

        // The custom event goes out before the UA-stream report, and both are built from the same
        // properties map.
        StatUtil.reportCustomEvent("channel_load_finished", properties);

        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        uniformStatData.setElementInfo("CHANNELPAGE", "", "", "", "", "", "channel_load_finished");
        // The last argument is null here; in this class only reportFilterItemClicked passes
        // CHANNELPAGE in this slot.
        StatUtil.setUniformStatData(uniformStatData, properties, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatUtil.reportUAStream(uniformStatData);
    }

    /**
     * 频道页面展现
     */
    public static void reportPageShow(String channelId, String type) {

        TvLog2.debug("ChannelReportManager", "reportPageShow channelId=" + channelId);
        Properties properties = new Properties();
        properties.put("channel", channelId);
        // type is stored under the tab key, the same key the focus and list reports use for their
        // filterType argument.
        properties.put("tab",type);

        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        uniformStatData.setElementInfo("CHANNELPAGE", "", "", "", "", "", "channelpage_page_show");
        StatUtil.setUniformStatData(uniformStatData, properties, PathRecorder.getInstance().getPathInfo(), "show", null );
        StatUtil.reportUAStream(uniformStatData);
   }

    /**
     * 筛选条件被点击
     */
    public static void reportFilterItemClicked(String channelId, String filterType, String filterName) {

        TvLog2.debug("ChannelReportManager", "reportFilterItemClicked filterName=" + filterName);
        Properties properties = new Properties();
        properties.put("channel", channelId);
        properties.put("filtertype", filterType);
        properties.put("fltername", filterName);

        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        uniformStatData.setElementInfo("CHANNELPAGE", "NavigtorBar", "ChannelFilter", "", "", "", "channel_filter_item_clicked");
        // This report is a click, and unlike the other methods in this class it passes CHANNELPAGE
        // as the final argument.
        StatUtil.setUniformStatData(uniformStatData, properties, PathRecorder.getInstance().getPathInfo(), "click", "CHANNELPAGE" );
        StatUtil.reportUAStream(uniformStatData);
    }

    /**
     * 频道菜单项获得焦点
     */
    public static void reportMenuFocused(String channelId, String filterType, int position) {

        TvLog2.debug("ChannelReportManager", "reportMenuFocused channelId=" + channelId);
        Properties properties = new Properties();
        properties.put("channel", channelId);
        properties.put("tab", filterType);

        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        // The menu position goes as a string into the fifth element slot; the pre-menu, group-menu
        // and index-show reports put their position in the same slot.
        uniformStatData.setElementInfo("CHANNELPAGE", "NavigtorBar", "ChannelTab", "", String.valueOf(position), "", "channel_tab_focused_stay");
        StatUtil.setUniformStatData(uniformStatData, properties,PathRecorder.getInstance().getPathInfo(), "getFocus" , null );
        StatUtil.reportUAStream(uniformStatData);
    }

    /**
     * 频道页一级菜单项获得焦点
     */
    public static void reportPreMenuFocused(String channelId, String filterType, int position) {

        TvLog2.debug("ChannelReportManager", "reportPreMenuFocused channelId=" + channelId);
        Properties properties = new Properties();
        properties.put("channel", channelId);
        properties.put("tab", filterType);

        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        // This report differs from reportMenuFocused only in the PriChannelTab sub-element and the
        // event name.
        uniformStatData.setElementInfo("CHANNELPAGE", "NavigtorBar", "PriChannelTab", "", String.valueOf(position), "", "channelpage_channellist_tab_focus");
        StatUtil.setUniformStatData(uniformStatData, properties, PathRecorder.getInstance().getPathInfo(), "getFocus" , null  );
        StatUtil.reportUAStream(uniformStatData);

    }

    /**
     * 频道组件菜单项获得焦点
     */
    public static void reportChannelGroupMenuFocused(String channelId, String filterType, int position) {

        TvLog2.debug("ChannelReportManager", "reportChannelGroupMenuFocused channelId=" + channelId);
        Properties properties = new Properties();
        properties.put("channel", channelId);
        properties.put("tab", filterType);

        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        // The element path starts with DataTab rather than NavigtorBar and has an empty third
        // slot, and the action is still getFocus.
        uniformStatData.setElementInfo("CHANNELPAGE", "DataTab", "", "", String.valueOf(position), "", "channel_matchshedule_tab_selected");
        StatUtil.setUniformStatData(uniformStatData, properties, PathRecorder.getInstance().getPathInfo(), "getFocus" , null  );
        StatUtil.reportUAStream(uniformStatData);
    }

    /**
     * 频道列表内容区域被展现的时候上报
     */

    public static void reportIndexChannelShow(String channelId, String filterType, int position) {

        TvLog2.debug("ChannelReportManager", "reportIndexChannelShow channelId=" + channelId);
        Properties properties = new Properties();
        properties.put("channel", channelId);
        properties.put("tab", filterType);

        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        // This report shares the PriChannelTab element path with reportPreMenuFocused, so the two
        // are told apart only by event name and by the show versus getFocus action.
        uniformStatData.setElementInfo("CHANNELPAGE", "NavigtorBar", "PriChannelTab", "", String.valueOf(position), "", "channelpage_channellist_show");
        StatUtil.setUniformStatData(uniformStatData, properties, PathRecorder.getInstance().getPathInfo(), "show", null );
        StatUtil.reportUAStream(uniformStatData);
    }

    /**
     * 频道筛选显示的时候（每个筛选类型上报一次）
     */

    public static void reportChannelFilterShow(String channelId, ArrayList<String> filterTypes) {
        TvLog2.debug("ChannelReportManager", "reportChannelFilterShow channelId=" + channelId);
        Properties properties = new Properties();
        // The map is created once and reused across the loop: each pass overwrites filtertype,
        // while the channel entry stays.
        properties.put("channel", channelId);

        // One UA report is sent per filter type. An empty list sends nothing, and a null list
        // throws NullPointerException. For example, [genre, year] sends two channel_filter_show
        // events, with filtertype genre and then year.
        for (String filterType : filterTypes) {
            properties.put("filtertype", filterType);
            UniformStatData uniformStatData = StatUtil.getInitedStatData();
            uniformStatData.setElementInfo("CHANNELPAGE", "NavigtorBar", "ChannelFilter", "", "", "", "channel_filter_show");
            StatUtil.setUniformStatData(uniformStatData, properties, PathRecorder.getInstance().getPathInfo(), "show", null );
            StatUtil.reportUAStream(uniformStatData);
        }
    }

    /**
     * 频道内容列表被点击
     */
    public static void reportChannelListClicked(String channelId, String filterType, ReportInfo reportInfo, CellViewModel.GroupPosInfo groupPosInfo) {
        TvLog2.debug("ChannelReportManager", "reportChannelListClicked tabName=" + filterType);
        Properties properties = new Properties();

        // report传来的其他信息
        if (reportInfo != null) {
            // Caller-supplied report data is copied first, skipping null or empty keys, so the
            // fixed keys put below replace any entry with the same name. Properties rejects null
            // values, so each value in reportData must be non-null.
            for (String key : reportInfo.reportData.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    properties.put(key,reportInfo.reportData.get(key));
                }
            }
        }
        // 塞入上报要用到的信息
        properties.put("channel" , channelId);
        properties.put("tab" , filterType);
        // groupPosInfo must be non-null and its spanCount non-zero, or the division below throws
        // ArithmeticException.
        String groupIdx = String.valueOf(groupPosInfo.groupIndex);
        String lineIdx = String.valueOf(groupPosInfo.indexInGroup/groupPosInfo.spanCount);
        String itemIdx = String.valueOf(groupPosInfo.indexInGroup%groupPosInfo.spanCount);
        String indexIdx = String.valueOf(groupPosInfo.indexInGroup);


        properties.put("group_idx", groupIdx);
        properties.put("line_idx", lineIdx);
        properties.put("item_idx", itemIdx);

        // 添加跳转
        String position = groupIdx  + "-" +
                lineIdx  + "-" +
                itemIdx + "-" +
                indexIdx;

        // The position joins group, line, item and raw index with dashes; group 0 with the values
        // above gives 0-2-1-7. It is placed, with filterType as sub_module, into a hand-built JSON
        // string whose sub_position is empty.
        String extra = "{\"module\": \"ChosenList\",\"sub_module\":\""+ filterType + "\",\"position\":\""+ position + "\",\"sub_position\":\"" + ""+ "\"}";
        // The jump-out is recorded before getPathInfo is read below to build the click report.
        PathRecorder.getInstance().addJumpOutInfo(AndroidNDKSyncHelper.getUUID(), "addJumpOutInfo", extra);
        TvLog2.debug("ChannelReportManager", "reportChannelListClicked extra=" + extra);

        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        // Group and line indexes fill the fifth and sixth element slots; the item index travels
        // only in properties, and the raw index only in the jump-out JSON.
        uniformStatData.setElementInfo("CHANNELPAGE", "ChosenList", "", "", groupIdx, lineIdx, "channel_list_clicked");
        StatUtil.setUniformStatData(uniformStatData, properties, PathRecorder.getInstance().getPathInfo(), "click", null);
        StatUtil.reportUAStream(uniformStatData);
    }

    /**
     * Element 展现上报
     */
    public static void reportElementShow(String channelId, String filterType, String ops_position) {
        TvLog2.debug("ChannelReportManager", "reportElementShow channelId=" + channelId);
        Properties properties = new Properties();
        properties.put("channel", channelId);
        properties.put("tab", filterType);
        // ops_position is stored under boxes, and the action type is elementShow rather than show.
        properties.put("boxes", ops_position);
        UniformStatData uniformStatData  = StatUtil.getInitedStatData();
        uniformStatData.setElementInfo("CHANNELPAGE", "ChosenList", "", "", "", "", "channel_list_show");
        StatUtil.setUniformStatData(uniformStatData, properties, PathRecorder.getInstance().getPathInfo(), "elementShow",null);
        StatUtil.reportUAStream(uniformStatData);
    }
}
