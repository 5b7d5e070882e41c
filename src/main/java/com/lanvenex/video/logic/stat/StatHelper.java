/*
 * Builds statistics events for the stat SDK from a shared set of cached device, login and page
 * fields. Plain events pass through reportCustomEvent, which fills the caller's Properties with
 * common fields via fillCommonProperties and then calls reportEvent to send or queue them.
 * Behavior-stream events take another path: createUniformStatData snapshots the common fields into
 * a UniformStatData, setUniformStatElement adds page and tupe data, and reportUAStream flattens it
 * with toProperties, sends it and notifies listeners. setAppContext must run before any method
 * that reads appContext, and queued events are flushed only once both init flags are set.
 */
package com.lanvenex.video.logic.stat;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.helper.SimpleInitHelper;
import com.lanvenex.video.logic.AppContextHolder;
import com.lanvenex.video.logic.login.LoginManager;
import com.lanvenex.video.logic.login.UserLoginInfo;
import com.lanvenex.video.util.AppUtils;
import com.lanvenex.video.util.NetworkUtils;
import com.tencent.odk.LogCallback;
import com.tencent.odk.OdkStatReportStrategy;
import com.tencent.odk.StatConfig;
import com.tencent.odk.StatService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static facade over the stat SDK; all state is process-wide. A custom event goes straight to
 * StatService only after both appInitFinished and statHostSetFinished are set. Until then it is
 * queued in StatQueue and sent later by reportAllCachedStatData().
 */
public class StatHelper {

    // 上报用到的公共数据
    private static String qua;
    /**
     * The identifiers below are fetched lazily and cached. A value is fetched again only while it
     * is null or empty, so a non-empty value stays for the life of the process; resetQua() clears qua
     * only.
     */
    private static String guid;
    private static String apkName;
    private static String tvAppDevId;   //软件Id
    private static String tvDevId;      //硬件id
    private static String tvDevIdSeq;
    /**
     * Set by setAppContext. While it is null, reportCustomEvent, reportUAStream, reportAccountId
     * and the begin/end KV methods log and return without sending. It is also the source of
     * apkName and the wifiMac lookup.
     */
    private static Context appContext;
    /**
     * 标记Application是否初始化完成，未完成时上报先放到缓存
     */
    private static boolean appInitFinished;
    /**
     * 标记统计上报参数是否配置完成，完成后才直接发送统计
     */
    private static boolean statHostSetFinished;
    /**
     * pageId, refPageId and pageStep advance together in setPageId. resetPageStep() resets all three,
     * and also resets pullFrom to "10000".
     */
    private static String pageId = "";  // 上报的页面
    private static String refPageId = "";
    private static String pullFrom = "10000";
    private static int pageStep = 0;    // 上报页面步骤
    private static String appSession;
    /**
     * ethMac, wifiMac and clientIp start as "", so the TextUtils.isEmpty checks fetch them on
     * first use. A lookup that returns empty or null is retried on the next call.
     */
    private static String ethMac = "";
    private static String wifiMac = "";
    private static String clientIp = "";
    /**
     * Copied into every UniformStatData. toProperties writes it only when the extra properties
     * carry no "multimode" key of their own.
     */
    private static int multimode = 0;
    /**
     * tupe holds the value from the last "show" or "click". putTupe moves the old value into
     * refTupe before it replaces tupe.
     */
    private static String tupe = "";
    private static String refTupe = "";

    /**
     * Store this before any report call. Events sent before it is set are dropped with an error
     * log, not queued.
     */
    public static void setAppContext(final Context ctx) {
        appContext = ctx;
    }

    /**
     * Pass-through to the SDK. Unlike reportEvent, it does not wait for the init flags and is
     * never queued.
     */
    public static void onResume(final Context ctx) {
        StatService.onResume(ctx);
    }

    public static void onPause(final Context ctx) {
        StatService.onPause(ctx);
    }

