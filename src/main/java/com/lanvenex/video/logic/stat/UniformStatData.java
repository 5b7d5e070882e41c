/*
 * Holds one behavior-stream event in four nested sections plus path and tupe fields, and flattens
 * them with toProperties into the single Properties map that gets reported. Key precedence follows
 * write order: element and action keys first, then the extra properties, then common fields, and
 * finally path, tupe and ref_tupe. Null strings are written as "" throughout.
 */
package com.lanvenex.video.logic.stat;

import android.text.TextUtils;

import java.util.Properties;

// 常规数据
public class UniformStatData {

    public static final String TAG = "d";

    /**
     * Location and label of the element the event is about. A non-empty page is required before
     * StatHelper builds a tupe from page, module, subModule, position and subPosition.
     */
    public static class ElementInfo {
        // 日志名
        public String eventName = "";

        // 描述文案
        public String description = "";

        // 页面标识
        public String page = "";
        // 模块
        public String module = "";
        // 子模块
        public String subModule = "";
        // 位置
        public String position = "";
        public String subPosition = "";
        // 额外参数
        public String extra = "";

        public String status = "";
    }

    // 行为流专属数据
    public static class ActionInfo {
        // 行为
        public String action = "";

        // 跳转目标
        public String jumpTo = "";
    }

    // 公共字段
    public static class CommonInfo {
        // app名称
        public String apkName = "";
        // 以太网mac
        public String ethMac = "";
        // WiFi的mac
        public String wifiMac = "";
        // guid
        public String guid = "";
        // 设备id
        public String tvDevId = "";
        // openid
        public String openid = "";
        // 登录渠道
        public String ktLogin = "";

        // 来源参数
        public String pullFrom = "";
        // qua
        public String qua = "";
        // app启动session
        public String appSession = "";
        /**
         * An unset sequence is sent as "-1" under app_session_sequence.
         */
        public long appSessionSeq = -1; // 全局session序号
        // 本机上报时间
        public String time = "";
        // 服务器时间
        public String serverTime = "";
        // pt
        public String pt = "";
        // channel id
        public String channelId = "";
        // 原始pt
        public String originalPt = "";
        // 原始渠道
        public String originalChannelId = "";
        // app 版本信息
        public String version = "";
        // 版本号
        public String versionCode = "";
        public String versionBuild = "";
        // 下面是用户信息
        public String mainLogin = ""; // 登录状态
        public String ktUserId = "";
        public String vuserid = "";
        public String vusession = "";
        public String licenseAccount = "";
        public String oldMainLogin = ""; // 登录过的mainLogin
        public String oldOpenid = "";  // 登录过的openid
        public String oldVuserid = ""; // 登录过的vuserid

        public String licenseUserId = "";
        // 语言id
        public String langId;
        // 地域id
        public String countryId;
        // appid
        public String appId;

        /**
         * Written as "multimode" only when the extra properties do not already hold that key.
         */
        public int multimode = 0;
    }

    /**
     * Its properties map starts out null. toProperties then skips the extra section, and code that
     * calls putAll on it must set the map first.
     */
    public static class ExtraInfo {
        // 额外的透传数据
        public Properties properties = null;
    }

    /**
     * Every section starts out non-null. toProperties still checks each one, so assigning null to
     * a section just drops its keys.
     */
    public ElementInfo elementInfo = new ElementInfo();
    public ActionInfo actionInfo = new ActionInfo();
    public ExtraInfo extraInfo = new ExtraInfo();
    public CommonInfo commonInfo = new CommonInfo();

    /**
     * path, tupe and refTupe are written last and only when non-empty, so they override any
     * same-named extra key.
     */
    public String path = "";
    public String tupe = "";
    public String refTupe = "";

    public UniformStatData() {
    }

