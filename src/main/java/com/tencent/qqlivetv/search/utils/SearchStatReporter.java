/*
 * Sends search-page statistics events built from fixed element names plus values from the caller.
 * Each method fills a NullableProperties with custom fields, takes fresh stat data from StatUtil
 * and sets its element info. It then merges both with the current path from PathRecorder and an
 * action such as click or show, and reports the result to the UA stream. The source-page,
 * recommend, load and rank methods also report the same properties as a custom event under the
 * event name. The three smart box methods report only to the UA stream.
 */
package com.tencent.qqlivetv.search.utils;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.activity.ChannelActivity;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.activity.SearchActivity;
import com.lanvenex.video.activity.detail.DetailCoverActivity;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.logic.stat.NullableProperties;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.zshortcut.stat.PageNameMapper;

import java.net.URLEncoder;
import java.util.Properties;

public class SearchStatReporter {

    public static void reportSourcePage() {
        // When the search page itself is on top, the page before it is treated as the source.
        Activity topActivity = FrameManager.getInstance().getTopActivity();
        if (topActivity instanceof SearchActivity) {
            topActivity = FrameManager.getInstance().getPreActivity();
        }
        // A null activity gives a null class, which matches no branch, so nothing is sent. Any
        // page other than the three listed is skipped the same way.
        Class cls = topActivity == null ? null : topActivity.getClass();
        TvLog2.debug("SearchPageReportHelper", "reportSourcePage: clazz = [" + cls + "]");
        if (cls == HomeActivity.class) {// 从首页进入
            Properties customStat = new NullableProperties();
            customStat.put("channel", "");
            customStat.put("event_name", "home_search_btn_clicked");
            UniformStatData statData = StatUtil.getInitedStatData();
            // The three branches differ only in event name, custom key and element info. The home
            // branch records position 1.
            statData.setElementInfo("SEARCHPAGE", "ChosenList", "", "", "1", "", "home_search_btn_clicked");
            StatUtil.setUniformStatData(statData, customStat, PathRecorder.getInstance().getPathInfo(), "click", "search");
            StatUtil.reportUAStream(statData);
            StatUtil.reportCustomEvent("home_search_btn_clicked", customStat);
        } else if (cls == ChannelActivity.class) {// 从频道页进入
            Properties customStat = new NullableProperties();
            customStat.put("channel", "");
            customStat.put("event_name", "channel_search_clicked");
            UniformStatData statData = StatUtil.getInitedStatData();
            statData.setElementInfo("SEARCHPAGE", "statusBar", "SearchBox", "", "", "", "channel_search_clicked");
            StatUtil.setUniformStatData(statData, customStat, PathRecorder.getInstance().getPathInfo(), "click", "search");
            StatUtil.reportUAStream(statData);
            StatUtil.reportCustomEvent("channel_search_clicked", customStat);
        } else if (cls == DetailCoverActivity.class) {// 从详情页进入
            Properties customStat = new NullableProperties();
            // The detail branch sends an empty cid instead of a channel field.
            customStat.put("cid", "");
            customStat.put("event_name", "detail_search_clicked");
            UniformStatData statData = StatUtil.getInitedStatData();
            statData.setElementInfo("SEARCHPAGE", "statusBar", "", "", "", "", "detail_search_clicked");
            StatUtil.setUniformStatData(statData, customStat, PathRecorder.getInstance().getPathInfo(), "click", "search");
            StatUtil.reportUAStream(statData);
            StatUtil.reportCustomEvent("detail_search_clicked", customStat);
        }
    }

    public static void reportRecommendShow(@Nullable String query, @Nullable String fromId, @Nullable String fromType) {
        Properties customStat = new NullableProperties();
        // The query is encoded with the single-argument URLEncoder.encode, which uses the platform
        // default charset. A null query stays null.
        customStat.put("se_sval", query == null ? null : URLEncoder.encode(query));
        customStat.put("fromid", fromId);
        customStat.put("fromtype", fromType);
        customStat.put("event_name", "search_recommend_show");
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("SEARCHPAGE", "RecommendList", "", "", "", "", "search_recommend_show");
        StatUtil.setUniformStatData(statData, customStat, PathRecorder.getInstance().getPathInfo(), "show", "");
        StatUtil.reportUAStream(statData);
        StatUtil.reportCustomEvent("search_recommend_show", customStat);
    }

