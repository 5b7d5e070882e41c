/*
 * Static helpers that send homepage and account-page analytics events. Most of them fill a
 * Properties bag with event fields and a grotesque_home flag, which is 1 or 0 from
 * LocalDetailManager. They then take a fresh UniformStatData, set its element info and event id,
 * attach the bag, the current PathRecorder path and an action such as "show" or "click", and send
 * it with reportUAStream. reportHomeLoadFinished also sends a custom event, and
 * reportChosenClicked also records a path entry. putPreFrameParams sends nothing; it copies
 * recommendation fields into jump parameters.
 */
package com.tencent.qqlivetv.homestat;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.GroupInfo;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.arch.util.LocalDetailManager;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.path.PathType;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.Map;
import java.util.Properties;

public class HomeStatReporter {

    /**
     * Sends two records for one load: a custom event named home_load_finished, then a uniform
     * "show" record with the same properties.
     */
    public static void reportHomeLoadFinished(String channelId) {
        Properties properties = new Properties();
        // Properties is a Hashtable, whose put throws NullPointerException on a null key or value,
        // so channelId must not be null here or in the methods below.
        properties.put("channel", channelId);
        properties.put("grotesque_home", LocalDetailManager.getInstance().isGrotesqueHome() ? 1 : 0);
        StatUtil.reportCustomEvent("home_load_finished", properties);
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("HOMEPAGE", "", "", "", "", "", "home_load_finished");
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatUtil.reportUAStream(statData);
    }

    /**
     * Uses the key "channelId", where reportHomeLoadFinished uses "channel". A null content map
     * sends only the base fields.
     */
    public static void reportHomePageShow(String channelId, Map<String, String> content) {
        Properties properties = new Properties();
        properties.put("channelId", channelId);
        properties.put("grotesque_home", LocalDetailManager.getInstance().isGrotesqueHome() ? 1 : 0);
        if (content != null) {
            for (Map.Entry<String, String> entry : content.entrySet()) {
                // Content entries go in after the base fields, so a content key named channelId or
                // grotesque_home replaces that field; null keys or values throw.
                properties.put(entry.getKey(), entry.getValue());
            }
        }

        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("HOMEPAGE", "", "", "", "", "", "homepage_page_show");
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatUtil.reportUAStream(statData);
    }

    public static void reportNavigationLoadFinished(String channelId, Map<String, String> content) {
        // Unlike reportHomePageShow, nothing at all is sent when content is null or empty.
        if (content == null || content.size() <= 0) {
            return;
        }
        Properties properties = new Properties();
        properties.put("channelId", channelId);
        properties.put("grotesque_home", LocalDetailManager.getInstance().isGrotesqueHome() ? 1 : 0);
        for (Map.Entry<String, String> entry : content.entrySet()) {
            properties.put(entry.getKey(), entry.getValue());
        }

        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("HOMEPAGE", "", "", "", "", "", "navigation_load_finished");
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatUtil.reportUAStream(statData);
    }

    /**
     * 上报返回回到顶部
     */
    public static void reportBackToTop(String channelId, String action) {
        Properties properties = new Properties();
        properties.put("channel", channelId);
        // The caller's action string is stored under back_action; the record is sent as a "click".
        properties.put("back_action", action);
        properties.put("grotesque_home", LocalDetailManager.getInstance().isGrotesqueHome() ? 1 : 0);

        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("HOMEPAGE", "", "", "", "", "", "home_back_to_top");
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", null);
        StatUtil.reportUAStream(statData);
    }

