/*
 * Builds and sends analytics events for detail-page components: clicks and exposures of tags,
 * components and lists. Each report merges the key/value pairs of its ReportInfo items into one
 * Properties bag. It then fills a UniformStatData with the page, component name, element id and
 * event name, attaches the recorded navigation path, and passes it to StatUtil for upload. The
 * name and event helpers map raw component ids and button types to fixed category names, with
 * fallbacks for unknown ids. The two build methods turn report data into JSON text.
 */
package com.tencent.qqlivetv.detail.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.logic.stat.NullableProperties;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailReportManager {

    /**
     * 上报标签点击（默认上报，不做特殊处理的点击事件都可以用这个方法）
     */
    public static void reportViewClick(String pageName, String componentId,
                                       List<ReportInfo> extraDataList) {
        // extraDataList must be non-null; a null list throws NullPointerException in the loop
        // below.
        TvLog2.debug("DetailReportManager", "reportViewClick: componentId: " + componentId);
        Properties actionData = new NullableProperties();
        // Marker meaning no btn_type was found. resolveBtnType and resolveClickEvent both treat it
        // like an empty value and fall back to the component id.
        String resolveBtnType = "invalid_btn_type";
        for (ReportInfo reportInfo : extraDataList) {
            if (reportInfo != null && reportInfo.reportData != null) {
                for (String reportKey : reportInfo.reportData.keySet()) {
                    if (!TextUtils.isEmpty(reportKey)) {
                        if (TextUtils.equals("btn_type", reportKey)) {
                            // When several items carry btn_type, the last one wins. A null value
                            // becomes an empty string, so the switch in toPayChargeType never sees
                            // null.
                            resolveBtnType = reportInfo.reportData.get("btn_type") == null ? "" : reportInfo.reportData.get("btn_type");
                        }
                        // Empty keys are skipped and null values are stored as empty strings. A
                        // key repeated across items keeps the later value.
                        actionData.put(reportKey, reportInfo.reportData.get(reportKey) == null ? "" : reportInfo.reportData.get(reportKey));
                    }
                }

            }
        }
        // Put after the merge, so it overrides any componentid key from the report data.
        actionData.put("componentid", componentId);
        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        // Example: componentId "cover_details_header" with btn_type "buy", on a page other than
        // LIVE_DETAIL_PAGE, gives name DetailHeaderComponent, id "buy", event "detail_buy_clicked"
        // and charge type "payCharge". With no btn_type, the id stays "cover_details_header" and
        // the event becomes "cover_details_header_clicked".
        uniformStatData.setElementInfo(pageName, toComponentName(componentId), resolveBtnType(componentId, resolveBtnType), "", "", "",
                resolveClickEvent(pageName, componentId, resolveBtnType));
        StatUtil.setUniformStatData(uniformStatData, actionData, PathRecorder.getInstance().getPathInfo(), "click", toPayChargeType(resolveBtnType));
        StatUtil.reportUAStream(uniformStatData);
    }

    public static void reportViewClickWithType(String pageName, String componentId,
                                               String eventId, String blockId,
                                               List<ReportInfo> nowPlayingResponseData) {
        TvLog2.debug("DetailReportManager", "reportViewClick: componentId: " + componentId);
        Properties actionData = new NullableProperties();
        // Same merge as reportViewClick, but with no btn_type handling and no componentid key. The
        // element id is the raw componentId, the event name is fixed and no charge type is passed.
        // The list must be non-null.
        for (ReportInfo reportInfo : nowPlayingResponseData) {
            if (reportInfo != null && reportInfo.reportData != null) {
                for (String reportKey : reportInfo.reportData.keySet()) {
                    if (!TextUtils.isEmpty(reportKey)) {
                        actionData.put(reportKey, reportInfo.reportData.get(reportKey) == null ? "" : reportInfo.reportData.get(reportKey));
                    }
                }

            }
        }
        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        uniformStatData.setElementInfo(pageName, toComponentName(componentId), componentId, "", eventId, blockId,
                "detailpage_component_clicked");
        StatUtil.setUniformStatData(uniformStatData, actionData, PathRecorder.getInstance().getPathInfo(),
                "click", null);
        StatUtil.reportUAStream(uniformStatData);
    }


    /**
     * 上报标签曝光<br>
     */
    public static void reportElementShow(String pageName, String componentId,
                                         ReportInfo reportInfo, String extraId, String boxes) {
        Properties actionData = new NullableProperties();
        // Unlike the list variants, a null reportInfo is accepted and simply adds no keys.
        if (reportInfo != null && reportInfo.reportData != null) {
            for (String reportKey : reportInfo.reportData.keySet()) {
                if (!TextUtils.isEmpty(reportKey)) {
                    actionData.put(reportKey, reportInfo.reportData.get(reportKey) == null ? "" : reportInfo.reportData.get(reportKey));
                }
            }

        }
        // boxes is added only when non-empty, and then replaces any boxes key from the report
        // data. componentid is written last and overrides both.
        if (!TextUtils.isEmpty(boxes)) {
            actionData.put("boxes", boxes);
        }
        actionData.put("componentid", componentId);
        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        // The event name is "component_first_show" for every component.
        uniformStatData.setElementInfo(pageName, toComponentName(componentId), componentId, "", extraId, "",
                firstShowEvent(componentId));
        // 曝光要使用elementShow上报这个键
        StatUtil.setUniformStatData(uniformStatData, actionData, PathRecorder.getInstance().getPathInfo(), "elementShow", null);
        StatUtil.reportUAStream(uniformStatData);
    }

    /**
     * 上报组件曝光<br>
     */
    public static void reportComponentShow(String pageName, String componentId,
                                           List<ReportInfo> reportInfoList, String extraId, String boxes) {
        Properties actionData = new NullableProperties();
        // Null items and items without data are skipped; the list itself must be non-null.
        for (ReportInfo reportInfo : reportInfoList) {
            if (reportInfo != null && reportInfo.reportData != null) {
                for (String reportKey : reportInfo.reportData.keySet()) {
                    if (!TextUtils.isEmpty(reportKey)) {
                        actionData.put(reportKey, reportInfo.reportData.get(reportKey) == null ? "" : reportInfo.reportData.get(reportKey));
                    }
                }

            }
        }

        if (!TextUtils.isEmpty(boxes)) {
            actionData.put("boxes", boxes);
        }
        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        // Differs from reportListShow only in this event name.
        uniformStatData.setElementInfo(pageName, toComponentName(componentId), componentId, "", extraId, "",
                "detailpage_component_show");
        // 曝光要使用elementShow上报这个键
        StatUtil.setUniformStatData(uniformStatData, actionData, PathRecorder.getInstance().getPathInfo(), "elementShow", null);
        StatUtil.reportUAStream(uniformStatData);
    }

    /**
     * 上报组件列表曝光<br>
     */
    public static void reportListShow(String pageName, String componentId,
                                      List<ReportInfo> reportInfoList, String extraId, String boxes) {
        Properties actionData = new NullableProperties();
        for (ReportInfo reportInfo : reportInfoList) {
            if (reportInfo != null && reportInfo.reportData != null) {
                for (String reportKey : reportInfo.reportData.keySet()) {
                    if (!TextUtils.isEmpty(reportKey)) {
                        actionData.put(reportKey, reportInfo.reportData.get(reportKey) == null ? "" : reportInfo.reportData.get(reportKey));
                    }
                }

            }
        }

        if (!TextUtils.isEmpty(boxes)) {
            actionData.put("boxes", boxes);
        }
        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        // Differs from reportComponentShow only in this event name.
        uniformStatData.setElementInfo(pageName, toComponentName(componentId), componentId, "", extraId, "",
                "detailpage_list_show");
        // 曝光要使用elementShow上报这个键
        StatUtil.setUniformStatData(uniformStatData, actionData, PathRecorder.getInstance().getPathInfo(), "elementShow", null);
        StatUtil.reportUAStream(uniformStatData);
    }

    /**
     * A switch on a String throws NullPointerException for a null componentId. Ids without a case
     * come back unchanged: "star_profile" becomes StarDetailIntroComponent, but
     * "cover_details_buttons" stays as it is.
     */
    public static String toComponentName(String componentId) {
        // 组件埋点的name，是用来区分组件类别的，比较固定，不应该用id来区分，如果增加了组件就更新一下分类
        switch (componentId) {
            case "cover_details_selection":
                componentId = "DetailNumSelectionComponent";
                break;
            case "cover_details_header":
                componentId = "DetailHeaderComponent";
                break;
            case "cover_details_relate_list":
            case "cover_details_hot_list":
            case "cover_details_douban_list":
            case "cover_details_topic_list":
            case "cover_details_plid":
            case "cover_details_star":
            case "cover_details_vip_coverlist":
            case "cover_details_thin_recommend":
            case "cover_details_star_doki":
            case "star_variety":
            case "relate_star":
            case "star_play":
            case "cover_details_personal_recommend":
                componentId = "DetailImageCommonComponent";
                break;
            case "cover_details_clips":
                componentId = "DetailTextSingleVideoComponent";
                break;
            case "cover_details_column_history":
                componentId = "DetailVarietyImageSingleVideoComponent";
                break;
            case "cover_details_banner":
                componentId = "DetailBannerComponent";
                break;
            case "cover_details_call":
                componentId = "StarDetailPlayCallComponent";
                break;
            case "star_profile":
                componentId = "StarDetailIntroComponent";
                break;
            case "header":
                componentId = "StarDetailHeaderComponent";
                break;
            case "hot_music":
            case "doki":
                componentId = "DetailPosterPlayComponent";
                break;
            default:
                break;
        }
        return componentId;
    }

    public static String resolveBtnType(String componentId, String extraId) {
        // An empty or marker button type falls back to the component id; any other value goes
        // through mapBtnType. For example, ("cover_details_header", "present") gives
        // "cover_details_buttons". ("cover_details_header", "intro") gives the component id,
        // because intro has no case there.
        if (!TextUtils.isEmpty(extraId) && !TextUtils.equals("invalid_btn_type", extraId)) {
            return mapBtnType(componentId, extraId);
        } else {
            return componentId;
        }
    }

    private static String mapBtnType(String componentId, String extraId) {
        // Known types map to themselves, except present. Any other value leaves the component id.
        switch (extraId) {
            case "play":
                componentId = "play";
                break;
            case "act":
                componentId = "act";
                break;
            case "buy":
                componentId = "buy";
                break;
            case "live":
                componentId = "live";
                break;
            case "follow":
                componentId = "follow";
                break;
            case "present":
                componentId = "cover_details_buttons";
                break;
            case "wechatremind":
                componentId = "wechatremind";
                break;
            default:
                break;
        }
        return componentId;
    }

    public static String resolveClickEvent(String pageName, String componentId, String extraId) {
        // One-element array used as a mutable holder for the result.
        String[] clickEvent = {""};
        if (!TextUtils.isEmpty(extraId) && !TextUtils.equals("invalid_btn_type", extraId)) {
            clickEvent[0] = clickEventName(pageName, extraId);
        }
        // Falls back whenever the button lookup yields nothing. For example, "live" on a non-live
        // page maps to "" in clickEventName, so component "cover_details_header" ends up with
        // "cover_details_header_clicked".
        if (TextUtils.isEmpty(clickEvent[0])) {
            clickEvent[0] = defaultClickEvent(componentId);
        }
        return clickEvent[0];
    }

    /**
     * 默认曝光事件
     */
    public static String firstShowEvent(String componentId) {
        // componentId is not used, so every exposure from reportElementShow gets the same event.
        return "component_first_show";
    }

    private static String defaultClickEvent(String componentId) {
        String eventName;
        switch (componentId) {
            case "cover_details_clips":
            case "cover_details_selection":
                eventName = "detail_selections_item_clicked";
                break;
            case "cover_details_column_history":
                eventName = "detail_variety_item_clicked";
                break;
            case "cover_details_header":
                eventName = "cover_details_header_clicked";
                break;
            case "cover_details_relate_list":
            case "cover_details_hot_list":
            case "cover_details_douban_list":
            case "cover_details_topic_list":
            case "cover_details_personal_recommend":
            case "cover_details_plid":
            case "cover_details_star":
            case "cover_details_vip_coverlist":
            case "cover_details_thin_recommend":
            case "star_variety":
            case "relate_star":
            case "star_play":
            case "cover_details_star_doki":
                eventName = "detail_image_commom_item_clicked";
                break;
            case "cover_details_banner":
                eventName = "detail_banner_clicked";
                break;
            case "hot_music":
            case "doki":
                eventName = "detail_poster_play_clicked";
                break;
            default:
                // Ids without a case get a generated name; for example, "star_profile" gives
                // "star_profile_clicked".
                eventName = componentId + "_clicked";
                break;
        }
        return eventName;
    }

    @Nullable
    public static String toPayChargeType(String btnType) {
        // Returns null for any type without a case, such as "follow" or "present". A null btnType
        // throws NullPointerException from the switch.
        String payChargeType = null;
        switch (btnType) {
            case "buy":
            case "act":
                payChargeType = "payCharge";//购买或充值会员
                break;

            case "play":
            case "live":
                payChargeType = "play"; // 播放
                break;
            case "wechatremind":
                payChargeType = "weixinRemind";
            default:
                break;
        }
        return payChargeType;
    }


    private static String clickEventName(String pageName, String btnType) {
        // Unknown types, and some type and page combinations, return "". resolveClickEvent treats
        // that as no match.
        String eventName = "";
        switch (btnType) {
            case "play":
                eventName = pickByLive(pageName, "detail_play_clicked", "livedetail_button_clicked");
                break;
            case "live":
                eventName = pickByLive(pageName, "", "livedetail_button_clicked");
                break;
            case "buy":
                eventName = pickByLive(pageName, "detail_buy_clicked", "livedetail_buy_clicked");
                break;
            case "act":
                eventName = pickByLive(pageName, "detail_act_clicked", "detail_act_clicked");
                break;
            case "follow":
                eventName = "detail_follow_clicked";
                break;
            case "present":
                eventName = pickByLive(pageName, "detail_present_clicked", "");
                break;
            case "intro":
                eventName = "detail_header_component_click";
                break;
            case "language":
                eventName = "detail_language_clicked";
                break;
            case "star":
                eventName = "detail_stars_clicked";
                break;
            case "wechatremind":
                eventName = pickByLive(pageName, "detail_weixin_remind_clicked", "detail_weixin_remind_clicked");
                break;
            default:
                break;
        }
        return eventName;
    }

    private static String pickByLive(String pageName, String detailEvent, String liveDetailEvent) {
        // Only the exact page name LIVE_DETAIL_PAGE selects the live event. Any other page,
        // including null, selects the detail event.
        if (TextUtils.equals("LIVE_DETAIL_PAGE", pageName)) {
            return liveDetailEvent;
        }
        return detailEvent;
    }

    @NonNull
    public static String buildJumpOutInfo(final Map<String, String> extraData) {
        // A null map yields an empty string, not "{}".
        if (extraData == null) {
            return "";
        }
        JSONObject jumpInfo = new JSONObject();
        try {
            // Copies only these four keys, each only when present. A map holding module "a" and
            // position "3" gives a two-field object; a map with none of them gives "{}".
            // JSONObject.put with a null value removes the key, so a key mapped to null is left
            // out.
            if (extraData.containsKey("module")) {
                jumpInfo.put("module", extraData.get("module"));
            }
            if (extraData.containsKey("sub_module")) {
                jumpInfo.put("sub_module", extraData.get("sub_module"));
            }
            if (extraData.containsKey("position")) {
                jumpInfo.put("position", extraData.get("position"));
            }
            if (extraData.containsKey("sub_position")) {
                jumpInfo.put("sub_position", extraData.get("sub_position"));
            }
        } catch (JSONException e) {
            TvLog2.error("DetailReportManager", "getJumpOutInfo failed: " + e.toString());
        }


        return jumpInfo.toString() == null ? "" : jumpInfo.toString();
    }

    public static String buildReportDataJson(List<ReportInfo> reportDatas) {
        StringBuilder reportDatasJson = new StringBuilder();
        reportDatasJson.append("[");
        // A null list gives "[]".
        int reportDatasSize = reportDatas != null ? reportDatas.size() : 0;
        for (int i = 0; i < reportDatasSize; i++) {
            final ReportInfo reportInfo = reportDatas.get(i);
            // Null items and items without data are skipped entirely.
            if (reportInfo == null || reportInfo.reportData == null) {
                continue;
            }
            int index = 0;
            reportDatasJson.append("{");
            // Keys and values are written between quotes as they are, and a null value is printed
            // as null inside the quotes. A comma follows each pair except the one whose count
            // equals the map size. For example, items {a=1} and {b=2} produce
            // [{"a":"1"},{"b":"2"}].
            for (String key : reportInfo.reportData.keySet()) {
                index++;
                reportDatasJson.append("\"");
                reportDatasJson.append(key);
                reportDatasJson.append("\"");
                reportDatasJson.append(":");
                reportDatasJson.append("\"");
                reportDatasJson.append(reportInfo.reportData.get(key));
                reportDatasJson.append("\"");
                if (index != reportInfo.reportData.size()) {
                    reportDatasJson.append(",");
                }

            }
            reportDatasJson.append("}");
            // Commas between objects are placed by list index, compared with the last index.
            if (i != reportDatasSize - 1) {
                reportDatasJson.append(",");
            }
        }
        reportDatasJson.append("]");
        return reportDatasJson.toString();
    }
}