    public static void reportRecommendClicked(
            int position, @Nullable String cid, @Nullable String query, @Nullable String fromId, @Nullable String fromType,
            int keyType, @Nullable Action action) {
        // elementShow is the page name mapped from the action's id, or empty when there is no
        // action. It is passed as the action name to setUniformStatData.
        String elementShow = (action == null) ? "" : PageNameMapper.pageIdName(action.actionId);
        String p1 = String.valueOf(position);
        Properties customStat = new NullableProperties();
        customStat.put("cid", cid);
        customStat.put("se_sval", query == null ? null : URLEncoder.encode(query));
        customStat.put("fromid", fromId);
        customStat.put("fromtype", fromType);
        customStat.put("keytype", String.valueOf(keyType));
        customStat.put("event_name", "search_recommend_clicked");
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("SEARCHPAGE", "RecommendList", "", "", p1, "", "search_recommend_clicked");
        StatUtil.setUniformStatData(statData, customStat, PathRecorder.getInstance().getPathInfo(), "click", elementShow);
        StatUtil.reportUAStream(statData);
        StatUtil.reportCustomEvent("search_recommend_clicked", customStat);
    }

    public static void reportLoadFinished(@Nullable String query, @Nullable String fromId, String pageId) {
        Properties customStat = new NullableProperties();
        customStat.put("entrance", "");
        customStat.put("fromid", query);
        customStat.put("fromtype", fromId);
        customStat.put("event_name", "search_load_finished");
        // action_id is added only for a non-empty page id. Otherwise the key is absent.
        if (!TextUtils.isEmpty(pageId)) {
            customStat.put("action_id", pageId);
        }
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("SEARCHPAGE", "", "", "", "", "", "search_load_finished");
        StatUtil.setUniformStatData(statData, customStat, PathRecorder.getInstance().getPathInfo(), "show", "");
        StatUtil.reportUAStream(statData);
        StatUtil.reportCustomEvent("search_load_finished", customStat);
    }

    public static void reportRankClicked(
            int groupId, int position, int subPosition, @Nullable String fromId, @Nullable String fromType,
            @Nullable String pageId, @Nullable String query) {
        // Both positions are sent as strings, as the fifth and sixth element info values.
        String p1 = String.valueOf(position);
        String p2 = String.valueOf(subPosition);
        Properties customStat = new NullableProperties();
        customStat.put("param", query);
        customStat.put("groupid", String.valueOf(groupId));
        customStat.put("fromid", fromId);
        customStat.put("fromtype", fromType);
        customStat.put("event_name", "search_rank_clicked");
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("SEARCHPAGE", "rank", "", "", p1, p2, "search_rank_clicked");
        // The page id takes the slot where the other methods pass an action name or an empty
        // string.
        StatUtil.setUniformStatData(statData, customStat, PathRecorder.getInstance().getPathInfo(), "click", pageId);
        StatUtil.reportUAStream(statData);
        StatUtil.reportCustomEvent("search_rank_clicked", customStat);
    }

    /**
     * 点击上报
     */
    public static void reportSmartBoxClicked(String query, int position) {
        Properties customStat = new NullableProperties();
        customStat.put("event_name", "smartbox_clicked");
        // The position is stored as an Integer, while the other methods store only strings.
        customStat.put("pos", position);
        customStat.put("query", query);
        UniformStatData statData = StatUtil.getInitedStatData();
        // Uses the six-argument setElementInfo overload with null positions. No custom event
        // follows, only the UA stream report.
        statData.setElementInfo("SEARCHPAGE", "", "", "", null, null);
        StatUtil.setUniformStatData(statData, customStat, PathRecorder.getInstance().getPathInfo(), "click", null);
        StatUtil.reportUAStream(statData);
    }

    /**
     * getFocus 上报
     */
    public static void reportSmartBoxFocused(String query, int position) {
        Properties customStat = new NullableProperties();
        customStat.put("event_name", "smartbox_focused");
        customStat.put("pos", position);
        customStat.put("query", query);
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("SEARCHPAGE", "", "", "", null, null);
        // Same as the click report, except the action is getFocus and the event name differs.
        StatUtil.setUniformStatData(statData, customStat, PathRecorder.getInstance().getPathInfo(), "getFocus", null);
        StatUtil.reportUAStream(statData);
    }

    /**
     * 曝光上报
     */
    public static void reportSmartBoxShow() {
        // Exposure report that carries only the event name, with no query or position, under the
        // elementShow action.
        Properties customStat = new NullableProperties();
        customStat.put("event_name", "smartbox_componen_show");
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("SEARCHPAGE", "", "", "", null, null);
        StatUtil.setUniformStatData(statData, customStat, PathRecorder.getInstance().getPathInfo(), "elementShow", null);
        StatUtil.reportUAStream(statData);
    }
}
