/*
 * Sends channel-page statistics keyed by entrance rather than by channel id. Each public method
 * fills a NullableProperties map with channel_entrance, adds sub_entrance only when it is
 * non-empty, and adds the fields for its event. It then stamps a UniformStatData with CHANNELPAGE
 * element info, attaches the map, the PathRecorder path info and an action type, and sends it with
 * reportUAStream. Unlike ChannelReportManager, shown filter types go out as one event and list
 * clicks record no jump-out.
 */
package com.tencent.qqlivetv.channel.utils;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.logic.stat.NullableProperties;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.List;
import java.util.Properties;

public class OsChannelReportManager {
    public static void reportChannelLoadFinished(String entrance ,String subEntrance){
        Properties properties = new NullableProperties();
        properties.put("channel_entrance", entrance);
        if (!TextUtils.isEmpty(subEntrance))
            properties.put("sub_entrance", subEntrance);
        // The custom event goes out before the UA-stream report, and both use the same map.
        StatUtil.reportCustomEvent("channel_load_finished", properties);
        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        uniformStatData.setElementInfo("CHANNELPAGE", "", "", "", "", "", "channel_load_finished");
        StatUtil.setUniformStatData(uniformStatData, properties, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatUtil.reportUAStream(uniformStatData);
    }

    public static void reportChannelListClicked(String entrance,String subEntrance,ReportInfo reportInfo ,int tabIndex,int lineIndex,int itemIndex){
        TvLog2.debug("OSChannelReportManager", "reportChannelListClicked tabName=" );
        Properties properties = new NullableProperties();
        // report传来的其他信息
        if (reportInfo != null) {
            // Report data is copied first, skipping null or empty keys, so channel_entrance,
            // sub_entrance, line_idx and item_idx put below replace any entry with the same name.
            for (String key : reportInfo.reportData.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    properties.put(key,reportInfo.reportData.get(key));
                }
            }
        }
        properties.put("channel_entrance",entrance);
        if (!TextUtils.isEmpty(subEntrance))
            properties.put("sub_entrance", subEntrance);
        // The indexes arrive already split, whereas ChannelReportManager derives line and item
        // from the index within the group.
        properties.put("line_idx",""+lineIndex);
        properties.put("item_idx",""+itemIndex);
        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        // The tab index fills the fifth element slot as a string.
        uniformStatData.setElementInfo("CHANNELPAGE", "ChosenList", "", "", ""+tabIndex, "", "channel_list_clicked");
        StatUtil.setUniformStatData(uniformStatData, properties, PathRecorder.getInstance().getPathInfo(), "click", null);
        StatUtil.reportUAStream(uniformStatData);

    }

    public static void reportFilterItemClicked(String entrance,String subEntrance,String filterType ,String filterName){
        TvLog2.debug("OSChannelReportManager", "reportFilterItemClicked filterName=" + filterName);
        Properties properties = new NullableProperties();
        properties.put("channel_entrance", entrance);
        if (!TextUtils.isEmpty(subEntrance))
            properties.put("sub_entrance", subEntrance);
        properties.put("filtertype", filterType);
        properties.put("filtername", filterName);

        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        uniformStatData.setElementInfo("CHANNELPAGE", "NavigtorBar", "ChannelFilter", "", "", "", "channel_filter_item_clicked");
        StatUtil.setUniformStatData(uniformStatData, properties, PathRecorder.getInstance().getPathInfo(), "click", "CHANNELPAGE" );
        StatUtil.reportUAStream(uniformStatData);

    }
    public static void reportChannelFilterShow(String entrance ,String subEntrance,List<String> filterType){
        TvLog2.debug("OSChannelReportManager", "reportFilterItemClicked filterType" );
        Properties properties = new NullableProperties();
        properties.put("channel_entrance", entrance);
        if (!TextUtils.isEmpty(subEntrance))
            properties.put("sub_entrance", subEntrance);

        // All filter types go into a single event as one JSON string rather than one event per
        // type.
        properties.put("filtertype", buildFilterTypeJson(filterType));


        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        uniformStatData.setElementInfo("CHANNELPAGE", "NavigtorBar", "ChannelFilter", "", "", "", "channel_filter_show");
        // The action is elementShow with CHANNELPAGE as the last argument, where
        // ChannelReportManager's filter-show report uses show and null.
        StatUtil.setUniformStatData(uniformStatData, properties, PathRecorder.getInstance().getPathInfo(), "elementShow", "CHANNELPAGE" );
        StatUtil.reportUAStream(uniformStatData);
    }

    private static String buildFilterTypeJson(List<String> filterType) {
        String filterTypeJson = "";
        // A null or empty list gives an empty string; for example, [genre, year] joins to
        // genre&year, so the result is {"filtertype":"genre&year"}.
        String filterString = filterType == null ? "" : TextUtils.join("&", filterType);
        filterTypeJson = "{\"filtertype\":\"" +  filterString + "\"}";
        return filterTypeJson;
    }


    public static void reportElementShow(String entrance ,String subEntrance,String opsPosition){
        TvLog2.debug("OSChannelReportManager", "reportElementShow() ");
        Properties properties = new NullableProperties();
        properties.put("channel_entrance", entrance);
        if (!TextUtils.isEmpty(subEntrance))
            properties.put("sub_entrance", subEntrance);
        // boxes is left out when opsPosition is null or empty, whereas ChannelReportManager always
        // sets it.
        if (!TextUtils.isEmpty(opsPosition))
            properties.put("boxes", opsPosition);

        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        uniformStatData.setElementInfo("CHANNELPAGE", "ChosenList", "", "", "", "", "channel_list_show");
        StatUtil.setUniformStatData(uniformStatData, properties, PathRecorder.getInstance().getPathInfo(), "elementShow", null);
        StatUtil.reportUAStream(uniformStatData);
    }
}