    /**
     * 上报：分类获焦
     */
    public static void reportTabFocused(String channelId, String index) {
        // Tagged with the HomeMenu and NavigatorBar element fields and the "getFocus" action; the
        // tab index arrives already as a string.
        Properties properties = new Properties();
        properties.put("channel", channelId);
        properties.put("index", index);
        properties.put("grotesque_home", LocalDetailManager.getInstance().isGrotesqueHome() ? 1 : 0);

        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("HOMEPAGE", "HomeMenu", "NavigatorBar", "", "", "", "home_tab_focused");
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "getFocus", null);
        StatUtil.reportUAStream(statData);
    }

    /**
     * 上报：分类点击
     */
    public static void reportTabClicked(String channelId) {
        // Same element fields as the focus event, but with the "click" action and no index.
        Properties properties = new Properties();
        properties.put("channel", channelId);
        properties.put("grotesque_home", LocalDetailManager.getInstance().isGrotesqueHome() ? 1 : 0);

        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("HOMEPAGE", "HomeMenu", "NavigatorBar", "", "", "", "home_tab_clicked");
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", null);
        StatUtil.reportUAStream(statData);
    }

    /**
     * Copies each report entry that has a non-empty key; a null reportInfo sends only the flag.
     * The last argument names "accountmanagepage", where the home events pass null.
     */
    public static void reportAccountManageClick(ReportInfo reportInfo) {
        Properties properties = new Properties();
        if (reportInfo != null) {
            for (Map.Entry<String, String> entry : reportInfo.reportData.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }
        }
        properties.put("grotesque_home", LocalDetailManager.getInstance().isGrotesqueHome() ? 1 : 0);
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("HOMEPAGE", "ChosenList", "", "", "", "", "minepage_accountmanage_click");
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", "accountmanagepage");
        StatUtil.reportUAStream(statData);
    }

    /**
     * 上报：账号管理页展现
     */
    public static void reportAccountManageShow() {
        // The only event here sent with no properties: null is passed in place of a bag, so it
        // carries no grotesque_home flag.
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("AccountManagePage", "AccoutManage", "", "", "", "", "accountmanagepage_show");
        StatUtil.setUniformStatData(statData, null, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatUtil.reportUAStream(statData);
    }

    /**
     * 上报：账号管理页按钮点击
     */
    public static void reportAccountManageBtnClick(String btn) {
        Properties properties = new Properties();
        // btn names the button that was pressed.
        properties.put("btn", btn);
        properties.put("grotesque_home", LocalDetailManager.getInstance().isGrotesqueHome() ? 1 : 0);
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("AccountManagePage", "AccoutManage", "", "", "", "", "accountmanagepage_click");
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", "accountSwitchPage");
        StatUtil.reportUAStream(statData);
    }

    /**
     * 上报：精选楼层点击
     */
    public static void reportChosenClicked(String channelId, String sectionIdx, ReportInfo reportInfo) {
        Properties properties = new Properties();
        if (reportInfo != null) {
            for (Map.Entry<String, String> entry : reportInfo.reportData.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // These fields are put after the report data, so they overwrite report entries with the
        // same keys.
        properties.put("channel", channelId);
        properties.put("section_idx", sectionIdx);
        properties.put("grotesque_home", LocalDetailManager.getInstance().isGrotesqueHome() ? 1 : 0);

        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("HOMEPAGE", "ChosenList", "", "", "", "", "home_chosen_clicked_ver15");
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", null);
        StatUtil.reportUAStream(statData);

        // Joins six report-data fields with "_". A missing key is concatenated as "null"; for
        // example, section_id 3 and group_id 7 with the rest missing give
        // "3_7_null_null_null_null".
        String pos = properties.get("section_id")
                + "_" + properties.get("group_id")
                + "_" + properties.get("line_idx")
                + "_" + properties.get("component_idx")
                + "_" + properties.get("grid_idx")
                + "_" + properties.get("item_idx");
        // Wraps pos and channel into a small JSON text used as the path entry's extra data.
        String extraReport = "{\"pos\": \"" + pos + "\",\"channel\":\"" + channelId + "\"}";
        // Runs after the report, so the report carries the path as it was before this click; the
        // new frame entry is keyed by a fresh UUID.
        PathRecorder.getInstance().addPath(AndroidNDKSyncHelper.getUUID(), "HomeFrameNew", PathType.FRAME, extraReport);
    }

    /**
     * 上报：frame展现曝光
     */
    public static void reportComponentShow(String channelId, String sectionId, String sectionIdx,
                                           String lineIdx, @NonNull GroupInfo group, String boxes) {
        Properties properties = new Properties();
        // Group report data goes in first; the fixed fields below then overwrite any entries with
        // the same keys.
        if (group.group_report_info != null) {
            for (Map.Entry<String, String> entry : group.group_report_info.reportData.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }
        }
        properties.put("page", "HOMEPAGE");
        properties.put("channel", channelId);
        properties.put("section_idx", sectionIdx);
        // group_idx is always "0"; the group's own id goes in group_id.
        properties.put("group_idx", "0");
        properties.put("line_idx", lineIdx);
        properties.put("section_id", sectionId);
        properties.put("group_id", group.groupId);
        properties.put("boxes", boxes);
        properties.put("grotesque_home", LocalDetailManager.getInstance().isGrotesqueHome() ? 1 : 0);

        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("HOMEPAGE", "", "module_home", "", "", "",
                "component_homeframe_show");
        // Sent with the "elementShow" action rather than "show".
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "elementShow", null);
        StatUtil.reportUAStream(statData);
    }

    /**
     * 将楼层上报数据中的推荐相关参数放入跳转参数
     *
     * @param params    要添加参数的map
     * @param reportMap 楼层上报数据
     * @param dwReportV 是否添加预跳转参数
     */
    public static void putPreFrameParams(ActionValueMap params, int group_idx, ReportInfo reportMap,
                                         boolean dwReportV) {
        // Does nothing unless dwReportV is true and report data is present.
        if (!dwReportV || reportMap == null || reportMap.reportData == null) {
            return;
        }
        String rec_scene = reportMap.reportData.get("rec_scene");
        String bucket_id = reportMap.reportData.get("bucket_id");
        String algorithm_id = reportMap.reportData.get("algorithm_id");

        // All three fields must be non-empty. Otherwise params is left untouched; if they are,
        // they go into a nested ActionValueMap stored under native_params.
        if (!TextUtils.isEmpty(rec_scene) &&
                !TextUtils.isEmpty(bucket_id) &&
                !TextUtils.isEmpty(algorithm_id)) {
            ActionValueMap preFrameParam = new ActionValueMap();

            preFrameParam.put("report_preFrame_rec_scene", rec_scene);
            preFrameParam.put("report_preFrame_bucket_id", bucket_id);
            preFrameParam.put("report_preFrame_algorithm_id", algorithm_id);
            params.put("native_params", preFrameParam);
        }

    }

}