    /**
     * Returns a fresh map on each call and never returns null. Changes to the result do not touch
     * this object.
     */
    public Properties toProperties() {
        Properties properties = new Properties();

        // element info
        if (elementInfo != null) {
            addProperty(properties, "event_name", elementInfo.eventName);
            addProperty(properties, "description", elementInfo.description);
            addProperty(properties, "module", elementInfo.module);
            addProperty(properties, "page", elementInfo.page);
            addProperty(properties, "position", elementInfo.position);
            addProperty(properties, "status", elementInfo.status);
            addProperty(properties, "sub_module", elementInfo.subModule);
            addProperty(properties, "sub_position", elementInfo.subPosition);
        }

        if (actionInfo != null) {
            addProperty(properties, "action", actionInfo.action);
            addProperty(properties, "jumpto", actionInfo.jumpTo);
        }

        // extra info
        if (extraInfo != null && extraInfo.properties != null) {
            // Extra keys replace element and action keys of the same name, but common keys written
            // below replace extra keys. Example: an extra "guid" of "x" ends up as
            // commonInfo.guid.
            properties.putAll(extraInfo.properties);
        }

        if (commonInfo != null) {
            addProperty(properties, "apk_name", commonInfo.apkName);
            addProperty(properties, "eth_mac", commonInfo.ethMac);
            addProperty(properties, "guid", commonInfo.guid);
            addProperty(properties, "tv_devid", commonInfo.tvDevId);
            addProperty(properties, "openid", commonInfo.openid);
            addProperty(properties, "kt_login", commonInfo.ktLogin);
            addProperty(properties, "pull_from", commonInfo.pullFrom);
            addProperty(properties, "qua", commonInfo.qua);

            addProperty(properties, "pull_from", commonInfo.pullFrom);
            addProperty(properties, "app_session_sequence", String.valueOf(commonInfo.appSessionSeq));
            addProperty(properties, "app_session", commonInfo.appSession);
            addProperty(properties, "time", commonInfo.time);
            addProperty(properties, "server_time", commonInfo.serverTime);
            addProperty(properties, "wifi_mac", commonInfo.wifiMac);

            addProperty(properties, "pt", commonInfo.pt);
            addProperty(properties, "channel_id", commonInfo.channelId);
            addProperty(properties, "original_pt", commonInfo.originalPt);
            addProperty(properties, "original_channel_id", commonInfo.originalChannelId);
            addProperty(properties, "version", commonInfo.version);
            addProperty(properties, "version_code", commonInfo.versionCode);
            addProperty(properties, "version_build", commonInfo.versionBuild);

            addProperty(properties, "main_login", commonInfo.mainLogin);
            addProperty(properties, "kt_userid", commonInfo.ktUserId);
            addProperty(properties, "vuserid", commonInfo.vuserid);
            addProperty(properties, "vusession", commonInfo.vusession);

            addProperty(properties, "license_account", commonInfo.licenseAccount);

            addProperty(properties, "old_main_login", commonInfo.oldMainLogin);
            addProperty(properties, "old_openid", commonInfo.oldOpenid);
            addProperty(properties, "old_vuserid", commonInfo.oldVuserid);

            if (!properties.containsKey("multimode")) {
                addProperty(properties, "multimode", String.valueOf(commonInfo.multimode));
            }

            // 多语言上报
            addProperty(properties, "lang_id", commonInfo.langId);
            addProperty(properties, "country_id", commonInfo.countryId);
            addProperty(properties, "appid", commonInfo.appId);
            addProperty(properties, "license_user_id", commonInfo.licenseUserId);
        }

        if (!TextUtils.isEmpty(path)) {
            properties.put("path", path);
        }

        // 行为流用的tupe
        if (!TextUtils.isEmpty(tupe)) {
            properties.put("tupe", tupe);
        }

        if (!TextUtils.isEmpty(refTupe)) {
            properties.put("ref_tupe", refTupe);
        }

        return properties;
    }

    /**
     * Null values become "" because a plain Properties rejects nulls. An empty key is skipped.
     */
    private void addProperty(Properties properties, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (value != null) {
            properties.put(key, value);
        } else {
            properties.put(key, "");
        }
    }

    /**
     * Assigns the arguments as they are, nulls included. toProperties later writes a null field as
     * "".
     */
    public void setElementInfo(String page, String module, String subModule, String description, String position, String subPosition, String eventName) {
        elementInfo.page = page;
        elementInfo.module = module;
        elementInfo.subModule = subModule;
        elementInfo.description = description;
        elementInfo.position = position;
        elementInfo.subPosition = subPosition;
        elementInfo.eventName = eventName;
    }

    // 填充element数据
    public void setElementInfo(String page, String module, String subModule, String description, String position, String subPosition) {
        // Same as the seven-argument form, with eventName set to "".
        setElementInfo(page, module, subModule, description, position, subPosition, "");
    }

    /**
     * Returns the live ElementInfo, so changes made through it show up in the next toProperties
     * call.
     */
    public ElementInfo getElementInfo() {
        return elementInfo;
    }
}