    /**
     * Sends at once only when both flags are set. Otherwise the event goes into StatQueue until
     * reportAllCachedStatData drains it.
     */
    public static void reportEvent(final Context context, String eventName, final Properties properties) {
        // The copy is a new map, so a later put by the caller does not change an event that is
        // already queued or sent.
        Properties props = new NullableProperties();
        if (properties != null) {
            props.putAll(properties);
        }

        if (appInitFinished && statHostSetFinished) {
            try {
                // If the SDK throws, the event is logged and lost. It is not put back in the
                // queue.
                StatService.trackCustomKVEvent(context, eventName, props);
            } catch (Exception e) {
                TvLog2.error("StatHelper", "trackCustomEventProxy odk trackCustomKVEvent failed Exception:" + e.toString());
            }

        } else {
            // 初始化未完成，先放入缓存
            StatQueue.enqueue(context, eventName, props);
        }
    }

    /**
     * Empty event names and a missing appContext are rejected before anything is sent. A null
     * properties argument is replaced, but a non-null one is modified in place.
     */
    public static void reportCustomEvent(String eventName, Properties properties) {
        if (TextUtils.isEmpty(eventName)) {
            TvLog2.error("StatHelper", "reportCustomeEvent: eventId is null or empty!");
            return;
        }

        if (appContext == null) {
            TvLog2.error("StatHelper", "reportCustomEvent: sAppContext is null!");
            return;
        }

        if (null == properties) {
            properties = new NullableProperties();
        }
        // Common keys overwrite any key of the same name set by the caller. For example, a
        // caller's "page_id" is replaced by the current static pageId.
        fillCommonProperties(properties);
        reportEvent(appContext, eventName, properties);
    }

