/*
 * Sends status-bar analytics events, one static method per element and action. Each method fills a
 * Properties bag with page, channel, the grotesque_home flag and any method-specific keys. It then
 * gets a fresh stat object from StatUtil and sets its element info: tag "statusBar" plus the
 * method's area, special id and act name. Next it calls setUniformStatData with the current page
 * path, an event type of "click", "show" or "getFocus" and an extra string, and finally
 * reportUAStream. The class keeps no state between calls.
 */
package com.tencent.qqlivetv.statusbar.report;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.arch.util.LocalDetailManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.Map;
import java.util.Properties;

/**
 * 模块统一打点
 */

public class StatusBarReporter {
    public static void reportSearchClick(String page, String channel) {
        Properties properties = new Properties();
        // Concatenating with "" stores a null page or channel as the text "null". Properties
        // extends Hashtable, which throws on a null value. The same holds for every "" + value in
        // this class.
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        putGrotesqueHome(properties);

        String url = "";
        String tag = "statusBar";
        String areaId = "SEARCHBOX";
        String modId = "";
        String specialId = "SearchEntrance";
        String id = "";
        String act = "statusBar_search_clicked";
        // This method and reportSearchFocus are the only ones that set a special id; both also
        // pass SEARCHPAGE as the extra argument.
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);
        // The path info is read from the PathRecorder singleton on each call, so it reflects the
        // page path at the moment of reporting.
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", "SEARCHPAGE");
        StatUtil.reportUAStream(statData);

    }

    /**
     * Login button click. There is no area id or extra, so only the common properties and the act
     * name tell it apart.
     */
    public static void reportLoginClick(String page, String channel) {
        Properties properties = new Properties();
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        putGrotesqueHome(properties);
        String url = "";
        String tag = "statusBar";
        String areaId = "";
        String modId = "";
        String specialId = "";
        String id = "";
        String act = "statuBar_login_clicked";
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", "");
        StatUtil.reportUAStream(statData);
    }

    /**
     * Voice entry click, sent under area VOICE with "voiceboot" as the extra argument.
     */
    public static void reportVoiceClick(String page, String channel) {
        Properties properties = new Properties();
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        putGrotesqueHome(properties);
        String url = "";
        String tag = "statusBar";
        String areaId = "VOICE";
        String modId = "";
        String specialId = "";
        String id = "";
        String act = "home_voice_clicked";
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", "voiceboot");
        StatUtil.reportUAStream(statData);

    }

    /**
     * Exposure counterpart of reportVoiceClick: same area VOICE, but event type "show" and an
     * empty extra.
     */
    public static void reportVoiceShow(String page, String channel) {
        Properties properties = new Properties();
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        putGrotesqueHome(properties);
        String url = "";
        String tag = "statusBar";
        String areaId = "VOICE";
        String modId = "";
        String specialId = "";
        String id = "";
        String act = "home_voice_show";
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);

        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", "");
        StatUtil.reportUAStream(statData);
    }

    /**
     * Message-tip click under area MESSAGESHOW. The show and focus variants below use the same
     * area, each with its own act name.
     */
    public static void reportMessageTipsClick(String page, String channel) {
        Properties properties = new Properties();
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        putGrotesqueHome(properties);
        String url = "";
        String tag = "statusBar";
        String areaId = "MESSAGESHOW";
        String modId = "";
        String specialId = "";
        String id = "";
        String act = "message_tips_clicked";
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", "");
        StatUtil.reportUAStream(statData);

    }

    public static void reportLoggedInClick(String page, String channel, String activityId) {
        Properties properties = new Properties();
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        properties.put("activity_id", "" + activityId);
        // Login state is read at report time and becomes "1" or "0". A null activityId is stored
        // as the text "null", and the extra is "ChargeActivity".
        properties.put("isLogin", AccountProxy.isLoginNotExpired() ? "1" : "0");
        putGrotesqueHome(properties);
        String url = "";
        String tag = "statusBar";
        String areaId = "";
        String modId = "";
        String specialId = "";
        String id = "";
        String act = "statuBar_logined_clicked";
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", "ChargeActivity");
        StatUtil.reportUAStream(statData);
    }


    public static void reportSignInClick(String page, String channel, ReportInfo reportInfo) {
        Properties properties = new Properties();
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        putGrotesqueHome(properties);
        // Entries from reportInfo with a non-empty key and value are copied after the common
        // properties. A key such as page or grotesque_home in that data therefore replaces the
        // value set above. A null reportInfo or a null map adds nothing.
        if (reportInfo != null && reportInfo.getReportData() != null) {
            for (Map.Entry<String,String> attach : reportInfo.getReportData().entrySet()){
                if(!TextUtils.isEmpty(attach.getKey())&&!TextUtils.isEmpty(attach.getValue())){
                    properties.put(attach.getKey(), attach.getValue());
                }
            }
        }
        String url = "";
        String tag = "statusBar";
        String areaId = "SIGNIN";
        String modId = "";
        String specialId = "";
        String id = "";
        String act = "signin_status_click";
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", "");
        StatUtil.reportUAStream(statData);

    }

    /**
     * Generic click report. The caller gives areaId, act and extra; url goes into the properties
     * while the element's own url stays empty. For example, reportClick(p, c, "u", "x", "A", "a")
     * sends property url=u, area A, act a and extra x.
     */
    public static void reportClick(String page, String channel, String url, String extra, String areaId, String act) {
        Properties properties = new Properties();
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        properties.put("url", "" + url);
        putGrotesqueHome(properties);
        String tag = "statusBar";
        String modId = "";
        String specialId = "";
        String id = "";
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("", tag, areaId, modId, specialId, id, act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", extra);
        StatUtil.reportUAStream(statData);

    }

    /**
     * Generic exposure counterpart of reportClick, with event type "show".
     */
    public static void reportShow(String page, String channel, String url, String extra, String areaId, String act, String id) {
        Properties properties = new Properties();
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        properties.put("url", "" + url);
        putGrotesqueHome(properties);
        String tag = "statusBar";
        String modId = "";
        String specialId = "";
        UniformStatData statData = StatUtil.getInitedStatData();
        // 参数 id 不参与上报
        statData.setElementInfo("", tag, areaId, modId, specialId, "", act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", extra);
        StatUtil.reportUAStream(statData);
    }


    /**
     * Login button exposure. reportLoginFocus below differs only in its act name and the
     * "getFocus" event type.
     */
    public static void reportLoginShow(String page, String channel) {
        Properties properties = new Properties();
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        putGrotesqueHome(properties);
        String url = "";
        String tag = "statusBar";
        String areaId = "";
        String modId = "";
        String specialId = "";
        String id = "";
        String act = "statuBar_login_show";
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", "");
        StatUtil.reportUAStream(statData);
    }

    public static void reportLoginFocus(String page, String channel) {
        Properties properties = new Properties();
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        putGrotesqueHome(properties);
        String url = "";
        String tag = "statusBar";
        String areaId = "";
        String modId = "";
        String specialId = "";
        String id = "";
        String act = "statuBar_login_focus";
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "getFocus", "");
        StatUtil.reportUAStream(statData);
    }

    public static void reportLoggedInShow(String page, String channel, String activityId) {
        Properties properties = new Properties();
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        properties.put("activity_id", "" + activityId);
        // Same properties as reportLoggedInClick, with login state read again at report time, but
        // with event type "show" and no extra.
        properties.put("isLogin", "" + (AccountProxy.isLoginNotExpired() ? "1" : "0"));
        putGrotesqueHome(properties);
        String url = "";
        String tag = "statusBar";
        String areaId = "";
        String modId = "";
        String specialId = "";
        String id = "";
        String act = "statuBar_logined_show";
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", "");
        StatUtil.reportUAStream(statData);
    }

    /**
     * Focus on the logged-in entry. Unlike the click and show variants, it carries neither
     * activity_id nor isLogin.
     */
    public static void reportLoggedInFocus(String page, String channel) {
        Properties properties = new Properties();
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        putGrotesqueHome(properties);
        String url = "";
        String tag = "statusBar";
        String areaId = "";
        String modId = "";
        String specialId = "";
        String id = "";
        String act = "statuBar_logined_focus";
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "getFocus", "");
        StatUtil.reportUAStream(statData);

    }

    public static void reportMessageTipsShow(String page, String channel) {
        Properties properties = new Properties();
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        // Here the stat object is fetched before the properties are complete. This is harmless,
        // because the properties reach it only through setUniformStatData, after grotesque_home
        // has been added.
        UniformStatData statData = StatUtil.getInitedStatData();
        putGrotesqueHome(properties);
        String url = "";
        String tag = "statusBar";
        String areaId = "MESSAGESHOW";
        String modId = "";
        String specialId = "";
        String id = "";
        String act = "message_tips_show";
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", "");
        StatUtil.reportUAStream(statData);
    }

    /**
     * Exposure twin of reportSignInClick: same area SIGNIN and the same merge of reportInfo data
     * after the common properties.
     */
    public static void reportSignInShow(String page, String channel, ReportInfo reportInfo) {
        Properties properties = new Properties();
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        putGrotesqueHome(properties);
        if (reportInfo != null && reportInfo.getReportData() != null) {
            for (Map.Entry<String,String> attach : reportInfo.getReportData().entrySet()){
                if(!TextUtils.isEmpty(attach.getKey())&&!TextUtils.isEmpty(attach.getValue())){
                    properties.put(attach.getKey(), attach.getValue());
                }
            }
        }
        String url = "";
        String tag = "statusBar";
        String areaId = "SIGNIN";
        String modId = "";
        String specialId = "";
        String id = "";
        String act = "signin_status_show";
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", "");
        StatUtil.reportUAStream(statData);

    }

    /**
     * Uses the same area, special id and SEARCHPAGE extra as reportSearchClick, with event type
     * "getFocus".
     */
    public static void reportSearchFocus(String page, String channel) {
        Properties properties = new Properties();
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        putGrotesqueHome(properties);
        String url = "";
        String tag = "statusBar";
        String areaId = "SEARCHBOX";
        String modId = "";
        String specialId = "SearchEntrance";
        String id = "";
        String act = "statusBar_search_focused";
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "getFocus", "SEARCHPAGE");
        StatUtil.reportUAStream(statData);
    }

    /**
     * Generic focus report in which the caller supplies area and act. Unlike reportClick and
     * reportShow, no url property is added and the extra is empty.
     */
    public static void reportFocus(String page, String channel, String areaId, String act) {
        Properties properties = new Properties();
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        putGrotesqueHome(properties);
        String url = "";
        String tag = "statusBar";
        String modId = "";
        String specialId = "";
        String id = "";

        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "getFocus", "");
        StatUtil.reportUAStream(statData);
    }


    /**
     * Message-tip focus under area MESSAGESHOW, with event type "getFocus".
     */
    public static void reportMessageTipsFocus(String page, String channel) {
        Properties properties = new Properties();
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        putGrotesqueHome(properties);
        String url = "";
        String tag = "statusBar";
        String areaId = "MESSAGESHOW";
        String modId = "";
        String specialId = "";
        String id = "";
        String act = "message_tips_focused";
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "getFocus", "");
        StatUtil.reportUAStream(statData);

    }

    /**
     * 上报首页按钮点击
     */
    public static void reportHomepageButtonClick(String rPage, String channel){
        // Homepage button click with no area or extra; only the act name identifies it.
        Properties properties = new Properties();
        properties.put("page", "" + rPage);
        properties.put("channel", "" + channel);
        putGrotesqueHome(properties);
        String url = "";
        String tag = "statusBar";
        String areaId = "";
        String modId = "";
        String specialId = "";
        String id = "";
        String act = "statusBar_homepage_btn_click";
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", "");
        StatUtil.reportUAStream(statData);
    }

    /**
     * 上报首页按钮曝光
     */
    public static void reportHomepageButtonShow(String rPage, String channel){
        // Homepage button exposure, paired with reportHomepageButtonClick by act name.
        Properties properties = new Properties();
        properties.put("page", "" + rPage);
        properties.put("channel", "" + channel);
        putGrotesqueHome(properties);
        String url = "";
        String tag = "statusBar";
        String areaId = "";
        String modId = "";
        String specialId = "";
        String id = "";
        String act = "statusBar_homepage_btn_show";
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", "");
        StatUtil.reportUAStream(statData);
    }

    /*天气展现上报*/
    public static void reportWeatherShow(String page, String channel){
        // Weather exposure with an empty area. reportWeatherClick below shares everything but the
        // act name and event type.
        Properties properties = new Properties();
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        putGrotesqueHome(properties);
        String url = "";
        String tag = "statusBar";
        String areaId = "";
        String modId = "";
        String specialId = "";
        String id = "";
        String act = "statuBar_weather_show";
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", "");
        StatUtil.reportUAStream(statData);
    }

    /*天气点击上报*/
    public static void reportWeatherClick(String page, String channel) {
        // Weather click, with event type "click" and an empty extra.
        Properties properties = new Properties();
        properties.put("page", "" + page);
        properties.put("channel", "" + channel);
        putGrotesqueHome(properties);
        String url = "";
        String tag = "statusBar";
        String areaId = "";
        String modId = "";
        String specialId = "";
        String id = "";
        String act = "statuBar_weather_clicked";
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(url, tag, areaId, modId, specialId, id, act);
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", "");
        StatUtil.reportUAStream(statData);
    }

    private static void putGrotesqueHome(@NonNull Properties properties) {
        // Every report method calls this, so grotesque_home is always present as "1" or "0", read
        // from LocalDetailManager at the moment of the report.
        if (LocalDetailManager.getInstance().isGrotesqueHome()) {
            properties.put("grotesque_home", "1");
        } else {
            properties.put("grotesque_home", "0");
        }
    }
}
