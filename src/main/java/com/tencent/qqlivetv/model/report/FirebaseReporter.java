/*
 * Forwards each uniform statistics record to Firebase Analytics through one lazily created
 * instance. Before every event it refreshes the user properties for app version, language, area,
 * channel and VIP state. StatBundleHelper then turns the record into a Bundle through two filters.
 * One drops empty or blocked event names, and the other drops parameters that are blocked for
 * every event or for one event. Only a bundle with a non-empty event_name entry is logged.
 */
package com.tencent.qqlivetv.model.report;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.stat.StatListener;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseReporter implements StatListener {

    // 不上报到firebase的事件
    private final static String[] blockedEvents = {
            "app_proc_running_info",
            "video_detail_player_duration",
            "component_homeframe_show",
            "device_diaplay_hdr_capability",
            "device_capability",
            "cgi_access_quality",
            "upgrade_started",
            "upgrade_finished",
            "upgrade_show_tips",
            "upgrade_download_finished",
            "upgrade_need_upgrade",
            "video_error_feedback",
    };

    // 所有事件都不上报到firebase的参数
    private final static String[] blockedParams = {
            "qua", "QUA",
            "guid",
            "tv_devid",
            "vuserid","vusession",
            "kt_userid","license_account","license_user_id",
            "app_session","app_session_sequence",
            "mediatype",
            "kt_userid",
            "boxes","url","pull_from",
            "app_session",
            "eth_mac","wifi_mac",
            "algorithm_id","tag_type","tag_id","seqnum","content_source", "rec_scene","bucket_id",
            "grotesque_home"
    };

    /**
     * Lists give contains lookups over the arrays; matching is exact and case-sensitive, so qua
     * and QUA each need their own entry.
     */
    private static final List<String> blockedEventList = Arrays.asList(blockedEvents);
    private static final List<String> blockedParamList = Arrays.asList(blockedParams);

    /** 按事件配置的额外不上报的参数：事件event中列出的参数params会被过滤 */
    private static final Map<String,List<String>> exemptParamsByEvent = new HashMap<>();
    static {
        // Parameters listed for an event are dropped for that event only: search_rank_clicked
        // loses param, while param is still sent with other events.
        exemptParamsByEvent.put("search_rank_clicked", Arrays.asList("param"));
        exemptParamsByEvent.put("se_query_got_result", Arrays.asList("reportParams"));
    }

    /**
     * Gives package access to the blocked event list that the event name filter below checks.
     */
    static List getBlockedEvents() {
        return blockedEventList;
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FirebaseReporter instance;

    /**
     * 检查当前版本设备OS以及是否有Google Play Services 是否支持firebase上报
     * @param context context
     * @return whether support google fireabase analytics
     */
    public static boolean isSupported(Context context) {
        // Both checks must pass: API level 16 (JELLY_BEAN) or higher, and Play Services reporting
        // SUCCESS; any other status, such as missing or outdated services, means unsupported.
        boolean osSupport = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int playServiceStatus = apiAvailability.isGooglePlayServicesAvailable(context);
        boolean googleServiceSupport = playServiceStatus == ConnectionResult.SUCCESS;
        return osSupport && googleServiceSupport;
    }

    public static FirebaseReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseReporter.class) {
                if (instance == null) {
                    instance = new FirebaseReporter(context);
                }
            }
        }
        return instance;
    }

    private Context appContext = null;

    private FirebaseReporter(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity
        // passed in.
        appContext = context.getApplicationContext();
    }

    @NonNull
    protected FirebaseAnalytics getAnalytics() {
        // The Firebase client is created on first use from the stored application context and kept
        // in a static field.
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(appContext);
        }
        return analytics;
    }

    private static FirebaseAnalytics analytics;

    public void setCollectionEnabled(boolean enabled) {
        if (instance != null) {
            getAnalytics().setAnalyticsCollectionEnabled(enabled);
        }
    }


    private StatBundleHelper.EventNameFilter eventNameFilter = new StatBundleHelper.EventNameFilter() {
        @Override
        public boolean accept(String name) {
            // Empty names are rejected; any other name passes unless it is in the blocked event
            // list.
            if (TextUtils.isEmpty(name)) {
                return false;
            }
            return !getBlockedEvents().contains(name);
        }

        @Override
        public String mapName(String name) {
            // Names pass through unchanged, so parameters are filtered against the original event
            // name.
            return name;
        }
    };

    private StatBundleHelper.ParamFilter paramFilter = new StatBundleHelper.ParamFilter() {
        @Override
        public boolean accept(String eventName, String paramName) {
            // Checks run in order: empty names, the global list, then the per-event list. Example:
            // guid is dropped from every event, reportParams only from se_query_got_result.
            if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(paramName)) {
                return false;
            }
            if (blockedParamList.contains(paramName)) {
                return false;
            }

            if (exemptParamsByEvent.containsKey(eventName)) {
                List<String> params = exemptParamsByEvent.get(eventName);
                if (params != null && params.contains(paramName)) {
                    return false;
                }
            }

            return true;
        }
    };



    /**
     * 将上报数据同步上报到google firebase analytics。
     *
     * @param uniformStatData ：包括了所有上报的数据都保存在这里。
     */
    @Override
    public void onEvent(@NonNull UniformStatData uniformStatData) {
// 通过以下函数可以设置全局属性。
// https://developers.google.com/analytics/devguides/collection/firebase/android?hl=zh-cn#user_properties
// https://developers.google.com/analytics/devguides/collection/firebase/samples?hl=zh-cn#user_properties_backend
        getAnalytics().setUserProperty("app_version", TvBaseHelper.getAppVersion());
        getAnalytics().setUserProperty("lang_id", DeviceHelper.getLanguageCode());
        getAnalytics().setUserProperty("dist_id", DeviceHelper.getAreaId());
        getAnalytics().setUserProperty("channel_id", "" + DeviceHelper.getChannelId());
        // User properties are set again on every event, so a VIP change shows from the next logged
        // event.
        getAnalytics().setUserProperty("is_vip", VipManagerProxy.isVip() ? "1" : "0");

        // A null bundle means the event name was empty or blocked, and nothing is logged.
        Bundle param = StatBundleHelper.buildBundle(uniformStatData, eventNameFilter, paramFilter);
        if (param != null) {
            // The logged name is read back from the bundle, where an event_name extra property
            // that passes the parameter filter overwrites the element's name.
            String eventName = param.getString("event_name", "");
            if (!TextUtils.isEmpty(eventName)) {
                getAnalytics().logEvent(eventName, param);
            }
        }
    }
}