    /**
     * Each cached identifier is fetched only while it is empty. Per-call values such as pt,
     * channel, version and language are read fresh every time. Also writes the login fields.
     */
    public static void fillCommonProperties(Properties properties) {
        if (TextUtils.isEmpty(qua)) {
            qua = DeviceHelper.getQuaParam(true);
        }
        if (TextUtils.isEmpty(guid)) {
            guid = DeviceHelper.getGuid();
        }

        if (TextUtils.isEmpty(tvAppDevId)) {
            tvAppDevId = DeviceHelper.getTvDevId();
        }

        if (TextUtils.isEmpty(tvDevId)) {
            tvDevId = DeviceHelper.getTvCommDevId();
        }

        if (TextUtils.isEmpty(tvDevIdSeq)) {
            tvDevIdSeq = DeviceHelper.getTvCommDevIdSeq();
        }

        if (TextUtils.isEmpty(apkName) && appContext != null) {
            apkName = appContext.getPackageName();
        }

        if (TextUtils.isEmpty(ethMac)) {
            ethMac = NetworkUtils.getEthernetMac();
        }

        fillLoginProperties(properties);

        if (TextUtils.isEmpty(clientIp)) {
            clientIp = DeviceHelper.getString4("client_ip", "");
        }
        // A plain Properties is a Hashtable and rejects null values, hence the null-to-"" guards
        // on the cached fields.
        properties.put("client_ip", clientIp == null ? "" : clientIp);
        properties.put("guid", guid == null ? "" : guid);
        properties.put("tv_app_devid", tvAppDevId == null ? "" : tvAppDevId);
        properties.put("tv_devid", tvDevId == null ? "" : tvDevId);
        properties.put("tv_devid_seq", tvDevIdSeq == null ? "" : tvDevIdSeq);
        properties.put("qua", qua == null ? "" : qua);
        properties.put("apk_name", apkName == null ? "" : apkName);
        // page_step, page_id, ref_page_id and pull_from reflect the page state at the moment this
        // runs. A queued event keeps those values rather than the state at flush time.
        properties.put("page_step", "" + pageStep);
        properties.put("page_id", pageId == null ? "" : pageId);
        properties.put("ref_page_id", refPageId == null ? "" : refPageId);
        properties.put("pull_from", pullFrom == null ? "" : pullFrom);
        properties.put("eth_mac", ethMac == null ? "" : ethMac);
        properties.put("wifi_mac", wifiMac == null ? "" : wifiMac);
        properties.put("app_session", appSession == null ? "" : appSession);

        properties.put("pt", DeviceHelper.getPt());
        properties.put("channel_id", Integer.toString(DeviceHelper.getChannelId()));
        properties.put("original_pt", SimpleInitHelper.getOriginalPt());
        properties.put("original_channel_id", SimpleInitHelper.getOriginalChid());

        // 版本号超过三段时，第四段作为build号
        String versionName = AppUtils.getCurrentVersionName();
        String versionBuild = "0";
        String[] s = versionName.split("\\.");
        if (s.length > 3) {
            versionBuild = s[3];
            versionName = s[0] + "." + s[1] + "." + s[2];
        }
        properties.put("version", versionName);
        properties.put("version_build", versionBuild);
        properties.put("version_code", Integer.toString(AppUtils.getVersionCode()));

        // 上报多语言的id
        properties.put("lang_id", DeviceHelper.getLanguageCode());
        properties.put("country_id", DeviceHelper.getAreaId());
        properties.put("appid", DeviceHelper.getAppId());

        // Only logs the default time zone. Nothing from it goes into the properties.
        TvLog2.info("StatHelper", "TimeZone: " + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
    }

    /**
     * license_account is written on every call. With no login info, every login key is written as
     * "" except kt_login, which is "nologin". An empty ktLogin also becomes "nologin".
     */
    public static void fillLoginProperties(final Properties properties) {
        String lisenceAccount = DeviceHelper.getString4("license_account", "");
        properties.put("license_account", lisenceAccount);

        UserLoginInfo loginInfo = LoginManager.getLoginInfo();

        if (loginInfo != null) {
            properties.put("openid", TextUtils.isEmpty(loginInfo.openId) ? "" : loginInfo.openId);
            properties.put("kt_login", TextUtils.isEmpty(loginInfo.ktLogin) ? "nologin" : loginInfo.ktLogin);
            properties.put("main_login", TextUtils.isEmpty(loginInfo.mainLogin) ? "" : loginInfo.mainLogin);
            properties.put("kt_userid", TextUtils.isEmpty(loginInfo.ktUserid) ? "" : loginInfo.ktUserid);
            properties.put("vuserid", TextUtils.isEmpty(loginInfo.vuserid) ? "" : loginInfo.vuserid);
            properties.put("vusession", TextUtils.isEmpty(loginInfo.vuSession) ? "" : loginInfo.vuSession);
        } else {
            properties.put("kt_login", "nologin");
            properties.put("main_login", "");
            properties.put("openid", "");
            properties.put("kt_userid", "");
            properties.put("vuserid", "");
            properties.put("vusession", "");
        }
    }

    /**
     * Goes straight to the SDK: no common fields, no init-flag check and no queue. A begin event
     * sent before the SDK is configured is not retried.
     */
    public static void trackCustomBeginKVEvent(String eventName, Properties properties) {
        if (TextUtils.isEmpty(eventName)) {
            TvLog2.error("StatHelper", "trackCustomBeginKVEvent: eventId is null or empty!");
            return;
        }

        if (appContext == null) {
            TvLog2.error("StatHelper", "trackCustomBeginKVEvent: sAppContext is null!");
            return;
        }

        if (null == properties) {
            properties = new NullableProperties();
        }

        // The caller's Properties object is passed through unchanged, not copied as in
        // reportEvent.
        StatService.trackCustomBeginKVEvent(appContext, eventName, properties);
    }

    /**
     * Same handling as trackCustomBeginKVEvent: no common fields, no queue.
     */
    public static void trackCustomEndKVEvent(String eventName, Properties properties) {
        if (TextUtils.isEmpty(eventName)) {
            TvLog2.error("StatHelper", "trackCustomEndKVEvent: eventId is null or empty!");
            return;
        }

        if (appContext == null) {
            TvLog2.error("StatHelper", "trackCustomEndKVEvent: sAppContext is null!");
            return;
        }

        if (null == properties) {
            properties = new NullableProperties();
        }

        StatService.trackCustomEndKVEvent(appContext, eventName, properties);
    }

    /**
     * An empty or null id is ignored without a log. Only a missing appContext is reported.
     */
    public static void reportAccountId(String accountId) {
        if (appContext == null) {
            TvLog2.error("StatHelper", "reportAccountId: sAppContext is null!");
            return;
        }

        if (!TextUtils.isEmpty(accountId)) {
            StatService.reportQQ(appContext, accountId);
        }
    }

    /**
     * Any empty argument makes this a no-op. An existing value under the key is then kept, not
     * blanked.
     */
    public static void putIfNotEmpty(Properties properties, String key, String value) {
        if (properties == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        properties.put(key, value);
    }

    // 上报行为流
    public static void reportUAStream(UniformStatData uniformStatData) {
        // Unlike reportCustomEvent, this does not call fillCommonProperties. The common fields
        // come from the commonInfo that createUniformStatData filled in.
        if (appContext == null) {
            TvLog2.error("StatHelper", "reportUAStream: sAppContext is null!");
            return;
        }

        if (null == uniformStatData) {
            TvLog2.error("StatHelper", "reportUAStream: data is null!");
            return;
        }

        // The same properties object is sent up to twice. That is safe because reportEvent copies
        // it each time.
        Properties properties = uniformStatData.toProperties();
        // 上报行为流
        reportEvent(appContext, "tv_video_uastream", properties);

        if (null != properties) {
            String action = properties.getProperty("action");

            String algorithmId = properties.getProperty("algorithm_id", "");
            String bucketId = properties.getProperty("bucket_id", "");

            // 带有算法id和分桶id时，按action单独再上报一次
            if (!TextUtils.isEmpty(algorithmId) && !TextUtils.isEmpty(bucketId)) {
                if (TextUtils.equals(action, "click")) {
                    reportEvent(appContext, "tv_video_action_click", properties);
                } else if (TextUtils.equals(action, "show")) {
                    reportEvent(appContext, "tv_video_page_show", properties);
                } else if (TextUtils.equals(action, "elementShow")) {
                    reportEvent(appContext, "tv_video_element_show", properties);
                }
            }

        } else {
            TvLog2.error("StatHelper", "reportUAStream: props is null!");
        }

        // Listeners run even when the events were only queued. They get the data object, not the
        // flattened Properties.
        notifyListeners(uniformStatData);
    }

    /**
     * The host setters only configure StatConfig. Queued events are flushed by onStatHostSetFinished(), not here.
     */
    public static void setStatReportHost(final String url) {
        StatConfig.setStatReportHost(url);
    }

    public static void setBossReportHost(final String url) {
        StatConfig.setBossReportHost(url);
    }

    /**
     * The setters below forward to StatConfig. Call them before onStatHostSetFinished so that
     * flushed events use the final configuration.
     */
    public static void setEnableConcurrentProcess(final boolean concurrentProcess) {
        StatConfig.setEnableConcurrentProcess(concurrentProcess);
    }

    public static void setMaxStoreEventCount(final int maxCount) {
        StatConfig.setMaxStoreEventCount(maxCount);
    }

    public static void setMaxSendRetryCount(final int retryCount) {
        StatConfig.setMaxSendRetryCount(retryCount);
    }

    public static void setDebugEnable(final boolean enable) {
        StatConfig.setDebugEnable(enable);
    }

    public static void setReportStrategy(final Context ctx, final OdkStatReportStrategy strategy) {
        StatConfig.setReportStrategy(ctx, strategy);
    }

    public static void setInstallChannel(final String installChannel) {
        StatConfig.setInstallChannel(installChannel);
    }

    public static void setAutoExceptionCaught(final boolean autoCaught) {
        StatConfig.setAutoExceptionCaught(autoCaught);
    }

    public static void setAppKey(final String appKey) {
        StatConfig.setAppKey(appKey);
    }

    public static void setCustomUserId(Context ctx, String customUserId) {
        StatConfig.setCustomUserId(ctx, customUserId);
    }

    public static void setLogCallback(final LogCallback callback) {
        StatConfig.setLogCallback(callback);
    }

    public static String getMid(Context context) {
        return StatConfig.getMid(context);
    }

    /**
     * Sends nothing unless both flags are set. Events stay in StatQueue until a later call finds
     * both true.
     */
    public static void reportAllCachedStatData() {
        TvLog2.info("StatHelper", "reporotAllCachedStatData, sStatHostSetFinished:" + statHostSetFinished + ", sAppInitFinished:" + appInitFinished);

        if (statHostSetFinished && appInitFinished) {
            // Holds the StatQueue class lock while draining and sending, so two concurrent flushes
            // do not interleave their sends.
            synchronized (StatQueue.class) {
                try {
                    List<StatQueue.StatEntry> cachedStatData = StatQueue.drainPending();

                    if (cachedStatData == null || cachedStatData.isEmpty()) {
                        return;
                    }

                    // Entries are sent in list order, and null entries are skipped. If the SDK
                    // throws, the loop ends and the error is logged; later entries in this drained
                    // list are not sent by this call.
                    for (int index = 0; index < cachedStatData.size(); index++) {
                        StatQueue.StatEntry statEntry = cachedStatData.get(index);
                        if (statEntry != null) {
                            StatService.trackCustomKVEvent(statEntry.context, statEntry.eventName, statEntry.properties);
                        }
                    }
                    cachedStatData.clear();
                } catch (Exception e) {
                    TvLog2.error("StatHelper", "reporotAllCachedStatData fail Exception : " + e.toString());
                }
            }
        }
    }

    /**
     * Marks the host as configured and flushes at once. If init has not finished, nothing is sent
     * until reportAllCachedStatData() runs again after setAppInitFinished().
     */
    public static void onStatHostSetFinished() {
        // 上报参数配置完成后，发送缓存的统计数据
        statHostSetFinished = true;
        reportAllCachedStatData();
    }

    /**
     * Only sets the flag and does not flush. If onStatHostSetFinished() ran earlier, queued events
     * stay until reportAllCachedStatData() is called.
     */
    public static void setAppInitFinished() {
        appInitFinished = true;
    }

    //上报错误信息
    public static void reportVideoError(Context context, int level, String page, final int sta, int errCode, final String description) {

        // The finished properties go through reportCustomEvent, so the common fields are added on
        // top, and the event is queued if init is not done.
        String version = AppUtils.getCurrentVersionName();

        if (TextUtils.isEmpty(clientIp)) {
            clientIp = DeviceHelper.getString4("client_ip", "");
        }

        // Example: with page null and current pageId "detail", sBiz becomes
        // "ktcp_video.<pt>.detail", where <pt> is whatever DeviceHelper.getPt() returns.
        String sBiz = "ktcp_video" + "." + DeviceHelper.getPt() + "." + ((null == page) ? pageId : page);
        Properties stringProperties = new NullableProperties();

        stringProperties.put("sBiz", sBiz);
        // Appending "" turns a null guid into the text "null", so put never receives a null here.
        stringProperties.put("sOp", DeviceHelper.getGuid() + "");
        stringProperties.put("level", level + "");   //各种信息或错误级别
        stringProperties.put("iSta", sta + "");
        stringProperties.put("srcfile", LoginManager.getLoginInfo() != null ? LoginManager.getLoginInfo().openId : "");
        stringProperties.put("srcline", errCode + "");
        stringProperties.put("func", version == null ? "" : version);
        stringProperties.put("sIp", clientIp); //用户IP
        stringProperties.put("pname", AppContextHolder.getPackageName());

        StringBuilder sb = new StringBuilder();
        // Example: sta 2 and errCode 1001 give a message starting "errtype2&errcode1001&time=".
        // The domain, ip and key slots stay empty, row and box are -1, and des comes last. The ids
        // here are read fresh from DeviceHelper, not from the cached static fields.
        sb.append("errtype")
                .append(sta)
                .append("&errcode")
                .append(errCode)
                .append("&time=")
                .append(AppUtils.getCurrentTimeString())
                .append("&guid=")
                .append(DeviceHelper.getGuid())
                .append("&tv_app_devid=")
                .append(DeviceHelper.getTvDevId())
                .append("&tv_devid=")
                .append(DeviceHelper.getTvCommDevId())
                .append("&tv_devid_seq=")
                .append(DeviceHelper.getTvCommDevIdSeq())
                .append("&qua=")
                .append(DeviceHelper.getQuaParam(false))
                .append("&domain=")
                .append("&ip=")
                .append("&row=-1")
                .append("&box=-1")
                .append("&key=")
                .append("&des=")
                .append((description == null) ? "" : description);

        stringProperties.put("errmsg", sb.toString());  //错误信息
        // The debug log is built only in debug mode, so release builds skip the string
        // concatenation.
        if (TvLog2.isDebugMode()) {
            TvLog2.debug("StatHelper",
                    "sBiz == " + sBiz + "level == " + level + "iSta == " + sta + "errmsg == " + sb);
        }
        reportCustomEvent("video_error_feedback", stringProperties);
    }

    /**
     * 填充行为流
     *
     * @param uniformStatData 行为流数据
     * @param properties      额外参数
     * @param path            路径
     * @param action          click, show, elementShow
     * @param jumpto          跳转目标
     */
    public static void setUniformStatElement(UniformStatData uniformStatData,
                         Properties properties,
                         String path,
                         String action,
                         String jumpto) {

        // A null data object is rejected with a log. Otherwise each argument changes only its own
        // part, and an empty path, action or jumpto leaves the existing value in place.
        if (uniformStatData == null) {
            TvLog2.error("StatHelper", "setUniformStatElement: UniformStatData is null!");
            return;
        }

        if (!TextUtils.isEmpty(path)) {
            uniformStatData.path = path;
        }

        if (null == properties) {
            properties = new NullableProperties();
        }

        // The page fields are written into the caller's properties object (or a new one). They
        // survive toProperties, because the common section has no keys of the same name.
        properties.put("page_step", "" + pageStep);
        properties.put("page_id", pageId == null ? "" : pageId);
        properties.put("ref_page_id", refPageId == null ? "" : refPageId);

        // Requires extraInfo.properties to be non-null, as createUniformStatData() sets it. A UniformStatData created
        // with new has it null.
        uniformStatData.extraInfo.properties.putAll(properties);

        if (!TextUtils.isEmpty(action)) {
            uniformStatData.actionInfo.action = action;
            // 点击和曝光时才计算tupe
            if (TextUtils.equals(action, "click") || TextUtils.equals(action, "show") || TextUtils.equals(action, "elementShow")) {
                // Tupe is built only when the element has a non-empty page. Without one, the
                // stored tupe and refTupe from earlier events are still copied below.
                if (uniformStatData.elementInfo != null && !TextUtils.isEmpty(uniformStatData.elementInfo.page)) {
                    // This runs after the merge above. The tupe and ref_tupe it puts into
                    // properties reach only the caller's object, and the data object gets them
                    // through the tupe and refTupe fields set next.
                    fillUniformElement(uniformStatData.elementInfo, uniformStatData.actionInfo.action, properties, jumpto);
                }
                // For "elementShow" the stored tupe is unchanged, so the object carries the tupe
                // of the last show or click.
                uniformStatData.tupe = tupe;
                uniformStatData.refTupe = refTupe;
            }
        }

        if (!TextUtils.isEmpty(jumpto)) {
            uniformStatData.actionInfo.jumpTo = jumpto;
        }
    }

    /**
     * Each non-empty id moves the current page to refPageId and adds one step, even if the id
     * repeats. Example: after resetPageStep(), pages "A" then "B" give pageId "B", refPageId "A", pageStep 2.
     */
    public static void setPageId(String pageId, boolean isVip) {
        if (!TextUtils.isEmpty(pageId)) {
            StatHelper.refPageId = StatHelper.pageId;
            StatHelper.pageId = pageId;
            pageStep++;
        }
    }

    public static void setPullFrom(String pullFrom) {
        // An empty value is logged and ignored, so the previous pullFrom stays until
        // resetPageStep.
        if (!TextUtils.isEmpty(pullFrom)) {
            TvLog2.info("StatHelper", "setPullFrom: " + pullFrom);
            StatHelper.pullFrom = pullFrom;
        } else {
            TvLog2.error("StatHelper", "setPullFrom: param is INVALID!");
        }
    }

    public static void resetPageStep() {
        TvLog2.info("StatHelper", "resetPageSetp~");
        pageStep = 0;
        refPageId = "";
        pageId = "";
        pullFrom = "10000";
    }

    /**
     * Example: page "home", module "m1" and the rest "" give
     * "page=home&module=m1&sub_module=&position=&sub_position=". A null part is appended as the
     * text "null". An empty page returns "" with no keys.
     */
    public static String createTupe(String page, String module, String subModule, String position, String subPosition) {
        if (TextUtils.isEmpty(page)) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("page")
                .append("=")
                .append(page)
                .append("&")
                .append("module")
                .append("=")
                .append(module)
                .append("&")
                .append("sub_module")
                .append("=")
                .append(subModule)
                .append("&")
                .append("position")
                .append("=")
                .append(position)
                .append("&")
                .append("sub_position")
                .append("=")
                .append(subPosition);

        return buffer.toString();
    }

    /**
     * Builds this element's tupe and lets putTupe decide whether it becomes the stored one.
     */
    private static void fillUniformElement(UniformStatData.ElementInfo element, String action, Properties properties, String jumpto) {
        if (element == null) {
            return;
        }

        // 本次的tupe
        String tupe = StatHelper.createTupe(element.page, element.module, element.subModule, element.position, element.subPosition);
        putTupe(properties, action, jumpto, tupe);
    }

    /**
     * Example: show "A" followed by click "B" leaves tupe "B" and refTupe "A". "elementShow"
     * writes its own tupe into properties but leaves the stored pair unchanged. Any other action
     * writes an empty tupe.
     */
    private static void putTupe(Properties properties, String action, String jumpto, String tupe) {
        // 只有点击和曝光才算tupe和reftupe

        if (TextUtils.equals(action, "show")) {
            // 切换
            StatHelper.refTupe = StatHelper.tupe;
            // Updates the stored tupe and the local variable together, so the put below writes the
            // new value.
            tupe = StatHelper.tupe = tupe;
        } else if (TextUtils.equals(action, "elementShow")) {
            // element_show保持原有
        } else if (TextUtils.equals(action, "click")) {
            // 切换
            StatHelper.refTupe = StatHelper.tupe;
            tupe = StatHelper.tupe = tupe;
        } else {
            tupe = "";
        }

        properties.put("tupe", tupe);
        properties.put("ref_tupe", StatHelper.refTupe);
    }

    public static String getTupe() {
        return tupe;
    }

    public static String getRefTupe() {
        return refTupe;
    }

    /**
     * Builds a data object with empty extra properties and current common fields, caching
     * identifiers as fillCommonProperties does. The local time uses the default time zone. serverTime is
     * the TimeAlign aligned time as a string.
     */
    public static UniformStatData createUniformStatData() {
        UniformStatData uniformStatData = new UniformStatData();
        uniformStatData.extraInfo.properties = new NullableProperties();

        // Shares the cached static fields with fillCommonProperties. Whichever method runs first
        // fetches a value, and the other reuses it.
        if (TextUtils.isEmpty(qua)) {
            qua = DeviceHelper.getQuaParam(true);
        }
        if (TextUtils.isEmpty(guid)) {
            guid = DeviceHelper.getGuid();
        }

        if (TextUtils.isEmpty(tvAppDevId)) {
            tvAppDevId = DeviceHelper.getTvDevId();
        }

        if (TextUtils.isEmpty(tvDevId)) {
            tvDevId = DeviceHelper.getTvCommDevId();
        }

        if (TextUtils.isEmpty(tvDevIdSeq)) {
            tvDevIdSeq = DeviceHelper.getTvCommDevIdSeq();
        }

        if (TextUtils.isEmpty(apkName) && appContext != null) {
            apkName = appContext.getPackageName();
        }

        if (TextUtils.isEmpty(ethMac)) {
            ethMac = NetworkUtils.getEthernetMac();
        }

        // wifiMac is fetched only here. fillCommonProperties writes wifi_mac as "" until this method has
        // run once.
        if (TextUtils.isEmpty(wifiMac)) {
            wifiMac = NetworkUtils.getScanBssid(appContext);
        }

        uniformStatData.commonInfo.multimode = multimode;

        // The pattern has only digit fields, so the locale does not change the text. The time zone
        // decides the hour shown.
        String timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis()));

        uniformStatData.commonInfo.apkName = (apkName == null ? "" : apkName);
        uniformStatData.commonInfo.ethMac = (ethMac == null ? "" : ethMac);
        uniformStatData.commonInfo.wifiMac = wifiMac;
        uniformStatData.commonInfo.guid = (guid == null ? "" : guid);
        uniformStatData.commonInfo.tvDevId = (tvDevId == null ? "" : tvDevId);
        uniformStatData.commonInfo.pullFrom = (pullFrom == null ? "" : pullFrom);
        uniformStatData.commonInfo.qua = (qua == null ? "" : qua);
        uniformStatData.commonInfo.appSession = (appSession == null ? "" : appSession);
        uniformStatData.commonInfo.time = timeString;
        // The device clock as adjusted by TimeAlign, written as a millisecond count rather than
        // formatted like time.
        uniformStatData.commonInfo.serverTime = Long.toString(TimeAlign.getInstance().getAlignedTime());
        uniformStatData.commonInfo.licenseAccount = DeviceHelper.getString4("license_account", "");
        uniformStatData.commonInfo.licenseUserId = DeviceHelper.getString4("future_tv_sn", "");

        UserLoginInfo loginInfo = LoginManager.getLoginInfo();

        // openid and mainLogin are copied as they are and may be null, which toProperties writes
        // as "". Which user ids are filled depends on ktLogin: "qq" sets ktUserId, "ph" sets all
        // three, "vu" sets vuserid and vusession, and any other value leaves the "" defaults.
        if (loginInfo != null) {
            uniformStatData.commonInfo.openid = loginInfo.openId;
            uniformStatData.commonInfo.ktLogin = TextUtils.isEmpty(loginInfo.ktLogin) ? "nologin" : loginInfo.ktLogin;
            uniformStatData.commonInfo.mainLogin = loginInfo.mainLogin;

            if (TextUtils.equals("qq", loginInfo.ktLogin)) {
                uniformStatData.commonInfo.ktUserId = loginInfo.ktUserid;
            } else if (TextUtils.equals("ph", loginInfo.ktLogin)) {
                uniformStatData.commonInfo.ktUserId = loginInfo.ktUserid;
                uniformStatData.commonInfo.vuserid = loginInfo.vuserid;
                uniformStatData.commonInfo.vusession = loginInfo.vuSession;
            } else if (TextUtils.equals("vu", loginInfo.ktLogin)) {
                uniformStatData.commonInfo.vuserid = loginInfo.vuserid;
                uniformStatData.commonInfo.vusession = loginInfo.vuSession;
            }
        } else {
            uniformStatData.commonInfo.openid = "";
            uniformStatData.commonInfo.ktLogin = "nologin";
            uniformStatData.commonInfo.mainLogin = "";
            uniformStatData.commonInfo.ktUserId = "";
            uniformStatData.commonInfo.openid = "";
            uniformStatData.commonInfo.vuserid = "";
            uniformStatData.commonInfo.vusession = "";
        }

        UserLoginInfo.OldLoginInfo oldLoginInfo = LoginManager.getOldLoginInfo();
        uniformStatData.commonInfo.oldMainLogin = oldLoginInfo == null ? "" : oldLoginInfo.oldMainLogin;
        uniformStatData.commonInfo.oldOpenid = oldLoginInfo == null ? "" : oldLoginInfo.oldOpenId;
        uniformStatData.commonInfo.oldVuserid = oldLoginInfo == null ? "" : oldLoginInfo.oldVuserid;

        uniformStatData.commonInfo.pt = DeviceHelper.getPt();
        uniformStatData.commonInfo.channelId = Integer.toString(DeviceHelper.getChannelId());
        uniformStatData.commonInfo.originalPt = SimpleInitHelper.getOriginalPt();
        uniformStatData.commonInfo.originalChannelId = SimpleInitHelper.getOriginalChid();

        // 版本号超过三段时，第四段作为build号
        String version = AppUtils.getCurrentVersionName();
        String versionBuild = "0";
        // Same four-part split as in fillCommonProperties. Here versionCode comes from
        // DeviceHelper rather than AppUtils.
        String[] s = version.split("\\.");
        if (s.length > 3) {
            versionBuild = s[3];
            version = s[0] + "." + s[1] + "." + s[2];
        }
        uniformStatData.commonInfo.version = version;
        uniformStatData.commonInfo.versionBuild = versionBuild;
        uniformStatData.commonInfo.versionCode = Integer.toString(DeviceHelper.getVersionCode());

        uniformStatData.commonInfo.langId = DeviceHelper.getLanguageCode();
        uniformStatData.commonInfo.countryId = DeviceHelper.getAreaId();
        uniformStatData.commonInfo.appId = DeviceHelper.getAppId();

        return uniformStatData;
    }

    // 行为流数据监听
    private static List<StatListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Null listeners are ignored, so notifyListeners never has to check for them.
     */
    public static void addListener(StatListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Iterates a snapshot, so adding a listener during notification is allowed. A listener
     * exception reaches the caller of reportUAStream and skips later listeners.
     */
    private static void notifyListeners(UniformStatData uniformStatData) {
        if (uniformStatData == null) {
            return;
        }

        for (StatListener listener : listeners) {
            listener.onEvent(uniformStatData);
        }
    }

    /**
     * Only clears the cache. The next fillCommonProperties or createUniformStatData call fetches
     * qua again with getQuaParam(true).
     */
    public static void resetQua() {
        qua = "";
    }
}
